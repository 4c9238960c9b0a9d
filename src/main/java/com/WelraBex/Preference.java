/*
 * Shows and changes the store currency. onCreate builds a custom action bar and shows the saved
 * currency symbol and name from the login preferences. A tap on the currency row goes through
 * loadCurrencies, which reuses currencyQuery if it holds text and otherwise starts
 * CurrencyListTask. showCurrencyDialog turns currencyQuery into a list through UserDetailsGetter
 * and shows it in a dialog whose item clicks go to CurrencyItemClickListener. Leaving through the
 * back icon, or through the back key once changesMade is set, restarts NavigationDrawer in a fresh
 * task with IsChanges true.
 */
package com.WelraBex;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.WelraBex.JSONParser.UserDetailsGetter;
import com.WelraBex.model.Currency;

import java.util.ArrayList;

public class Preference extends ActionBarActivity implements View.OnClickListener {
    static String TAG = Preference.class.getSimpleName();
    /**
     * Built as non-cancellable in onCreate, so the back key can't dismiss it while it is shown.
     */
    ProgressDialog progressDialog;
    TextView currencyText;
    SharedPreferences.Editor prefsEditor;
    String sessionId, currencySymbol;
    private SharedPreferences loginPreferences;
    private UserDetailsGetter userDetailsGetter;
    private String currencyName;
    /**
     * Starts false; when it is true, the back key restarts NavigationDrawer instead of just
     * closing this screen.
     */
    boolean changesMade = false;
    /**
     * Text that UserDetailsGetter.getCurrency turns into the currency list; null or empty means
     * the list has to be fetched again.
     */
    String currencyQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference);
        setUpActionBar();
        userDetailsGetter = new UserDetailsGetter();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        loginPreferences = getSharedPreferences(getResources().getString(R.string.login_Preference), Context.MODE_PRIVATE);
        prefsEditor = loginPreferences.edit();
        currencyText = (TextView) findViewById(R.id.tv_currency);
        sessionId = loginPreferences.getString(getResources().getString(R.string.pre_session), "");
        // Missing keys read as empty strings, and the currency row then shows only the separating
        // space.
        currencySymbol = loginPreferences.getString(getResources().getString(R.string.pre_currency_symbol), "");
        currencyName = loginPreferences.getString(getResources().getString(R.string.pre_currency_name), "");
        findViewById(R.id.ll_currency).setOnClickListener(this);
        String currency = currencySymbol + " " + currencyName;
        // Html.fromHtml renders HTML entities in the stored symbol as their characters.
        currencyText.setText(Html.fromHtml(currency));
    }

    @Override
    public void onBackPressed() {
        if (changesMade) {
            Intent intent = new Intent(this, NavigationDrawer.class);
            // NEW_TASK with CLEAR_TASK drops every activity in the task, the old NavigationDrawer
            // included, so a new one is built from scratch; no ACTIVITY_CODE is added, so it reads
            // code 0.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("IsChanges", true);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // The back icon always passes IsChanges true, whether or not changesMade is set.
                Intent intent = new Intent(this, NavigationDrawer.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("IsChanges", true);
                startActivity(intent);
                finish();
                break;
            case R.id.ll_currency:
                loadCurrencies();
                break;
        }
    }
    /*
     * creating dialog for selecting currencies.
     */

    final void showCurrencyDialog() {
        // getCurrency works on the current currencyQuery; a null result shows a message and no
        // dialog.
        ArrayList<Currency> currencies = userDetailsGetter.getCurrency(currencyQuery);
        final Dialog objDialogue = new Dialog(this, R.style.FullHeightDialog);
        objDialogue.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4184F3")));
        objDialogue.setContentView(R.layout.language_dailog_view);
        TextView headerText = (TextView) objDialogue.findViewById(R.id.tv_dialog_header);
        headerText.setText(getResources().getString(R.string.select_currency));

        ListView currencyList = (ListView) objDialogue.findViewById(R.id.list_language);
        if (currencies != null) {
            // Clearing the text sends the next tap back through CurrencyListTask. When the list is
            // null the text is kept, and the next tap tries the same text again.
            currencyQuery = null;
            CurrencyAdapter adapter = new CurrencyAdapter(currencies);
            currencyList.setAdapter(adapter);

            // The dialog can't be closed by a touch outside it.
            objDialogue.setCanceledOnTouchOutside(false);
            objDialogue.show();
        } else {
            Toast.makeText(this, "There is no more currency.", 2000).show();
        }
        currencyList.setOnItemClickListener(new CurrencyItemClickListener(this, currencies, objDialogue));
    }

    /**
     * Setting up the title and the respective icons for the action bar.
     */
    @SuppressWarnings("deprecation")
    private void setUpActionBar() {
        ActionBar actionBar = getSupportActionBar();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        View actionBarView = inflater.inflate(R.layout.actionbar_layout, null);
        actionBarView.setLayoutParams(layoutParams);

        TextView titleText = (TextView) actionBarView.findViewById(R.id.tv_app_name);
        titleText.setText("Preference");
        View menuNavigator = actionBarView.findViewById(R.id.img_navigation_menu);
        menuNavigator.setVisibility(View.GONE);
        View backIcon = actionBarView.findViewById(R.id.img_back);
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(this);
        actionBarView.findViewById(R.id.rl_cart).setVisibility(View.GONE);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(actionBarView);
        Toolbar parent = (Toolbar) actionBarView.getParent();
        parent.setContentInsetsAbsolute(0, 0);
    }

    /*
     * Loading the currency list.
     * Firstly check for if the list is already available if so it does not
     * load it again.
     *
     */
    private void loadCurrencies() {
        boolean refreshData = true;
        // Null and empty text both count as having no list.
        if (currencyQuery != null && !currencyQuery.equals("")) {
            showCurrencyDialog();
            refreshData = false;
        }
        if (refreshData) {
            CurrencyListTask currencyListTask = new CurrencyListTask(this);
            currencyListTask.execute();
        }
    }

    private class CurrencyAdapter extends BaseAdapter {
        ArrayList<Currency> currencies;
        private Context context;

        public CurrencyAdapter(ArrayList<Currency> currencies) {
            this.currencies = currencies;
            context = Preference.this;
        }

        @Override
        public int getCount() {
            return currencies.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is inflated anew and shows the symbol and name through Html.fromHtml, in
            // the same way onCreate shows the saved currency.
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.single_languge_item, null, false);
            TextView currencyText = (TextView) view.findViewById(R.id.tv_language);
            currencyText.setText(Html.fromHtml(currencies.get(position).symbol + " " + currencies.get(position).name));
            return view;
        }
    }
}
