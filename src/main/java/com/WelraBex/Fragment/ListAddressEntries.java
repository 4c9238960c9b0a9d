/*
 * Shows the customer's saved addresses and starts adding, editing and deleting them. Loading runs
 * in LoadAddressesTask and deleting in DeleteAddressTask, both behind the fragment's progress
 * dialog and both given this fragment. AddressAdapter renders each Place and wires its remove and
 * edit links with the address id and row index; the add icon gets AddAddressClickListener. When an
 * activity returns RESULT_OK for REQUEST_CODE_CHANGE_ADDRESS, the list is loaded again.
 */
package com.WelraBex.Fragment;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.WelraBex.R;
import com.WelraBex.config.Config;
import com.WelraBex.model.Place;
import com.WelraBex.volley.AppController;

import java.util.ArrayList;

public class ListAddressEntries extends Fragment {

    ListView addressListView;
    ArrayList<Place> addresses;
    ProgressDialog progressDialog;
    String tag = ListAddressEntries.class.getSimpleName();
    AddressAdapter adapter;
    String sessionId;

    public ListAddressEntries(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.order_history, container, false);
        // Opts this fragment into options menu callbacks.
        setHasOptionsMenu(true);
        progressDialog = new ProgressDialog(this.getActivity());
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        addressListView = (ListView) rootView.findViewById(R.id.lv_order_list);
        ((TextView) rootView.findViewById(R.id.empty)).setText(R.string.strNoAddressRecordsFound);
        addressListView.setEmptyView(rootView.findViewById(R.id.empty));
        // Without a login the list stays empty, but the add icon below is still shown and active.
        if(AppController.getInstance().isLogin)
            loadAddresses();
        ImageView addAddress = (ImageView) rootView.findViewById(R.id.img_addAddress);
        addAddress.setVisibility(View.VISIBLE);
        addAddress.setOnClickListener(new AddAddressClickListener(this));

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is checked first, so a result other than RESULT_OK never reloads,
        // whatever the request code.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode){
                    // Any other request code with RESULT_OK is ignored.
                    case Config.REQUEST_CODE_CHANGE_ADDRESS:
                            Log.d(tag,"return");

                            loadAddresses();
                    break;
                }
        }
    }

    private void loadAddresses(){
        progressDialog.show();
        new LoadAddressesTask(this).execute();

    }

    /**
     * The address id and row position go to DeleteAddressTask, which runs behind the same progress
     * dialog.
     */
    void deleteAddress(String addressId, int position){
        progressDialog.show();
        new DeleteAddressTask(this,addressId,position).execute();

    }


    class AddressAdapter extends BaseAdapter {

        final ListAddressEntries listAddressEntries = ListAddressEntries.this;

        public AddressAdapter(Context c, ArrayList<Place> addresses){
            context = c;
            this.addresses = addresses;
        }

        private Context context;
        ArrayList<Place> addresses;

        @Override
        public int getCount() {
            return addresses.size();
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
            View cell = mInflater.inflate(R.layout.single_address_cell, null, false);


            TextView name = (TextView)cell.findViewById(R.id.tv_Name);
            TextView company = (TextView)cell.findViewById(R.id.tv_Company);
            TextView address = (TextView)cell.findViewById(R.id.tv_Address1);
            TextView city = (TextView)cell.findViewById(R.id.tv_City);
            TextView zone = (TextView)cell.findViewById(R.id.tv_Zone);
            TextView country = (TextView)cell.findViewById(R.id.tv_Country);
            TextView remove = (TextView) cell.findViewById(R.id.tv_remove_address);
            String addressId = addresses.get(i).customer_address_id;
            // The remove and edit listeners both get this adapter, the row's customer_address_id
            // and its index i.
            remove.setOnClickListener(new AddressRemoveClickListener(this,addressId,i));
            TextView edit = (TextView) cell.findViewById(R.id.tv_edit_address);
            edit.setOnClickListener(new AddressEditClickListener(this,addressId,i));


            name.setText(addresses.get(i).firstname + " " + addresses.get(i).lastname);

            // A null company hides the row's company line, while an empty string is still set as
            // text.
            if(addresses.get(i).company == null)
                company.setVisibility(View.GONE);
            else
                company.setText(addresses.get(i).company);

            address.setText(addresses.get(i).street);
            // City and postcode share one line: city "Lyon" and postcode "69001" give "Lyon -
            // 69001".
            city.setText(addresses.get(i).city + " - " + addresses.get(i).postcode);
            zone.setText(addresses.get(i).region);
            country.setText(addresses.get(i).country_title);



            return cell;
        }
    }
}
