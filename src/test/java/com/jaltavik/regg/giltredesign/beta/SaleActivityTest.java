/*
 * Robolectric tests of the sale screen. Each test builds SaleActivity through saleScreen and waits
 * until its product grid and its sale drawer both have rows. It then drives taps, menu items and
 * recreation, and checks the action bar, the grid cells, the started intents and the WebView URLs.
 * A grid tap's URL depends on the static ad-blocking flag in Resources, so the tests that check
 * that URL set the flag by reflection first. Two tests work on single parts: ProductGridAdapter
 * fed two products bound from JSON, and ProductActivity started straight from an intent.
 */
package com.jaltavik.regg.giltredesign.beta;

import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jaltavik.regg.giltredesign.AppTestRunner;
import com.jaltavik.regg.giltredesign.R;
import com.jaltavik.regg.giltredesign.Wait;
import com.jaltavik.regg.giltredesign.beta.activities.ProductActivity;
import com.jaltavik.regg.giltredesign.beta.activities.SaleActivity;
import com.jaltavik.regg.giltredesign.beta.adapters.ProductGridAdapter;
import com.jaltavik.regg.giltredesign.beta.fragments.ProductGridFragment;
import com.jaltavik.regg.giltredesign.util.Resources;
import com.syrato.model.unofficial.product.GiltProduct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 and 6: the sale screen's grid and drawer, and opening a product in one or two panes. */
@RunWith(AppTestRunner.class)
public class SaleActivityTest {

    /**
     * The product page for grid cell 0, with LOAFER_PAGE for cell 1; every URL handed on is one of
     * these pages with CAMPAIGN appended.
     */
    private static final String PAGE = "https://m.gilt.com/mobile/#sale/men/italian-leather-shoes/product/5001";
    private static final String LOAFER_PAGE = "https://m.gilt.com/mobile/#sale/men/italian-leather-shoes/product/5003";
    private static final String CAMPAIGN = "?utm_medium=API&utm_source=SampleAffiliate&utm_campaign=GS(All):Affiliates:API:SampleAffiliate&utm_content=GS(All):Affiliates:API:SampleAffiliate:1x1";

    /** SaleActivity started with the extras a men's store row gives, once its grid and drawer are filled. */
    private static ActivityController<SaleActivity> saleScreen() {
        // These extras are the set a sale row click puts on its intent, which StorePageTest
        // checks: the sale's name, end text, URL key, id and store key.
        Bundle extras = new Bundle();
        extras.putString("saleName", "Italian Leather Shoes");
        extras.putString("saleEnds", "01/02/2030 10:00");
        extras.putString("urlKey", "italian-leather-shoes");
        extras.putString("saleId", "1101");
        extras.putString("storeKey", "men");
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views exist. The grid and drawer still fill later, hence the wait in filled.
        ActivityController<SaleActivity> controller = Robolectric.buildActivity(SaleActivity.class, new Intent().putExtras(extras)).setup();
        filled(controller.get());
        return controller;
    }

    /**
     * The screen counts as ready only when both lists have rows, since asserting earlier would
     * read empty adapters. It is called again after recreate because the new activity fills its
     * lists anew.
     */
    private static void filled(SaleActivity activity) {
        Wait.until("the grid and the drawer", () -> grid(activity).getAdapter().getCount() > 0
                && ((ListView) activity.findViewById(R.id.left_drawer)).getAdapter().getCount() > 0);
    }

    /** The grid is the product_list fragment's view, which takes the fragment's id. */
    private static GridView grid(SaleActivity activity) {
        return activity.findViewById(R.id.product_list);
    }

    /**
     * Builds a fresh view for the position, with no view to recycle, and returns the text of one
     * of its TextViews.
     */
    private static String cell(GridView grid, int position, int id) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(id)).getText().toString();
    }

    @Test
    public void titleGridAndDrawerShowTheSaleAndADrawerPickReloadsThem() {
        SaleActivity activity = saleScreen().get();
        assertEquals("Italian Leather Shoes", activity.getActionBar().getTitle());
        // The subtitle is "Ends " followed by the saleEnds extra.
        assertEquals("Ends 01/02/2030 10:00", activity.getActionBar().getSubtitle());

        GridView grid = grid(activity);
        // Sale 1101 has three products. Cell 0 is the boot, whose status view is hidden, while
        // cell 1 shows its availability text.
        assertEquals(3, grid.getAdapter().getCount());
        View boot = grid.getAdapter().getView(0, null, grid);
        assertEquals("Ferro", ((TextView) boot.findViewById(R.id.tvItemBrand)).getText().toString());
        assertEquals("Leather Chelsea Boot", ((TextView) boot.findViewById(R.id.tvItemDesc)).getText().toString());
        TextView msrp = boot.findViewById(R.id.tvItemMsrp);
        assertEquals("$295", msrp.getText().toString());
        // Masking the paint flags with STRIKE_THRU leaves that flag only when it is set, so this
        // asserts the MSRP is struck through.
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, msrp.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals("$149", cell(grid, 0, R.id.tvItemSalePrice));
        assertEquals(View.GONE, boot.findViewById(R.id.tvItemStatus).getVisibility());
        assertEquals("Only a few left", cell(grid, 1, R.id.tvItemStatus));

        ListView drawer = activity.findViewById(R.id.left_drawer);
        // The drawer has six rows: position 3 is a section row and position 2 is the sale picked
        // below.
        assertEquals(6, drawer.getAdapter().getCount());
        drawer.performItemClick(null, 3, 3);
        assertEquals("a section row switches nothing", "Italian Leather Shoes", activity.getActionBar().getTitle());

        // Picking a sale swaps the title and subtitle at once, but its products arrive later, so
        // the grid count, 2 for this sale, is awaited.
        drawer.performItemClick(null, 2, 2);
        assertEquals("Café Society Shirts", activity.getActionBar().getTitle());
        assertNotEquals("Ends 01/02/2030 10:00", activity.getActionBar().getSubtitle());
        Wait.until("the picked sale's products", () -> grid.getAdapter().getCount() == 2);
        assertEquals("Oxford Button-Down", cell(grid, 0, R.id.tvItemDesc));
    }

    @Test
    public void gridTapOpensTheProductPageWithTheAdClickPrefixOnlyWithoutAdBlocking() {
        SaleActivity activity = saleScreen().get();
        GridView grid = grid(activity);

        // With blocking on, the tap sends the bare page plus CAMPAIGN. The started ProductActivity
        // takes the product name as its title and loads that same URL.
        ReflectionHelpers.setStaticField(Resources.class, "sAdBlocking", true);
        grid.performItemClick(null, 0, 0);
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(PAGE + CAMPAIGN, product.getStringExtra("URL"));
        assertEquals("Leather Chelsea Boot", product.getStringExtra("productName"));

        ProductActivity page = Robolectric.buildActivity(ProductActivity.class, product).setup().get();
        assertEquals("Leather Chelsea Boot", page.getActionBar().getTitle());
        // ProductActivity places a fragment in android.R.id.content whose view is the WebView.
        WebView web = (WebView) page.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        assertEquals(PAGE + CAMPAIGN, shadowOf(web).getLastLoadedUrl());

        // With blocking off, a click-tracking prefix goes in front of the same page URL.
        ReflectionHelpers.setStaticField(Resources.class, "sAdBlocking", false);
        grid.performItemClick(null, 0, 0);
        assertEquals("https://ad.doubleclick.net/clk;277249465;101908306;j?" + PAGE + CAMPAIGN,
                shadowOf(activity).getNextStartedActivity().getStringExtra("URL"));
        // Resources keeps the flag in a static field, which can outlive this test, so it is put
        // back.
        ReflectionHelpers.setStaticField(Resources.class, "sAdBlocking", true);
    }

    @Test
    @Config(qualifiers = "large")
    public void onLargeScreensTheProductPaneShowsTheProductAndTheMenuActsOnIt() {
        // With the large qualifier the layout holds a product fragment beside the grid. A tap then
        // loads that pane instead of starting ProductActivity.
        SaleActivity activity = saleScreen().get();
        ReflectionHelpers.setStaticField(Resources.class, "sAdBlocking", true);
        WebView pane = (WebView) activity.getSupportFragmentManager().findFragmentById(R.id.product).getView();
        grid(activity).performItemClick(null, 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(PAGE + CAMPAIGN, shadowOf(pane).getLastLoadedUrl());
        grid(activity).performItemClick(null, 1, 1);
        assertEquals(LOAFER_PAGE + CAMPAIGN, shadowOf(pane).getLastLoadedUrl());
        // Robolectric's WebView keeps no history of its own: record the two pages it was shown.
        shadowOf(pane).pushEntryToHistory(PAGE + CAMPAIGN);
        shadowOf(pane).pushEntryToHistory(LOAFER_PAGE + CAMPAIGN);

        // The menu's back and forward act on the pane's WebView. The last back leaves the pane on
        // the first page, which is the URL share must send.
        shadowOf(activity).clickMenuItem(R.id.webview_menu_back);
        assertEquals(PAGE + CAMPAIGN, pane.getUrl());
        shadowOf(activity).clickMenuItem(R.id.webview_menu_forward);
        assertEquals(LOAFER_PAGE + CAMPAIGN, pane.getUrl());
        shadowOf(activity).clickMenuItem(R.id.webview_menu_back);

        // Share starts a chooser that wraps an intent whose EXTRA_TEXT is the current URL.
        shadowOf(activity).clickMenuItem(R.id.webview_menu_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(PAGE + CAMPAIGN, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void recreationKeepsThePickedSale() {
        // The test picks the sale at drawer position 2 and keeps its subtitle. This lets it check
        // that recreation restores the picked sale rather than the one the launch intent named.
        ActivityController<SaleActivity> controller = saleScreen();
        ((ListView) controller.get().findViewById(R.id.left_drawer)).performItemClick(null, 2, 2);
        Wait.until("the picked sale's products", () -> grid(controller.get()).getAdapter().getCount() == 2);
        String ends = controller.get().getActionBar().getSubtitle().toString();

        ((DrawerLayout) controller.get().findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);

        // recreate replaces the activity, so every view below is looked up on the new one. The
        // drawer was opened without animation, so it was already open before the swap.
        controller.recreate();
        SaleActivity activity = controller.get();
        filled(activity);
        assertEquals("Café Society Shirts", activity.getActionBar().getTitle());
        assertEquals(ends, activity.getActionBar().getSubtitle());
        assertEquals("Oxford Button-Down", cell(grid(activity), 0, R.id.tvItemDesc));
        assertTrue("the open drawer", ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));

        ((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, 0, 0);
        assertEquals("the grid's loading dialog", activity, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        // Waiting for the dialog to close lets the load finish inside the test.
        Wait.until("the picked sale's products", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aNewLoadReplacesOneStillWaitingAndUsesTheSameQueue() {
        SaleActivity activity = saleScreen().get();
        ProductGridFragment products = (ProductGridFragment) activity.getSupportFragmentManager().findFragmentById(R.id.product_list);
        // Two loads in a row on the grid fragment must not change the number of NetworkDispatcher
        // threads, so both go through a queue that is already running.
        long dispatchers = networkDispatchers();
        products.getProducts("1102", -1);
        products.getProducts("1101", -1);
        assertEquals(dispatchers, networkDispatchers());
        // Sale 1101 has three products and sale 1102 has two. Once the 1101 result shows, the test
        // waits another second for the 1102 answer. Three cells with the boot first then show the
        // earlier load did not overwrite the later one.
        Wait.until("the last sale's products", () -> grid(activity).getAdapter().getCount() >= 3);
        long answered = System.currentTimeMillis() + 1000;
        Wait.until("the time the first answer takes", () -> System.currentTimeMillis() > answered);
        assertEquals(3, grid(activity).getAdapter().getCount());
        assertEquals("Leather Chelsea Boot", cell(grid(activity), 0, R.id.tvItemDesc));
    }

    /**
     * Counts live threads of Volley's NetworkDispatcher type; each started RequestQueue runs its
     * own set of them.
     */
    private static long networkDispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }

    @Test
    public void aCellShowsNoPriceStatusOrPictureOfTheProductItShowedBefore() throws Exception {
        // The loafer has prices, a status and an image, while the gift card has no looks at all.
        ObjectMapper mapper = new ObjectMapper();
        GiltProduct loafer = mapper.readValue("{\"name\":\"Loafer\",\"availability\":\"Only a few left\","
                + "\"looks\":[{\"msrp\":\"$250\",\"sale_price\":\"$119\",\"image_path\":[\"/images/looks/5003.jpg\"]}]}", GiltProduct.class);
        GiltProduct giftCard = mapper.readValue("{\"name\":\"Gift Card\",\"looks\":[]}", GiltProduct.class);
        GridView grid = new GridView(RuntimeEnvironment.getApplication());
        ProductGridAdapter adapter = new ProductGridAdapter(Arrays.asList(loafer, giftCard));
        // Position 1 is drawn into the view made for position 0, the way a GridView recycles
        // cells. Every field the loafer filled must be cleared or hidden, not left over.
        View cell = adapter.getView(1, adapter.getView(0, null, grid), grid);
        assertEquals("", ((TextView) cell.findViewById(R.id.tvItemMsrp)).getText().toString());
        assertEquals("", ((TextView) cell.findViewById(R.id.tvItemSalePrice)).getText().toString());
        assertEquals(View.GONE, cell.findViewById(R.id.tvItemStatus).getVisibility());
    }

    @Test
    public void theProductPagesMenuMovesThroughItsHistoryWhichRecreationKeeps() {
        // The intent carries only the URL extra and no product name.
        Intent product = new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class).putExtra("URL", PAGE + CAMPAIGN);
        ActivityController<ProductActivity> controller = Robolectric.buildActivity(ProductActivity.class, product).setup();
        WebView web = (WebView) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        assertFalse("passwords are not saved", web.getSettings().getSavePassword());
        // Two history entries are pushed, the loafer page last, and then the activity is
        // recreated. The new WebView must come back on the loafer page with the first page still
        // behind it, so back returns there.
        shadowOf(web).pushEntryToHistory(PAGE + CAMPAIGN);
        shadowOf(web).pushEntryToHistory(LOAFER_PAGE + CAMPAIGN);

        controller.recreate();
        web = (WebView) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        assertEquals(LOAFER_PAGE + CAMPAIGN, web.getUrl());
        shadowOf(controller.get()).clickMenuItem(R.id.webview_menu_back);
        assertEquals(PAGE + CAMPAIGN, web.getUrl());
    }
}
