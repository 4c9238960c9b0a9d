/*
 * Fragment hosted by NavigationDrawer that shows the shopping cart as one list, with product rows
 * followed by total rows. Its actions are applying a coupon, editing a quantity, deleting an item
 * and moving on to checkout. onCreateView prepares the progress dialog and list, then loadCart
 * starts LoadCartTask. UpdateCart turns the cart field into screen state: it sets cartEmpty, the
 * badge count in AppController and the drawer, and the adapter. Coupon, quantity and removal each
 * start their own task with this fragment. The cart field is read here but never assigned, so it
 * must be non-null before UpdateCart, the adapter or the checkout click use it.
 */
package com.WelraBex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.WelraBex.JSONParser.ErrorParser;
import com.WelraBex.config.Config;
import com.WelraBex.model.Cart;
import com.WelraBex.model.CartItems;
import com.WelraBex.model.CartTotal;
import com.WelraBex.volley.AppController;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;

public class CartView extends Fragment implements OnClickListener {

	/**
	 * Host activity, used as the Context for dialogs, the inflater and Picasso, and the source of
	 * the session id.
	 */
	NavigationDrawer drawer;
	/**
	 * Copied once in the constructor, so later changes to the drawer's sessionID are not seen
	 * here.
	 */
	String sessionId = "";
	private CartAdapter adapter;
	private TextView emptyView;
	ProgressDialog progressDialog;
	static String logTag = CartView.class.getSimpleName();
	/**
	 * Starts true, so the coupon button refuses until UpdateCart has seen at least one product.
	 */
	boolean cartEmpty = true;
	ErrorParser errorParser;
	private ListView listView;

	public CartView(NavigationDrawer drawer) {
		this.drawer = drawer;
		sessionId = drawer.sessionID;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Log.d(logTag, "Cart ID" + AppController.getInstance().CART_ID);
		drawer.setActionBarTitle("My Cart");
		View root = inflater
				.inflate(R.layout.cart_view, container, false);
		// Must exist before loadCart runs, since loadCart shows it. It is non-cancelable, so the
		// user cannot dismiss it while the cart loads.
		progressDialog = new ProgressDialog(drawer);
		progressDialog.setMessage(getResources().getString(R.string.loading));
		progressDialog.setCancelable(false);
		listView = (ListView) root.findViewById(R.id.lvMainNav_lvCart);
		emptyView = (TextView) root.findViewById(R.id.empty);
		errorParser = new ErrorParser(drawer);
		root.findViewById(R.id.tv_apply_coupon_code).setOnClickListener(this);
		root.findViewById(R.id.ll_place_order).setOnClickListener(this);
		// The cart is requested every time the view is created, including when the fragment comes
		// back from the back stack.
		loadCart();
		return root;
	}

	@Override
	public void onResume() {
		Log.d(logTag, "onResume");
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_apply_coupon_code:
			// Coupon entry is gated on the cartEmpty flag set by UpdateCart, not on cart.products
			// directly.
			if (cartEmpty) {
				errorParser
						.showTextError("There are no products in the cart, no stock for 1 or more product(s) or the minimum quantity requirement of a product is not met.");
			} else {

				showCouponDialog();
			}
			break;

		case R.id.ll_place_order:
			// Checkout opens a fresh NavigationDrawer whose ACTIVITY_CODE extra is
			// ACTIVITY_CHECKOUT_PAGER, which selects which screen that instance shows.
			if (cart.products != null && cart.products.size() > 0) {
				Intent login = new Intent(drawer, NavigationDrawer.class);
				Bundle b = new Bundle();
				int activity_code = Config.ACTIVITY_CHECKOUT_PAGER;
				b.putInt("ACTIVITY_CODE", activity_code);
				login.putExtras(b);
				startActivity(login);
			} else {
				errorParser
						.showTextError("There are no products in the cart, no stock for 1 or more product(s) or the minimum quantity requirement of a product is not met.");
			}
			break;

		default:
			break;
		}

	}

	private void showCouponDialog() {
		final Dialog couponDialog = new Dialog(drawer,
				R.style.FullHeightDialog);
		// A fully transparent window background leaves only the layout's own drawing visible.
		couponDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#00000000")));
		couponDialog.setContentView(R.layout.input_dialog_layout);
		final EditText edtValue = (EditText) couponDialog
				.findViewById(R.id.edtValue);
		edtValue.setHint("Enter Coupon Code");
		couponDialog.findViewById(R.id.btnOk).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Trimmed input means a code of only spaces is treated as empty and just
						// raises a toast. The dialog closes in both branches.
						String strValue = edtValue.getText().toString().trim();
						if (strValue != null && !strValue.equals("")) {
							applyCoupon(strValue);
						} else {
							Toast.makeText(drawer, "Enter value",
									Toast.LENGTH_LONG).show();
						}
						couponDialog.dismiss();

					}
				});
		couponDialog.findViewById(R.id.btnCancel).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						couponDialog.dismiss();

					}
				});
		couponDialog.setCancelable(true);
		couponDialog.show();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only a RESULT_OK reply to request code 14 rebuilds the list. Any exception from
		// UpdateCart is printed and the old list stays.
		if (resultCode == drawer.RESULT_OK) {
			switch (requestCode) {
			case 14:
				Log.d(logTag, "here");
				try {
					UpdateCart();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	void applyCoupon(String code) {
		new ApplyCouponTask(this, code).execute();
	}

	/**
	 * The dialog is shown before the task starts so the list cannot be touched during the request.
	 */
	final void loadCart() {
		progressDialog.show();
		new LoadCartTask(this).execute();

	}

	/**
	 * Shared cart state read by UpdateCart, the checkout click, RemoveItemListener and
	 * CartAdapter.
	 */
	Cart cart;

	/**
	 * With 3 products, cartEmpty becomes false, cartItem becomes 3, the badge reads "3" and a new
	 * adapter plus row listener are set. With null or empty products, the badge reads "0" and the
	 * list falls back to its empty view.
	 */
	public void UpdateCart() {
		if (cart.products != null) {
			if (cart.products.size() != 0)
				cartEmpty = false;
			else
				cartEmpty = true;
		} else
			cartEmpty = true;
		Log.d(logTag, "isCartEmpty" + cartEmpty);
		if (!cartEmpty) {
			int size = cart.products.size();
			AppController.getInstance().cartItem = size;
			drawer.SetCartSize(AppController.getInstance().cartItem + "");
			adapter = new CartAdapter();
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new com.WelraBex.CartItemClickListener(this,
					size));
		} else {
			AppController.getInstance().cartItem = 0;
			drawer.SetCartSize(AppController.getInstance().cartItem + "");
			// The empty view is attached before the adapter is cleared, so the list shows the
			// empty text instead of a blank area.
			listView.setEmptyView(emptyView);
			listView.setAdapter(null);
		}
	}

	void showQuantityDialog(final int position) {

		final Dialog quantityDialog = new Dialog(drawer,
				R.style.FullHeightDialog);
		quantityDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#00000000")));
		quantityDialog.setContentView(R.layout.input_dialog_layout);
		final EditText edtValue = (EditText) quantityDialog
				.findViewById(R.id.edtValue);
		edtValue.setHint("Enter Quantity unit");
		edtValue.setInputType(InputType.TYPE_CLASS_NUMBER);
		quantityDialog.findViewById(R.id.btnOk).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						String strValue = edtValue.getText().toString().trim();
						// Accepting 1 to 9 digits keeps parseInt below the int limit, since
						// 999999999 fits. For example, "0" is accepted, while "", "2a" and
						// "1234567890" only show the toast.
						if (strValue.matches("[0-9]{1,9}")) {
							updateCartItemQuantity(position,
									Integer.parseInt(strValue));
						} else {
							Toast.makeText(drawer, "Enter value",
									Toast.LENGTH_LONG).show();
						}
						quantityDialog.dismiss();

					}
				});
		quantityDialog.findViewById(R.id.btnCancel).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						quantityDialog.dismiss();

					}
				});
		quantityDialog.setCancelable(true);
		quantityDialog.show();

	}

	// ################- Delete and Update task and Listeners -################

	/**
	 * This listener will be invoked on a cart row click.
	 *
	 */
	class CartItemClickListener implements OnItemClickListener {

		private int cartSize;

		public CartItemClickListener(CartView cartView, int size) {
			cartSize = size;
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onItemClick(AdapterView<?> parent, android.view.View view,
				int position, long id) {

		}

	}

	/**
	 * This listener will be invoked on the delete icon of a cart item and
	 * asks before removing the item.
	 *
	 */
	class RemoveItemListener implements OnClickListener {

		/**
		 * Adapter row index, which equals the index in cart.products because product rows come
		 * first.
		 */
		private int position;

		public RemoveItemListener(CartAdapter cartAdapter, int pos) {
			this.position = pos;

		}

		@Override
		public void onClick(View v) {
			// The product name is read from cart at click time, so it reflects the cart that was
			// current when the dialog opened.
			Dialog deleteDialog = new AlertDialog.Builder(drawer)
					.setMessage(
							getString(R.string.remove_cartitem_text)
									+ " "
									+ cart.products
											.get(position).name + "?")
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setPositiveButton(getString(R.string.yes),
							new DialogInterface.OnClickListener() {

								@SuppressWarnings("deprecation")
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Removal goes through RemoveCartItemTask. The dialog closes
									// right away, without waiting for the task.
									deleteCartItem(position);
									dialog.dismiss();
								}
							})

					.setNegativeButton(getString(R.string.no),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									dialog.dismiss();

								}
							}).create();
			deleteDialog.setCancelable(true);
			deleteDialog.show();
		}

	}

	/**
	 * This listener will be invoked on quantity click and opens the quantity
	 * dialog.
	 *
	 */
	class EditItemListener implements OnClickListener {

		private int position;

		public EditItemListener(CartAdapter cartAdapter, int pos) {
			this.position = pos;

		}

		@Override
		public void onClick(View v) {
			// The stored position is passed on so the quantity dialog updates the same product
			// row.
			showQuantityDialog(position);

		}
	}

	void deleteCartItem(int pos) {
		new RemoveCartItemTask(this, pos).execute();
	}

	void updateCartItemQuantity(int pos, int qty) {
		new UpdateCartItemTask(this, pos, qty).execute();
	}

	// ################- Delete and Update task and Listeners - End-
	// ################

	class CartAdapter extends BaseAdapter {
		/**
		 * Both list references are captured when the adapter is built. UpdateCart builds a new
		 * adapter each time, so a replaced cart is picked up.
		 */
		final CartView cartView = CartView.this;
		ArrayList<CartItems> items = cart.products;
		ArrayList<CartTotal> totals = cart.totals;

		public CartAdapter() {
		}

		@Override
		public int getCount() {
			// For example, 2 products and 3 totals give 5 rows: rows 0 and 1 are products and rows
			// 2 to 4 are totals.
			return items.size() + totals.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			LayoutInflater inflater = (LayoutInflater) drawer
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Each row is inflated fresh from one of two layouts, chosen by whether the index
			// falls inside the product range.
			if (position < items.size()) {
				view = inflater.inflate(R.layout.single_cart_item, null, false);
				TextView name = (TextView) view
						.findViewById(R.id.tvCartItem_name);
				TextView option = (TextView) view
						.findViewById(R.id.tvCartItem_Options);
				TextView price = (TextView) view
						.findViewById(R.id.tvCartItem_price);
				TextView qty = (TextView) view
						.findViewById(R.id.tvCartItem_qty);
				ImageView image = (ImageView) view
						.findViewById(R.id.ivCartItem_thumbnail);

				Picasso.with(drawer).load(items.get(position).image)
						.into(image);
				name.setText(items.get(position).name.trim());

				// Option text gathers the "value" of each entry under custom_options
				// "optionsdata", then under config_options "attributes_info", each followed by ",
				// ". For example, "Red" and "XL" give "Red, XL, ". A missing object or key throws,
				// is swallowed and leaves that part empty.
				String s = "";
				try {
					Log.d(logTag, items.get(position).custom_options.toString());
					JSONArray ops = items.get(position).custom_options
							.getJSONArray("optionsdata");
					for (int i = 0; i < ops.length(); i++) {
						s += ops.getJSONObject(i).getString("value") + ", ";
					}
				} catch (Exception e) {

				}
				Log.d(logTag, "opion:" + s);
				try {

					JSONArray ops = items.get(position).config_options
							.getJSONArray("attributes_info");
					for (int i = 0; i < ops.length(); i++) {
						s += ops.getJSONObject(i).getString("value") + ", ";
					}
				} catch (Exception e) {
				}
				Log.d(logTag, "opion:" + s);
				option.setText(s);
				// Price and total strings are rendered as HTML, so any markup in them is formatted
				// rather than shown as text.
				price.setText(Html.fromHtml(items.get(position).price));
				qty.setText(String.valueOf(items.get(position).qty));
				qty.setOnClickListener(new EditItemListener(this, position));

				View delete = view.findViewById(R.id.img_delete);
				delete.setOnClickListener(new RemoveItemListener(this, position));

			} else {
				// Shifts to a totals index. With 2 products, row 3 becomes totals index 1.
				position = position - items.size();
				view = inflater.inflate(R.layout.cart1, null, false);
				TextView label = (TextView) view.findViewById(R.id.tv_label);
				TextView label_value = (TextView) view
						.findViewById(R.id.tv_label_value);
				label_value
						.setText(Html.fromHtml(totals.get(position).amount));
				label.setText(totals.get(position).title.trim());
			}

			return view;
		}
	}

}
