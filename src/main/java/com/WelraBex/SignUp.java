/*
 * Collects a new customer's personal details, address and password and submits them to create an
 * account. onCreate takes the country list cached in AppController or, when that is null, starts
 * CountryListTask; setAdapter fills the country spinner from the list, and country selections go
 * to CountrySelectedListener, which receives this activity. The personal, address and password
 * sections fold open and shut when their labels are tapped. submitSignUp checks the required
 * fields and the password match, then shows the progress dialog and starts CreateAccountTask with
 * the trimmed values.
 */
package com.WelraBex;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.WelraBex.JSONParser.ErrorParser;
import com.WelraBex.model.Country;
import com.WelraBex.model.States;
import com.WelraBex.volley.AppController;

import java.util.ArrayList;

public class SignUp extends ActionBarActivity implements View.OnClickListener {
    String TAG = SignUp.class.getSimpleName();
    /**
     * Non-cancellable; submitSignUp shows it just before CreateAccountTask starts.
     */
    ProgressDialog progressDialog;
    /**
     * This is the same list object as AppController.countries whenever that is non-null.
     */
    ArrayList<Country> countries;
    Spinner stateSpinner, countrySpinner;
    EditText stateInput;
    private String[] countryNames;
    private LinearLayout addressLayout, passwordLayout;
    private TextView personalLabel, addressLabel, passwordLabel;
    private Button cancelButton, signUpButton;
    private EditText firstNameInput, lastNameInput, emailInput, telephoneInput,
            faxInput, companyInput, address1Input, address2Input, cityInput, pinInput,
            password1Input, password2Input;
    /**
     * Read from the login preferences in onCreate; each is empty when its key is unset.
     */
    String website, group;
    ArrayList<States> states;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_up);
        setUpActionBar();
        initViews();
        SharedPreferences loginPreferences = getSharedPreferences(getResources().getString(R.string.login_Preference), Context.MODE_PRIVATE);
        website = loginPreferences.getString(getResources().getString(R.string.pre_website), "");
        group = loginPreferences.getString(getResources().getString(R.string.pre_group), "");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        // setAdapter needs a non-null list, so it runs here only when the cache is filled;
        // otherwise the spinner stays empty until setAdapter is called once countries is set.
        countries = AppController.getInstance().countries;
        if (countries == null) {
            Log.d(TAG, "country array null");
            new CountryListTask(this).execute();
        } else {
            Log.d(TAG, "country array not null");
            setAdapter();
        }
    }

    /**
     * Copies each country's name into a parallel array, so spinner position i matches
     * countries.get(i). For example, three countries give a three-entry spinner with the first one
     * selected.
     */
    public void setAdapter() {
        countryNames = new String[countries.size()];
        Country objCountry;
        for (int i = 0; i < countries.size(); i++) {
            objCountry = countries.get(i);
            countryNames[i] = objCountry.name;
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.textview_for_spinner, countryNames);
        countrySpinner.setAdapter(arrayAdapter);
        countrySpinner.setSelection(0);
    }
    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */

    @Override
    public void onClick(View v) {
        LinearLayout linearLayout;
        switch (v.getId()) {
            // isShown also checks ancestors, so a section inside a hidden parent counts as hidden
            // and is made visible.
            case R.id.tv_label1:
                linearLayout = (LinearLayout) findViewById(R.id.lv_personal);
                if (linearLayout.isShown())
                    linearLayout.setVisibility(View.GONE);
                else
                    linearLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.tv_label2:
                if (addressLayout.isShown()) {
                    addressLayout.setVisibility(View.GONE);
                } else {
                    addressLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_label3:
                if (passwordLayout.isShown()) {
                    passwordLayout.setVisibility(View.GONE);
                } else {
                    passwordLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_signup:
                submitSignUp();
                break;
        }
    }

    /*
     * Submit the sign up form to validate the different fields and passes the value to the
     * task for server call.
     */
    private void submitSignUp() {
        boolean formok = true;
        // Values are trimmed, so a field holding only spaces counts as empty; fax, company and the
        // second address line are optional.
        String fname = firstNameInput.getText().toString().trim();
        String lname = lastNameInput.getText().toString().trim();
        String email = emailInput.getText().toString().trim();
        String telephone = telephoneInput.getText().toString().trim();
        String fax = faxInput.getText().toString().trim();
        String pass1 = password1Input.getText().toString().trim();
        String pass2 = password2Input.getText().toString().trim();
        String add1 = address1Input.getText().toString().trim();
        String add2 = address2Input.getText().toString().trim();
        String city = cityInput.getText().toString().trim();
        String pin = pinInput.getText().toString().trim();
        String company = companyInput.getText().toString().trim();
        if (fname.equals("")) {
            formok = false;
            markFieldError(firstNameInput);
        }
        if (lname.equals("")) {
            formok = false;
            markFieldError(lastNameInput);
        }
        if (email.equals("")) {
            formok = false;
            markFieldError(emailInput);
        }
        if (telephone.equals("")) {
            formok = false;
            markFieldError(telephoneInput);
        }
        // Address and password errors also open their folded section so that the marked field can
        // be seen.
        if (add1.equals("")) {
            addressLayout.setVisibility(View.VISIBLE);
            formok = false;
            markFieldError(address1Input);
        }
        if (city.equals("")) {
            addressLayout.setVisibility(View.VISIBLE);
            formok = false;
            markFieldError(cityInput);
        }
        if (pin.equals("")) {
            addressLayout.setVisibility(View.VISIBLE);
            formok = false;
            markFieldError(pinInput);
        }
        if (pass1.equals("")) {
            passwordLayout.setVisibility(View.VISIBLE);
            formok = false;
            markFieldError(password1Input);
        }
        if (pass2.equals("")) {
            passwordLayout.setVisibility(View.VISIBLE);
            formok = false;
            markFieldError(password2Input);
        }
        // The password match is checked only once every required field is filled; pass2 is sent,
        // and by then it equals pass1.
        if (formok) {
            if (!pass1.equals(pass2)) {
                formok = false;
                ErrorParser errorParser = new ErrorParser(this);
                errorParser
                        .showTextError("Password confirmation does not match password!");
            }
        }
        if (!formok) {
            ErrorParser errorParser = new ErrorParser(this);
            errorParser.showTextError("* A required field was not filled ! ");
        } else {
            // Shown before the task starts, and the user can't cancel it.
            progressDialog.show();
            new CreateAccountTask(this, email, fname, lname, pass2,
                    add1, add2, city, company, fax, pin, telephone).execute();
        }
    }

    /*
     * Mark the text box if not filled.
     * changing hint text color to red.
     */

    private void markFieldError(EditText editText) {
        // Only called for blank trimmed values, so clearing the text drops any spaces and lets the
        // red hint show.
        editText.setText("");
        editText.setHintTextColor(Color.RED);
        editText.setFocusable(true);
    }

    /*
     *initializing views of the layout.
     */
    private void initViews() {
        addressLayout = (LinearLayout) findViewById(R.id.lv_address);
        passwordLayout = (LinearLayout) findViewById(R.id.lv_password);
        personalLabel = (TextView) findViewById(R.id.tv_label1);
        personalLabel.setOnClickListener(this);
        addressLabel = (TextView) findViewById(R.id.tv_label2);
        addressLabel.setOnClickListener(this);
        passwordLabel = (TextView) findViewById(R.id.tv_label3);
        passwordLabel.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        signUpButton = (Button) findViewById(R.id.btn_signup);
        cancelButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);

        firstNameInput = (EditText) findViewById(R.id.et_fname);
        lastNameInput = (EditText) findViewById(R.id.et_lname);
        emailInput = (EditText) findViewById(R.id.et_Email);
        telephoneInput = (EditText) findViewById(R.id.et_tel);
        faxInput = (EditText) findViewById(R.id.et_fax);
        companyInput = (EditText) findViewById(R.id.et_company);
        address1Input = (EditText) findViewById(R.id.et_address1);
        address2Input = (EditText) findViewById(R.id.et_Address2);
        cityInput = (EditText) findViewById(R.id.et_city);
        pinInput = (EditText) findViewById(R.id.et_pin);
        password1Input = (EditText) findViewById(R.id.et_pass1);
        password2Input = (EditText) findViewById(R.id.et_pass2);
        stateInput = (EditText) findViewById(R.id.et_state);
        countrySpinner = (Spinner) findViewById(R.id.sp_country);
        stateSpinner = (Spinner) findViewById(R.id.sp_State);
        countrySpinner
                .setOnItemSelectedListener(new CountrySelectedListener(this));

    }

    /*
     * Seting up the action bar of the application.
     * action bar having title logo and return image view.
     */
    @SuppressWarnings("deprecation")
    private void setUpActionBar() {
        ActionBar actionBar = getSupportActionBar();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        View actionBarView = inflater.inflate(R.layout.actionbar_layout, null);
        actionBarView.setLayoutParams(layoutParams);

        TextView titleText = (TextView) actionBarView.findViewById(R.id.tv_app_name);
        titleText.setText("Login");
        View menuNavigator = actionBarView.findViewById(R.id.img_navigation_menu);
        menuNavigator.setVisibility(View.GONE);
        View backIcon = actionBarView.findViewById(R.id.img_back);
        backIcon.setVisibility(View.VISIBLE);
        actionBarView.findViewById(R.id.rl_cart).setVisibility(View.GONE);
        // The back icon gets a FinishClickListener rather than this activity's onClick.
        actionBarView.findViewById(R.id.img_back).setOnClickListener(new FinishClickListener(this));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(actionBarView);
        Toolbar parent = (Toolbar) actionBarView.getParent();
        parent.setContentInsetsAbsolute(0, 0);

    }

}
