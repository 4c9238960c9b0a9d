/*
 * Collects a guest's billing address, stores a copy on the device and sends it through
 * GuestBillingAddressSaveTask. Building it moves the checkout header to step 0 and copies the
 * session ID from the pager. Countries come from the list cached on AppController or, when that is
 * null, from BillingCountryLoadTask. A country chosen in the spinner starts BillingStatesTask for
 * that country's states. The states list decides whether the region comes from the state spinner
 * or from the free-text field, and checkValidation is a helper for turning a list of check results
 * into one answer.
 */
package com.WelraBex.checkout;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.WelraBex.R;
import com.WelraBex.model.Country;
import com.WelraBex.model.Place;
import com.WelraBex.model.States;
import com.WelraBex.volley.AppController;
import com.colintmiller.simplenosql.NoSQL;
import com.colintmiller.simplenosql.NoSQLEntity;

import java.util.ArrayList;

public class GuestBillingAddress extends Fragment implements AdapterView.OnItemSelectedListener {
    String tag = GuestBillingAddress.class.getSimpleName();
    private String[] countryNames;
    private EditText firstNameField;
    private EditText lastNameField;
    private EditText emailField;
    private EditText telephoneField;
    private EditText faxField;
    private EditText pinField;
    private EditText cityField;
    private Spinner countrySpinner;
    EditText stateField;
    Spinner stateSpinner;
    /**
     * Spinner positions are used as indexes into this list, so it must stay in the same order as
     * countryNames.
     */
    ArrayList<Country> countries = new ArrayList<Country>();
    /**
     * Starts empty; when it is still empty at save time, the region comes from the free-text state
     * field.
     */
    ArrayList<States> states = new ArrayList<States>();
    private Button saveButton;
    private Button cancelButton;
    private EditText companyField;
    EditText address1Field;
    EditText address2Field;
    CheckoutPager checkoutPager;
    String sessionId;
    ProgressDialog progressDialog;
    public GuestBillingAddress(CheckoutPager checkoutPager) {
        checkoutPager.updateHederStep(0);
        this.checkoutPager = checkoutPager;
        sessionId = checkoutPager.sessionID;
        progressDialog = new ProgressDialog(checkoutPager.getActivity());
        progressDialog.setMessage(checkoutPager.getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(tag, "onCreateView");
        View view = inflater.inflate(R.layout.checkout, container, false);

        firstNameField = (EditText) view.findViewById(R.id.etCheckOut_Fname);
        lastNameField = (EditText) view.findViewById(R.id.etCheckOut_Lname);
        emailField = (EditText) view.findViewById(R.id.etCheckOut_email);
        telephoneField = (EditText) view.findViewById(R.id.etCheckOut_telphone);
        faxField = (EditText) view.findViewById(R.id.etCheckOut_fax);
        companyField = (EditText) view.findViewById(R.id.etCheckOut_company);
        address1Field = (EditText) view.findViewById(R.id.etCheckOut_address1);
        address2Field = (EditText) view.findViewById(R.id.etCheckOut_address2);
        cityField = (EditText) view.findViewById(R.id.etCheckOut_city);
        pinField = (EditText) view.findViewById(R.id.etCheckOut_pin);
        stateField=(EditText)view.findViewById(R.id.et_state);
        countrySpinner = (Spinner) view.findViewById(R.id.spCheckOut_country);
        stateSpinner = (Spinner) view.findViewById(R.id.spCheckOut_State);
        saveButton = (Button) view.findViewById(R.id.bCheckOut_save);
        cancelButton = (Button) view.findViewById(R.id.bCheckOut_cancel);
        countries = AppController.getInstance().countries;

        // A null cache means countries have not been fetched yet. A non-null list, even an empty
        // one, is used as it is.
        if (countries == null) {
            BillingCountryLoadTask loadTask = new BillingCountryLoadTask(this);
            loadTask.execute();
        } else {
            Log.d(tag, "country array not null");
            populateCountries();
        }

        saveButton.setOnClickListener(new AddressSaveClickListener(this));

        cancelButton.setOnClickListener(new DiscardClickListener(this));
        return view;
    }

    final void populateCountries() {
        // Builds names in the same order as countries, so spinner position i always means
        // countries.get(i).
        countryNames = new String[countries.size()];
        for (int i = 0; i < countries.size(); i++) {
            Country country = countries.get(i);
            countryNames[i] = country.name;
        }

        ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(checkoutPager.getActivity(), R.layout.textview_for_spinner, countryNames);
        countrySpinner.setAdapter(countryAdapter);
        countrySpinner.setSelection(0);
        // The listener is attached after the first country is selected, and from then on a country
        // selection loads that country's states.
        countrySpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the country spinner is handled; selections in the state spinner change nothing
        // until save.
        switch (parent.getId()) {
            case R.id.spCheckOut_country:
                Log.d(tag, "Country Selected position::" + countrySpinner.getSelectedItemPosition());
                // States are requested by the ISO3 code, while the saved address uses country_id.
                String country = countries.get(countrySpinner.getSelectedItemPosition()).iso3_code;
                Log.d(tag, "country" + country);
                progressDialog.show();
                new BillingStatesTask(this, country).execute();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    final void saveBillingAddress() {
        Place place = new Place();
        place.firstname = firstNameField.getText().toString().trim();
        place.lastname = lastNameField.getText().toString().trim();
        place.email = emailField.getText().toString().trim();
        place.telephone = telephoneField.getText().toString().trim();
        place.fax = faxField.getText().toString().trim();
        place.street = address1Field.getText().toString().trim()
                + "\n" + address2Field.getText().toString().trim();
        place.postcode = pinField.getText().toString().trim();
        place.city = cityField.getText().toString().trim();
        place.company = companyField.getText().toString().trim();
        place.country_id = countries.get(countrySpinner.getSelectedItemPosition()).country_id;

        // Region ID and name both come from the state spinner's position when states were loaded.
        // Otherwise region_id is "0" and the region is the typed text, which is not trimmed.
        if (states.size() > 0) {
            place.region_id = states.get(stateSpinner.getSelectedItemPosition()).region_id;
            place.region = states.get(stateSpinner.getSelectedItemPosition()).name;
        }
        else {
            place.region_id = "0";
            place.region = stateField.getText().toString();
        }
        // Each save overwrites the same local record, keyed "shipping" and "Billing", so only the
        // latest billing address is kept on the device.
        NoSQLEntity<Place> nosql = new NoSQLEntity<Place>("shipping", "Billing");
        nosql.setData(place);
        NoSQL.with(checkoutPager.getActivity()).using(Place.class).save(nosql);
        // The local copy is written before the network save starts, so it is there even if the
        // upload fails.
        saveAddress(place);
    }

    private void saveAddress(Place place) {
        progressDialog.show();
        new GuestBillingAddressSaveTask(this,place).execute();
    }
    public boolean checkValidation(ArrayList<String> list) {
        // Returns true only if every entry is exactly "true"; an empty list also gives true. For
        // ["true", "false", "true"] the result is false.
        boolean flag=true;
        for(String str:list)
        {
            Log.d(tag, "Strring"+str);
            // The loop does not stop at the first failure, so every entry is still checked and
            // logged.
            if(!str.equals("true"))
                flag=false;
            Log.d(tag, "AFter Set Falag"+flag);
        }
        Log.d(tag, "falsg:"+flag);
        return flag;
    }
}
