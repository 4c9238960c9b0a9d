/*
 * Holds the address form, used both to add a new address and to edit an existing one, as chosen by
 * the "operation" intent extra. onCreate reads the extras and the session id and binds the form
 * fields. It then starts CountriesLoadTask when AppController has no country list yet, and
 * otherwise calls populateCountries directly. populateCountries fills the country spinner and, in
 * edit mode, prefills the form from the Place extra. Each country selection starts StatesLoadTask
 * for that country, and saveAddress runs AddressSaveTask behind the progress dialog.
 */
package com.WelraBex.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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

import java.util.ArrayList;

public class changeUserAddress extends ActionBarActivity implements AdapterView.OnItemSelectedListener

{

	// Spinner element
	Spinner countrySpinner, stateSpinner;

	// Log tag
	static String TAG = changeUserAddress.class.getSimpleName();

	EditText firstName, lastName, telephone, fax, company;
	private EditText email;
	String addressId, operation;
	EditText address1, address2, postcode, city, regionText;

	private Button saveButton, cancelButton;

	String sessionId;

	ArrayList<Country> countries;

	ArrayList<States> states;

	private String[] countryNames;

	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkout);

		Intent startingIntent = getIntent();
		// Prefixing an empty string turns a missing extra into the text "null" instead of a null
		// reference, so operation.equals never throws. Only "Edit" enables prefilling.
		operation = "" + startingIntent.getStringExtra("operation");
		// In add mode addressId stays null, because AddAddressClickListener sets no address_id.
		addressId = startingIntent.getStringExtra("address_id");
		// This must run after operation is read, because the action bar title is built from it.
		setupActionBar();

		sessionId = getSharedPreferences(getResources().getString(R.string.login_Preference), Context.MODE_PRIVATE).getString(getResources().getString(R.string.pre_session), "");

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.loading));
		// The dialog is not cancelable, so back cannot dismiss it while a load or save is running.
		progressDialog.setCancelable(false);

		firstName = (EditText) findViewById(R.id.etCheckOut_Fname);
		lastName = (EditText) findViewById(R.id.etCheckOut_Lname);
		email = (EditText) findViewById(R.id.etCheckOut_email);
		telephone = (EditText) findViewById(R.id.etCheckOut_telphone);
		fax = (EditText) findViewById(R.id.etCheckOut_fax);

		email.setVisibility(View.GONE);

		company = (EditText) findViewById(R.id.etCheckOut_company);
		address1 = (EditText) findViewById(R.id.etCheckOut_address1);
		address2 = (EditText) findViewById(R.id.etCheckOut_address2);
		city = (EditText) findViewById(R.id.etCheckOut_city);
		postcode = (EditText) findViewById(R.id.etCheckOut_pin);
		countrySpinner = (Spinner) findViewById(R.id.spCheckOut_country);
		stateSpinner = (Spinner) findViewById(R.id.spCheckOut_State);
		regionText = (EditText) findViewById(R.id.et_state);

		saveButton = (Button) findViewById(R.id.bCheckOut_save);
		cancelButton = (Button) findViewById(R.id.bCheckOut_cancel);

		// The country list is cached app-wide in AppController. Null means it has not been loaded
		// yet, so the load task is started instead of filling the spinner now.
		countries = AppController.getInstance().countries;
		if (countries == null) {
			Log.d(TAG, "country array null");
			new CountriesLoadTask(this).execute();
		} else {
			Log.d(TAG, "country array not null");
			populateCountries();
		}

		saveButton.setOnClickListener(new SaveClickListener(this));

		cancelButton.setOnClickListener(new DiscardPromptListener(this));
	}

	final void populateCountries() {
		// countryNames runs parallel to countries: spinner item i is countries.get(i).
		// onItemSelected and fillAddressForm both rely on this to map a spinner position back to a
		// Country.
		countryNames = new String[countries.size()];

		// Enumeration elements
		for (int i = 0; i < countries.size(); i++) {
			Country country = countries.get(i);

			countryNames[i] = country.name;
		}

		// Creating adapter for spinner
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.textview_for_spinner, countryNames);

		// attaching data adapter to spinner
		countrySpinner.setAdapter(adapter);

		// Default country position
		countrySpinner.setSelection(105);

		// Spinner item selection Listener
		countrySpinner.setOnItemSelectedListener(this);

		// Prefilling runs only after the adapter is attached, so its setSelection replaces the
		// default selection. It also needs countries, which may not exist yet when onCreate runs.
		if (operation.equals("Edit")) {
			fillAddressForm();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

		// Only selections from the country spinner are handled; any other spinner's selection is
		// ignored here.
		switch (parent.getId()) {
		case R.id.spCheckOut_country:
			// The ISO3 code of the selected country is what StatesLoadTask receives. The progress
			// dialog is shown before the task starts.
			String country_code = countries.get(countrySpinner.getSelectedItemPosition()).iso3_code;
			Log.d(TAG, "country" + country_code);
			progressDialog.show();
			new StatesLoadTask(this, country_code).execute();
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * The dialog is shown before AddressSaveTask starts, so the form is covered during the save.
	 */
	final void saveAddress() {
		progressDialog.show();
		new AddressSaveTask(this).execute();
	}

	private void fillAddressForm() {
		// Requires the "place" extra, which AddressEditClickListener sets in edit mode.
		Place place = (Place) getIntent().getSerializableExtra("place");

		// The street is stored as newline-separated lines. The first line fills address1 and the
		// second, if present, fills address2; any further lines are not shown. For example, "Line
		// A\nLine B" gives address1 "Line A" and address2 "Line B".
		String[] streetLines = place.street.split("\n");
		firstName.setText(place.firstname);
		lastName.setText(place.lastname);
		company.setText(place.company);

		address1.setText(streetLines[0]);
		if (streetLines.length > 1)
			address2.setText(streetLines[1]);

		postcode.setText(place.postcode);
		city.setText(place.city);

		fax.setText(place.fax);
		telephone.setText(place.telephone);

		int countryIndex;
		// This is a linear search for the country whose country_id matches the place. The place's
		// country must be in countries for the resulting index to select it.
		for (countryIndex = 0; countryIndex < countries.size(); countryIndex++) {
			Country country = countries.get(countryIndex);

			if (country.country_id.equals(place.country_id)) {
				break;
			}
		}

		countrySpinner.setSelection(countryIndex);

		// A place without region_id has a free-text region, so the text field replaces the state
		// spinner. Otherwise the spinner is shown and the text field hidden.
		if (place.region_id == null) {
			stateSpinner.setVisibility(View.GONE);
			regionText.setVisibility(View.VISIBLE);
			regionText.setText(place.region);
		} else {
			stateSpinner.setVisibility(View.VISIBLE);
			regionText.setVisibility(View.GONE);
		}
	}

	/**
	 * Setup ActionBar for this Activity
	 */
	private void setupActionBar() {

		final ActionBar mActionBar = getSupportActionBar();
		LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		View mCustomView = inflator.inflate(R.layout.actionbar_layout, null);
		mCustomView.setLayoutParams(params);
		final TextView title = (TextView) mCustomView.findViewById(R.id.tv_app_name);
		// The title is built from operation, for example "Add Address" or "Edit Address".
		title.setText("" + operation + " Address");
		// The navigation menu and cart icons are hidden and the back icon is shown.
		// CloseClickListener handles taps on the back icon.
		mCustomView.findViewById(R.id.img_navigation_menu).setVisibility(View.GONE);
		mCustomView.findViewById(R.id.img_back).setVisibility(View.VISIBLE);
		mCustomView.findViewById(R.id.img_back).setOnClickListener(new CloseClickListener(this));

		mCustomView.findViewById(R.id.rl_cart).setVisibility(View.GONE);

		mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		mActionBar.setCustomView(mCustomView);
		// The custom view's parent is the support Toolbar. Zeroing its content insets lets the
		// custom view span the full bar width.
		Toolbar parent = (Toolbar) mCustomView.getParent();
		parent.setContentInsetsAbsolute(0, 0);
	}

}
