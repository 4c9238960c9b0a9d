/*
 * Checkout payment-method step that lists the available methods as radio rows and moves on to
 * order confirmation once the terms box is ticked. The constructor moves the header to step 3 and
 * prepares the shared progress dialog, and onCreateView shows it and starts PaymentMethodLoadTask
 * with this fragment. The inner adapter tracks the chosen row in selectedIndex, and onClick passes
 * getSelectedMethod to a new ConfirmOrder child fragment.
 */
package com.WelraBex.checkout;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.WelraBex.JSONParser.ErrorParser;
import com.WelraBex.R;
import com.WelraBex.model.PaymentMethodModel;

import java.util.ArrayList;

public class PaymentMethodList extends Fragment implements View.OnClickListener {
    static String TAG = PaymentMethodList.class.getSimpleName();
    private Checkable termCheckBox;
    ListView listView;
    View nextView;
    CheckoutPager pager;
    PaymentMethodAdapter paymentAdapter;
    ProgressDialog progressDialog;
    String sessionId;

    public PaymentMethodList(CheckoutPager checkoutPager) {
        checkoutPager.updateHederStep(3);
        pager = checkoutPager;
        sessionId = pager.sessionID;
        progressDialog = new ProgressDialog(pager.getActivity());
        progressDialog.setMessage(pager.getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.delivery_method, container, false);
        listView = (ListView) view.findViewById(R.id.listview_deliveryMethod);
        nextView = view.findViewById(R.id.next);
        view.findViewById(R.id.ll_term_condition).setVisibility(View.VISIBLE);
        termCheckBox = (CheckBox)view.findViewById(R.id.check_term);

        ((TextView)view.findViewById(R.id.tv_commentHeader)).setText(pager.getActivity().getResources().getString(R.string.select_payment_method__));
        progressDialog.show();
        new PaymentMethodLoadTask(this).execute();

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.next:
                // Proceeding needs the terms box ticked; otherwise a warning is shown and nothing
                // is added to the pager.
                if (!termCheckBox.isChecked())
                {
                    new ErrorParser(pager.getActivity()).showTextError("Warning: You must agree to the Terms & Conditions!");
                    return;
                }
                // If selectedIndex is still 0, the first method is used; an empty method list
                // makes getSelectedMethod throw IndexOutOfBoundsException.
                pager.addChildFragment(new ConfirmOrder(pager, paymentAdapter.getSelectedMethod()), "ConfirmOrder");
                break;
        }
    }
    class PaymentMethodAdapter extends BaseAdapter
    {

        private ArrayList<PaymentMethodModel> methods;
        /**
         * Index of the chosen method, starting at the first row; getView checks only the row at
         * this index.
         */
        int selectedIndex =0;

        public PaymentMethodAdapter(ArrayList<PaymentMethodModel> methods)
        {
            this.methods = methods;
        }
        @Override
        public int getCount() {
            return methods.size();
        }
        public PaymentMethodModel getSelectedMethod()
        {
            return methods.get(selectedIndex);
        }
        /**
         * getItem returns null and getItemId returns 0 for every position, so the selection must
         * be read through getSelectedMethod.
         */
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

            // A new row is inflated on every call and convertView is ignored, so each row's radio
            // state comes only from selectedIndex.
            LayoutInflater infalInflater = (LayoutInflater)  pager.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = infalInflater.inflate(R.layout.single_delivery_method, null,false);
            RadioButton radio = (RadioButton) view.findViewById(R.id.rdo_method);
            radio.setChecked(position == selectedIndex);
            radio.setText(methods.get(position).title);
            // Each radio gets a PaymentMethodCheckListener bound to this adapter and the row
            // position.
            radio.setOnCheckedChangeListener(new PaymentMethodCheckListener(this,position));

            return view;
        }
    }
}
