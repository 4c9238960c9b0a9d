/*
 * Guest checkout shipping-address form that collects contact and address fields, lets the user
 * pick a country and region, saves the entry locally and submits it. The constructor needs the
 * CheckoutPager, moves the header to step 1 and builds a non-cancelable progress dialog that the
 * helper tasks share. onCreateView reuses the AppController country cache or starts
 * CountryLoadTask, and populateCountries fills the spinner; selecting a country starts
 * RegionLoadTask for its ISO3 code. saveAddress reads the form, stores it through NoSQL and then
 * starts ShippingAddressSaveTask.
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

public class GuestShippingAddress extends Fragment implements AdapterView.OnItemSelectedListener {




    String TAG = GuestShippingAddress.class.getSimpleName();

    EditText address1;
    EditText address2;
    EditText stateText;
    private EditText firstName;
    private EditText lastName;
    private EditText city;
    private EditText company;
    private EditText postcode;

    /**
     * This list is replaced wholesale by the AppController cache or by CountryLoadTask, and its
     * order must match the country spinner entries, since spinner positions index into it.
     */
    ArrayList<Country> countries = new ArrayList<Country>();
    /**
     * Starts empty; an empty list makes saveAddress take the free-text region path.
     */
    ArrayList<States> states = new ArrayList<States>();
    Spinner stateSpinner;
    private Spinner countrySpinner;
    private EditText email;
    private EditText telephone;
    private EditText fax;
    private Button saveButton;
    private Button cancelButton;
    private String[] countryNames;
    String sessionId;
    CheckoutPager pager;
    ProgressDialog progressDialog;

    public GuestShippingAddress(CheckoutPager checkoutPager) {
        checkoutPager.updateHederStep(1);
        pager = checkoutPager;
        sessionId = pager.sessionID;
        progressDialog = new ProgressDialog(pager.getActivity());
        progressDialog.setMessage(pager.getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.checkout, container, false);
        firstName = (EditText) view.findViewById(R.id.etCheckOut_Fname);
        lastName = (EditText) view.findViewById(R.id.etCheckOut_Lname);
        email = (EditText) view.findViewById(R.id.etCheckOut_email);
        telephone = (EditText) view.findViewById(R.id.etCheckOut_telphone);
        fax = (EditText) view.findViewById(R.id.etCheckOut_fax);
        company = (EditText) view.findViewById(R.id.etCheckOut_company);
        address1 = (EditText) view.findViewById(R.id.etCheckOut_address1);
        address2 = (EditText) view.findViewById(R.id.etCheckOut_address2);
        city = (EditText) view.findViewById(R.id.etCheckOut_city);
        postcode = (EditText) view.findViewById(R.id.etCheckOut_pin);
        stateText = (EditText) view.findViewById(R.id.et_state);

        countrySpinner = (Spinner) view.findViewById(R.id.spCheckOut_country);
        stateSpinner = (Spinner) view.findViewById(R.id.spCheckOut_State);

        saveButton = (Button) view.findViewById(R.id.bCheckOut_save);
        cancelButton = (Button) view.findViewById(R.id.bCheckOut_cancel);

        countries = AppController.getInstance().countries;
        // A null cache means no list has been stored there yet, so one is fetched; otherwise the
        // cached list fills the spinner at once.
        if (countries == null)
            new CountryLoadTask(this).execute();
        else
        {
            Log.d(TAG, "country array not null");
            populateCountries();
        }

        saveButton.setOnClickListener(new GuestShippingAddressClickListener(this));
        cancelButton.setOnClickListener(new DiscardChangesClickListener(this));

        return view;
    }

    final void populateCountries() {
        // Names are copied in list order, so spinner position i maps back to countries.get(i) in
        // onItemSelected and saveAddress.
        countryNames = new String[countries.size()];
        for (int i = 0; i < countries.size(); i++)
        {
            Country country = countries.get(i);
            countryNames[i] = country.name;
        }

        ArrayAdapter adapter = new ArrayAdapter(pager.getActivity(), R.layout.textview_for_spinner, countryNames);
        countrySpinner.setAdapter(adapter);
        countrySpinner.setSelection(0);
        countrySpinner.setOnItemSelectedListener(this);
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only selections from the country spinner start a region load; any other spinner id is
        // ignored.
        switch (parent.getId()) {
            case R.id.spCheckOut_country:
                Log.d(TAG, "Country Selected position::" + countrySpinner.getSelectedItemPosition());
                // The region request uses iso3_code, while saveAddress stores country_id from the
                // same entry.
                String countryCode = countries.get(countrySpinner.getSelectedItemPosition()).iso3_code;
                Log.d(TAG, "country" + countryCode);
                progressDialog.show();
                new RegionLoadTask(this,countryCode).execute();
                break;
        }
    }

    public void onNothingSelected(AdapterView<?> arg0) {
    }

    final void saveAddress() {
        Place newAddress = new Place();
        newAddress.firstname = firstName.getText().toString().trim();
        newAddress.lastname = lastName.getText().toString().trim();
        newAddress.email = email.getText().toString().trim();
        newAddress.telephone = telephone.getText().toString().trim();
        newAddress.fax = fax.getText().toString().trim();
        // Both street lines are joined with a newline, so an empty second line still leaves a
        // trailing newline, e.g. "12 Main St" and "" give "12 Main St\n".
        newAddress.street = address1.getText().toString().trim() + "\n" + address2.getText().toString().trim();
        newAddress.postcode = postcode.getText().toString().trim();
        newAddress.city = city.getText().toString().trim();
        newAddress.company = company.getText().toString().trim();
        newAddress.country_id = countries.get(countrySpinner.getSelectedItemPosition()).country_id;
        // A loaded region list means the spinner was shown, so its position selects region_id and
        // name; otherwise region_id is "0" and the typed text is used as the region name.
        if (states.size() > 0) {
            newAddress.region_id = states.get(stateSpinner.getSelectedItemPosition()).region_id;
            newAddress.region = states.get(stateSpinner.getSelectedItemPosition()).name;
        }
        else
        {
            newAddress.region_id = "0";
            newAddress.region = stateText.getText().toString();
        }
        // The address is written to local NoSQL storage under the strings "shipping" and "Billing"
        // before the network submit starts.
        NoSQLEntity<Place> entity = new NoSQLEntity<Place>("shipping", "Billing");
         entity.setData(newAddress);
        NoSQL.with(pager.getActivity()).using(Place.class).save(entity);
        submitPlace(newAddress);

    }

    private void submitPlace(Place place) {
        // Shows the shared dialog, then hands this fragment and the place to
        // ShippingAddressSaveTask.
        progressDialog.show();
        new ShippingAddressSaveTask(this,place).execute();

    }
    /**
     * Returns true only when every entry equals "true". An empty list returns true, and a null
     * entry throws because equals is called on it. Example: ["true", "false", "true"] gives false.
     */
    public boolean checkValidation(ArrayList<String> array)
    {
        // stays false once any entry is not "true"
        boolean flage = true;
        for (String myString : array) {
            Log.d(TAG, "Strring" + myString);
            if(myString.equals("true"))
            {
                Log.d(TAG, "AFter Set Falag" + flage);
            }
            else
            {
                flage = false;
                Log.d(TAG, "AFter Set Falag" + flage);
            }
        }
        Log.d(TAG, "falsg:" + flage);
        return flage;
    }

}
