/*
 * Static helpers shared by the activities, fragments, adapters and sale models: one analytics
 * event, text repair and HTML stripping for names from the API, the screen size and orientation
 * that pick a sale image, and the ad-blocking flag that decides whether product links go through
 * the ad-click prefix.
 */
package com.jaltavik.regg.giltredesign.util;

import android.content.Context;
import android.text.Html;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.UnsupportedEncodingException;

public class Resources {

    private static boolean sAdBlocking = false;

    public static void sendGoogleAnalyticsEvent(Context context, String category, String action, String label, long value) {
        EasyTracker.getInstance(context).sendEvent(category, action, label, value);
    }

    /**
     * Volley decodes a response that names no charset as ISO-8859-1; this turns such text back
     * into the UTF-8 it was sent as. For example "CafÃ©" becomes "Café".
     */
    public static String convertUtfToISO(String s) {
        if (s == null)
            return null;
        try {
            return new String(s.getBytes("ISO-8859-1"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return s;
        }
    }

    public static String html2text(String html) {
        return (html != null) ? Html.fromHtml(html).toString() : null;
    }

    public static int getSizeName(Context context) {
        return context.getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static void setAdblocking(Context context) {
        sAdBlocking = true;
    }

    public static void setAdBlocking() {
        sAdBlocking = true;
    }

    public static boolean getAdBlocking() {
        return sAdBlocking;
    }
}
