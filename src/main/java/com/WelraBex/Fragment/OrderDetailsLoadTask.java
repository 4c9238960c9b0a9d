/*
 * Fetches one order's full details with a sales_order.info call and fills the order information
 * screen of singleOrderHistory with them. The worker thread sends the order ID and the currency
 * code from Const, and UserDetailsGetter turns the reply into an OrderDetails; any exception
 * leaves the result null. On the UI thread, bindOrderDetails hides the progress dialog and returns
 * early on null. Otherwise it writes the header, payment, shipping, billing, address and total
 * text views. It also attaches two list adapters built from the owner's inner classes and sizes
 * both lists with the owner's height helpers.
 */
package com.WelraBex.Fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.WelraBex.JSONParser.UserDetailsGetter;
import com.WelraBex.R;
import com.WelraBex.model.OrderDetails;
import com.WelraBex.model.OrderItem;
import com.WelraBex.volley.Const;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

/**
 * Task that fetches order details and applies them.
 */
class OrderDetailsLoadTask extends AsyncTask<Void, Void, OrderDetails> {
    final singleOrderHistory owner;

    OrderDetailsLoadTask(singleOrderHistory owner) {
        this.owner = owner;
    }

    @Override
    protected OrderDetails doInBackground(Void... params) {
        return fetchOrderDetails(params);
    }

    @Override
    protected void onPostExecute(OrderDetails orderDetails) {
        bindOrderDetails(orderDetails);

    }

    protected OrderDetails fetchOrderDetails(Void... params) {
        OrderDetails details = null;
        JSONRPCClient client = JSONRPCClient.create(owner,
                "https://store-demo.example/magento/magentoapp/index.php/api/jsonrpc",
                JSONRPCParams.Versions.VERSION_2);
        try {

            Object[] array = new Object[2];
            array[0] = owner.orderId;
            array[1] = Const.strCurrencyCode;
            client.setDebug(true);
            String response = client.callString("call", owner.sessionId, "sales_order.info", array);
            details = new UserDetailsGetter().getSingleOrderHistory(response);

        } catch (JSONRPCException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null both when the call fails and when parsing throws, and bindOrderDetails
        // handles both cases the same way.
        return details;
    }

    @Override
    protected void onPreExecute() {
        owner.progressDialog.show();
        super.onPreExecute();
    }

    protected void bindOrderDetails(OrderDetails orderDetails) {
        // The dialog is hidden before the null check, so a failed load does not leave the screen
        // blocked by the non-cancellable dialog.
        owner.progressDialog.hide();
        if (orderDetails == null) {
            return;
        }
        TextView orderIdView = (TextView) owner.findViewById(R.id.tv_oreder_id);
        TextView dateAddedView = (TextView) owner.findViewById(R.id.tv_date_added);

        TextView paymentMethodView = (TextView) owner.findViewById(R.id.tv_payment_method);
        TextView shippingMethodView = (TextView) owner.findViewById(R.id.tv_shipping_method);

        TextView billCompanyView = (TextView) owner.findViewById(R.id.tv_da_company_name);
        TextView billNameView = (TextView) owner.findViewById(R.id.tv_da_user_name);
        TextView billAddressOneView = (TextView) owner.findViewById(R.id.tv_da_address1);
        TextView billPostalCodeCityView = (TextView) owner.findViewById(R.id.tv_da_postalCode_city);

        TextView billZoneCountryView = (TextView) owner.findViewById(R.id.tv_da_zone_country);

        TextView shipCompanyView = (TextView) owner.findViewById(R.id.tv_sa_company_name);
        TextView shipNameView = (TextView) owner.findViewById(R.id.tv_sa_user_name);
        TextView shipAddressOneView = (TextView) owner.findViewById(R.id.tv_sa_address1);
        TextView shipPostalCodeCityView = (TextView) owner.findViewById(R.id.tv_sa_postalCode_city);
        TextView shipZoneCountryView = (TextView) owner.findViewById(R.id.tv_sa_zone_country);

        TextView sbTextView = (TextView) owner.findViewById(R.id.tvsb_value);
        TextView shipTextView = (TextView) owner.findViewById(R.id.tvshipping_value);
        TextView disTextView = (TextView) owner.findViewById(R.id.tvDiscount_value);
        TextView disNameTxt = (TextView) owner.findViewById(R.id.tvDiscount);
        TextView gtTextView = (TextView) owner.findViewById(R.id.tvgt_value);


        ListView historyList = (ListView) owner.findViewById(R.id.lv_order_history);

        ListView productList = (ListView) owner.findViewById(R.id.lv_order_history_product);

        //set text view

        orderIdView.setText("Order No." + orderDetails.order_id);
        dateAddedView.setText("Date Added: " + orderDetails.created_at);

        paymentMethodView.setText("Payment Method: " + orderDetails.payment.method);
        shippingMethodView.setText("Shipping Method: " + orderDetails.shipping_description);

        billCompanyView.setText(orderDetails.billing_address.company);
        // Each of these lines joins two fields with one space, e.g. firstname Ana and lastname
        // Ruiz give "Ana Ruiz".
        billNameView.setText(orderDetails.billing_address.firstname + " " + orderDetails.billing_address.lastname);
        billAddressOneView.setText(orderDetails.billing_address.street);
        billPostalCodeCityView.setText(orderDetails.billing_address.postcode + " " + orderDetails.billing_address.city);
        billZoneCountryView.setText(orderDetails.billing_address.region + " " + orderDetails.billing_address.country_title);

        shipCompanyView.setText(orderDetails.shipping_address.company);
        shipNameView.setText(orderDetails.shipping_address.firstname + " " + orderDetails.shipping_address.lastname);
        shipAddressOneView.setText(orderDetails.shipping_address.street);
        shipPostalCodeCityView.setText(orderDetails.shipping_address.postcode + " " + orderDetails.shipping_address.city);
        shipZoneCountryView.setText(orderDetails.shipping_address.region + " " + orderDetails.shipping_address.country_title);


        // The product list's height is set first by getListViewSize over all items and then again
        // by fitListToContent, which measures rows against the list's current width. The second
        // setting is the one that remains.
        productList.setAdapter(owner.new CartItemsAdapter(orderDetails.items));
        singleOrderHistory.getListViewSize(productList, orderDetails.items.size());
        owner.fitListToContent(productList);
        // The status list has one header row ahead of the history entries, so it is measured over
        // status_history.size() + 1 rows to match StatusHistoryAdapter.getCount. For example, 3
        // entries are measured as 4 rows.
        historyList.setAdapter(owner.new StatusHistoryAdapter(owner, orderDetails.status_history));
        singleOrderHistory.getListViewSize(historyList, orderDetails.status_history.size() + 1);

        // The discount label names the coupon only when the order has one and otherwise keeps its
        // layout text. The discount row itself is made visible either way and shows
        // discount_amount.
        if (orderDetails.coupon_code != null) {
            disNameTxt.setText("Discount (" + orderDetails.coupon_code + ")");
        }
        owner.findViewById(R.id.ll_discount).setVisibility(View.VISIBLE);
        disTextView.setText("" + orderDetails.discount_amount);
        sbTextView.setText("" + orderDetails.subtotal);
        shipTextView.setText("" + orderDetails.shipping_amount);
        gtTextView.setText("" + orderDetails.grand_total);

        // Logs each item that carries super_attribute data, which is the same value AddToCartTask
        // sends when that item is re-added to the cart.
        for (OrderItem o : orderDetails.items) {
            if (o.super_attribute != null) {
                Log.d(owner.logTag, o.name + "it exist");
            }
        }
    }
}
