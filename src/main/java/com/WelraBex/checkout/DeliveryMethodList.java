/*
 * Shows the delivery step as a single-choice list of shipping methods and sends the chosen one.
 * Building it moves the checkout header to step 2 and copies the session ID from the pager.
 * onCreateView shows the progress dialog and starts ShippingMethodLoadTask. The adapter takes the
 * loaded method list, tracks the checked row, and its radio buttons report changes through
 * ShippingMethodCheckListener. A click on the view with id next shows the dialog again and starts
 * ShippingMethodSetTask, which can read the choice through getSelectedMethod.
 */
package com.WelraBex.checkout;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.WelraBex.R;
import com.WelraBex.model.ShippingMethod;

import java.util.ArrayList;

public class DeliveryMethodList extends Fragment implements View.OnClickListener{
    static String tag = DeliveryMethodList.class.getSimpleName();
    CheckoutPager checkoutPager;
    String sessionId;
    DeliveryMethodAdapter adapter;
    ListView listView;
    View nextButton;
    ProgressDialog progressDialog;

    public DeliveryMethodList(CheckoutPager checkoutPager) {
        checkoutPager.updateHederStep(2);
        this.checkoutPager=checkoutPager;
        this.sessionId=checkoutPager.sessionID;
        progressDialog = new ProgressDialog(checkoutPager.getActivity());
        progressDialog.setMessage(checkoutPager.getResources().getString(R.string.loading));
        // The dialog cannot be cancelled by the user, so input stays blocked until code dismisses
        // it.
        progressDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.delivery_method, container, false);
        listView=(ListView)view.findViewById(R.id.listview_deliveryMethod);
        nextButton=view.findViewById(R.id.next);
        progressDialog.show();
        new ShippingMethodLoadTask(this).execute();
        return view;
    }

    class DeliveryMethodAdapter extends BaseAdapter {

        private ArrayList<ShippingMethod> methods;
        /**
         * Starts at 0, so the first method counts as chosen until the user picks another.
         */
        int selectedPosition = 0;

        public DeliveryMethodAdapter(ArrayList<ShippingMethod> methods) {
            this.methods = methods;
        }

        public ShippingMethod getSelectedMethod() {
            // Throws IndexOutOfBoundsException when the list is empty, because index 0 is still
            // requested.
            return methods.get(selectedPosition);
        }

        @Override
        public int getCount() {
            return methods.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) checkoutPager.getActivity().getSystemService(checkoutPager.getActivity().LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on each call, so the radio state comes only from
            // selectedPosition.
            convertView = inflater.inflate(R.layout.single_delivery_method, null, false);

            TextView tvMethodName = (TextView) convertView.findViewById(R.id.tv_methodName);
            tvMethodName.setVisibility(View.VISIBLE);
            RadioButton rdMethod = (RadioButton) convertView.findViewById(R.id.rdo_method);
            // Exactly one row is checked at a time, the one at selectedPosition.
            rdMethod.setChecked(position == selectedPosition);
            tvMethodName.setText(methods.get(position).carrier_title);
            // The radio label joins the carrier title and price, for example "Flat Rate - 5.00".
            rdMethod.setText(methods.get(position).carrier_title + " - " + methods.get(position).price);

            // Each row's listener gets this adapter and the row's position, so a check can be
            // traced back to its method.
            rdMethod.setOnCheckedChangeListener(new ShippingMethodCheckListener(this, position));

            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // Other clicks fall to the default case and do nothing.
            case R.id.next:
                progressDialog.show();
                new ShippingMethodSetTask(this).execute();
                break;
            default:
                break;
        }
    }
}
