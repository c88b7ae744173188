/*
 * Robolectric tests of the Search tab and of search results. searchPage starts MainActivity, moves
 * its pager to position 4 and returns that page's view, and pick chooses spinner entries by their
 * text. The tests check the toast and the SEARCH extra the search button produces, and how each
 * spinner's choice refills the next one. They also check the autocomplete suggestions and the grid
 * SearchResultsActivity fills from a query.
 */
package com.jaltavik.regg.giltredesign.beta;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.Spinner;

import com.jaltavik.regg.giltredesign.AppTestRunner;
import com.jaltavik.regg.giltredesign.R;
import com.jaltavik.regg.giltredesign.Wait;
import com.jaltavik.regg.giltredesign.beta.activities.MainActivity;
import com.jaltavik.regg.giltredesign.old.activities.SearchResultsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10, 11 and 12: the Search tab, its autocomplete, and the search results. */
@RunWith(AppTestRunner.class)
public class SearchTest {

    /**
     * Set by searchPage so that a test can read the intents this activity started.
     */
    private MainActivity mActivity;

    /** The Search tab's page of a started MainActivity. */
    private View searchPage() {
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) mActivity.findViewById(R.id.pager)).setCurrentItem(4);
        // FragmentPagerAdapter tags each page's fragment as "android:switcher:" plus the pager id
        // plus ":" plus the position.
        return mActivity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":4").getView();
    }

    /**
     * toString on each adapter item gives the entry's text as the spinner or list shows it.
     */
    private static List<String> items(Adapter adapter) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            items.add(adapter.getItem(i).toString());
        return items;
    }

    /** Picks an entry as the user would, and lets the spinner report it. */
    private static void pick(Spinner spinner, String entry) {
        // indexOf gives -1 for an entry the spinner lacks, and the assert then fails with that
        // entry's name.
        int position = items(spinner.getAdapter()).indexOf(entry);
        assertTrue(entry, position >= 0);
        spinner.setSelection(position);
        // setSelection alone does not run the selection listener, so the test waits for the
        // spinner's pending layout, after which the pick is reported.
        Wait.until(entry + " reported", () -> !spinner.isLayoutRequested());
        // The condition already holds, so this line depends only on what Wait.until does before it
        // checks.
        Wait.until("the listeners", () -> true);
    }

    @Test
    public void searchOpensResultsForTheChosenFiltersAndNeedsACategory() {
        View page = searchPage();
        // With no category picked, the search is refused with a toast.
        page.findViewById(R.id.bSearch).performClick();
        assertEquals("Please select a category", ShadowToast.getTextOfLatestToast());

        pick(page.findViewById(R.id.sStore), "Men");
        pick(page.findViewById(R.id.sCategory), "Sneakers");
        pick(page.findViewById(R.id.sColor), "Black");
        pick(page.findViewById(R.id.sSize), "Men's Shoes - 10.5");
        page.findViewById(R.id.bSearch).performClick();

        Intent search = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), search.getComponent().getClassName());
        // The category, lowercased, becomes q, followed by store, color and size in that order.
        assertEquals("?q=sneakers&store=men&color=black&size=mesh:10.5", search.getStringExtra("SEARCH"));

        // Once size is back on its prompt, the size parameter is left out.
        pick(page.findViewById(R.id.sSize), "Select a size");
        page.findViewById(R.id.bSearch).performClick();
        assertEquals("?q=sneakers&store=men&color=black", shadowOf(mActivity).getNextStartedActivity().getStringExtra("SEARCH"));

        // Size is picked again, but changing the store and category drops it: the query has no
        // size yet keeps color=black. The category is lowercased and percent-encoded, with space
        // as %20 and & as %26.
        pick(page.findViewById(R.id.sSize), "Men's Shoes - 10.5");
        pick(page.findViewById(R.id.sStore), "Kids");
        pick(page.findViewById(R.id.sCategory), "Beds & Cribs");
        page.findViewById(R.id.bSearch).performClick();
        assertEquals("?q=beds%20%26%20cribs&store=kids&color=black", shadowOf(mActivity).getNextStartedActivity().getStringExtra("SEARCH"));
    }

    @Test
    public void storeNarrowsTheCategoriesAndCategoryTheSizes() {
        View page = searchPage();
        Spinner category = page.findViewById(R.id.sCategory);
        Spinner size = page.findViewById(R.id.sSize);

        pick(page.findViewById(R.id.sStore), "Men");
        // Until a category is picked, the size spinner lists only its prompt.
        assertEquals(Arrays.asList("Select a size"), items(size.getAdapter()));
        assertEquals(Arrays.asList("Select a category", "Belts", "Boots", "Gloves", "Hats", "Outerwear", "Pants",
                "Shirts", "Shoes", "Sneakers", "Socks", "Suits"), items(category.getAdapter()));

        pick(category, "Socks");
        List<String> sizes = items(size.getAdapter());
        assertEquals("Select a size", sizes.get(0));
        // Socks give the prompt plus 25 sizes, and each size carries the men's socks label.
        assertEquals(26, sizes.size());
        for (String socks : sizes.subList(1, sizes.size()))
            assertTrue(socks, socks.startsWith("Men's Socks - "));
        assertTrue(size.isEnabled());

        // Going back to the category prompt disables the size spinner.
        pick(category, "Select a category");
        assertFalse(size.isEnabled());
    }

    @Test
    public void autocompleteOffersTheEndpointsTermsAndAPickRunsTheSearch() {
        AutoCompleteTextView field = searchPage().findViewById(R.id.autoComplete);
        // Typing "sn" yields the single suggestion "sneakers".
        field.setText("sn");
        Wait.until("suggestions", () -> field.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("sneakers"), items(field.getAdapter()));

        // Completion needs the popup showing with row 0 selected. performCompletion then writes
        // the suggestion into the field, and the search it runs reports back with a toast.
        field.showDropDown();
        Wait.until("the suggestion list", field::isPopupShowing);
        field.setListSelection(0);
        Wait.until("the selected suggestion", () -> field.getListSelection() == 0);
        field.performCompletion();
        assertEquals("sneakers", field.getText().toString());
        Wait.until("the search", () -> "Success".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void resultsListTheLooksFound() {
        // This is the same extra the Search tab built above. Each grid item's text is the look's
        // name and its price.
        Intent search = new Intent().putExtra("SEARCH", "?q=sneakers&store=men&color=black&size=mesh:10.5");
        SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class, search).setup().get();
        GridView grid = results.findViewById(R.id.gvSearchProducts);
        Wait.until("the looks found", () -> grid.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("Courtline Canvas Low-Top Sneaker  $39"), items(grid.getAdapter()));
    }
}
