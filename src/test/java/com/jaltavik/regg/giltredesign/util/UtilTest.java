/*
 * Robolectric tests of two helpers. The first is SaleAlarm: its scheduled alarm is fired by hand
 * and must post one notification. The second is JacksonRequest, which fetch runs through a fresh
 * Volley queue against a JSON URL and a non-JSON URL.
 */
package com.jaltavik.regg.giltredesign.util;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.jaltavik.regg.giltredesign.AppTestRunner;
import com.jaltavik.regg.giltredesign.Wait;
import com.jaltavik.regg.giltredesign.beta.activities.MainActivity;
import com.syrato.model.unofficial.sale.Sales;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9, the sale alarm firing, and the request every screen fetches through. */
@RunWith(AppTestRunner.class)
public class UtilTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void firedSaleAlarmPostsANotificationThatOpensTheMainScreen() throws Exception {
        // setAlarm schedules a PendingIntent with AlarmManager, and sending that operation
        // directly fires what the alarm would.
        new SaleAlarm().setAlarm(mContext);
        shadowOf((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        // The condition already holds, so this line depends only on what Wait.until does before it
        // checks.
        Wait.until("the broadcast", () -> true);

        NotificationManager notifications = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Flash Sales", notification.extras.getString(Notification.EXTRA_TITLE));
        // The notification's content intent must open MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    private Object fetch(String url) {
        // Both listeners write the same reference, so it ends up holding either the bound Sales or
        // the error. The wait ends on whichever arrives.
        AtomicReference<Object> result = new AtomicReference<>();
        RequestQueue queue = Volley.newRequestQueue(mContext);
        queue.add(new JacksonRequest<Sales>(Request.Method.GET, url, null, Sales.class, result::set, result::set, mContext));
        Wait.until(url, () -> result.get() != null);
        return result.get();
    }

    @Test
    public void jacksonRequestBindsTheBodyAndTurnsOneThatDoesNotBindIntoAParseError() {
        // The women's store lists six sale ids, and sale 1202 binds with its name and active flag.
        Sales sales = (Sales) fetch("http://m.gilt.com/api/1.0/sales/women");
        assertEquals(Arrays.asList("1201", "1202", "1203", "1204", "1205", "1208"), sales.getData().getStores().getWomen());
        assertEquals("Pumps & Flats", sales.getData().getSales().get("1202").getName());
        assertTrue(sales.getData().getSales().get("1202").isActive());

        // An image body does not bind as Sales, so the error listener receives a ParseError.
        assertTrue(fetch("http://cdn1.gilt.com/images/sales/1202/mobile_hero_one.jpg") instanceof ParseError);
    }
}
