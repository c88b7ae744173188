/*
 * Robolectric tests of the store pages. Each test builds a page either as a MainActivity pager tab
 * or alone in a bare FragmentActivity, waits until its list has rows, and reads those rows as text
 * through rows. The tests then check the sale order and the sort preference, the error toast and
 * the header's category filters. They also check the intents a row click starts, the countdown
 * text PinnedStoreAdapter writes, and StoreFrag's plain-list page.
 */
package com.jaltavik.regg.giltredesign.beta;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jaltavik.regg.giltredesign.AppTestRunner;
import com.jaltavik.regg.giltredesign.R;
import com.jaltavik.regg.giltredesign.Wait;
import com.jaltavik.regg.giltredesign.beta.activities.MainActivity;
import com.jaltavik.regg.giltredesign.beta.activities.SaleActivity;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jaltavik.regg.giltredesign.beta.adapters.PinnedStoreAdapter;
import com.jaltavik.regg.giltredesign.beta.fragments.PinnedStoreFrag;
import com.jaltavik.regg.giltredesign.beta.fragments.StoreFrag;
import com.jaltavik.regg.giltredesign.old.activities.SearchResultsActivity;
import com.syrato.model.unofficial.sale.Sale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2, 3 and 4: a store page's sales, its category filters and opening a sale; the plain-list variant (job 14). */
@RunWith(AppTestRunner.class)
public class StorePageTest {

    /** The store page at a pager position of a started MainActivity, once its sales are listed. */
    public static ListView storePage(MainActivity activity, int position) {
        // Pages are found by FragmentPagerAdapter's tag. In these tests position 0 is the men's
        // page and position 3 the kids' page.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        return listed(page.getView().findViewById(R.id.lv_stores));
    }

    public static ListView listed(ListView list) {
        // The adapter is null until the page sets it. Its count includes the header row, so a
        // count above one means at least one sale row.
        Wait.until("the store's sales", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        return list;
    }

    /** Each row after the header: "name | countdown" for a sale, "[name]" for a section. */
    public static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Reading starts past the header views. A row with a tv_sale_divider is a section; any
        // other row is a sale, read from its info and time views.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView section = row.findViewById(R.id.tv_sale_divider);
            rows.add(section != null ? "[" + section.getText() + "]"
                    : ((TextView) row.findViewById(R.id.tvSaleInfo)).getText() + " | " + ((TextView) row.findViewById(R.id.tvSaleTime)).getText());
        }
        return rows;
    }

    private static ListView hostedStore(String store) {
        // A bare FragmentActivity hosts the page so it can be built without MainActivity, and
        // commitNow makes the page's view exist on return.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = PinnedStoreFrag.newInstance(store);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page.getView().findViewById(R.id.lv_stores);
    }

    @Test
    public void menPageListsActiveSalesThenEachReferencingSaleWithItsSales() {
        // Active sales come first, then each section followed by the sales it lists.
        ListView men = storePage(Robolectric.buildActivity(MainActivity.class).setup().get(), 0);
        assertEquals(Arrays.asList(
                "Weekend Sneakers | Ends in 7 hours",
                "Italian Leather Shoes | Ends in 2 days",
                "Café Society Shirts | Ends in 4 hours",
                "[Winter Outerwear Event]",
                "Parkas | Ends in 2 days",
                "Peacoats | Ends in 2 days"), rows(men));
    }

    @Test
    public void sortPreferenceOrdersTheActiveSales() {
        // Each line holds a sort_preference value followed by the three active sales' names in the
        // order expected for it. For example, with "2" the rows must read Café Society Shirts,
        // then Weekend Sneakers, then Italian Leather Shoes.
        String[][] orders = {
                {"1", "Café Society Shirts", "Italian Leather Shoes", "Weekend Sneakers"},
                {"2", "Café Society Shirts", "Weekend Sneakers", "Italian Leather Shoes"},
                {"3", "Italian Leather Shoes", "Weekend Sneakers", "Café Society Shirts"}};
        for (String[] order : orders) {
            // commit writes synchronously, so the page built next reads the new value.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("sort_preference", order[0]).commit();
            List<String> rows = rows(listed(hostedStore("men")));
            // Rows are compared by sale name only, the part before " | ".
            for (int i = 1; i < order.length; i++)
                assertEquals("sort " + order[0], order[i], rows.get(i - 1).split(" \\| ")[0]);
        }
    }

    @Test
    public void fetchErrorShowsAToast() {
        // The test expects the fetch for the gifts store to fail and raise the error toast.
        hostedStore("gifts");
        Wait.until("a toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("There was an error fetching data from Gilt", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void headerTextTogglesTheStoreFiltersAndACategoryOpensItsSearch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView kids = storePage(activity, 3);
        // The header view is the parent of the header bar, and the filter spinners sit in it,
        // hidden at first.
        View header = (View) kids.findViewById(R.id.llHeaderbar).getParent();
        Spinner furniture = header.findViewById(R.id.sSpinner5);
        assertEquals(View.GONE, furniture.getVisibility());

        // Clicking the header text shows this page's furniture filter but leaves sSpinner8 hidden,
        // and starts an animation on the expand button.
        header.findViewById(R.id.tvHeaderText).performClick();
        assertEquals(View.VISIBLE, furniture.getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.sSpinner8).getVisibility());
        assertNotNull(header.findViewById(R.id.ibExpand).getAnimation());
        // Once the spinner is laid out, its initial prompt selection has had its chance to be
        // reported, and that selection must open nothing.
        Wait.until("the filters' layout", () -> furniture.getHeight() > 0);
        assertNull("the prompt opens nothing", shadowOf(activity).getNextStartedActivity());

        // Picking entry 1 after the prompt opens a search. peek waits without taking the intent,
        // which the next line takes. This path keeps the category's case and sends store=children.
        furniture.setSelection(1);
        Wait.until("a search", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("?q=Beds%20%26%20Cribs&store=children", search.getStringExtra("SEARCH"));

        // A second click on the header text hides the filters again.
        header.findViewById(R.id.tvHeaderText).performClick();
        assertEquals(View.GONE, furniture.getVisibility());
    }

    @Test
    public void saleRowOpensTheSaleAndSectionRowOpensNothing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView men = storePage(activity, 0);

        // Position 0 is the header, so position 2 is the second sale, Italian Leather Shoes. Its
        // extras are the ones SaleActivityTest passes in.
        men.performItemClick(null, 2, 2);
        Intent sale = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaleActivity.class.getName(), sale.getComponent().getClassName());
        assertEquals("Italian Leather Shoes", sale.getStringExtra("saleName"));
        assertEquals("italian-leather-shoes", sale.getStringExtra("urlKey"));
        assertEquals("1101", sale.getStringExtra("saleId"));
        assertEquals("men", sale.getStringExtra("storeKey"));
        assertNotNull(sale.getStringExtra("saleEnds"));

        // Position 4 is the [Winter Outerwear Event] section row.
        men.performItemClick(null, 4, 4);
        assertNull(shadowOf(activity).getNextStartedActivity());
        men.performItemClick(null, 0, 0);
        assertNull("the header row opens nothing", shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aKeptPageWhoseViewIsBuiltAgainListsEachSaleOnce() {
        // Detach and attach keep the fragment but destroy and rebuild its view. The rebuilt list
        // must show the same rows, with no sale added a second time.
        ListView first = listed(hostedStore("men"));
        List<String> rows = rows(first);
        FragmentManager manager = ((FragmentActivity) first.getContext()).getSupportFragmentManager();
        Fragment page = manager.findFragmentById(android.R.id.content);
        manager.beginTransaction().detach(page).commitNow();
        manager.beginTransaction().attach(page).commitNow();
        assertEquals(rows, rows(listed(page.getView().findViewById(R.id.lv_stores))));
    }

    @Test
    public void countdownShowsTheLargestWholeUnitLeftWithItsPlural() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
        // Each entry pairs minutes left with the expected text. The end time is formatted to whole
        // seconds and time passes before rendering, so each count falls just under its whole
        // number. So 25 hours shows 1 day, 150 minutes shows 2 hours and 4 minutes shows 3
        // minutes, while a sale an hour past shows only the prefix.
        long[] minutesLeft = {25 * 60, 49 * 60, 90, 150, 2, 4, -60};
        String[] shown = {"Ends in 1 day", "Ends in 2 days", "Ends in 1 hour", "Ends in 2 hours", "Ends in 1 minute", "Ends in 3 minutes", "Ends in "};
        List<Sale> sales = new ArrayList<>();
        for (long minutes : minutesLeft)
            sales.add(new ObjectMapper().readValue("{\"name\":\"Sale\",\"images\":{},\"end_datetime\":\""
                    + format.format(new Date(System.currentTimeMillis() + minutes * 60000)) + "\"}", Sale.class));
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        // The adapter is used without any page; a plain ListView supplies the context and the
        // parent.
        PinnedStoreAdapter adapter = new PinnedStoreAdapter(list.getContext(), R.layout.sale_row, sales);
        for (int i = 0; i < shown.length; i++)
            assertEquals(shown[i], ((TextView) adapter.getView(i, null, list).findViewById(R.id.tvSaleTime)).getText().toString());
    }

    @Test
    public void plainListStoreFragListsTheStoreWhenHosted() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // StoreFrag is a ListFragment. The women's rows must include these two sales and none of
        // the three names checked after them.
        ListFragment women = (ListFragment) StoreFrag.newInstance("women");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, women).commitNow();
        List<String> rows = rows(listed(women.getListView()));
        assertTrue(rows.toString(), rows.contains("Evening Dresses | Ends in 1 day"));
        assertTrue(rows.toString(), rows.contains("Totes | Ends in 1 day"));
        assertFalse(rows.toString().contains("Handbag Edit") || rows.toString().contains("Beauty Bar") || rows.toString().contains("Resort Swim"));

        // Clicking a row starts an activity whose storeKey is the page's store.
        women.getListView().performItemClick(null, 1, 1);
        assertEquals("women", shadowOf(host).getNextStartedActivity().getStringExtra("storeKey"));
    }

    @Test
    public void leavingAPlainListStoreBeforeItsSalesArriveIsSafe() {
        // The host is destroyed right after the page starts its fetch. Waiting a second past that
        // lets the answer arrive with no view left; the test has no assertion of its own.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, StoreFrag.newInstance("women")).commitNow();
        host.pause().stop().destroy();
        long answered = System.currentTimeMillis() + 1000;
        Wait.until("the time an answer takes", () -> System.currentTimeMillis() > answered);
    }
}
