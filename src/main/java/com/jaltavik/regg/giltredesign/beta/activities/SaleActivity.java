/*
 * Shows the products of one sale in a grid fragment, taking the sale from the launch intent or
 * from saved state, and opens a chosen product in a side product fragment on dual-pane layouts or
 * in a separate ProductActivity. At start it also fetches all sales of the current store with
 * Volley, filters and sorts them by a saved preference, and fills a navigation drawer from which
 * another sale can be picked. The fields mStoreKey, mSaleKey, mSaleId, mSaleName and mSaleEnds
 * hold the current selection. URL building and the action bar title read them, drawer clicks
 * rewrite them, and they are written to saved state so a recreated activity can restore them.
 */
package com.jaltavik.regg.giltredesign.beta.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.crittercism.app.Crittercism;
import com.syrato.model.unofficial.product.GiltProduct;
import com.syrato.model.unofficial.sale.Sale;
import com.syrato.model.unofficial.sale.Sales;
import com.google.analytics.tracking.android.EasyTracker;
import com.jaltavik.regg.giltredesign.R;
import com.jaltavik.regg.giltredesign.beta.adapters.PinnedStoreAdapter;
import com.jaltavik.regg.giltredesign.beta.fragments.ProductFragment;
import com.jaltavik.regg.giltredesign.beta.fragments.ProductGridFragment;
import com.jaltavik.regg.giltredesign.util.JacksonRequest;
import com.jaltavik.regg.giltredesign.util.Resources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the grid fragment's selection listener. restoreSelection must run before getAllSales,
 * because the sales URL needs mStoreKey.
 */
public class SaleActivity extends FragmentActivity implements ProductGridFragment.OnProductSelectedListener {
    private static final String TAG = "SaleActivity";
    /**
     * getAllSales replaces "<store_key>" with mStoreKey to form the request for the store's sales.
     */
    private final String mSaleBaseUrl = "https://m.gilt.com/api/1.0/sales/<store_key>";
    /**
     * Prepended to product URLs only when ad blocking is off, while mUrlSuffix is always appended.
     */
    private final String mUrlPrefix = "https://ad.doubleclick.net/clk;277249465;101908306;j?";
    private final String mUrlSuffix = "?utm_medium=API&utm_source=SampleAffiliate&utm_campaign=GS(All):Affiliates:API:SampleAffiliate&utm_content=GS(All):Affiliates:API:SampleAffiliate:1x1";
    /**
     * Template whose three placeholders getProductUrl fills with the store key, the sale key and
     * the first look id.
     */
    private final String mProductBaseUrl = "https://m.gilt.com/mobile/#sale/<store_key>/<sale_key>/product/<product_id>";
    private final String mProductSearchBaseUrl = "https://gilt.com/m/null/personaloffers/<product_id>";

    /**
     * True only when the layout has a visible product pane. It decides whether products open in
     * place or in ProductActivity, and whether the web view menu exists.
     */
    boolean mIsDualPane = false;
    /**
     * Every sale from the last response, keyed by sale id; used to look up both listed and
     * referenced sales.
     */
    LinkedHashMap<String, Sale> mAllSalesMap;
    ProductGridFragment mProductGridFragment;
    ProductFragment mProductFragment;
    ActionBarDrawerToggle mDrawerToggle;
    PinnedStoreAdapter mStoreAdapter;
    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    ProgressDialog mProgressDialog;
    RequestQueue mRequestQueue;
    /**
     * Last selected grid index, saved in the state bundle under "prodIndex".
     */
    int mProdIndex = 0;
    /**
     * Maps the id of each sale that references others to the referenced Sale objects. getAllSales
     * fills it and then flattens it into the drawer list.
     */
    HashMap<String, List<Sale>> referencingSales = new HashMap<>();
    private String mSaleKey, mSaleId, mSaleEnds, mSaleName, mStoreKey;
    /**
     * Backing list of the drawer adapter. Its order is the drawer order, so a drawer position
     * indexes it directly.
     */
    private ArrayList<Sale> mActiveSaleList = new ArrayList<Sale>();
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Crittercism.initialize(getApplicationContext(), getResources().getString(R.string.crittercism_tracking_id));
        Crashlytics.start(this);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.loading));
        // restoreSelection dismisses the dialog at its end, so it stays visible only during layout
        // and fragment setup.
        mProgressDialog.show();
        setContentView(R.layout.main_layout);
        mProductGridFragment = (ProductGridFragment) getSupportFragmentManager().findFragmentById(R.id.product_list);
        mProductFragment = (ProductFragment) getSupportFragmentManager().findFragmentById(R.id.product);

        View productView = findViewById(R.id.product);
        // On layouts without a product view, findViewById returns null and the single-pane path is
        // used.
        mIsDualPane = productView != null && productView.getVisibility() == View.VISIBLE;

        mProductGridFragment.setOnProductSelectedListener(this);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);

        // Must come before drawer setup and getAllSales, which read the mStoreKey set here.
        restoreSelection(savedInstanceState);

        // set up the drawer's list view with items and click listener
        mDrawerLayout = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) this.findViewById(R.id.left_drawer);
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // Starts with the empty list; getAllSales swaps in a new adapter once sales arrive.
        mStoreAdapter = new PinnedStoreAdapter(mContext, R.layout.sale_row, mActiveSaleList);
        mDrawerList.setAdapter(mStoreAdapter);
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        mDrawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                mDrawerLayout,         /* DrawerLayout object */
                R.drawable.ic_drawer,  /* nav drawer icon to replace 'Up' caret */
                R.string.drawer_open,  /* "open drawer" description */
                R.string.drawer_close  /* "close drawer" description */
        ) {

            /**
             * Called when a drawer has settled in a completely closed state.
             */
            public void onDrawerClosed(View view) {
                Crittercism.leaveBreadcrumb("drawer close");
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }

            /**
             * Called when a drawer has settled in a completely open state.
             */
            public void onDrawerOpened(View drawerView) {
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        // The request is asynchronous, so the drawer is filled later in the response callback.
        getAllSales();
    }

    /**
     * Loads the sale selection from the saved bundle if one is given, otherwise from the launch
     * intent's extras, then sets the action bar title and subtitle. A fresh intent makes the grid
     * load products with scroll -1. A saved bundle restores only the scroll position and, in dual
     * pane, the last product URL. The intent must carry extras when there is no saved state.
     */
    void restoreSelection(Bundle savedInstanceState) {
        int scroll = -1;
        String prodUrl = null;
        if (savedInstanceState != null) {
            mStoreKey = savedInstanceState.getString("storeKey");
            mSaleKey = savedInstanceState.getString("urlKey");
            mSaleId = savedInstanceState.getString("saleId");
            mSaleEnds = savedInstanceState.getString("saleEnds");
            mSaleName = savedInstanceState.getString("saleName");
            // getInt returns 0 when "scrollPosition" is absent.
            scroll = savedInstanceState.getInt("scrollPosition");
            mProductGridFragment.setScrollPosition(scroll);
            if (mIsDualPane) {
                prodUrl = savedInstanceState.getString("prodUrl");
                // prodUrl is saved only in dual pane, so single-pane state never carries one.
                if (prodUrl != null)
                    mProductFragment.displayUrl(prodUrl);
            }
        } else {
            Intent i = getIntent();
            Bundle extras = i.getExtras();
            mStoreKey = extras.getString("storeKey");
            mSaleKey = extras.getString("urlKey");
            mSaleId = extras.getString("saleId");
            mSaleEnds = extras.getString("saleEnds");
            mSaleName = extras.getString("saleName");
            // scroll is still -1 here, since a fresh start has no saved position.
            mProductGridFragment.getProducts(mSaleId, scroll);
        }
        getActionBar().setTitle(Resources.convertUtfToISO(mSaleName));
        getActionBar().setSubtitle("Ends " + mSaleEnds);
        try {
            mProgressDialog.dismiss();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // onCreate has already restored the selection; this restores the views' own state.
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home/up action should open or close the drawer.
        // ActionBarDrawerToggle will take care of this.
        if (item.getItemId() == R.id.webview_menu_back) {
            mProductFragment.goBack();
        } else if (item.getItemId() == R.id.webview_menu_forward) {
            mProductFragment.goForward();
        } else if (item.getItemId() == R.id.webview_menu_share) {
            Crittercism.leaveBreadcrumb("webview share");
            Resources.sendGoogleAnalyticsEvent(mContext, "User", "Share", mProductFragment.getCurrentUrl(), 1L);
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, mProductFragment.getCurrentUrlTitle());
            i.putExtra(Intent.EXTRA_TEXT, mProductFragment.getCurrentUrl());
            startActivity(Intent.createChooser(i, "Share URL"));
        }
        // Even after a web view item is handled, the item still goes to the drawer toggle, which
        // consumes the home item, and then to the superclass.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Google Analytics
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Google Analytics
        EasyTracker.getInstance(this).activityStop(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onProductSelected(int index) {
        // Stored before the null check, so an index with no product is still recorded. A product
        // without looks has no page to open.
        mProdIndex = index;
        GiltProduct gp = mProductGridFragment.getGiltProduct(index);
        if (gp == null || gp.getLooks().isEmpty()) {
            return;
        } else {
            String url = getProductUrl(mProdIndex);

            // In dual pane the URL also goes to the grid fragment, so it knows which product is
            // shown.
            if (mIsDualPane) {
                mProductFragment.displayUrl(url);
                mProductGridFragment.setProductUrl(url);
            } else {
                // Single pane hands the index, the built URL and the product name to
                // ProductActivity.
                Intent i = new Intent(this, ProductActivity.class);
                i.putExtra("prodIndex", index);
                i.putExtra("URL", url);
                i.putExtra("productName", gp.getName());
                startActivity(i);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("prodIndex", mProdIndex);
        outState.putString("storeKey", mStoreKey);
        outState.putString("urlKey", mSaleKey);
        outState.putString("saleId", mSaleId);
        outState.putString("saleEnds", mSaleEnds);
        outState.putString("saleName", mSaleName);
        outState.putInt("scrollPosition", mProductGridFragment.getScrollPosition());
        // Only dual pane saves the side pane's current URL, and restoreSelection reads it back
        // under the same key.
        if (mIsDualPane && mProductFragment != null) {
            outState.putString("prodUrl", mProductFragment.getCurrentUrl());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds the product page URL from the current store key, the sale key and the id of the
     * product's first look, so the product needs at least one look. Example: with store key s,
     * sale key k, look id 42 and ad blocking on, the result is the template with s, k and 42
     * filled in, followed by mUrlSuffix. With ad blocking off, mUrlPrefix comes first.
     */
    private String getProductUrl(int index) {
        GiltProduct gp = mProductGridFragment.getGiltProduct(index);
        StringBuilder sb = new StringBuilder();
        if (!Resources.getAdBlocking())
            sb.append(mUrlPrefix);
        sb.append(mProductBaseUrl.replace("<store_key>", mStoreKey).replace("<sale_key>", mSaleKey).replace("<product_id>", gp.getLooks().get(0).getLookId().toString()));
        sb.append(mUrlSuffix);
        return sb.toString();
    }

    private void getAllSales() {
        // mStoreKey must already be set, or replace receives null.
        String url = mSaleBaseUrl.replace("<store_key>", mStoreKey);
        // Each call creates a new queue, which onDestroy cancels and stops.
        mRequestQueue = Volley.newRequestQueue(this);
        JacksonRequest<Sales> jr = new JacksonRequest<Sales>(Request.Method.GET, url, null, Sales.class, new Response.Listener<Sales>() {
            // Sorts the store's sale ids into two groups. Sales that are active, not
            // mobile-exclusive, reference no others and aren't already listed go straight into
            // mActiveSaleList. Sales that reference others are recorded in referencingSales
            // together with their referenced Sale objects. Any other sale is dropped.
            public void onResponse(final Sales response) {
                mAllSalesMap = response.getData().getSales();
                // Only the ids in the response's listing for this store are considered, not every
                // sale in mAllSalesMap.
                List<String> saleKeys = response.getData().getStores().getStore(mStoreKey);
                for (String saleId : saleKeys) {
                    Sale sale = mAllSalesMap.get(saleId);
                    // An id missing from the sales map is skipped.
                    if (sale == null) continue;
                    // The map key is copied onto the sale, because drawer clicks read the id from
                    // the Sale object.
                    sale.setSaleId(saleId);
                    if (!mActiveSaleList.contains(sale) && sale.isActive() && !sale.getIsMobileExclusive() && !sale.hasReferencedSales()) {
                        mActiveSaleList.add(sale);
                    } else {
                        if (sale.hasReferencedSales()) {
                            List<Sale> referencedSales = new ArrayList<>();
                            for (String referencedSaleId : sale.getReferenced_sales()) {
                                Sale saleTemp = mAllSalesMap.get(referencedSaleId);
                                if (saleTemp == null) continue;
                                saleTemp.setSaleId(referencedSaleId);
                                referencedSales.add(saleTemp);
                            }
                            referencingSales.put(saleId, referencedSales);
                        }
                    }
                }
                // Only the plain active sales are sorted. The referencing groups appended below
                // follow HashMap iteration order, which is unspecified.
                sortSales();
                // Referencing sales go after the sorted list, each followed by the sales it references
                for (Map.Entry<String, List<Sale>> entry : referencingSales.entrySet()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(entry.getKey());
                    sb.append(": ");
                    Sale referencingSale = mAllSalesMap.get(entry.getKey());
                    if (referencingSale != null) {
                        referencingSale.setSaleId(entry.getKey());
                        // SECTION marks the referencing sale's own row, and the drawer click
                        // listener ignores rows of that type.
                        referencingSale.setType(Sale.SECTION);
                        mActiveSaleList.add(referencingSale);
                        List<Sale> refSales = entry.getValue();
                        for (Sale refSale : refSales) {
                            mActiveSaleList.add(refSale);
                            sb.append(referencingSale.getName());
                            sb.append(";");
                        }
                    }
                }
                // The adapter is replaced only when something was listed, so an empty result
                // leaves the existing empty drawer.
                if (mActiveSaleList != null && mActiveSaleList.size() > 0) {
                    mStoreAdapter = new PinnedStoreAdapter(mContext, R.layout.sale_row, mActiveSaleList);
                    mDrawerList.setAdapter(mStoreAdapter);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Failure shows only a toast and sends an analytics event; the drawer stays as it
                // was.
                Toast.makeText(mContext, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                Resources.sendGoogleAnalyticsEvent(mContext, "Beta", " Fetching store error", mStoreKey, 1L);
            }
        }, mContext);
        mRequestQueue.add(jr);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The web view navigation items are added only when a side product pane exists.
        if (mIsDualPane) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.webview_menu, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Switches the grid to the sale at the clicked drawer position, which maps directly into
     * mActiveSaleList.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            Crittercism.leaveBreadcrumb("drawer sale clicked");
            Resources.sendGoogleAnalyticsEvent(mContext, "User", "Click", "Drawer", 1L);
            Sale sale = mActiveSaleList.get(position);
            // SECTION rows don't switch sales and leave the drawer open.
            if (sale.getType() == Sale.SECTION) return;

            mDrawerLayout.closeDrawers();
            String selectedSaleId = sale.getSaleId();
            // Clicking the sale already shown only closes the drawer; products reload only for a
            // different sale id.
            if (!selectedSaleId.equals(mSaleId)) {
                mSaleId = selectedSaleId;
                mSaleKey = sale.getUrlKey();
                mSaleName = sale.getName();
                mSaleEnds = sale.endsAtFormatted();
                // The grid is cleared before the fetch so the old sale's products don't mix with
                // the new one's. The -1 is the same scroll value a fresh start uses.
                mProductGridFragment.clearGrid();
                mProductGridFragment.getProducts(selectedSaleId, -1);
                getActionBar().setTitle(Resources.convertUtfToISO(mSaleName));
                // If endsAtFormatted returns null, the previous subtitle stays.
                if (mSaleEnds != null)
                    getActionBar().setSubtitle("Ends " + mSaleEnds);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pending sales requests are cancelled and the queue's threads stopped, so no response
        // arrives for an activity being torn down.
        cancelAllRequests();
        mRequestQueue.stop();
        super.onDestroy();
    }

    private void cancelAllRequests() {
        try {
            // A filter that accepts every request cancels all requests in the queue. If the queue
            // was never created, the resulting NullPointerException is caught and printed.
            mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    /**
     * Sorts in place by begin time. Collections.sort is stable, so sales with equal times keep
     * their order.
     */
    private void sortStartAsc() {
        Collections.sort(mActiveSaleList, new Comparator<Sale>() {
            @Override
            public int compare(Sale s1, Sale s2) {
                return s1.getBeginTime().compareTo(s2.getBeginTime());
            }
        });
    }

    /**
     * Reversing the ascending order gives descending order, and ties come out reversed too:
     * equal-time sales A then B end up as B then A.
     */
    private void sortStartDesc() {
        sortStartAsc();
        Collections.reverse(mActiveSaleList);
    }

    private void sortEndAsc() {
        Collections.sort(mActiveSaleList, new Comparator<Sale>() {
            @Override
            public int compare(Sale s1, Sale s2) {
                return s1.getEndTime().compareTo(s2.getEndTime());
            }
        });
    }

    /**
     * Same reverse-after-sort approach as sortStartDesc, applied to end times.
     */
    private void sortEndDesc() {
        sortEndAsc();
        Collections.reverse(mActiveSaleList);
    }

    /**
     * Reads "sort_preference" as a numeric string, defaulting to "0": 0 sorts by begin time
     * ascending, 1 by begin time descending, 2 by end time ascending and 3 by end time descending.
     * Any other number leaves the list unsorted, and a non-numeric value makes parseInt throw
     * NumberFormatException.
     */
    public void sortSales() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        String sortPref = prefs.getString("sort_preference", "0");
        int order = Integer.parseInt(sortPref);
        switch (order) {
            case 0:
                sortStartAsc();
                break;
            case 1:
                sortStartDesc();
                break;
            case 2:
                sortEndAsc();
                break;
            case 3:
                sortEndDesc();
                break;
        }

    }
}
