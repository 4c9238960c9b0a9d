/*
 * Lists the user's billing addresses with radio selection inside the checkout pager, and advances
 * checkout with the chosen address. Creating the fragment marks header step 0 and prepares a
 * non-cancelable progress dialog. Each view creation shows the dialog and starts a task that loads
 * the addresses. The new-address button opens AddAddress for a result, and a successful return
 * reloads the list; continue starts a task that saves the cart address.
 */
package com.WelraBex.checkout;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.WelraBex.R;
import com.WelraBex.config.Config;
import com.WelraBex.model.Place;

import java.util.ArrayList;

public class BillingAddressList extends Fragment implements View.OnClickListener {

    private String tag = BillingAddressList.class.getSimpleName();
    CheckoutPager pager;
    AddressAdapter addressAdapter;
    ListView addressListView;
    ProgressDialog progressDialog;
    String sessionId;

    /**
     * Setup runs when the fragment object is built, before any view exists. The session id is
     * copied from the pager once, at that point.
     */
    public BillingAddressList(CheckoutPager checkoutPager) {
        checkoutPager.updateHederStep(0);
        pager = checkoutPager;
        sessionId = pager.sessionID;
        progressDialog = new ProgressDialog(pager.getActivity());
        progressDialog.setMessage(pager.getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(tag, "onCreateView");
        View rootView = inflater.inflate(R.layout.select_address_in_checkout, container, false);
        addressListView = (ListView) rootView.findViewById(R.id.lv_address_list);
        rootView.findViewById(R.id.btn_use_my_new_address).setOnClickListener(this);
        rootView.findViewById(R.id.btn_continue).setOnClickListener(this);
        // The addresses are fetched again each time the view is created.
        loadAddresses();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_use_my_new_address:
                Intent i = new Intent(pager.getActivity(), AddAddress.class);
                // The request code must match the case in onActivityResult, or the list will not
                // refresh after an address is added.
                startActivityForResult(i,Config.REQUEST_CODE_SET_BILLING_PLACE);
                break;
            case R.id.btn_continue:
                continueCheckout();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        final Activity activity = pager.getActivity();
        // Only RESULT_OK triggers a reload, so backing out of AddAddress leaves the list as it
        // was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Config.REQUEST_CODE_SET_BILLING_PLACE:
                    loadAddresses();
                    break;
            }

        }
    }

    /**
     * The dialog is shown here, and nothing in this class dismisses it.
     */
    private void loadAddresses() {
        progressDialog.show();
        new BillingAddressLoadTask(this).execute();
    }

    private void continueCheckout() {
        new CartAddressSaveTask(this).execute();
    }

    /**
     * selectedIndex starts at 0, so the first address is checked until another is picked.
     * getSelectedAddress returns the address at that index.
     */
    class AddressAdapter extends BaseAdapter {
        int selectedIndex = 0;
        private ArrayList<Place> addresses;

        public AddressAdapter(ArrayList<Place> addresses) {
            this.addresses = addresses;
        }

        @Override
        public int getCount() {
            return addresses.size();
        }

        /**
         * This requires a non-empty list, since with no addresses index 0 is out of range.
         */
        public Place getSelectedAddress() {
            return addresses.get(selectedIndex);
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            LayoutInflater mLayoutInflater = (LayoutInflater) pager.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View gridView = mLayoutInflater.inflate(R.layout.single_address_cell1, null, false);
            RadioButton addressSelectRadio = (RadioButton) gridView.findViewById(R.id.radio_address);
            if (selectedIndex == i) {
                addressSelectRadio.setChecked(true);
            }
            TextView addressName = (TextView) gridView.findViewById(R.id.tv_Name);
            TextView company = (TextView) gridView.findViewById(R.id.tv_Company);
            TextView address = (TextView) gridView.findViewById(R.id.tv_Address1);
            TextView city = (TextView) gridView.findViewById(R.id.tv_City);
            TextView zone = (TextView) gridView.findViewById(R.id.tv_Zone);

            addressName.setText(addresses.get(i).firstname + " " + addresses.get(i).lastname);
            company.setText(addresses.get(i).company);
            address.setText(addresses.get(i).street);
            // City and postcode are joined with " - ", as in "Springfield - 12345", and region and
            // country title are joined with ", ".
            city.setText(addresses.get(i).city + " - " + addresses.get(i).postcode);
            zone.setText(addresses.get(i).region + ", " + addresses.get(i).country_title);
            // The listener is attached after the initial setChecked, so checking the selected row
            // during binding does not trigger it.
            addressSelectRadio.setOnCheckedChangeListener(new AddressCheckedListener(this, i));
            return gridView;
        }


    }
}
