/*
 * Drives MainActivity under Robolectric and checks its tabs, pager, menu actions, settings round
 * trip and cache trim through what the shadows record. Each test builds a fresh activity through
 * start; the default-tab test writes its preference before that call, because the page it expects
 * is already chosen when setup returns. Robolectric records started activities instead of
 * launching them, so the tests take the recorded intent and build the next activity from it
 * themselves.
 */
package com.jaltavik.regg.giltredesign.beta;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.jaltavik.regg.giltredesign.AppTestRunner;
import com.jaltavik.regg.giltredesign.R;
import com.jaltavik.regg.giltredesign.beta.activities.MainActivity;
import com.jaltavik.regg.giltredesign.beta.activities.PreferencesActivity;
import com.jaltavik.regg.giltredesign.beta.activities.ProductActivity;
import com.jaltavik.regg.giltredesign.util.SaleAlarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1, 7, 8 and 13: the main screen's tabs and pages, its menu items, settings and cache trim. */
@RunWith(AppTestRunner.class)
public class MainActivityTest {

    /**
     * setup runs create, start, resume and makes the window visible, so views and the action bar
     * exist on return.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void tabsAndPagesMoveTogetherAndMenOpensFirst() {
        MainActivity activity = start();
        ActionBar bar = activity.getActionBar();
        ViewPager pager = activity.findViewById(R.id.pager);
        // Tab order fixes page indices, 0 for Men through 4 for Search, which the later tests use
        // by number.
        String[] names = {"Men", "Women", "Home", "Kids", "Search"};
        assertEquals(names.length, bar.getTabCount());
        for (int i = 0; i < names.length; i++)
            assertEquals(names[i], bar.getTabAt(i).getText());
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        // Either side drives the other: moving the pager selects the tab, and selecting a tab
        // moves the pager.
        pager.setCurrentItem(2);
        assertEquals(2, bar.getSelectedNavigationIndex());
        bar.selectTab(bar.getTabAt(3));
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void defaultTabPreferenceOpensThatPage() {
        // The index is stored as a string; "2" is the Home page. commit writes synchronously, so
        // the activity sees it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("default_tab", "2").commit();
        MainActivity activity = start();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(2, activity.getActionBar().getSelectedNavigationIndex());
    }

    @Test
    public void cartItemOpensTheCartPageAndSearchItemTheSearchTab() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.iCart);
        Intent cart = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), cart.getComponent().getClassName());

        // Building ProductActivity from the recorded intent shows which address the fragment
        // loaded; the fragment's view is the WebView itself.
        ProductActivity product = Robolectric.buildActivity(ProductActivity.class, cart).setup().get();
        WebView page = (WebView) product.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        assertEquals("http://m.gilt.com/mobile/cart", shadowOf(page).getLastLoadedUrl());

        shadowOf(activity).clickMenuItem(R.id.iSearch);
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(4, activity.getActionBar().getSelectedNavigationIndex());
    }

    @Test
    public void settingsDecideTheDailySaleAlarm() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.iSettings);
        // Settings is started for a result, so its intent comes from the for-result record.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PreferencesActivity.class.getName(), settings.getComponent().getClassName());

        PreferencesActivity preferences = Robolectric.buildActivity(PreferencesActivity.class, settings).setup().get();
        // The result is already RESULT_OK on create, before anything changes.
        assertEquals(Activity.RESULT_OK, shadowOf(preferences).getResultCode());
        CheckBoxPreference notifications = (CheckBoxPreference) preferences.findPreference("notifications");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));

        // Checking the box and then delivering the result imitates coming back from settings,
        // which schedules the daily alarm.
        notifications.setChecked(true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The alarm's PendingIntent targets SaleAlarm, which ties it to setAlarm.
        assertEquals(SaleAlarm.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Unchecking and coming back again empties the schedule, since cancelAlarm builds an equal
        // PendingIntent.
        notifications.setChecked(false);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void destroyEmptiesTheCacheDirectory() throws Exception {
        // The controller is kept so the activity can be taken down to destroy later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        File cache = controller.get().getCacheDir();
        // A file two levels deep shows that the trim goes into subdirectories, not just top-level
        // files.
        File nested = new File(cache, "volley/0");
        nested.getParentFile().mkdirs();
        assertTrue(nested.createNewFile());

        controller.pause().stop().destroy();
        // The cache directory itself remains; only its contents are gone.
        assertEquals(0, cache.listFiles().length);
    }
}
