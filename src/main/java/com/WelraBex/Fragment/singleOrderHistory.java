/*
 * Shows the details of one past order and gives access to the cart from its action bar. onCreate
 * builds the custom action bar and a non-cancellable progress dialog. It then reads the session ID
 * from shared preferences and the order ID from the "ORDER ID" intent extra. Only when
 * AppController reports a login does it start OrderDetailsLoadTask, which fills the layout and
 * attaches the two inner adapters. The package-private fields progressDialog, sessionId, orderId
 * and logTag are the state that the task classes in this package read. addItemToCart and
 * refreshCart start AddToCartTask and CartFetchTask, and onStart copies AppController's cart count
 * into the action bar's cart text.
 */
package com.WelraBex.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.WelraBex.NavigationDrawer;
import com.WelraBex.R;
import com.WelraBex.config.Config;
import com.WelraBex.model.OrderItem;
import com.WelraBex.model.Order_historie;
import com.WelraBex.volley.AppController;

import java.util.ArrayList;

public class singleOrderHistory extends ActionBarActivity implements View.OnClickListener {
    String logTag = singleOrderHistory.class.getSimpleName();
    ProgressDialog progressDialog;
    String sessionId;
    String orderId;
    private TextView cartProductText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_order_history);
        setupActionBar();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        SharedPreferences preferences = getSharedPreferences(getResources().getString(R.string.login_Preference), MODE_PRIVATE);
        sessionId = preferences.getString(getResources().getString(R.string.pre_session), "");
        orderId = getIntent().getStringExtra("ORDER ID");

        Log.d(logTag, "ID " + orderId);

        // Without the login flag no request is made and the layout keeps its default contents.
        if (AppController.getInstance().isLogin) {
            loadOrderDetails();
        }

    }

    private void loadOrderDetails() {
        progressDialog.show();
        new OrderDetailsLoadTask(this).execute();
    }

    /**
     * Sets the list's height to the sum of the first count rows, each inflated fresh and measured,
     * plus count - 1 divider heights. For example, 4 rows of 50 px with a 2 px divider give 200 +
     * 6 = 206 px. count must not exceed the adapter's row count, because getView is called for
     * every index below it. Does nothing when the list has no adapter.
     */
    public static void getListViewSize(ListView list, int count) {

        ListAdapter listadp = list.getAdapter();
        if (listadp != null) {
            int totalHeight = 0;
            for (int i = 0; i < count; i++) {
                View listItem = listadp.getView(i, null, list);
                // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height
                // regardless of the list's width.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = list.getLayoutParams();
            params.height = totalHeight + (list.getDividerHeight() * (count - 1));
            // listview.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            list.setLayoutParams(params);
        }
    }

    /**
     * Works like getListViewSize but over every adapter row, with each row measured at most as
     * wide as the list, so text that wraps adds to the height. The previous row view is passed
     * back to getView for reuse, and requestLayout makes the new height take effect.
     */
    void fitListToContent(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;
        View listItem = null;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                View.MeasureSpec.AT_MOST);
        for (int size = 0; size < listAdapter.getCount(); size++) {
            listItem = listAdapter.getView(size, listItem, listView);
            listItem.measure(desiredWidth, 0);
            Log.d("view " + size + " size",""+listItem.getMeasuredHeight());
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    private void setupActionBar() {
        ActionBar bar = getSupportActionBar();
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        View viewActionBar = inflater.inflate(R.layout.actionbar_layout, null);
        viewActionBar.setLayoutParams(layout);


        ((TextView) viewActionBar.findViewById(R.id.tv_app_name))
                .setText("Order Information");
        // Kept for setCartText. onStart runs after onCreate, so this reference is already set when
        // the first count is written.
        cartProductText = (TextView) viewActionBar.findViewById(R.id.tv_cart_product);
        viewActionBar.findViewById(R.id.img_navigation_menu).setVisibility(View.GONE);
        // When checkout is disabled the whole cart area is hidden, so rl_cart clicks reach onClick
        // only when checkout is enabled.
        if (AppController.getInstance().checkOutEnable) {
            viewActionBar.findViewById(R.id.rl_cart).setOnClickListener(this);
        } else {
            viewActionBar.findViewById(R.id.rl_cart).setVisibility(View.GONE);
        }
        viewActionBar.findViewById(R.id.img_back).setVisibility(View.VISIBLE);
        viewActionBar.findViewById(R.id.img_back).setOnClickListener(this);

        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setCustomView(viewActionBar);
        // The custom view's parent is cast to Toolbar so its content insets can be set to zero and
        // the view starts at the left edge.
        Toolbar parent = (Toolbar) viewActionBar.getParent();
        parent.setContentInsetsAbsolute(0, 0);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_back:

                finish();

                break;
            case R.id.rl_cart:

                Intent intent = new Intent(this, NavigationDrawer.class);

                Bundle b = new Bundle();
                // NavigationDrawer reads ACTIVITY_CODE to choose what to show; the cart button
                // sends the same value.
                b.putInt("ACTIVITY_CODE", Config.REQUEST_CODE_CART_ACTIVITY);
                intent.putExtras(b);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    void setCartText(String text) {
        cartProductText.setText(text);
    }

    /**
     * Called with one item from the order. The task adds it to the cart and calls refreshCart on a
     * "true" reply.
     */
    void addItemToCart(OrderItem item) {
        new AddToCartTask(this, item).execute();
    }

    final void refreshCart() {

        new CartFetchTask(this).execute();
    }

    /**
     * Reloads the cart count from AppController each time the screen becomes visible, e.g. after
     * returning from the cart.
     */
    @Override
    public void onStart() {
        setCartText("" + AppController.getInstance().cartItem);
        super.onStart();
    }

    /**
     * Adapter for the ordered products that inflates a new single_cart row for each position
     * instead of reusing the passed view. getItem returns null and getItemId returns 0 for every
     * row, so rows can only be told apart by position.
     */
    class CartItemsAdapter extends BaseAdapter {
        final singleOrderHistory outer = singleOrderHistory.this;
        Context context = singleOrderHistory.this;
        ArrayList<OrderItem> items;

        public CartItemsAdapter(ArrayList<OrderItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.single_cart,
                    null, false);
            TextView nameTxt = (TextView) v.findViewById(R.id.tvCartItem_name);
            TextView optionsTxt = (TextView) v.findViewById(R.id.tvCartItem_Options);
            TextView totalTxt = (TextView) v.findViewById(R.id.tvCartItem_Price);
            TextView unitPriceTxt = (TextView) v.findViewById(R.id.tvCartItem_unitPrice);
            TextView qtyTxt = (TextView) v.findViewById(R.id.tvCartItem_Qty);
            ImageView option = (ImageView)v.findViewById(R.id.option_menu);
            option.setVisibility(View.GONE);

            nameTxt.setText(items.get(position).name.trim());
            unitPriceTxt.setText(items.get(position).price);
            totalTxt.setText(items.get(position).row_total);
            // qty_ordered is rounded to the nearest whole number for display, e.g. 2.0 shows "2"
            // and 1.5 also shows "2".
            qtyTxt.setText(Math.round(items.get(position).qty_ordered) + "");

            option.setOnClickListener(new OrderMenuClickListener(this,position));

            return v;
        }
    }

    /**
     * Adapter for the status history that puts one header row at position 0 ahead of the entries,
     * so row i > 0 shows histories.get(i - 1). For example, 2 entries give 3 rows.
     */
    class StatusHistoryAdapter extends BaseAdapter {
        private Context c;
        private ArrayList<Order_historie> histories;

        public StatusHistoryAdapter(Context c, ArrayList<Order_historie> histories) {
            this.c = c;
            this.histories = histories;
        }

        // one extra row for the bold header
        public int getCount() {
            return histories.size() + 1;
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) c
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View gridView = inflater.inflate(R.layout.single_histories_view,
                    null, false);
            TextView date = (TextView) gridView
                    .findViewById(R.id.tv_history_date);
            TextView status = (TextView) gridView
                    .findViewById(R.id.tv_history_status);
            TextView comment = (TextView) gridView
                    .findViewById(R.id.tv_history_comment);

            // The header row sets no text here and only makes its three columns bold, so it shows
            // whatever text the single_histories_view layout defines.
            if (position == 0) {
                comment.setTypeface(null, Typeface.BOLD);
                status.setTypeface(null, Typeface.BOLD);
                date.setTypeface(null, Typeface.BOLD);
            } else {
                date.setText(histories.get(position - 1).created_at);
                status.setText(histories.get(position - 1).status);
                comment.setText(histories.get(position - 1).comment);
            }
            return gridView;
        }
    }

}
