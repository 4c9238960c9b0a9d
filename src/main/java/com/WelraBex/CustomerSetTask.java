/*
 * Attaches a customer to a cart on the store. In the background it builds one customer object from
 * the constructor's fields, Login's website and group ids and AppController's store id, then sends
 * it with cartId as cart_customer.set. A progress dialog is shown before and hidden after.
 * Failures are only printed, and the task always returns null.
 */
package com.WelraBex;

import android.os.AsyncTask;

import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import org.json.JSONArray;
import org.json.JSONObject;

class CustomerSetTask extends AsyncTask<Void, Void, String> {
    final Login login;
    final int customerId;
    final String email;
    final String firstName;
    final String lastName;
    final String password;
    final int cartId;

    CustomerSetTask(Login login, String email, String firstName, String lastName, String password, int customerId, int cartId) {
        this.login = login;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.password = password;
        this.customerId = customerId;
        this.cartId = cartId;
    }

    @Override
    protected String doInBackground(Void... params) {
        String result = null;
        JSONRPCParams.Versions version = JSONRPCParams.Versions.VERSION_2;
        JSONRPCClient client = JSONRPCClient.create(this.login,"https://shop.example/demo/magento/magentoapp/index.php/api/jsonrpc", version);

        try {
            JSONArray customerarray = new JSONArray();
            JSONObject CustomerJSON= new JSONObject();
            // With Android's JSONObject, put with a null value removes the key, so a null email,
            // name or password is left out of the object instead of being sent as null.
            CustomerJSON.put("email",this.email);
            CustomerJSON.put("firstname",this.firstName);
            CustomerJSON.put("lastname",this.lastName);
            CustomerJSON.put("password",this.password);
            CustomerJSON.put("website_id",this.login.websiteId);
            CustomerJSON.put("store_id",AppController.getInstance().StoreID);
            CustomerJSON.put("group_id",this.login.groupId);
            CustomerJSON.put("mode","customer");
            CustomerJSON.put("customer_id",this.customerId);
            CustomerJSON.put("entity_id",this.customerId);
            customerarray.put(CustomerJSON);
            Object params1[] = {this.cartId, CustomerJSON};
            String strCustomer=client.callString("call",this.login.sessionId,"cart_customer.set",params1);
            System.out.println("Response Set Customer::" + strCustomer);

        } catch(JSONRPCException e){
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        this.login.progressDialog.show();
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String result){

        // hide keeps the dialog object, so Login can show the same dialog again later.
        this.login.progressDialog.hide();
        super.onPostExecute(result);

    }
}
