/*
 * Reloads the region list whenever a country is picked in the sign-up form, passing that country's
 * ISO3 code to FetchRegionsTask.
 */
package com.WelraBex;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class CountrySelectedListener implements AdapterView.OnItemSelectedListener {
    final SignUp signUp;

    CountrySelectedListener(SignUp signUp) {
        this.signUp = signUp;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {

        String country = signUp.countries.get(signUp.countrySpinner.getSelectedItemPosition()).iso3_code;
        Log.d(signUp.TAG, "country" + country);
        // The dialog is shown here and again in the task's onPreExecute; the task dismisses it
        // once the regions are handled.
        signUp.progressDialog.show();

        FetchRegionsTask fetchRegionsTask = new FetchRegionsTask(this, country);
        fetchRegionsTask.execute();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
