/*
 * Loads the customer's order history from the store server and fills the order list of the
 * OrderHistory fragment. Unlike the address tasks, it returns the parsed list as the task result
 * instead of writing it into the fragment, so onPostExecute receives it directly. Every caught
 * exception produces a null result. A null result leaves the list view untouched and shows no
 * message, while the progress dialog is dismissed either way.
 */
package com.WelraBex.Fragment;

import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.JSONParser.UserDetailsGetter;
import com.WelraBex.model.OrderList;
import com.WelraBex.volley.AppController;
import com.WelraBex.volley.Const;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import java.util.ArrayList;

import org.json.JSONObject;

class LoadOrdersTask extends AsyncTask<Void, Void, ArrayList<OrderList>> {
    final OrderHistory fragment;

    LoadOrdersTask(OrderHistory orderHistory) {
        super();
        fragment = orderHistory;
    }

    protected ArrayList<OrderList> doInBackground(Void... params) {

        return fetchOrders(params);
    }

    protected void onPostExecute(ArrayList<OrderList> orders) {
        showOrders(orders);
    }

    protected ArrayList<OrderList> fetchOrders(Void... voids) {
        JSONRPCClient client = JSONRPCClient.create(fragment.getActivity(), "https://shop.example/index.php/api/jsonrpc", JSONRPCParams.Versions.VERSION_2);
        try {

            Log.d(fragment.tag, "Customer ID:: " + AppController.getInstance().CustomerId);
            JSONObject json = new JSONObject();
            // The filter object carries the customer id as a string under customer_id. It is sent
            // together with the store currency code as the two call arguments.
            json.put("customer_id", "" + AppController.getInstance().CustomerId);

            Object[] params = {json, Const.strCurrencyCode};
            client.setDebug(true);
            String result = client.callString("call", fragment.sessionId, "sales_order.list", params);

            System.out.println("Response Orders::" + result);
            return new UserDetailsGetter().getOrderList(result);

        } catch (JSONRPCException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        fragment.progressDialog.show();
        super.onPreExecute();
    }

    protected void showOrders(ArrayList<OrderList> orders) {
        // The dialog is dismissed before the null check, so a failed load still clears it.
        fragment.progressDialog.dismiss();

        if (orders != null) {
            OrderHistory.OrderAdapter orderAdapter = fragment.new OrderAdapter(fragment.getActivity(), orders);
            // A new adapter is built for every load; the list view drops the previous one.
            fragment.orderListView.setAdapter(orderAdapter);
        }
        super.onPostExecute(orders);
    }
}
