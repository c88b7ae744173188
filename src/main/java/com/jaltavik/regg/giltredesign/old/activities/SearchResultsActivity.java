/*
 * Lists the looks the search endpoint finds for the query in the "SEARCH" extra, which the search
 * tab and the store filters build as "?q=...&store=..." with optional color and size.
 */
package com.jaltavik.regg.giltredesign.old.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.jaltavik.regg.giltredesign.R;
import com.jaltavik.regg.giltredesign.beta.fragments.SearchFrag;
import com.jaltavik.regg.giltredesign.util.JacksonRequest;
import com.jaltavik.regg.giltredesign.util.Resources;
import com.syrato.model.unofficial.search.Look;
import com.syrato.model.unofficial.search.SearchResponse;

/**
 * Each look becomes one text row in the grid, shown with the platform's one-line list item layout.
 */
public class SearchResultsActivity extends FragmentActivity {

    private ArrayAdapter<String> mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_search_grid);
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ((GridView) findViewById(R.id.gvSearchProducts)).setAdapter(mAdapter);

        // The extra is appended unchanged, so it must carry its own leading "?" and parameters,
        // for example "?q=rugs&store=home".
        String url = SearchFrag.GILT_SEARCH_URL + getIntent().getStringExtra("SEARCH");
        // Volley calls both listeners on the main thread, so the response listener can add rows to
        // the adapter directly, and each add refreshes the grid.
        Volley.newRequestQueue(this).add(new JacksonRequest<SearchResponse>(Request.Method.GET, url, null, SearchResponse.class,
                new Response.Listener<SearchResponse>() {
                    @Override
                    public void onResponse(SearchResponse response) {
                        for (Look look : response.getLooks()) {
                            // A row is brand and name joined by a space and passed through the
                            // charset repair, then two spaces and the sale price; brand "Ferro"
                            // and name "Boot" give "Ferro Boot  " followed by the price.
                            mAdapter.add(Resources.convertUtfToISO(look.getBrand_name() + " " + look.getName()) + "  " + look.getSale_price());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures and bodies that do not bind both end here; the grid
                        // stays empty and a long toast shows the network error text.
                        error.printStackTrace();
                        Toast.makeText(SearchResultsActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                    }
                }, this));
    }
}
