/*
 * Binds JSON served by the web API replacement, and inline strings, into the response models,
 * checking both named fields and what lands in the any-setter maps. The URL reads depend on
 * AppTestRunner having started the replacement before the first class runs, so the expected ids
 * and names are those of the replacement's data. The last test calls followRedirects on a bare
 * ProductFragment, with no fragment lifecycle.
 */
package com.jaltavik.regg.giltredesign;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jaltavik.regg.giltredesign.beta.fragments.ProductFragment;
import com.syrato.model.product.ProductSearchResults;
import com.syrato.model.unofficial.product.GiltProduct;
import com.syrato.model.unofficial.product.GiltProducts;
import com.syrato.model.unofficial.sale.Sale;
import com.syrato.model.unofficial.sale.Sales;
import com.syrato.model.unofficial.sale.Stores;
import com.syrato.model.unofficial.sale.upcoming.Data;
import com.syrato.model.unofficial.search.Look;
import com.syrato.model.unofficial.search.SearchResponse;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.net.URL;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 14: the response models bind the API's JSON and keep what they do not name; one redirect is followed. */
@RunWith(AppTestRunner.class)
public class ModelsTest {

    /**
     * One default mapper, like JacksonRequest's, so keys without a named property go to the
     * any-setters instead of failing.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Test
    public void salesAndSaleLooksAndSearchBindTheReplacementsJson() throws Exception {
        Sales sales = MAPPER.readValue(new URL("http://m.gilt.com/api/1.0/sales/home"), Sales.class);
        // Sales are keyed by id strings, so lookups use "1304" and not a number.
        Sale kitchen = sales.getData().getSales().get("1304");
        assertEquals(Arrays.asList("1306", "1307"), kitchen.getReferenced_sales());
        assertTrue(sales.getData().getSales().get("1305").getIsMobileExclusive());
        assertTrue(!sales.getData().getSales().get("1308").isActive());

        GiltProducts looks = MAPPER.readValue(new URL("http://m.gilt.com/api/1.0/looks/sale/1101"), GiltProducts.class);
        // look_order binds as Integers, so the expected list holds ints boxed to Integer; strings
        // would not compare equal.
        assertEquals(Arrays.asList(5001, 5002, 5003, 5004), looks.getData().getLook_order());
        GiltProduct boot = looks.getData().getProducts().values().iterator().next();
        assertEquals("Ferro", boot.getBrandName());
        assertEquals(Integer.valueOf(5001), boot.getLooks().get(0).getLookId());
        // "category" and "sizes" have no named property, so they are read from the any-setter maps
        // of the product and its first look.
        assertEquals("Boots", boot.getAdditionalProperties().get("category"));
        assertEquals(Arrays.asList("MeSh:9", "MeSh:10", "MeSh:10.5"), boot.getLooks().get(0).getAdditionalProperties().get("sizes"));

        SearchResponse found = MAPPER.readValue(new URL("http://m.gilt.com/api/1.0/filter/looks?q=rugs&store=home"), SearchResponse.class);
        Look rug = found.getLooks().get(0);
        assertEquals("Wool Flatweave Rug", rug.getName());
        assertEquals("home", rug.getAdditionalProperties().get("store"));
    }

    @Test
    public void upcomingSalesAndProductSearchResultsBindAndKeepUnknownFields() throws Exception {
        // This Data is the upcoming-sales model; "generated" has no named property, so it lands in
        // the extra map.
        Data upcoming = MAPPER.readValue("{\"stores\":{\"men\":[{\"begin_datetime\":\"Mon, 04 Mar 2030 17:00:00 GMT\",\"sales\":[\"9\"]}]},"
                + "\"sales\":{\"9\":{\"name\":\"Spring Suits\",\"hero\":{\"image\":\"/h.jpg\"}}},\"generated\":\"today\"}", Data.class);
        assertEquals(Arrays.asList("9"), upcoming.getStores().getMen().get(0).getSales());
        assertEquals("/h.jpg", upcoming.getSales().get("9").getHero().getAdditionalProperties().get("image"));
        assertEquals("today", upcoming.getAdditionalProperties().get("generated"));

        ProductSearchResults results = MAPPER.readValue("{\"total_found\":7,\"products\":[{\"id\":3,\"name\":\"Tote\"}]}", ProductSearchResults.class);
        assertEquals(7, results.getResultsCount());
        // The JSON itself is the assertion message, so a failure prints what was written.
        String json = results.getAsJSON();
        assertTrue(json, json.contains("\"id\":3") && json.contains("\"name\":\"Tote\""));
    }

    @Test
    public void aSaleWithoutABeginDateIsUpcomingAndGiftsIsAStore() throws Exception {
        assertTrue(MAPPER.readValue("{\"name\":\"Spring Suits\"}", Sale.class).isUpcoming());
        // getStore finds a store by its key, so "gifts" works as a store.
        assertEquals(Arrays.asList("1501"), MAPPER.readValue("{\"gifts\":[\"1501\"]}", Stores.class).getStore("gifts"));
    }

    @Test
    public void followRedirectsReturnsTheFirstRedirectsLocation() {
        // The ad-click address carries the cart address after "?"; the expected value is the
        // location of the first redirect, not the wrapped text.
        assertEquals("http://m.gilt.com/mobile/cart",
                new ProductFragment().followRedirects("http://ad.doubleclick.net/clk;277249465;101908306;j?http://m.gilt.com/mobile/cart"));
    }
}
