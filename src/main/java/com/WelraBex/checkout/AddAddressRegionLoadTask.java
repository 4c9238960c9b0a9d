/*
 * Loads the regions of one country for the AddAddress form and then shows either a region spinner
 * or a free-text state field. doInBackground reads the session id from the login preferences,
 * calls region.list for countryId and stores the parsed list in activity.states. onPostExecute
 * dismisses the progress dialog opened in onPreExecute and builds the spinner from that list. The
 * task's String result is always null; its whole effect is on the activity's fields.
 */
package com.WelraBex.checkout;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;

import com.WelraBex.JSONParser.StatesGetter;
import com.WelraBex.R;
import com.WelraBex.model.States;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

class AddAddressRegionLoadTask extends AsyncTask<Void, Void, String> {
	final AddAddress activity;
	final String countryId;

	AddAddressRegionLoadTask(AddAddress _activity, String _countryId) {
		this.activity = _activity;
		this.countryId = _countryId;
	}

	/* Async Thread for loading the regions of the selected country */
	protected String loadRegions(Void... unused) {

		String PREFS = activity.getResources().getString(R.string.login_Preference);
		SharedPreferences pre = activity.getSharedPreferences(PREFS,
				Context.MODE_PRIVATE);
		String sessionId = pre.getString(
				activity.getResources().getString(R.string.pre_session), "");

		String strResult = "";
		JSONRPCClient client = JSONRPCClient
				.create(activity,
						"https://shop.example/magento/magentoapp/index.php/api/jsonrpc",
						JSONRPCParams.Versions.VERSION_2);

		try {
			strResult = client
					.callString("call", sessionId, "region.list", countryId);
			Log.d(activity.TAG, "region Response::" + strResult);
			StatesGetter getter = new StatesGetter(activity);
			// Parsing runs on the background thread, and states is replaced only when the call
			// succeeds; a JSONRPCException leaves the previous list in place.
			activity.states = getter.getStates(strResult);
		} catch (JSONRPCException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog.show();
		super.onPreExecute();

	}

	/* Shows the region spinner if regions exist, else the free text field */
	protected void showRegions(String result) {
		activity.progressDialog.dismiss();
		// An empty region list switches the form to the free-text field instead of an empty
		// spinner.
		if (activity.states.size()>0) {
			activity.stateSpinner.setVisibility(View.VISIBLE);
			activity.stateText.setVisibility(View.GONE);
			
			
			// Names are copied in list order, so spinner position i matches activity.states.get(i)
			// when the chosen region is looked up.
			String[] states = new String[activity.states.size()];
			for (int i = 0; i < activity.states.size(); i++) {
				States s = activity.states.get(i);
				states[i] = s.name;
			}

			ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(
					activity, R.layout.textview_for_spinner, states);

			activity.stateSpinner.setAdapter(stateAdapter);

		} else {
			// Hides the spinner so the free-text field is the only state input shown.
			activity.stateSpinner.setVisibility(View.GONE);
			activity.stateText.setVisibility(View.VISIBLE);
		}
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(Void... params) {
		// The AsyncTask callbacks only delegate to loadRegions and showRegions.
		return loadRegions(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showRegions(result);
	}
}
