/*
 * Creates the app-wide analytics tracker on first request and returns that same instance on every
 * later call.
 */
package net.brividex.application;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Holds the one analytics tracker of the app.
 */
public class BriviDexApplication extends Application {

    private Tracker tracker;

    /**
     * Synchronized so concurrent first calls create only one tracker.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0");
        }
        return tracker;
    }
}
