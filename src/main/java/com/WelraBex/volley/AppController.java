/*
 * Application subclass that publishes itself as a static singleton and carries mutable app-wide
 * session state, such as login, customer, store, cart and wishlist fields, that any code may read
 * or write directly.
 */
package com.WelraBex.volley;

import android.app.Application;
import android.util.Log;

import com.WelraBex.R;
import com.WelraBex.model.Country;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();
    private static AppController instance;
    public String StoreID;
    private Tracker defaultTracker;
    public int CustomerId;
    public String UNAME;
    public boolean isLogin = false;
    public ArrayList<Country> countries;
    public boolean checkOutEnable = true;
    public int cartItem = 0;
    public ArrayList<String> wishlist = new ArrayList<String>();
    public int CART_ID;


    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("onCreate","Application Class");
        // getInstance returns null until this assignment runs, so callers must not use it before
        // Application.onCreate.
        instance = this;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }


    synchronized public Tracker getDefaultTracker() {
        // Created on first request and reused afterwards; the method lock keeps concurrent callers
        // from creating two trackers.
        if (defaultTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            defaultTracker = analytics.newTracker(R.xml.global_tracker);

        }
        return defaultTracker;
    }


}
