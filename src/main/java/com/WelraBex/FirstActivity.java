/*
 * Launch screen that restores saved login state from SharedPreferences and picks the first
 * start-up task. With a saved session it starts CheckoutStatusTask in restoring mode; without one
 * it starts LoginTask. Each package-private final method starts exactly one task with this
 * activity as its argument. Within this class only setCheckoutStatus and checkSession are called,
 * both from onCreate. openNavigationDrawer ends the chain by opening the main screen and closing
 * this one.
 */
package com.WelraBex;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.WelraBex.volley.AppController;
import com.WelraBex.volley.Const;

/**
 * This Class will be the first screen of this application.
 *
 */
public class FirstActivity extends Activity {

    String logTag = FirstActivity.class.getSimpleName();
    String sessionId, email, password;
    int cartId;
    SharedPreferences login_preference;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_activity);
        // All preference keys come from string resources. Missing entries fall back to the
        // defaults, so a first launch yields empty strings and cart id 0.
        login_preference = getSharedPreferences(getResources().getString(R.string.login_Preference), MODE_PRIVATE);
        email = login_preference.getString(getResources().getString(R.string.pre_email), "");
        password = login_preference.getString(getResources().getString(R.string.pre_pass), "");
        sessionId = login_preference.getString(getResources().getString(R.string.pre_session), "");
        Log.d(logTag, AppController.getInstance().checkOutEnable + "");
        cartId = login_preference.getInt(getResources().getString(R.string.pre_cart), 0);
        // The saved currency code goes into a static field on Const, where other code reads it
        // globally.
        Const.strCurrencyCode = login_preference.getString(getResources().getString(R.string.pre_currency), "");

        Log.d(logTag, "Session::" + (sessionId.equals("") ? "none" : "set"));

        // A non-empty stored session skips login and restores the checkout state. Otherwise a
        // fresh login is started.
        if (!sessionId.equals("")) {
            Log.d(logTag, "Session :: set");
            setCheckoutStatus(true);
        } else
            checkSession();

    }


    private void checkSession() {
        Log.d(logTag, "getSession");
        new LoginTask(this).execute();
    }

    final void setCheckoutStatus(boolean isRestoring) {
        Log.d(logTag, "setCheckoutStatus");
        // isRestoring is true when called from onCreate with a saved session.
        new CheckoutStatusTask(this, isRestoring).execute();
    }

    final void getInitStoreData() {
        Log.d(logTag, "GetinitStoreData");
        new StoreInfoTask(this).execute();
    }

    final void login(String email, String Password) {
        new CustomerLoginTask(this, email, Password).execute();
    }

    final void getInitData() {
        Log.d(logTag, "getInitData");
        new CartCreateTask(this).execute();

    }

    final void refreshCart() {
        new CartProductsTask(this).execute();


    }

    final void refreshProfile() {
        new WishlistTask(this).execute();

    }

    final void openNavigationDrawer() {
        startActivity(new Intent(FirstActivity.this, NavigationDrawer.class));
        // finish removes this screen, so pressing back in the drawer does not return to it.
        finish();
    }


}
