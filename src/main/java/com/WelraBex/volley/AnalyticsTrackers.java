/*
 * Holds one process-wide registry of analytics Tracker objects, keyed by Target. initialize must
 * run exactly once, before any getInstance call; a second initialize or an early getInstance
 * throws IllegalStateException. get then builds each target's tracker on first request from the
 * global_tracker XML config and caches it, so later calls for the same target return the same
 * object.
 */
package com.WelraBex.volley;

import android.content.Context;

import com.WelraBex.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * The AnalyticsTrackers class stores all Trackers by target
 *
 */

public final class AnalyticsTrackers {

    public enum Target {
        APP,
        // Add more trackers here if you need, and update the code in #get(Target) below;
    }

    /**
     * Set once by initialize and never cleared; both static methods lock on the class, so
     * concurrent initialize calls cannot both succeed.
     */
    private static AnalyticsTrackers sInstance;

    public static synchronized void initialize(Context context) {
        if (sInstance != null) {
            throw new IllegalStateException("Extra call to initialize analytics trackers");
        }

        sInstance = new AnalyticsTrackers(context);
    }

    public static synchronized AnalyticsTrackers getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }

        return sInstance;
    }

    private final Map<Target, Tracker> mTrackers = new HashMap<Target, Tracker>();
    private final Context mAppContext;

    private AnalyticsTrackers(Context context) {
        // Keeps only the application context, so a passed Activity is not held for the life of the
        // singleton.
        mAppContext = context.getApplicationContext();
    }

    public synchronized Tracker get(Target target) {
        // Check and insert happen under the instance lock, so two first calls for one target still
        // create a single tracker.
        if (!mTrackers.containsKey(target)) {
            switch (target) {
                case APP:

                    // To support multiple trackers, use getInstance(mAppContext).newTracker().
                    Tracker t1 = GoogleAnalytics.getInstance(mAppContext).newTracker(R.xml.global_tracker);
                    mTrackers.put(target, t1);
                    break;

                default:
                    throw new IllegalArgumentException("Unhandled analytics target " + target);
            }

        }

        return mTrackers.get(target);
    }

}
