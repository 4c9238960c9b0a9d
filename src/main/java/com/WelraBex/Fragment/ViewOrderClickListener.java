/*
 * Opens the detail screen for one order from the order history list. It passes the order id under
 * the "ORDER ID" key and starts the screen from the OrderHistory fragment, so the result returns
 * there under the view-order request code.
 */
package com.WelraBex.Fragment;

import android.content.Intent;
import android.view.View;

import com.WelraBex.config.Config;

class ViewOrderClickListener implements View.OnClickListener {

    final OrderHistory.OrderAdapter adapter;
    final String orderId;

    ViewOrderClickListener(OrderHistory.OrderAdapter orderAdapter, String orderId) {
        adapter = orderAdapter;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View v) {
        Intent mIntent = new Intent(adapter.orderHistory.getActivity(), singleOrderHistory.class);

        mIntent.putExtra("ORDER ID", orderId);

        adapter.orderHistory.startActivityForResult(mIntent, Config.REQUEST_CODE_VIEW_ORDER_DETAILS);
    }
}
