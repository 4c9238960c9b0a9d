/*
 * Lists the logged-in customer's past orders in reverse of the order they are given. onCreateView
 * relabels the shared empty view and, when the user is logged in, starts LoadOrdersTask behind the
 * progress dialog with this fragment as its owner. OrderAdapter reverses the list it receives and
 * renders one row per OrderList with number, date, status and a total line. Tapping a row hands
 * its increment_id to ViewOrderClickListener.
 */
package com.WelraBex.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.WelraBex.R;
import com.WelraBex.model.OrderList;
import com.WelraBex.volley.AppController;

import java.util.ArrayList;
import java.util.Collections;

public class OrderHistory extends Fragment {

    ListView orderListView;
    ProgressDialog progressDialog;
    String tag = OrderHistory.class.getSimpleName();
    String sessionId;

    public OrderHistory(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.order_history, container, false);

        progressDialog = new ProgressDialog(this.getActivity());
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        ((TextView) rootView.findViewById(R.id.empty)).setText(R.string.strNoOrderRecordsFound);
        orderListView = (ListView) rootView.findViewById(R.id.lv_order_list);
        orderListView.setEmptyView(rootView.findViewById(R.id.empty));
        // Logged-out users see only the "no orders" message.
        if(AppController.getInstance().isLogin)
            loadOrders();

        return rootView;
    }

    private void loadOrders(){
        progressDialog.show();
        new LoadOrdersTask(this).execute();

    }



    class OrderAdapter extends BaseAdapter {

        final OrderHistory orderHistory = OrderHistory.this;

        public OrderAdapter(Context c,ArrayList<OrderList> o){
            context = c;
            // Show the newest orders first
            Collections.reverse(o);
            // Collections.reverse works in place, so the caller's list is reordered as well: a
            // list A, B, C is both shown and left as C, B, A.
            orders = o;
        }

        Context context;
        ArrayList<OrderList> orders;

        @Override
        public int getCount() {
            return orders.size();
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call, and the recycled view is ignored.
            View cell = mInflater.inflate(R.layout.single_order_cell, null, false);
            TextView orderNo = (TextView)cell.findViewById(R.id.tv_Orderno);
            TextView date = (TextView)cell.findViewById(R.id.tv_Date);
            TextView status = (TextView)cell.findViewById(R.id.tv_Status);
            TextView total = (TextView)cell.findViewById(R.id.tv_Total);

            String orderId = orders.get(i).increment_id;
            // The same increment_id that is printed as the order number is what a tap on the row
            // passes on.
            cell.setOnClickListener(new ViewOrderClickListener(this, orderId));

            orderNo.setText("Order No. " + orders.get(i).increment_id);
            date.setText("Date : " + orders.get(i).created_at);
            status.setText("Status : " + orders.get(i).status);
            // total_qty_ordered is rounded to the nearest whole count, so 2.5 gives 3 and 2.0
            // gives 2, producing a line like "Total : 59.90 / 3 items".
            total.setText("Total : " + orders.get(i).grand_total + " / " + Math.round(orders.get(i).total_qty_ordered) + " items");

            return cell;
        }
    }

}
