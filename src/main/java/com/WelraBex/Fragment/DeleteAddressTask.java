/*
 * Deletes one saved address on the store server in a background task, then drops it from the
 * fragment's list and shows the rebuilt list. onPreExecute shows the progress dialog and
 * refreshAddresses hides it. The fragment's list and adapter are replaced only after the remote
 * call returns without throwing. On any exception the list stays as it was, and the old adapter is
 * simply set again.
 */
package com.WelraBex.Fragment;

import android.os.AsyncTask;

import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

class DeleteAddressTask extends AsyncTask<Void, Void, String> {
    final ListAddressEntries fragment;
    final String addressId;
    final int position;

    DeleteAddressTask(ListAddressEntries listAddressEntries, String addressId, int position) {
        super();
        fragment = listAddressEntries;
        this.addressId = addressId;
        this.position = position;
    }

    @Override
    protected String doInBackground(Void... params) {
        return deleteAddress(params);
    }

    protected void onPostExecute(String userDetails) {

        refreshAddresses(userDetails);
    }

    protected String deleteAddress(Void... voids) {
        JSONRPCClient client = JSONRPCClient.create(fragment.getActivity(), "https://shop.example/index.php/api/jsonrpc", JSONRPCParams.Versions.VERSION_2);
        try {
            Object[] params = {addressId};
            client.setDebug(true);
            // The fragment's session id authorizes the call, and the address id is the only
            // argument passed to customer_address.delete.
            String result = client.callString("call", fragment.sessionId, "customer_address.delete", params);

            System.out.println("Response remove AddressBook::" + result);

            // The address is dropped by index, using the position the click listener computed when
            // the task was created.
            fragment.addresses.remove(position);

            fragment.adapter = fragment.new AddressAdapter(fragment.getActivity(), fragment.addresses);

        } catch (JSONRPCException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always returns null. Success shows only through the replaced adapter, not through the
        // result string.
        return null;
    }

    @Override
    protected void onPreExecute() {

        fragment.progressDialog.show();
        super.onPreExecute();
    }

    protected void refreshAddresses(String urlresult) {
        fragment.progressDialog.hide();
        fragment.addressListView.setAdapter(fragment.adapter);
        super.onPostExecute(urlresult);

    }
}
