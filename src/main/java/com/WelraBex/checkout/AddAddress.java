/*
 * Collects a new address in a form and sends it on. On create it wires the fields and fills the
 * country spinner from the country list cached in AppController; when that list is null, it starts
 * a task to load it instead. Picking a country shows a progress dialog and starts a task that
 * loads that country's regions by ISO3 code. Save builds a Place from the fields and the chosen
 * country and region, stores it locally, then starts a task that submits it.
 */
package com.WelraBex.checkout;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.WelraBex.R;
import com.WelraBex.model.Country;
import com.WelraBex.model.Place;
import com.WelraBex.model.States;
import com.WelraBex.volley.AppController;
import com.colintmiller.simplenosql.NoSQL;
import com.colintmiller.simplenosql.NoSQLEntity;

import java.util.ArrayList;

public class AddAddress extends ActionBarActivity implements AdapterView.OnItemSelectedListener {

    static String TAG = AddAddress.class.getSimpleName();
    private EditText firstName, lastName, email, telephone, fax, company, pin, city;
    EditText address1, address2, stateText;
    private Spinner countrySpinner;
    private String[] countryNames;
    Spinner stateSpinner;
    private Button saveButton, cancelButton;
    String sessionId;
    /**
     * This list backs the country spinner. onCreate replaces it with AppController's cached list,
     * so it is null when nothing is cached.
     */
    ArrayList<Country> countries = new ArrayList<>();
    ProgressDialog progressDialog;
    /**
     * These are the regions of the selected country. saveAddress uses the state spinner when this
     * list holds any entries, and the free-text state field otherwise.
     */
    ArrayList<States> states = new ArrayList<>();
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkout);
        setupActionBar();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        firstName = (EditText) findViewById(R.id.etCheckOut_Fname);
        lastName = (EditText) findViewById(R.id.etCheckOut_Lname);
        email = (EditText) findViewById(R.id.etCheckOut_email);
        telephone = (EditText) findViewById(R.id.etCheckOut_telphone);
        fax = (EditText) findViewById(R.id.etCheckOut_fax);
        preferences = getSharedPreferences(getResources().getString(R.string.login_Preference),MODE_PRIVATE);
        sessionId = preferences.getString(getResources().getString(R.string.pre_session),"");
        // The email field is hidden but is still read in saveAddress, so the saved address carries
        // whatever text the field holds.
        email.setVisibility(View.GONE);
        company = (EditText) findViewById(R.id.etCheckOut_company);
        address1 = (EditText) findViewById(R.id.etCheckOut_address1);
        address2 = (EditText) findViewById(R.id.etCheckOut_address2);
        city = (EditText) findViewById(R.id.etCheckOut_city);
        pin = (EditText) findViewById(R.id.etCheckOut_pin);
        stateText = (EditText) findViewById(R.id.et_state);
        countrySpinner = (Spinner) findViewById(R.id.spCheckOut_country);
        stateSpinner = (Spinner) findViewById(R.id.spCheckOut_State);
        saveButton = (Button) findViewById(R.id.bCheckOut_save);
        cancelButton = (Button) findViewById(R.id.bCheckOut_cancel);

        countries = AppController.getInstance().countries;
        // A null cache starts the countries task with this activity; otherwise the spinner is
        // filled at once from the cached list.
        if (countries == null) {
            new AddAddressCountriesTask(this).execute();
        } else {
            Log.d(TAG, "country array not null");
            populateCountries();
        }


        saveButton.setOnClickListener(new AddAddressClickListener(this));
        cancelButton.setOnClickListener(new AddAddressDiscardListener(this));
    }

    //action bar and header methods
    private void setupActionBar() {
        // Replaces the default action bar title with an inflated custom view. The view shows the
        // "Address" title and a back arrow, and hides the menu and cart icons.
        final ActionBar actionBar = getSupportActionBar();
        LayoutInflater mInflater = (LayoutInflater)
                getSystemService(LAYOUT_INFLATER_SERVICE);
        LinearLayout.LayoutParams title_layout = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        View mCustomView = mInflater.inflate(R.layout.actionbar_layout, null);
        mCustomView.setLayoutParams(title_layout);
        TextView textView = (TextView) mCustomView.findViewById(R.id.tv_app_name);
        textView.setText("Address");
        mCustomView.findViewById(R.id.img_navigation_menu).setVisibility(View.GONE);
        mCustomView.findViewById(R.id.img_back).setVisibility(View.VISIBLE);
        mCustomView.findViewById(R.id.img_back).setOnClickListener(new AddAddressCloseListener(this));
        mCustomView.findViewById(R.id.rl_cart).setVisibility(View.GONE);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(mCustomView);
        // The custom view's parent is cast to the support Toolbar so its content insets can be
        // zeroed, which lets the view span the full bar.
        Toolbar parent = (Toolbar) mCustomView.getParent();
        parent.setContentInsetsAbsolute(0, 0);

    }

    /**
     * Builds a name array index-aligned with countries, so spinner position k is countries.get(k).
     * It then selects row 0 and attaches this activity as the item listener.
     */
    final void populateCountries() {
        countryNames = new String[countries.size()];
        Country currentCountry;
        for (int i = 0; i < countries.size(); i++) {
            currentCountry = countries.get(i);
            countryNames[i] = currentCountry.name;
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.textview_for_spinner, countryNames);
        countrySpinner.setAdapter(spinnerAdapter);
        countrySpinner.setSelection(0);
        countrySpinner.setOnItemSelectedListener(this);

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the country spinner is handled here. The state spinner gets no listener from this
        // class, so its choice is read only when saving.
        switch (parent.getId()) {
            case R.id.spCheckOut_country:
                Log.d(TAG, "Country Selected position::" + countrySpinner.getSelectedItemPosition());
                // The region task takes the ISO3 code, not the country_id that saveAddress stores.
                String country = countries.get(countrySpinner.getSelectedItemPosition()).iso3_code;
                Log.d(TAG, "country" + country);
                // The dialog is not cancelable and nothing in this class dismisses it, so it stays
                // up until it is closed elsewhere.
                progressDialog.show();
                new AddAddressRegionLoadTask(this, country).execute();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }


    /**
     * Precondition: countries is non-empty and a country is selected, because the selected
     * position indexes the list directly.
     */
    final void saveAddress() {
        Place address = new Place();
        address.firstname = firstName.getText().toString().trim();
        address.lastname = lastName.getText().toString().trim();
        address.email = email.getText().toString().trim();
        address.telephone = telephone.getText().toString().trim();
        address.fax = fax.getText().toString().trim();
        // The two street lines are joined with a newline, so an empty second line still leaves a
        // trailing newline, as in "12 Main St\n".
        address.street = address1.getText().toString().trim() + "\n" + address2.getText().toString().trim();
        address.postcode = pin.getText().toString().trim();
        address.city = city.getText().toString().trim();
        address.company = company.getText().toString().trim();
        address.country_id = countries.get(countrySpinner.getSelectedItemPosition()).country_id;
        // When regions were loaded, the region id and name come from the state spinner's
        // selection. Otherwise the region id is "0" and the region is the typed state text, which
        // is left untrimmed, unlike the other fields.
        if(states.size() > 0 ){
            address.region_id = states.get(stateSpinner.getSelectedItemPosition()).region_id;
            address.region = states.get(stateSpinner.getSelectedItemPosition()).name;
        }else{
            address.region_id = "0";
            address.region = stateText.getText().toString();
        }
        // The address is saved locally under bucket "shipping" with entity id "Billing" before
        // submission starts, so the local copy is written whatever the submit task does.
        NoSQLEntity<Place> addressEntity = new NoSQLEntity<>("shipping", "Billing");
        addressEntity.setData(address);
        NoSQL.with(this).using(Place.class).save(addressEntity);
        submitAddress(address);
    }
    private void submitAddress(Place address) {
        new AddressSaveTask(this, address).execute();
    }


}
