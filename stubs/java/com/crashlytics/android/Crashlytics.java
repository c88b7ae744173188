/*
 * Stand-in for the Crashlytics crash reporter, which no registry serves: start is the one member
 * the app calls, and it reports nothing anywhere.
 */
package com.crashlytics.android;

import android.content.Context;

public class Crashlytics {

    public static void start(Context context) {
    }
}
