/*
 * Shows the final order review: it loads the cart, lists its products followed by its totals, and
 * sends the order and its analytics hits. Building it moves the checkout header to step 4 and
 * reads the session ID, the currency symbol and the dialog's activity from the pager, so the pager
 * must already be attached to an activity. onCreateView shows the progress dialog and starts
 * CartLoadTask. The adapter and trackTransaction read the cart field, which this class never
 * assigns itself. submitOrder starts PlaceOrderTask, and a successful payment-step result in
 * onActivityResult starts CreateCartTask.
 */
package com.WelraBex.checkout;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.WelraBex.R;
import com.WelraBex.config.Config;
import com.WelraBex.model.Cart;
import com.WelraBex.model.CartItems;
import com.WelraBex.model.CartTotal;
import com.WelraBex.model.PaymentMethodModel;
import com.WelraBex.volley.AppController;
import com.WelraBex.volley.Const;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfirmOrder extends Fragment {
    ListView listView;
    View confirmButton;
    CheckoutPager checkoutPager;
    String sessionId;
    ProgressDialog progressDialog;
    PaymentMethodModel paymentMethod;
    String tag = ConfirmOrder.class.getSimpleName();
    Cart cart;
    private String currencySymbol;
    Tracker tracker;

    public ConfirmOrder(CheckoutPager checkoutPager, PaymentMethodModel paymentMethodModel) {
        // Runs at construction, so just creating this fragment moves the header highlight to
        // Confirm Order.
        checkoutPager.updateHederStep(4);
        paymentMethod = paymentMethodModel;
        this.checkoutPager = checkoutPager;
        sessionId = checkoutPager.sessionID;

        progressDialog = new ProgressDialog(checkoutPager.getActivity());
        progressDialog.setMessage(checkoutPager.getResources().getString(R.string.loading));
        // The dialog cannot be dismissed by the user; it stays up until code closes it.
        progressDialog.setCancelable(false);
        tracker = AppController.getInstance().getDefaultTracker();

        SharedPreferences pref = checkoutPager.getActivity().getSharedPreferences(checkoutPager.getActivity().getResources().getString(R.string.login_Preference), Context.MODE_PRIVATE);
        // Defaults to "" when no symbol is stored, so row totals then show a bare number.
        currencySymbol = pref.getString(checkoutPager.getActivity().getResources().getString(R.string.pre_currency_symbol),"");
        Log.d(tag, "Symbol " + currencySymbol);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_confirm_order, container, false);
        listView = (ListView) view.findViewById(R.id.lv_confirm_order);
        confirmButton = view.findViewById(R.id.btn_confirm_order);
        loadConfirmation();
        return view;
    }

    private void loadConfirmation() {
        // The dialog is shown before the load starts, so the user cannot act on a half-loaded
        // review.
        progressDialog.show();
        new CartLoadTask(this).execute();
    }

    final void submitOrder() {
        new PlaceOrderTask(this).execute();
    }

    class OrderItemAdapter extends BaseAdapter {
        ArrayList<CartItems> products;
        ArrayList<CartTotal> totals;

        public OrderItemAdapter(Cart cart) {
            // Keeps the cart's own lists, not copies, so the row count follows whatever those
            // lists hold when the list view asks.
            this.products = cart.products;
            this.totals = cart.totals;
        }

        @Override
        public int getCount() {
            // Products come first and totals after them in one list; for example, 2 products and 3
            // totals give 5 rows.
            return (products.size() + totals.size());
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
            LayoutInflater inflater = (LayoutInflater) checkoutPager.getActivity().getSystemService(checkoutPager.getActivity().LAYOUT_INFLATER_SERVICE);
            TextView tvCartTitle;
            TextView tvCartTotal;
            // Positions below products.size() are product rows; the rest map to totals through
            // index below.
            if (position < products.size()) {
                convertView = inflater.inflate(R.layout.single_cart, null, false);
                TextView tvCartItemName = (TextView) convertView.findViewById(R.id.tvCartItem_name);
                TextView tvCartItemOptions=(TextView)convertView.findViewById(R.id.tvCartItem_Options);
                TextView tvCartItemPrice = (TextView) convertView.findViewById(R.id.tvCartItem_Price);

                tvCartItemName.setText(products.get(position).name.trim());
                TextView tvUnitPrice=(TextView)convertView.findViewById(R.id.tvCartItem_unitPrice);
                TextView tvQty=(TextView)convertView.findViewById(R.id.tvCartItem_Qty);

                //Loading Cart Item Options
                String options = "";
                try {
                    Log.d(tag, products.get(position).custom_options.toString());
                    // Each option adds "name : value,\t". A missing key or null options object
                    // throws, is swallowed, and just adds nothing for that product.
                    JSONArray customOptions = products.get(position).custom_options.getJSONArray("optionsdata");
                    for (int i = 0; i < customOptions.length(); i++) {
                        JSONObject object = customOptions.getJSONObject(i);
                        options += object.getString("name") + " : " + object.getString("value") + ",\t";
                    }

                } catch (Exception e) {
                }
                Log.d(tag, options);
                try {
                    // Configurable attributes are appended after the custom options, using label
                    // instead of name, with the same separator and the same silent skip.
                    JSONArray configOptions = products.get(position).config_options.getJSONArray("attributes_info");
                    for (int i = 0; i < configOptions.length(); i++) {
                        JSONObject object = configOptions.getJSONObject(i);
                        options += object.getString("label") + " : " + object.getString("value") + ",\t";
                    }
                } catch (Exception e) {
                }

                if (options.equals(""))
                    tvCartItemOptions.setVisibility(View.GONE);
                else
                    tvCartItemOptions.setText(options.substring(0,options.length()-2));
                tvUnitPrice.setText(products.get(position).price);
                tvQty.setText(String.valueOf(products.get(position).qty));
                // The row total uses orignal_price times qty, not the displayed unit price, in
                // decimal with two places. For example, 12.99 × 3 gives "38.97" after the symbol.
                // An unparsable price throws out of getView.
                BigDecimal price = new BigDecimal(products.get(position).orignal_price);
                BigDecimal totalPrice = price.multiply(BigDecimal.valueOf(products.get(position).qty)).setScale(2, BigDecimal.ROUND_HALF_UP);

                tvCartItemPrice.setText(currencySymbol+totalPrice);
            } else {
                // With 2 products, position 3 gives index 1, the second total.
                final int index = position - products.size();
                convertView = inflater.inflate(R.layout.single_total_view, null, false);
                tvCartTitle = (TextView) convertView.findViewById(R.id.tvLabel);
                tvCartTotal = (TextView) convertView.findViewById(R.id.tvLabel_value);
                // Amounts are shown exactly as the cart gives them, without the currency symbol or
                // any rounding.
                tvCartTotal.setText("" + totals.get(index).amount);
                tvCartTitle.setText(totals.get(index).title.trim());
            }

            return convertView;
        }
    }

    final void trackTransaction() {
        try {
            // The ID is "T", then Unix time in seconds, then the user's email and the payment
            // method code, joined by "-".
            String transactionId = "T" + (new Long(System.currentTimeMillis() / 1000)).toString() + "-" + checkoutPager.UEmail + "-" + paymentMethod.code;
            Log.d(tag, "T" + transactionId);
            // Revenue is taken from the last total. For totals [Subtotal, Shipping, Grand Total],
            // revenue comes from index 2 and shipping from index 1.
            Double totalAmount = parsePrice(cart.totals.get(cart.totals.size() - 1).amount);
            Double discount = 0.0;
            Double shipping = 0.0;
            // With two totals or fewer, shipping stays 0.0, because the second-to-last entry would
            // then be the subtotal or nothing.
            if (cart.totals.size() > 2)
                shipping = parsePrice(cart.totals.get(cart.totals.size() - 2).amount);
            // Tax is sent as 0.0, because discount is never changed from its starting value.
            tracker.send(new HitBuilders.TransactionBuilder()
                            .setCurrencyCode(Const.strCurrencyCode)
                            .setShipping(shipping)
                            .setTax(discount)
                            .setRevenue(totalAmount)
                            .setTransactionId(transactionId)
                            .setAffiliation("Magapp-Android")
                            .build()
            );
            ArrayList<CartItems> products = cart.products;
            // One item hit per product, all sharing the transaction ID so they attach to the
            // transaction hit sent above.
            for (CartItems item : products) {
                tracker.send(new HitBuilders.ItemBuilder()
                                .setTransactionId(transactionId)
                                .setName(item.name)
                                .setSku(item.product_id)
                                .setCategory(item.sku) // the sku is sent as the category
                                .setPrice(Double.parseDouble(item.orignal_price))
                                .setQuantity(item.qty)
                                .setCurrencyCode(Const.strCurrencyCode)
                                .build()
                );
            }
        } catch (Exception e) {
            // Any failure, such as an empty totals list or a price that won't parse, stops the
            // remaining hits. Hits already sent stay sent, and the order itself is not affected.
            e.printStackTrace();
        }
    }

    private Double parsePrice(String price) {
        // Keeps only digits and dots, then drops any leading dots. For example, "Rs.99.00" becomes
        // ".99.00" and then "99.00", and "$1,234.50" becomes 1234.5.
        price = price.replaceAll("[^0-9.]", "");
        while (startsWithNonDigit(price))
            price = price.substring(1);
        // An input with no digits becomes "", which the loop leaves alone and Double.parseDouble
        // rejects with a NumberFormatException.
        return Double.parseDouble(price);
    }

    private boolean startsWithNonDigit(String input) {
        // Needs at least one character to match, so an empty string counts as not starting with a
        // non-digit and ends the loop.
        return input.matches("^[^\\d].*");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        Activity activity = checkoutPager.getActivity();
        // Only an OK result with the payment-step request code moves on; cancelled results and any
        // other request code are ignored.
        if (resultCode == activity.RESULT_OK) {
            switch (requestCode) {
                case Config.REQUEST_CODE_SET_PAYMENT_STEP:
                    finishOrder();
                    break;
            }
        }
    }

    private void finishOrder() {
        CreateCartTask mCreateCartTask = new CreateCartTask(this);
        mCreateCartTask.execute();
    }
}
