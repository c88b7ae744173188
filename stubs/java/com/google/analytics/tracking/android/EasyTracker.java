/*
 * Stand-in for Google Analytics' EasyTracker, which no registry serves: the members the app calls,
 * one tracker per process, and nothing is sent anywhere.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {

    private static EasyTracker sInstance;

    public static synchronized EasyTracker getInstance(Context context) {
        if (sInstance == null)
            sInstance = new EasyTracker();
        return sInstance;
    }

    public void activityStart(Activity activity) {
    }

    public void activityStop(Activity activity) {
    }

    public void sendEvent(String category, String action, String label, Long value) {
    }
}
