/*
 * Checkout address step that lists the customer's saved addresses as radio rows, lets them add a
 * new one and continues with the chosen address. The constructor moves the header to step 1 and
 * prepares a non-cancelable progress dialog, and onCreateView wires both buttons and starts
 * ShippingAddressLoadTask. Adding an address launches the AddAddress activity with request code 4,
 * and a RESULT_OK return for that code reloads the list. Continue starts ShippingAddressSelectTask
 * with this fragment.
 */
package com.WelraBex.checkout;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import com.WelraBex.model.Place;

import java.util.ArrayList;

public class ShippingAddressList extends Fragment implements View.OnClickListener{

    private String TAG = ShippingAddressList.class.getSimpleName();
    ListView listView;
    CheckoutPager pager;
    ShippingAddressAdapter addressAdapter;
    ProgressDialog progressDialog;
    String sessionId;

    public ShippingAddressList(CheckoutPager checkoutPager) {
        checkoutPager.updateHederStep(1);
        pager = checkoutPager;
        sessionId = pager.sessionID;
        progressDialog = new ProgressDialog(pager.getActivity());
        progressDialog.setMessage(pager.getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_address_in_checkout, container, false);
        listView = (ListView) view.findViewById(R.id.lv_address_list);
        view.findViewById(R.id.btn_use_my_new_address).setOnClickListener(this);
        view.findViewById(R.id.btn_continue).setOnClickListener(this);
        loadAddresses();

        return view;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.btn_use_my_new_address:
                Intent addAddress = new Intent(pager.getActivity(), AddAddress.class);
                // Request code 4 is the value onActivityResult checks, so changing one requires
                // changing the other.
                startActivityForResult(addAddress, 4);
                break;
            case R.id.btn_continue:
                continueToDelivery();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = pager.getActivity();
        // Cancelled returns, and results for other request codes, leave the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4) {
                loadAddresses();
            }
        }
    }
    private void loadAddresses()
    {
        progressDialog.show();
        new ShippingAddressLoadTask(this).execute();

    }
    private void continueToDelivery()
    {
        // Unlike loadAddresses, no dialog is shown here before the task starts.
        new ShippingAddressSelectTask(this).execute();

    }


    class ShippingAddressAdapter extends BaseAdapter
    {

        private ArrayList<Place> addresses;
        /**
         * Starts at the first address; getSelectedAddress reads the list at this index, and an
         * empty list makes it throw IndexOutOfBoundsException.
         */
        int selectedIndex =0;

        public ShippingAddressAdapter(ArrayList<Place> addressList)
        {
            addresses = addressList;
        }
        @Override
        public int getCount() {
            return addresses.size();
        }
        public Place getSelectedAddress()
        {
            return addresses.get(selectedIndex);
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

            LayoutInflater infalInflater = (LayoutInflater)  pager.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Rows are inflated fresh each time with convertView unused, so only the selected
            // row's radio is set checked and the others keep the layout's initial state.
            View view = infalInflater.inflate(R.layout.single_address_cell1, null,false);
            RadioButton radio = (RadioButton) view.findViewById(R.id.radio_address);
            if(selectedIndex == position)
            {
                radio.setChecked(true);
            }
            TextView name = (TextView)view.findViewById(R.id.tv_Name);
            TextView cmpny = (TextView)view.findViewById(R.id.tv_Company);
            TextView add1 = (TextView)view.findViewById(R.id.tv_Address1);
            TextView city = (TextView)view.findViewById(R.id.tv_City);
            TextView znCouC = (TextView)view.findViewById(R.id.tv_Zone);
            // The name line is first and last name separated by a space, the city line is city, a
            // dash and the postcode, and the zone line is region then country_title, e.g. "Austin
            // - 73301" and "Texas, United States".
            name.setText(addresses.get(position).firstname + " " +addresses.get(position).lastname);
            cmpny.setText(addresses.get(position).company);
            add1.setText(addresses.get(position).street);
            city.setText(addresses.get(position).city + " - " +addresses.get(position).postcode);
            znCouC.setText(addresses.get(position).region+", "+ addresses.get(position).country_title);
            // Each radio gets a ShippingAddressCheckListener bound to this adapter and its row
            // position.
            radio.setOnCheckedChangeListener(new ShippingAddressCheckListener(this,position));
            return view;
        }
    }
}
