/*
 * Shows one web page, a product or the cart, in a ProductFragment. The address comes from the
 * "URL" extra and the title from the "productName" extra when there is one.
 */
package com.jaltavik.regg.giltredesign.beta.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jaltavik.regg.giltredesign.beta.fragments.ProductFragment;

public class ProductActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String productName = getIntent().getStringExtra("productName");
        if (productName != null)
            getActionBar().setTitle(productName);

        // A recreated activity gets its retained fragment back from the fragment manager.
        if (savedInstanceState == null) {
            ProductFragment productFragment = new ProductFragment();
            // Here the fragment's own menu moves through the page's history.
            productFragment.setHasOptionsMenu(true);
            productFragment.displayUrl(getIntent().getStringExtra("URL"));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, productFragment).commit();
        }
    }
}
