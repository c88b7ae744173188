/*
 * Builds the main screen: a five-page ViewPager holding four store pages and a search page, kept
 * in step with five action-bar tabs. Swiping a page selects the tab at the same index, and
 * selecting a tab moves the pager. Startup initialises Crittercism and Crashlytics, applies the
 * saved notification preference to the sale alarm, and opens the page named by the "default_tab"
 * preference. The options menu opens the cart, jumps to search or launches settings, and a
 * successful return from settings reapplies the notification preference. Lifecycle hooks report
 * start and stop to Google Analytics and trim the cache on destroy.
 */
package com.jaltavik.regg.giltredesign.beta.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.crashlytics.android.Crashlytics;
import com.crittercism.app.Crittercism;
import com.google.analytics.tracking.android.EasyTracker;
import com.jaltavik.regg.giltredesign.R;
import com.jaltavik.regg.giltredesign.beta.fragments.PinnedStoreFrag;
import com.jaltavik.regg.giltredesign.beta.fragments.SearchFrag;
import com.jaltavik.regg.giltredesign.beta.fragments.StoreFrag;
import com.jaltavik.regg.giltredesign.util.CacheManager;
import com.jaltavik.regg.giltredesign.util.Resources;
import com.jaltavik.regg.giltredesign.util.SaleAlarm;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity
{
    private static final String TAG = "MainActivity";
    /**
     * The store fragments are static, so every instance of this activity shares them, and each
     * onCreate replaces them with new fragments.
     */
    private static PinnedStoreFrag mMensStoreFrag;
    private static PinnedStoreFrag mWomensStoreFrag;
    private static PinnedStoreFrag mHomeStoreFrag;
    private static PinnedStoreFrag mKidsStoreFrag;
    /**
     * Static so the static nested tab listeners, which hold no reference to the outer activity,
     * can call setCurrentItem on it.
     */
    private static ViewPager mViewPager;
    Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = this;

        Crittercism.initialize(getApplicationContext(), getResources().getString(R.string.crittercism_tracking_id));
        Crittercism.leaveBreadcrumb("open activity");

        Crashlytics.start(this);

        // Runs on every creation, so the alarm always matches the stored preference before the
        // layout is shown.
        checkAndSetNotification();

        Resources.setAdblocking(this);
        setContentView(R.layout.main);

        final ActionBar actionBar = getActionBar();

        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // Each store page is a PinnedStoreFrag that learns which store to show from its "store"
        // argument.
        mMensStoreFrag = new PinnedStoreFrag();
        Bundle args = new Bundle();
        args.putString("store", "men");
        mMensStoreFrag.setArguments(args);

        mWomensStoreFrag = new PinnedStoreFrag();
        Bundle args2 = new Bundle();
        args2.putString("store", "women");
        mWomensStoreFrag.setArguments(args2);

        mHomeStoreFrag = new PinnedStoreFrag();
        Bundle args3 = new Bundle();
        args3.putString("store", "home");
        mHomeStoreFrag.setArguments(args3);

        mKidsStoreFrag = new PinnedStoreFrag();
        Bundle args4 = new Bundle();
        args4.putString("store", "children");
        mKidsStoreFrag.setArguments(args4);

        Fragment searchFrag = new SearchFrag();

        // The order of these addFragment calls fixes page positions 0 to 4 (Men, Women, Home,
        // Kids, Search), and it must match the order the tabs are added below, because tab
        // position and page index are used interchangeably.
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(mMensStoreFrag);
        pagerAdapter.addFragment(mWomensStoreFrag);
        pagerAdapter.addFragment(mHomeStoreFrag);
        pagerAdapter.addFragment(mKidsStoreFrag);
        pagerAdapter.addFragment(searchFrag);

        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(pagerAdapter);
        // With five pages, a limit of 5 keeps every other page alive while swiping.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                // Keeps the tab bar in step with swipes; the selected tab's listener then calls
                // setCurrentItem with this same position.
                getActionBar().setSelectedNavigationItem(position);
            }
        });

        // Actionbar navigation tabs
        ActionBar.Tab men = actionBar.newTab().setText("Men").setTabListener(new TabListener<StoreFrag>(this, "mens", StoreFrag.class));
        // These listeners move the pager through their android.app.FragmentTransaction overloads;
        // the tag and the StoreFrag class are used only by the support-library overloads.
        ActionBar.Tab women = actionBar.newTab().setText("Women").setTabListener(new TabListener<StoreFrag>(this, "womens", StoreFrag.class));
        ActionBar.Tab home = actionBar.newTab().setText("Home").setTabListener(new TabListener<StoreFrag>(this, "home", StoreFrag.class));
        ActionBar.Tab kids = actionBar.newTab().setText("Kids").setTabListener(new TabListener<StoreFrag>(this, "kids", StoreFrag.class));
        ActionBar.Tab search = actionBar.newTab().setText("Search").setTabListener(new SearchTabListener<SearchFrag>(this, "search", SearchFrag.class));

        // Tabs are added in the same order as the pages, so a tab's position equals its page
        // index.
        actionBar.addTab(men);
        actionBar.addTab(women);
        actionBar.addTab(home);

        actionBar.addTab(kids);
        actionBar.addTab(search);

        // Automatically switch to the default open store tab
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The preference is stored as a string and parsed into a page index. With no saved value,
        // "0" opens the Men page. A non-numeric value would throw NumberFormatException here.
        int tab = Integer.parseInt(prefs.getString("default_tab", "0"));
        mViewPager.setCurrentItem(tab);
        Resources.setAdBlocking();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = new MenuInflater(this);
        inflater.inflate(R.menu.options_menu, menu);
        return (super.onCreateOptionsMenu(menu));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // No case returns true, so every item also passes through super.onOptionsItemSelected.
        switch (item.getItemId())
        {
            case R.id.iCart:
                Crittercism.leaveBreadcrumb("cart clicked");
                Resources.sendGoogleAnalyticsEvent(this, "User", "Click", "Cart", 1L);
                try
                {
                    // ProductActivity is loaded by name. If the class is not found, the stack
                    // trace is printed and the cart tap opens nothing.
                    Class ourClass = Class.forName("com.jaltavik.regg.giltredesign.beta.activities.ProductActivity");
                    Intent i = new Intent(this, ourClass);
                    Bundle b = new Bundle();
                    // ProductActivity receives the cart page address under the "URL" key.
                    b.putString("URL", "http://m.gilt.com/mobile/cart");
                    i.putExtras(b);
                    startActivity(i);
                }
                catch (ClassNotFoundException e)
                {
                    e.printStackTrace();
                }

                break;

            case R.id.iSearch:
                // Index 4 is the search page, the fifth fragment added, so the page change
                // listener then selects the Search tab.
                mViewPager.setCurrentItem(4);
                Crittercism.leaveBreadcrumb("search clicked");
                Resources.sendGoogleAnalyticsEvent(this, "User", "Click", "Search", 1L);
                break;

            case R.id.iSettings:
                Resources.sendGoogleAnalyticsEvent(this, "User", "Click", "Settings", 1L);
                Intent intent = new Intent();
                intent.setClass(this, PreferencesActivity.class);
                // onActivityResult ignores this request code and reacts only to RESULT_OK.
                startActivityForResult(intent, 0);
                break;
        }

        return (super.onOptionsItemSelected(item));
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Google Analytics
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Pairs with activityStart in onStart, so analytics counts only the time the activity is
        // visible.
        EasyTracker.getInstance(this).activityStop(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A cancelled or any other result leaves the alarm as it was.
        if (resultCode == RESULT_OK)
        {
            checkAndSetNotification();
        }
    }

    // Check for current notification settings
    private void checkAndSetNotification()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The value defaults to false, so with no saved setting the alarm is cancelled and an
        // "Off" event is sent.
        boolean notifications = prefs.getBoolean("notifications", false);
        // A fresh SaleAlarm is made on each call. Setting and cancelling both take this activity
        // as the context.
        SaleAlarm sa = new SaleAlarm();

        if (notifications)
        {
            // Start the sale alarm
            sa.setAlarm(this);
            Resources.sendGoogleAnalyticsEvent(this, "User", "Alarm", "On", 1L);
        }
        else
        {
            // Cancel current set alarm
            sa.cancelAlarm(this);
            Resources.sendGoogleAnalyticsEvent(this, "User", "Alarm", "Off", 1L);
        }
    }

    /**
     * Each store fragment re-sorts its sales and then resets its adapter, so its list shows the
     * new order.
     */
    private void sortSales()
    {
        mMensStoreFrag.sortSales();
        mMensStoreFrag.resetAdapter();

        mWomensStoreFrag.sortSales();
        mWomensStoreFrag.resetAdapter();

        mHomeStoreFrag.sortSales();
        mHomeStoreFrag.resetAdapter();

        mKidsStoreFrag.sortSales();
        mKidsStoreFrag.resetAdapter();
    }

    /**
     * Returns the prebuilt fragments by position instead of creating new ones.
     * FragmentPagerAdapter asks getItem only when the fragment manager holds no fragment for that
     * position.
     */
    private class PagerAdapter extends FragmentPagerAdapter
    {
        private final ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

        public PagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        public void addFragment(Fragment fragment)
        {
            mFragments.add(fragment);
            // Every add happens before the adapter is given to the pager.
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int i)
        {
            // Valid positions are 0 to getCount() - 1, which is 0 to 4 here. Any other index
            // throws IndexOutOfBoundsException.
            return mFragments.get(i);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cache trimming happens after the superclass teardown. Any exception is only printed, so
        // destruction always completes.
        try
        {
            // Clear the cache.
            CacheManager.trimCache(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * A TabListener receives event callbacks in order to interact with a single tab in an ActionBar
     */
    private static class TabListener<T extends Fragment> implements ActionBar.TabListener
    {
        /**
         * Stays null until the first support-library selection. From then on the same instance is
         * attached and detached instead of recreated.
         */
        private Fragment mFragment;
        private final Activity mActivity;
        private final String mTag;
        private final Class<StoreFrag> mClass;

        public TabListener(Activity activity, String tag, Class<StoreFrag> cls)
        {
            mActivity = activity;
            mTag = tag;
            mClass = cls;
        }

        /**
         * Takes a support-library transaction, so ActionBar does not call it for these tabs. On
         * the first call it instantiates StoreFrag by class name and adds it to the content view
         * under mTag; on later calls it reattaches that fragment.
         */
        public void onTabSelected(ActionBar.Tab tab, android.support.v4.app.FragmentTransaction ft)
        {
            Crittercism.leaveBreadcrumb("tab clicked");
            if (mFragment == null)
            {
                mFragment = android.support.v4.app.Fragment.instantiate(mActivity, mClass.getName());
                ft.add(android.R.id.content, mFragment, mTag);
            }
            else
            {
                ft.attach(mFragment);
            }
        }

        /**
         * Detaching keeps the fragment in the manager, so the next selection can reattach it.
         */
        public void onTabUnselected(ActionBar.Tab tab, android.support.v4.app.FragmentTransaction ft)
        {
            if (mFragment != null)
            {
                ft.detach(mFragment);
            }
        }

        /**
         * Reselecting the current tab does nothing.
         */
        @Override
        public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction)
        {

        }

        @Override
        public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction)
        {
            // The tab's position equals its page index, so the pager shows that tab's store page.
            mViewPager.setCurrentItem(tab.getPosition());

        }

        @Override
        public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction)
        {

        }
    }

    /**
     * Handles only the Search tab: selecting it moves the pager, and unselecting or reselecting it
     * does nothing.
     */
    private static class SearchTabListener<T extends Fragment> implements ActionBar.TabListener
    {
        private Fragment mFragment;
        private final Activity mActivity;
        private final String mTag;
        private final Class<SearchFrag> mClass;

        public SearchTabListener(Activity activity, String tag, Class<SearchFrag> cls)
        {
            mActivity = activity;
            mTag = tag;
            mClass = cls;
        }

        @Override
        public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft)
        {

        }

        /**
         * Works like the store tabs' listener; for the Search tab the position is 4.
         */
        @Override
        public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction)
        {
            // Search tab was clicked through tab list
            mViewPager.setCurrentItem(tab.getPosition());

        }

        @Override
        public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction)
        {

        }
    }

}
