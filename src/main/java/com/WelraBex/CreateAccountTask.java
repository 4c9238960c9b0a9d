/*
 * Registers a new customer with the store and then saves a default address for them, using two
 * JSON-RPC calls with the session id kept in the login preferences. The first call,
 * "customer.create", returns the new customer id. That id goes into AppController, the submitted
 * details are saved as a local NoSQL entity, and the email and password are written to
 * preferences. The second call, "customer_address.create", attaches the address as both the
 * default billing and the default shipping address. On success, handleResult returns RESULT_OK to
 * the caller and finishes SignUp.
 */
package com.WelraBex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;
import com.colintmiller.simplenosql.NoSQL;
import com.colintmiller.simplenosql.NoSQLEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CreateAccountTask extends AsyncTask<Void, Void, Boolean> {

		final SignUp signUp;
		final String email;
        final String password;
        final String firstName;
        final String lastName;
        final String telephone;
        final String fax;
        final String company;
        final String postcode;
        final String street1;
        final String street2;
        final String city;

        /**
         * The argument order differs from the field order: password comes after the names, and
         * address1 and address2 fill street1 and street2.
         */
        CreateAccountTask(SignUp signUp, String email,String firstName,String lastName , String password,String address1,String address2,String city,String company,String fax,String postcode,String telephone) {
            this.signUp = signUp;
            this.email = email;
            this.firstName=firstName;
            this.lastName=lastName;
            this.password = password;
            this.street1=address1;
            this.street2=address2;
            this.city=city;
            this.company=company;
            this.fax=fax;
            this.postcode=postcode;
            this.telephone=telephone;
        }

		@Override
		protected Boolean doInBackground(Void... params) {
	    	
	    	SharedPreferences preferences = 
					signUp.getSharedPreferences(signUp.getResources().getString(R.string.login_Preference), Context.MODE_PRIVATE);
	 		String sessionId=preferences.getString(signUp.getResources().getString(R.string.pre_session), "");
	 	
	        JSONRPCClient client = JSONRPCClient.create
	            (signUp, "https://api.example/magento/magentoapp/index.php/api/jsonrpc", JSONRPCParams.Versions.VERSION_2);
				// Set to true as soon as the customer exists, so a failure in the later address
				// call still returns true and closes the form.
				boolean flag=false;
            try{
				JSONArray params2 = new JSONArray();
				JSONObject params3 = new JSONObject();
				params3.put("email",email);
				params3.put("firstname",firstName);
				params3.put("lastname", lastName);
				params3.put("password",password);
				params3.put("website_id",signUp.website);
	    		params3.put("store_id", AppController.getInstance().StoreID);
		    	params3.put("group_id", signUp.group);
				params2.put(params3);
	        	String response=client.callString("call", sessionId , "customer.create", params2);
	            // A null reply means no customer was created; returning false keeps the form open.
	            if(response==null){
	            return false;
	            }
	            flag=true;
	        	// Stored in the "User" bucket under the returned customer id. Its data is the same
	        	// JSON object sent to customer.create, password included.
	        	NoSQLEntity<JSONObject> entity = new NoSQLEntity<JSONObject>("User", response);
				entity.setData(params3);
				NoSQL.with(signUp).using(JSONObject.class).save(entity);
	        	AppController.getInstance().isLogin=true;
        		AppController.getInstance().CustomerId=Integer.parseInt(response);
        		AppController.getInstance().UNAME=firstName;
				
				SharedPreferences.Editor edit = preferences.edit();
				edit.putString(signUp.getResources().getString(R.string.pre_email), email);
				edit.putString(signUp.getResources().getString(R.string.pre_pass), password);
				edit.commit();
        		
	    	   	Log.d(signUp.TAG, "Customer ID::" + response);
	    	   	
	    	   	JSONArray streetarray=new JSONArray();
	    	   	streetarray.put(street1);
	    	   	streetarray.put(street2);
			   	JSONArray addresserray=new JSONArray();
			   	JSONObject addressobj=new JSONObject();
			   	addressobj.put("city",city);
			   	addressobj.put("company",company);
			   	// The country comes from the spinner's position at the moment the task runs.
			   	addressobj.put("country_id",signUp.countries.get(signUp.countrySpinner.getSelectedItemPosition()).country_id);
			   	addressobj.put("fax",fax);
			   	addressobj.put("firstname",firstName);
			   	addressobj.put("lastname",lastName);
			   	addressobj.put("postcode",postcode);
			   	// With a region list, the chosen region's id and name are sent; without one,
			   	// region id "0" and the typed text are sent. This matches whichever of
			   	// stateSpinner and stateInput FetchRegionsTask left visible.
			   	if (signUp.states.size() > 0) {
	    	   		addressobj.put("region_id", signUp.states.get(signUp.stateSpinner.getSelectedItemPosition()).region_id);
	    	   		addressobj.put("region", signUp.states.get(signUp.stateSpinner.getSelectedItemPosition()).name);
				} else {
	    	   		addressobj.put("region_id", "0");
		    	   	addressobj.put("region", signUp.stateInput.getText().toString());
	    	   		Log.d("region", signUp.stateInput.getText().toString());
				}
			   	addressobj.put("street",streetarray);
			   	addressobj.put("telephone",telephone);
			   	addressobj.put("is_default_billing",true);
			   	addressobj.put("is_default_shipping",true);
			   	addresserray.put(addressobj);
				JSONArray passarray=new JSONArray();
				JSONObject cusoate=new JSONObject();
				cusoate.put("customerId",response);

				JSONObject addressjo=new JSONObject();
				addressjo.put("addressdata", addresserray);
				passarray.put(cusoate);

				passarray.put(addressjo);
			   	
			   	// The call takes the customer id and one address object as positional arguments.
			   	String s2 = client.callString("call", sessionId, "customer_address.create", new Object[] {response, addressobj});
    
			   	Log.d(signUp.TAG, "Address::"+ s2);
			   	flag=true;
			   	
	    	   	
            }catch(JSONRPCException e){
                e.printStackTrace();

            } catch (JSONException e) {
				e.printStackTrace();
            }
            
            return flag;		
		}

		@Override
		protected void onPostExecute(Boolean result) {
			handleResult(result);
		}

		@Override
		protected void onPreExecute() {
        	signUp.progressDialog.show();
        	super.onPreExecute();
        }
		
		protected void handleResult(Boolean result){
			
			// On false the form stays open with its entries, so the user can submit again.
			signUp.progressDialog.hide();
			if(result){
				Intent intent = new Intent();
				signUp.setResult(Activity.RESULT_OK, intent);
				signUp.finish();
			}
			super.onPostExecute(result);
		}
	}
