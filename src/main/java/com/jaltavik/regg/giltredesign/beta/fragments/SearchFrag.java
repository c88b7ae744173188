/*
 * Builds a search screen with four spinners (store, category, size, color) and an autocomplete
 * text box, and turns the choices into remote search queries. onCreateView runs initLists, which
 * fills static size tables and reads category arrays from resources, and then initSpinners, which
 * binds adapters and listeners. The listeners keep the four search* fields in step with the
 * spinners: a store choice narrows the categories through updateCategories, and a category choice
 * rebuilds the size list through updateSizeList. The search button passes these fields through
 * createSearchString and opens a results activity, loaded by class name, with the query string.
 * Typing in the box fetches suggestions on the filter's worker thread through autocomplete.
 * Picking a suggestion sends a Volley GET through getSearchResults.
 */
package com.jaltavik.regg.giltredesign.beta.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.crittercism.app.Crittercism;
import com.syrato.model.unofficial.search.SearchResponse;
import com.jaltavik.regg.giltredesign.R;
import com.jaltavik.regg.giltredesign.util.JacksonRequest;
import com.jaltavik.regg.giltredesign.util.Resources;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment itself handles the search button click and the autocomplete item click, while each
 * spinner gets its own anonymous selection listener in initSpinners.
 */
public class SearchFrag extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = "SearchFrag";
    /**
     * Base URL for full searches; getSearchResults appends the encoded term as q, an optional
     * store and a rows count.
     */
    public static final String GILT_SEARCH_URL = "http://m.gilt.com/api/1.0/filter/looks";
    /**
     * Base URL for suggestions; autocomplete expects the response body to be a JSON object with a
     * "data" object holding a "terms" array.
     */
    private static final String GILT_AUTO_URL = "http://m.gilt.com/api/1.0/filter/looks/autocomplete";
    /**
     * These four placeholder labels sit at index 0 of their spinners, and each listener maps them
     * to a null search field by a case-insensitive compare.
     */
    private static final String DEFAULT_STORE = "Select a store";
    private static final String DEFAULT_COLOR = "Select a color";
    private static final String DEFAULT_CATEGORY = "Select a category";
    private static final String DEFAULT_SIZE = "Select a size";
    /**
     * Store names matched case-insensitively in updateCategories; they must agree with the entries
     * of the stores array.
     */
    private static final String MEN_KEY = "Men";
    private static final String WOMEN_KEY = "Women";
    private static final String KIDS_KEY = "Kids";
    private static final String HOME_KEY = "Home";
    /**
     * The size-table keys below serve two purposes: each names a table in allSizes, and each is
     * the prefix of every size label shown to the user, so createSearchString can split a label
     * back into a table key and a size.
     */
    private static final String CHILDRENS_KEY = "Children's";
    private static final String BEDDING_KEY = "Bedding";
    private static final String RINGS_KEY = "Rings";
    private static final String MENS_SUITING_KEY = "Men's Suiting";
    private static final String MENS_GLOVES_KEY = "Men's Gloves";
    private static final String MENS_HATS_KEY = "Men's Hats";
    private static final String MENS_OUTERWEAR_KEY = "Men's Outerwear";
    private static final String MENS_SHIRTS_KEY = "Men's Shirts";
    private static final String MENS_SHOES_KEY = "Men's Shoes";
    private static final String MENS_SOCKS_KEY = "Men's Socks";
    private static final String MENS_BELTS_KEY = "Men's Belts";
    private static final String MENS_BOTTOMS_KEY = "Men's Bottoms";
    private static final String WOMENS_APPAREL_KEY = "Women's Apparel";
    private static final String WOMENS_BELTS_KEY = "Women's Belts";
    private static final String WOMENS_GLOVES_KEY = "Women's Gloves";
    private static final String PETITE_APPAREL_KEY = "Petite Apparel";
    private static final String WOMENS_SHOES_KEY = "Women's Shoes";
    private static final String CHILDRENS_SHOES_KEY = "Children's Shoes";
    private static final String INTIMATES_KEY = "Intimates & Swimwear";
    private static final String HOSIERY_KEY = "Hosiery";
    /**
     * Joins a table key and a size into one label, for example "Men's Shoes" and "10.5" become
     * "Men's Shoes - 10.5"; split treats it as a regex, which here matches the literal text
     * because none of its characters is special.
     */
    private static final String SIZE_SEPARATOR = " - ";
    /**
     * Sent as the rows parameter of each full search, as text so it can be concatenated directly.
     */
    private static final String RESULT_COUNT = "10";

    /**
     * Store value used by getSearchResults and autocomplete whenever any store is selected; it
     * stays the same whichever store is picked.
     */
    private final static String mStore = "men";

    private Button search;
    private RequestQueue mRequestQueue;
    private ViewGroup containerView;
    private View v;
    Context mContext;
    private Spinner storeSpinner, categorySpinner, sizeSpinner, colorSpinner;
    /**
     * The store listener indexes this array by spinner position, so its order must be the order
     * given to the store adapter, with the placeholder at index 0.
     */
    private static final String[] stores = {"Select a store","Men","Women","Home","Kids"};
    /**
     * Indexed by spinner position in the color listener, so its order must match the color
     * adapter; index 0 is the placeholder.
     */
    private static final String[] colors = { "Select a color","Black","Grey","White","Brown","Beige","Green","Blue","Purple","Red","Pink","Yellow","Orange","Miscellaneous"};
    /**
     * Each table maps a size label shown to the user to the code sent as the size filter. The
     * tables are static, so all instances share them, and each initLists call replaces them with
     * new maps.
     */
    private static Map<String, String> beddingSizes, childrensSizes, childShoeSizes,intimatesSizes,ringSizes,mBeltSizes,mBottomsSizes,mGlovesSizes,mHatSizes,mOuterwearSizes,mShirtSizes,mShoeSizes,
            mSockSizes,mSuitSizes,wApparelSizes,wBeltSizes,wGloveSizes,wHosierySizes,wPetiteApparelSizes,wShoeSizes;
    /**
     * Maps each size-table key constant to its table; the raw Map value type is why lookups in
     * createSearchString return plain objects.
     */
    private static Map<String, Map> allSizes;
    /**
     * currentCategories must be the same list the category adapter wraps, because the category
     * listener indexes it by spinner position. sizeStrings is wrapped directly by the size
     * adapter, so clearing or filling it changes what that adapter holds.
     */
    private ArrayList<String> allCategories, homeCategories, kidsCategories,menWomenCategories,menOnlyCategories,womenOnlyCategories, currentCategories, sizeStrings;
    /**
     * The four selections; null means nothing chosen, and only searchCategory is required for a
     * search.
     */
    private String searchCategory = null;
    private String searchStore = null;
    private String searchColor = null;
    private String searchSize = null;
    AutoCompleteTextView autoCompView;

    /**
     * initLists must run before initSpinners because the size and category adapters wrap the lists
     * it builds, and it calls getResources, which needs the fragment to be attached. mContext is
     * set here for later use by onClick and the network callbacks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.search_activity, container, false);
        mContext = getActivity();
        initLists();
        initSpinners();
        autoCompView = (AutoCompleteTextView) v.findViewById(R.id.autoComplete);
        autoCompView.setAdapter(new SearchAutoCompleteAdapter(getActivity(), R.layout.auto_complete));
        autoCompView.setOnItemClickListener(this);
        return v;
    }


    /**
     * Sends whatever text is currently in the autocomplete box to a full search.
     */
    private void performSearch() {
        String search = autoCompView.getText().toString();
        getSearchResults(search);
    }

    // Initialize spinners for store, category, color and size
    private void initSpinners() {
        storeSpinner = (Spinner)v.findViewById(R.id.sStore);
        categorySpinner = (Spinner)v.findViewById(R.id.sCategory);
        sizeSpinner = (Spinner)v.findViewById(R.id.sSize);
        colorSpinner = (Spinner)v.findViewById(R.id.sColor);
        containerView = (ViewGroup)v.findViewById(R.id.container);

        // The raw ArrayAdapter wraps the arrays and lists as given, so the size adapter starts out
        // showing every label from every size table, sorted, below the placeholder.
        ArrayAdapter storeAdapter = new ArrayAdapter (getActivity(),android.R.layout.simple_spinner_item,stores);
        ArrayAdapter sizeAdapter = new ArrayAdapter (getActivity(),android.R.layout.simple_spinner_item,sizeStrings);
        ArrayAdapter colorAdapter = new ArrayAdapter (getActivity(),android.R.layout.simple_spinner_item,colors);
        // At this point allCategories is the same list currentCategories refers to, so the
        // category listener's positions line up with this adapter.
        ArrayAdapter categoryAdapter = new ArrayAdapter (getActivity(),android.R.layout.simple_spinner_item,allCategories);
        storeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        colorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        storeSpinner.setAdapter(storeAdapter);
        sizeSpinner.setAdapter(sizeAdapter);
        colorSpinner.setAdapter(colorAdapter);
        categorySpinner.setAdapter(categoryAdapter);

        // A real store rebuilds the size list for the current category, then replaces the category
        // list with that store's categories; choosing the placeholder only clears searchStore and
        // leaves the category list as it is.
        storeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!stores[i].equalsIgnoreCase(DEFAULT_STORE)) {
                    searchStore = stores[i];
                    updateSizeList();
                    updateCategories();
                }
                else {
                    searchStore = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        // Positions index currentCategories, the list behind the adapter that updateCategories
        // most recently installed.
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView adapterview, View view, int i, long l) {
                if (!currentCategories.get(i).equalsIgnoreCase(DEFAULT_CATEGORY)) {
                    searchCategory = currentCategories.get(i);
                    // The sizes offered depend only on the category, so each new category rebuilds
                    // the size list.
                    updateSizeList();

                }
                else {
                    searchCategory = null;
                    // With no category there are no matching sizes, so the size spinner is
                    // disabled and set back to the placeholder; only this branch disables it.
                    sizeSpinner.setEnabled(false);
                    sizeSpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView adapterview) {}
        });

        sizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // searchSize is cleared when the size list is empty or the default entry is chosen,
                // which a new size list for another category also selects.
                if (sizeStrings.size() > 0) {
                    if (!sizeStrings.get(i).equalsIgnoreCase(DEFAULT_SIZE)) {
                        // The stored label keeps its table prefix, for example "Rings - 7.5",
                        // which createSearchString needs in order to find the size code.
                        searchSize = sizeStrings.get(i);
                    }
                    else {
                        searchSize = null;
                    }
                }
                else {
                    searchSize = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
        // Maps the chosen position straight into the colors array, sending the label itself, not a
        // code, as the color filter.
        colorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!colors[i].equalsIgnoreCase(DEFAULT_COLOR)) {
                    searchColor = colors[i];
                }
                else {
                    searchColor = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
        // The button is bound last, after all spinners have listeners; onClick reads the fields
        // they maintain.
        search = (Button)v.findViewById(R.id.bSearch);
        search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Records a crash-report breadcrumb, then sends the four selections to the analytics
        // helper joined with commas; unchosen ones print as "null", for example
        // "Men,Boots,null,null".
        Crittercism.leaveBreadcrumb("SearchFrag search");
        // createSearchString returns null exactly when no category is chosen, which selects the
        // toast branch below.
        String searchFilter = createSearchString();
        Resources.sendGoogleAnalyticsEvent(getActivity(), "User", "Search", searchStore + "," + searchCategory + "," + searchColor + "," + searchSize , 1L);
        if (searchFilter != null) {
            try {
                // The results activity is resolved by name at run time; if the class can't be
                // found, the exception is only printed and no screen opens.
                Class c = Class.forName("com.jaltavik.regg.giltredesign.old.activities.SearchResultsActivity");
                Intent i = new Intent(mContext, c);
                Bundle b = new Bundle();
                // cleanFilter runs over the whole query here, so spaces become %20 and every part,
                // size codes included, is lowercased; for example "&size=MeSh:10.5" is sent as
                // "&size=mesh:10.5".
                b.putString("SEARCH", cleanFilter(searchFilter));
                i.putExtras(b);
                startActivity(i);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        else {
            // Category is the one required filter, so the user is asked for it instead of a search
            // being started.
            Toast.makeText(mContext,"Please select a category",Toast.LENGTH_SHORT).show();
        }
    }



    // Initialize lists for search filter options
    public void initLists() {
        // Every call creates new tables and reassigns the static fields, then rebuilds allSizes
        // and sizeStrings from them. Keys are what the user sees. Values are the filter codes,
        // made of a per-table prefix and the label with its spaces removed, for example "Twin XL"
        // gives "Be:TwinXL". Because the tables are HashMaps, insertion order is lost, and the
        // sort at the end decides what order the user sees.
        beddingSizes = new HashMap<String,String>();
        childrensSizes = new HashMap<String,String>();
        childShoeSizes = new HashMap<String, String>();
        intimatesSizes = new HashMap<String,String>();
        ringSizes = new HashMap<String, String>();
        mBeltSizes = new HashMap<String,String>();
        mBottomsSizes = new HashMap<String,String>();
        mGlovesSizes = new HashMap<String,String>();
        mHatSizes = new HashMap<String,String>();
        mOuterwearSizes = new HashMap<String,String>();
        mShirtSizes = new HashMap<String,String>();
        mShoeSizes = new HashMap<String,String>();
        mSockSizes = new HashMap<String,String>();
        mSuitSizes = new HashMap<String,String>();
        wApparelSizes = new HashMap<String,String>();
        wBeltSizes = new HashMap<String,String>();
        wGloveSizes = new HashMap<String,String>();
        wHosierySizes = new HashMap<String,String>();
        wPetiteApparelSizes = new HashMap<String,String>();
        wShoeSizes = new HashMap<String,String>();
        allSizes = new HashMap<String, Map>();
        sizeStrings = new ArrayList<String>();
        // The default size entry is added at index 0 after sorting below.

        // Bedding Sizes
        beddingSizes.put("Cal King", "Be:CalKing");
        // Lookups by label are exact and case-sensitive, so a label used in sizeStrings must match
        // a key here character for character.
        beddingSizes.put("Full", "Be:Full");
        beddingSizes.put("King", "Be:King");
        beddingSizes.put("Queen", "Be:Queen");
        beddingSizes.put("Twin", "Be:Twin");
        beddingSizes.put("Twin XL", "Be:TwinXL");

        // Children's Apparel and Accessories Sizes
        childrensSizes.put("0-3m", "ChApAc:0-3m");
        childrensSizes.put("0m", "ChApAc:0m");
        childrensSizes.put("10 years", "ChApAc:10years");
        childrensSizes.put("11 years", "ChApAc:11years");
        childrensSizes.put("11-12 years", "ChApAc:11-12years");
        childrensSizes.put("12 years", "ChApAc:12years");
        childrensSizes.put("12-18m", "ChApAc:12-18m");
        childrensSizes.put("12-24 months", "ChApAc:12-24months");
        childrensSizes.put("12m", "ChApAc:12m");
        childrensSizes.put("13 years", "ChApAc:13years");
        childrensSizes.put("13-14 years", "ChApAc:13-14years");
        childrensSizes.put("14 years", "ChApAc:14years");
        childrensSizes.put("15 years", "ChApAc:15years");
        childrensSizes.put("15-16 years", "ChApAc:15-16years");
        childrensSizes.put("16 years", "ChApAc:16years");
        childrensSizes.put("17 years", "ChApAc:17years");
        childrensSizes.put("18 months", "ChApAc:18months");
        childrensSizes.put("18 years", "ChApAc:18years");
        childrensSizes.put("18-24m", "ChApAc:18-24m");
        childrensSizes.put("19 years", "ChApAc:19years");
        childrensSizes.put("2 years", "ChApAc:2years");
        childrensSizes.put("20 years", "ChApAc:20years");
        childrensSizes.put("24 months", "ChApAc:24months");
        childrensSizes.put("3 years", "ChApAc:3years");
        childrensSizes.put("3-6m", "ChApAc:3-6m");
        childrensSizes.put("4 years", "ChApAc:4years");
        childrensSizes.put("5 years", "ChApAc:5years");
        childrensSizes.put("6 years", "ChApAc:6years");
        childrensSizes.put("6-12m", "ChApAc:6-12m");
        childrensSizes.put("6-9m", "ChApAc:6-9m");
        childrensSizes.put("7 years", "ChApAc:7years");
        childrensSizes.put("8 years", "ChApAc:8years");
        childrensSizes.put("9 years", "ChApAc:9years");
        childrensSizes.put("9-10 years", "ChApAc:9-10years");

        // Children's Shoe Sizes
        childShoeSizes.put("0 Infant", "ChSh:0Infant");
        childShoeSizes.put("0.5 Infant", "ChSh:0.5Infant");
        childShoeSizes.put("1 Infant", "ChSh:1Infant");
        childShoeSizes.put("1 Youth", "ChSh:1Youth");
        childShoeSizes.put("1.5 Infant", "ChSh:1.5Infant");
        childShoeSizes.put("1.5 Youth", "ChSh:1.5Youth");
        childShoeSizes.put("10 Toddler", "ChSh:10Toddler");
        childShoeSizes.put("10.5 Toddler", "ChSh:10.5Toddler");
        childShoeSizes.put("11 Toddler", "ChSh:11Toddler");
        childShoeSizes.put("11.5 Toddler", "ChSh:11.5Toddler");
        childShoeSizes.put("12 Toddler", "ChSh:12Toddler");
        childShoeSizes.put("12.5 Youth", "ChSh:12.5Youth");
        childShoeSizes.put("13 Youth", "ChSh:13Youth");
        childShoeSizes.put("13.5 Youth", "ChSh:13.5Youth");
        childShoeSizes.put("2 Infant", "ChSh:2Infant");
        childShoeSizes.put("2 Youth", "ChSh:2Youth");
        childShoeSizes.put("2.5 Infant", "ChSh:2.5Infant");
        childShoeSizes.put("2.5 Youth", "ChSh:2.5Youth");
        childShoeSizes.put("3 Infant", "ChSh:3Infant");
        childShoeSizes.put("3 Youth", "ChSh:3Youth");
        childShoeSizes.put("3.5 Infant", "ChSh:3.5Infant");
        childShoeSizes.put("3.5 Youth", "ChSh:3.5Youth");
        childShoeSizes.put("4 Infant", "ChSh:4Infant");
        childShoeSizes.put("4 Youth", "ChSh:4Youth");
        childShoeSizes.put("4.5 Infant", "ChSh:4.5Infant");
        childShoeSizes.put("4.5 Youth", "ChSh:4.5Youth");
        childShoeSizes.put("5 Infant", "ChSh:5Infant");
        childShoeSizes.put("5 Youth", "ChSh:5Youth");
        childShoeSizes.put("5.5 Infant", "ChSh:5.5Infant");
        childShoeSizes.put("5.5 Youth", "ChSh:5.5Youth");
        childShoeSizes.put("6 Toddler", "ChSh:6Toddler");
        childShoeSizes.put("6 Youth", "ChSh:6Youth");
        childShoeSizes.put("6.5 Toddler", "ChSh:6.5Toddler");
        childShoeSizes.put("6.5 Youth", "ChSh:6.5Youth");
        childShoeSizes.put("7 Toddler", "ChSh:7Toddler");
        childShoeSizes.put("7 Youth", "ChSh:7Youth");
        childShoeSizes.put("7.5 Toddler", "ChSh:7.5Toddler");
        childShoeSizes.put("7.5 Youth", "ChSh:7.5Youth");
        childShoeSizes.put("8 Toddler", "ChSh:8Toddler");
        childShoeSizes.put("8 Youth", "ChSh:8Youth");
        childShoeSizes.put("8.5 Toddler", "ChSh:8.5Toddler");
        childShoeSizes.put("8.5 Youth", "ChSh:8.5Youth");
        childShoeSizes.put("9 Toddler", "ChSh:9Toddler");
        childShoeSizes.put("9.5 Toddler", "ChSh:9.5Toddler");

        // Intimates & Swimwear Sizes
        intimatesSizes.put("28A", "InSw:28A");
        intimatesSizes.put("28B", "InSw:28B");
        intimatesSizes.put("28C", "InSw:28C");
        intimatesSizes.put("28D", "InSw:28D");
        intimatesSizes.put("30A", "InSw:30A");
        intimatesSizes.put("30B", "InSw:30B");
        intimatesSizes.put("30C", "InSw:30C");
        intimatesSizes.put("30D", "InSw:30D");
        intimatesSizes.put("30DD", "InSw:30DD");
        intimatesSizes.put("30E", "InSw:30E");
        intimatesSizes.put("30F", "InSw:30F");
        intimatesSizes.put("32A", "InSw:32A");
        intimatesSizes.put("32B", "InSw:32B");
        intimatesSizes.put("32C", "InSw:32C");
        intimatesSizes.put("32D", "InSw:32D");
        intimatesSizes.put("32DD", "InSw:32DD");
        intimatesSizes.put("32DDD", "InSw:32DDD");
        intimatesSizes.put("32E", "InSw:32E");
        intimatesSizes.put("32F", "InSw:32F");
        intimatesSizes.put("32FF", "InSw:32FF");
        intimatesSizes.put("32G", "InSw:32G");
        intimatesSizes.put("34A", "InSw:34A");
        intimatesSizes.put("34AA", "InSw:34AA");
        intimatesSizes.put("34B", "InSw:34B");
        intimatesSizes.put("34C", "InSw:34C");
        intimatesSizes.put("34D", "InSw:34D");
        intimatesSizes.put("34DD", "InSw:34DD");
        intimatesSizes.put("34DDD", "InSw:34DDD");
        intimatesSizes.put("34E", "InSw:34E");
        intimatesSizes.put("34F", "InSw:34F");
        intimatesSizes.put("34FF", "InSw:34FF");
        intimatesSizes.put("34G", "InSw:34G");
        intimatesSizes.put("36A", "InSw:36A");
        intimatesSizes.put("36AA", "InSw:36AA");
        intimatesSizes.put("36B", "InSw:36B");
        intimatesSizes.put("36C", "InSw:36C");
        intimatesSizes.put("36D", "InSw:36D");
        intimatesSizes.put("36DD", "InSw:36DD");
        intimatesSizes.put("36DDD", "InSw:36DDD");
        intimatesSizes.put("36E", "InSw:36E");
        intimatesSizes.put("36F", "InSw:36F");
        intimatesSizes.put("36FF", "InSw:36FF");
        intimatesSizes.put("36G", "InSw:36G");
        intimatesSizes.put("38A", "InSw:38A");
        intimatesSizes.put("38B", "InSw:38B");
        intimatesSizes.put("38C", "InSw:38C");
        intimatesSizes.put("38D", "InSw:38D");
        intimatesSizes.put("38DD", "InSw:38DD");
        intimatesSizes.put("38DDD", "InSw:38DDD");
        intimatesSizes.put("38E", "InSw:38E");
        intimatesSizes.put("38F", "InSw:38F");
        intimatesSizes.put("38FF", "InSw:38FF");
        intimatesSizes.put("38G", "InSw:38G");
        intimatesSizes.put("40A", "InSw:40A");
        intimatesSizes.put("40B", "InSw:40B");
        intimatesSizes.put("40C", "InSw:40C");
        intimatesSizes.put("40D", "InSw:40D");
        intimatesSizes.put("40DD", "InSw:40DD");
        intimatesSizes.put("40DDD", "InSw:40DDD");
        intimatesSizes.put("40F", "InSw:40F");
        intimatesSizes.put("40G", "InSw:40G");
        intimatesSizes.put("42C", "InSw:42C");
        intimatesSizes.put("42D", "InSw:42D");
        intimatesSizes.put("42DD", "InSw:42DD");
        intimatesSizes.put("42F", "InSw:42F");
        intimatesSizes.put("42G", "InSw:42G");
        intimatesSizes.put("44D", "InSw:44D");
        intimatesSizes.put("44DD", "InSw:44DD");
        intimatesSizes.put("44F", "InSw:44F");

        // Men's Belts Sizes
        mBeltSizes.put("26", "MeBe:26");
        mBeltSizes.put("27", "MeBe:27");
        mBeltSizes.put("28", "MeBe:28");
        mBeltSizes.put("29", "MeBe:29");
        mBeltSizes.put("30", "MeBe:30");
        mBeltSizes.put("31", "MeBe:31");
        mBeltSizes.put("32", "MeBe:32");
        mBeltSizes.put("33", "MeBe:33");
        mBeltSizes.put("34", "MeBe:34");
        mBeltSizes.put("35", "MeBe:35");
        mBeltSizes.put("36", "MeBe:36");
        mBeltSizes.put("37", "MeBe:37");
        mBeltSizes.put("38", "MeBe:38");
        mBeltSizes.put("39", "MeBe:39");
        mBeltSizes.put("40", "MeBe:40");
        mBeltSizes.put("41", "MeBe:41");
        mBeltSizes.put("42", "MeBe:42");
        mBeltSizes.put("43", "MeBe:43");
        mBeltSizes.put("44", "MeBe:44");
        mBeltSizes.put("46", "MeBe:46");
        mBeltSizes.put("48", "MeBe:48");

        // Men's Bottoms Sizes
        mBottomsSizes.put("26", "MeBo:26");
        mBottomsSizes.put("27", "MeBo:27");
        mBottomsSizes.put("28", "MeBo:28");
        mBottomsSizes.put("29", "MeBo:29");
        mBottomsSizes.put("30", "MeBo:30");
        mBottomsSizes.put("31", "MeBo:31");
        mBottomsSizes.put("32", "MeBo:32");
        mBottomsSizes.put("33", "MeBo:33");
        mBottomsSizes.put("34", "MeBo:34");
        mBottomsSizes.put("35", "MeBo:35");
        mBottomsSizes.put("36", "MeBo:36");
        mBottomsSizes.put("37", "MeBo:37");
        mBottomsSizes.put("38", "MeBo:38");
        mBottomsSizes.put("39", "MeBo:39");
        mBottomsSizes.put("40", "MeBo:40");
        mBottomsSizes.put("41", "MeBo:41");
        mBottomsSizes.put("42", "MeBo:42");
        mBottomsSizes.put("43", "MeBo:43");
        mBottomsSizes.put("44", "MeBo:44");
        mBottomsSizes.put("46", "MeBo:46");
        mBottomsSizes.put("48", "MeBo:48");

        // Men's Gloves
        mGlovesSizes.put("L", "MeGl:L");
        mGlovesSizes.put("M", "MeGl:M");
        mGlovesSizes.put("S", "MeGl:S");
        mGlovesSizes.put("XL", "MeGl:XL");

        // Men's Hats
        mHatSizes.put("6 3/4", "MeHa:63/4");
        mHatSizes.put("6 7/8", "MeHa:67/8");
        mHatSizes.put("7", "MeHa:7");
        mHatSizes.put("7 1/2", "MeHa:71/2");
        mHatSizes.put("7 1/4", "MeHa:71/4");
        mHatSizes.put("7 1/8", "MeHa:71/8");
        mHatSizes.put("7 3/4", "MeHa:73/4");
        mHatSizes.put("7 3/8", "MeHa:73/8");
        mHatSizes.put("7 5/8", "MeHa:75/8");
        mHatSizes.put("7 7/8", "MeHa:77/8");

        // Men's Outerwear
        mOuterwearSizes.put("L", "MeOu:L");
        mOuterwearSizes.put("M", "MeOu:M");
        mOuterwearSizes.put("S", "MeOu:S");
        mOuterwearSizes.put("XL", "MeOu:XL");
        mOuterwearSizes.put("XS", "MeOu:XS");
        mOuterwearSizes.put("XXL", "MeOu:XXL");
        mOuterwearSizes.put("XXS", "MeOu:XXS");
        mOuterwearSizes.put("XXXL", "MeOu:XXXL");
        mOuterwearSizes.put("XXXS", "MeOu:XXXS");

        // Men's Shirts
        mShirtSizes.put("L", "MeShSw:L");
        mShirtSizes.put("M", "MeShSw:M");
        mShirtSizes.put("S", "MeShSw:S");
        mShirtSizes.put("XL", "MeShSw:XL");
        mShirtSizes.put("XS", "MeShSw:XS");
        mShirtSizes.put("XXL", "MeShSw:XXL");
        mShirtSizes.put("XXS", "MeShSw:XXS");
        mShirtSizes.put("XXXL", "MeShSw:XXXL");
        mShirtSizes.put("XXXS", "MeShSw:XXXS");

        // Men's Shoes
        mShoeSizes.put("10", "MeSh:10");
        mShoeSizes.put("10.5", "MeSh:10.5");
        mShoeSizes.put("11", "MeSh:11");
        mShoeSizes.put("11.5", "MeSh:11.5");
        mShoeSizes.put("12", "MeSh:12");
        mShoeSizes.put("12.5", "MeSh:12.5");
        mShoeSizes.put("13", "MeSh:13");
        mShoeSizes.put("13.5", "MeSh:13.5");
        mShoeSizes.put("14", "MeSh:14");
        mShoeSizes.put("15", "MeSh:15");
        mShoeSizes.put("16", "MeSh:16");
        mShoeSizes.put("3", "MeSh:3");
        mShoeSizes.put("3.5", "MeSh:3.5");
        mShoeSizes.put("4", "MeSh:4");
        mShoeSizes.put("4.5", "MeSh:4.5");
        mShoeSizes.put("5", "MeSh:5");
        mShoeSizes.put("5.5", "MeSh:5.5");
        mShoeSizes.put("6", "MeSh:6");
        mShoeSizes.put("6.5", "MeSh:6.5");
        mShoeSizes.put("7", "MeSh:7");
        mShoeSizes.put("7.5", "MeSh:7.5");
        mShoeSizes.put("8", "MeSh:8");
        mShoeSizes.put("8.5", "MeSh:8.5");
        mShoeSizes.put("9", "MeSh:9");
        mShoeSizes.put("9.5", "MeSh:9.5");

        // Men's Socks
        mSockSizes.put("10", "MeSo:10");
        mSockSizes.put("10.5", "MeSo:10.5");
        mSockSizes.put("11", "MeSo:11");
        mSockSizes.put("11.5", "MeSo:11.5");
        mSockSizes.put("12", "MeSo:12");
        mSockSizes.put("12.5", "MeSo:12.5");
        mSockSizes.put("13", "MeSo:13");
        mSockSizes.put("13.5", "MeSo:13.5");
        mSockSizes.put("14", "MeSo:14");
        mSockSizes.put("15", "MeSo:15");
        mSockSizes.put("16", "MeSo:16");
        mSockSizes.put("3", "MeSo:3");
        mSockSizes.put("3.5", "MeSo:3.5");
        mSockSizes.put("4", "MeSo:4");
        mSockSizes.put("4.5", "MeSo:4.5");
        mSockSizes.put("5", "MeSo:5");
        mSockSizes.put("5.5", "MeSo:5.5");
        mSockSizes.put("6", "MeSo:6");
        mSockSizes.put("6.5", "MeSo:6.5");
        mSockSizes.put("7", "MeSo:7");
        mSockSizes.put("7.5", "MeSo:7.5");
        mSockSizes.put("8", "MeSo:8");
        mSockSizes.put("8.5", "MeSo:8.5");
        mSockSizes.put("9", "MeSo:9");
        mSockSizes.put("9.5", "MeSo:9.5");

        // Men's Suiting Sizes
        mSuitSizes.put("30", "MeSu:30");
        mSuitSizes.put("31", "MeSu:31");
        mSuitSizes.put("32", "MeSu:32");
        mSuitSizes.put("32.5", "MeSu:32.5");
        mSuitSizes.put("33", "MeSu:33");
        mSuitSizes.put("33.5", "MeSu:33.5");
        mSuitSizes.put("34", "MeSu:34");
        mSuitSizes.put("34.5", "MeSu:34.5");
        mSuitSizes.put("35", "MeSu:35");
        mSuitSizes.put("35.5", "MeSu:35.5");
        mSuitSizes.put("36", "MeSu:36");
        mSuitSizes.put("36.5", "MeSu:36.5");
        mSuitSizes.put("37", "MeSu:37");
        mSuitSizes.put("37.5", "MeSu:37.5");
        mSuitSizes.put("37.75", "MeSu:37.75");
        mSuitSizes.put("38", "MeSu:38");
        mSuitSizes.put("38.5", "MeSu:38.5");
        mSuitSizes.put("39", "MeSu:39");
        mSuitSizes.put("39.5", "MeSu:39.5");
        mSuitSizes.put("39.75", "MeSu:39.75");
        mSuitSizes.put("40", "MeSu:40");
        mSuitSizes.put("40.5", "MeSu:40.5");
        mSuitSizes.put("41", "MeSu:41");
        mSuitSizes.put("41.5", "MeSu:41.5");
        mSuitSizes.put("41.75", "MeSu:41.75");
        mSuitSizes.put("42", "MeSu:42");
        mSuitSizes.put("42.5", "MeSu:42.5");
        mSuitSizes.put("43", "MeSu:43");
        mSuitSizes.put("43.5", "MeSu:43.5");
        mSuitSizes.put("44", "MeSu:44");
        mSuitSizes.put("44.5", "MeSu:44.5");
        mSuitSizes.put("44.75", "MeSu:44.75");
        mSuitSizes.put("45", "MeSu:45");
        mSuitSizes.put("45.5", "MeSu:45.5");
        mSuitSizes.put("46", "MeSu:46");
        mSuitSizes.put("46.5", "MeSu:46.5");
        mSuitSizes.put("46.75", "MeSu:46.75");
        mSuitSizes.put("47", "MeSu:47");
        mSuitSizes.put("47.5", "MeSu:47.5");
        mSuitSizes.put("48", "MeSu:48");
        mSuitSizes.put("48.5", "MeSu:48.5");
        mSuitSizes.put("49", "MeSu:49");
        mSuitSizes.put("49.5", "MeSu:49.5");
        mSuitSizes.put("50", "MeSu:50");
        mSuitSizes.put("50.5", "MeSu:50.5");
        mSuitSizes.put("51", "MeSu:51");
        mSuitSizes.put("51.5", "MeSu:51.5");
        mSuitSizes.put("52", "MeSu:52");
        mSuitSizes.put("52.5", "MeSu:52.5");
        mSuitSizes.put("53", "MeSu:53");
        mSuitSizes.put("54", "MeSu:54");
        mSuitSizes.put("56", "MeSu:56");

        // Rings Sizes
        ringSizes.put("10" , "Ri:10");
        ringSizes.put("10.5", "Ri:10.5");
        ringSizes.put("10.75", "Ri:10.75");
        ringSizes.put("11","Ri:11");
        ringSizes.put("11.5","Ri:11.5");
        ringSizes.put("12","Ri:12");
        ringSizes.put("12.5","Ri:12.5");
        ringSizes.put("13","Ri:13");
        ringSizes.put("13.5","Ri:13.5");
        ringSizes.put("14","Ri:14");
        ringSizes.put("14.5","Ri:14.5");
        ringSizes.put("15","Ri:15");
        ringSizes.put("15.5","Ri:15.5");
        ringSizes.put("16","Ri:16");
        ringSizes.put("16.5","Ri:16.5");
        ringSizes.put("17","Ri:17");
        ringSizes.put("17.5","Ri:17.5");
        ringSizes.put("18","Ri:18");
        ringSizes.put("3","Ri:3");
        ringSizes.put("4","Ri:4");
        ringSizes.put("4.25","Ri:4.25");
        ringSizes.put("4.5","Ri:4.5");
        ringSizes.put("4.75","Ri:4.75");
        ringSizes.put("5","Ri:5");
        ringSizes.put("5.25","Ri:5.25");
        ringSizes.put("5.5","Ri:5.5");
        ringSizes.put("5.75","Ri:5.75");
        ringSizes.put("6","Ri:6");
        ringSizes.put("6.25","Ri:6.25");
        ringSizes.put("6.5","Ri:6.5");
        ringSizes.put("6.75","Ri:6.75");
        ringSizes.put("7","Ri:7");
        ringSizes.put("7.25","Ri:7.25");
        ringSizes.put("7.5","Ri:7.5");
        ringSizes.put("7.75","Ri:7.75");
        ringSizes.put("8","Ri:8");
        ringSizes.put("8.25","Ri:8.25");
        ringSizes.put("8.5","Ri:8.5");
        ringSizes.put("9","Ri:9");
        ringSizes.put("9.5","Ri:9.5");

        // Women's Apparel Sizes
        wApparelSizes.put("0","WoAp:0");
        wApparelSizes.put("00","WoAp:00");
        wApparelSizes.put("10", "WoAp:10");
        wApparelSizes.put("12", "WoAp:12");
        wApparelSizes.put("14", "WoAp:14");
        wApparelSizes.put("16", "WoAp:16");
        wApparelSizes.put("18", "WoAp:18");
        wApparelSizes.put("2", "WoAp:2");
        wApparelSizes.put("20", "WoAp:20");
        wApparelSizes.put("22", "WoAp:22");
        wApparelSizes.put("24", "WoAp:24");
        wApparelSizes.put("26", "WoAp:26");
        wApparelSizes.put("28", "WoAp:28");
        wApparelSizes.put("4", "WoAp:4");
        wApparelSizes.put("6", "WoAp:6");
        wApparelSizes.put("8", "WoAp:8");
        // The label differs from "One Size" in the belt and hosiery tables, and each table is
        // searched only by its own keys, so both spellings work.
        wApparelSizes.put("one size", "WoAp:onesize");

        // Women's Belt Sizes
        wBeltSizes.put("L", "WoBe:L");
        wBeltSizes.put("M","WoBe:M");
        wBeltSizes.put("One Size","WoBe:OneSize");
        wBeltSizes.put("S","WoBe:S");
        wBeltSizes.put("XL","WoBe:XL");
        wBeltSizes.put("XS","WoBe:XS");
        wBeltSizes.put("XXL","WoBe:XXL");
        wBeltSizes.put("XXS","WoBe:XXS");
        wBeltSizes.put("XXXL","WoBe:XXXL");

        // Women's Gloves
        wGloveSizes.put("L", "WoGl:L");
        wGloveSizes.put("M","WoGl:M");
        wGloveSizes.put("S","WoGl:S");
        wGloveSizes.put("XL","WoGl:XL");
        wGloveSizes.put("XS","WoGl:XS");

        // Women's Hosiery
        wHosierySizes.put("L", "WoHo:L");
        wHosierySizes.put("M","WoHo:M");
        wHosierySizes.put("One Size","WoHo:OneSize");
        wHosierySizes.put("S","WoHo:S");
        wHosierySizes.put("XL","WoHo:XL");
        wHosierySizes.put("XS","WoHo:XS");
        wHosierySizes.put("XXL","WoHo:XXL");
        wHosierySizes.put("XXS","WoHo:XXS");
        wHosierySizes.put("XXXL","WoHo:XXXL");

        // Petite Apparel
        wPetiteApparelSizes.put("000P", "WoPeAp:000P");
        wPetiteApparelSizes.put("00P","WoPeAp:00P");
        wPetiteApparelSizes.put("0P","WoPeAp:0P");
        wPetiteApparelSizes.put("10P","WoPeAp:10P");
        wPetiteApparelSizes.put("12P","WoPeAp:12P");
        wPetiteApparelSizes.put("14P","WoPeAp:14P");
        wPetiteApparelSizes.put("2P","WoPeAp:2P");
        wPetiteApparelSizes.put("4P","WoPeAp:4P");
        wPetiteApparelSizes.put("6P","WoPeAp:6P");
        wPetiteApparelSizes.put("8P","WoPeAp:8P");

        // Women's Shoes
        wShoeSizes.put("10", "WoSh:10");
        wShoeSizes.put("10.5","WoSh:10.5");
        wShoeSizes.put("11","WoSh:11");
        wShoeSizes.put("11.5","WoSh:11.5");
        wShoeSizes.put("12","WoSh:12");
        wShoeSizes.put("12.5","WoSh:12.5");
        wShoeSizes.put("13","WoSh:13");
        wShoeSizes.put("13.5","WoSh:13.5");
        wShoeSizes.put("14","WoSh:14");
        wShoeSizes.put("14.5","WoSh:14.5");
        wShoeSizes.put("15","WoSh:15");
        wShoeSizes.put("16","WoSh:16");
        wShoeSizes.put("17","WoSh:17");
        wShoeSizes.put("18","WoSh:18");
        wShoeSizes.put("19","WoSh:19");
        wShoeSizes.put("4","WoSh:4");
        wShoeSizes.put("4.5","WoSh:4.5");
        wShoeSizes.put("5","WoSh:5");
        wShoeSizes.put("5.5","WoSh:5.5");
        wShoeSizes.put("6","WoSh:6");
        wShoeSizes.put("6.5","WoSh:6.5");
        wShoeSizes.put("7","WoSh:7");
        wShoeSizes.put("7.5","WoSh:7.5");
        wShoeSizes.put("8","WoSh:8");
        wShoeSizes.put("8.5","WoSh:8.5");
        wShoeSizes.put("9","WoSh:9");
        wShoeSizes.put("9.5","WoSh:9.5");


        // All sizes
        allSizes.put(BEDDING_KEY, beddingSizes);
        allSizes.put(CHILDRENS_KEY, childrensSizes);
        allSizes.put(CHILDRENS_SHOES_KEY, childShoeSizes);
        allSizes.put(INTIMATES_KEY, intimatesSizes);
        allSizes.put(RINGS_KEY, ringSizes);
        allSizes.put(MENS_BELTS_KEY, mBeltSizes);
        allSizes.put(MENS_BOTTOMS_KEY, mBottomsSizes);
        allSizes.put(MENS_GLOVES_KEY, mGlovesSizes);
        allSizes.put(MENS_HATS_KEY, mHatSizes);
        allSizes.put(MENS_OUTERWEAR_KEY, mOuterwearSizes);
        allSizes.put(MENS_SHIRTS_KEY, mShirtSizes);
        allSizes.put(MENS_SHOES_KEY, mShoeSizes);
        allSizes.put(MENS_SOCKS_KEY, mSockSizes);
        allSizes.put(MENS_SUITING_KEY, mSuitSizes);
        allSizes.put(WOMENS_APPAREL_KEY, wApparelSizes);
        allSizes.put(WOMENS_BELTS_KEY, wBeltSizes);
        allSizes.put(WOMENS_GLOVES_KEY, wGloveSizes);
        allSizes.put(HOSIERY_KEY, wHosierySizes);
        allSizes.put(PETITE_APPAREL_KEY, wPetiteApparelSizes);
        allSizes.put(WOMENS_SHOES_KEY, wShoeSizes);

        // Lists of all categories
        allCategories = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.allCategories)));
        homeCategories = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.homeCategories)));
        kidsCategories = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.kidsCategories)));
        menOnlyCategories = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.menOnlyCategories)));
        womenOnlyCategories = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.womenOnlyCategories)));
        menWomenCategories = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.menWomenCategories)));

        // Combine all sizes into the size list, then sort it
        Map<String, String> m;
        // Builds one label for every entry in every table, for example "Rings - 7.5", so the
        // initial size spinner offers all sizes before any category narrows them.
        for(String key: allSizes.keySet()) {

            m = allSizes.get(key);

            for(String subkey: m.keySet()){
                sizeStrings.add(key+SIZE_SEPARATOR+subkey);
            }
        }

        // Sort categories and sizes
        Collections.sort(sizeStrings, Collator.getInstance());
        // The placeholder is inserted after sorting so it stays at index 0, where the size
        // listener and the category listener's reset both expect it.
        sizeStrings.add(0, DEFAULT_SIZE);
        // Uses natural String order here, which is case-sensitive by character code, while the
        // other sorts in this class use Collator.
        Collections.sort(allCategories);
        allCategories.add(0, DEFAULT_CATEGORY);
        // currentCategories now points at the allCategories list itself, not a copy, so later
        // changes through either name affect both.
        currentCategories = allCategories;

    }

    /**
     * Home and Kids get a copy of their own list; Men and Women each get their own list plus the
     * shared men-and-women list. Copying keeps the sort and the placeholder insert below from
     * altering the source lists. A null store falls back to allCategories itself, so the steps
     * below act on that shared list.
     */
    private void updateCategories() {
        if (searchStore != null) {
            if (searchStore.equalsIgnoreCase(HOME_KEY)) {
                currentCategories = new ArrayList<String>(homeCategories);
            }
            else if (searchStore.equalsIgnoreCase(KIDS_KEY)) {
                currentCategories = new ArrayList<String>(kidsCategories);
            }
            else if (searchStore.equalsIgnoreCase(MEN_KEY)) {
                currentCategories = new ArrayList<String>(menOnlyCategories);
                currentCategories.addAll(menWomenCategories);
            }
            else if (searchStore.equalsIgnoreCase(WOMEN_KEY)) {
                currentCategories = new ArrayList<String>(womenOnlyCategories);
                currentCategories.addAll(menWomenCategories);
            }
        }
        else {
            currentCategories = allCategories;
        }

        // Sorts before inserting the placeholder so the placeholder stays first; the category
        // listener reads currentCategories by position, so this list and the new adapter must stay
        // the same object.
        Collections.sort(currentCategories, Collator.getInstance());
        currentCategories.add(0, DEFAULT_CATEGORY);
        // A new adapter replaces the old one so the spinner shows the store's category list.
        ArrayAdapter arrayadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, currentCategories);
        arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(arrayadapter);
    }

    /*
        based on the current category, we want ONLY the sizes relevant to that category.
        if i'm searching for shoes, i want only shoes that are for men and women despite whatever store i'm selecting in the store dropdown.
        This is what this function does.
        We compile a list based on the currently selected category.
     */
    public void updateSizeList() {
        // Clears the very list the current size adapter wraps, then refills it with labels from
        // the tables that fit the category. Branches are tried top to bottom with case-insensitive
        // matches, and only the first match adds sizes. For example, "Boots" adds 25 men's and 27
        // women's shoe labels, 52 in all, which is 53 entries after the placeholder.
        sizeStrings.clear();

        // With no category, the new adapter lists only the default entry.
        if (searchCategory != null) {
            Map<String,String> m;
            // The literal is the same text as RINGS_KEY, so the lookup below finds the ring table.
            if (searchCategory.equalsIgnoreCase("Rings")) {

                m = allSizes.get(RINGS_KEY);
                for(String subkey: m.keySet()) {
                    sizeStrings.add(RINGS_KEY + SIZE_SEPARATOR +subkey);
                }
                // Each matching branch enables the spinner; a category that matches no branch
                // leaves the enabled state as it was and offers only the placeholder.
                sizeSpinner.setEnabled(true);
            }
            else if (searchCategory.equalsIgnoreCase("Bedcovers") || searchCategory.equalsIgnoreCase("Bedding & Bath") || searchCategory.equalsIgnoreCase(BEDDING_KEY) ||
                    searchCategory.equalsIgnoreCase("Beds & Cribs") || searchCategory.equalsIgnoreCase("Beds")) {
                // Several home categories share the one bedding table, labelled with the
                // BEDDING_KEY prefix.
                m = allSizes.get(BEDDING_KEY);
                for(String subkey: m.keySet()) {
                    sizeStrings.add(BEDDING_KEY + SIZE_SEPARATOR +subkey);
                }
                sizeSpinner.setEnabled(true);
            }
            else if (searchCategory.equalsIgnoreCase("Belts") || searchCategory.equalsIgnoreCase("Casual Belts") || searchCategory.equalsIgnoreCase("Dress Belts")) {
                // Want belts for both women and men.
                m = allSizes.get(MENS_BELTS_KEY);
                for(String subkey: m.keySet()) {
                    sizeStrings.add(MENS_BELTS_KEY+ SIZE_SEPARATOR +subkey);
                }

                m = allSizes.get(WOMENS_BELTS_KEY);
                for(String subkey: m.keySet()) {
                    sizeStrings.add(WOMENS_BELTS_KEY+ SIZE_SEPARATOR +subkey);
                }

                sizeSpinner.setEnabled(true);

            }
            else if (searchCategory.equalsIgnoreCase("Boat Shoes") || searchCategory.equalsIgnoreCase("Boots") || searchCategory.equalsIgnoreCase("Flats") ||
                    searchCategory.equalsIgnoreCase("Lace-Ups") ||  searchCategory.equalsIgnoreCase("Loafers & Drivers") || searchCategory.equalsIgnoreCase("Loafers") ||
                    searchCategory.equalsIgnoreCase("Monkstraps") || searchCategory.equalsIgnoreCase("Sandals & Slip-Ons") || searchCategory.equalsIgnoreCase("Sandals") ||
                    searchCategory.equalsIgnoreCase("Shoes") || searchCategory.equalsIgnoreCase("Slippers") || searchCategory.equalsIgnoreCase("Sneakers") ||
                    searchCategory.equalsIgnoreCase("Footwear") || searchCategory.equalsIgnoreCase("Formal Shoes") || searchCategory.equalsIgnoreCase("Pumps")) {

                // Shoe categories merge both men's and women's tables; labels stay apart because
                // each carries its own table prefix, so "Men's Shoes - 10" and "Women's Shoes -
                // 10" map to different codes.
                m = allSizes.get(MENS_SHOES_KEY);
                for(String subkey: m.keySet()) {
                    sizeStrings.add(MENS_SHOES_KEY + SIZE_SEPARATOR +subkey);
                }

                m = allSizes.get(WOMENS_SHOES_KEY);
                for(String subkey: m.keySet()) {
                    sizeStrings.add(WOMENS_SHOES_KEY + SIZE_SEPARATOR +subkey);
                }
                sizeSpinner.setEnabled(true);

            }
            else if (searchCategory.equalsIgnoreCase("Socks")) {
                // Only men's sock sizes are available
                m = allSizes.get(MENS_SOCKS_KEY);
                for(String subkey: m.keySet()) {
                    sizeStrings.add(MENS_SOCKS_KEY + SIZE_SEPARATOR +subkey);
                }
                sizeSpinner.setEnabled(true);

            }
            else if (searchCategory.equalsIgnoreCase("Gloves") || searchCategory.equalsIgnoreCase("Gloves & Scarves")) {
                // Gloves merge the men's and women's glove tables, giving 4 plus 5, which is 9
                // labels.
                m = allSizes.get(MENS_GLOVES_KEY);
                for(String subkey: m.keySet()) {
                    sizeStrings.add(MENS_GLOVES_KEY + SIZE_SEPARATOR +subkey);
                }
                m = allSizes.get(WOMENS_GLOVES_KEY);
                for(String subkey: m.keySet()) {
                    sizeStrings.add(WOMENS_GLOVES_KEY + SIZE_SEPARATOR +subkey);
                }
                sizeSpinner.setEnabled(true);
            }
            else if (searchCategory.equalsIgnoreCase("Hats")) {
                // Only a men's hat table exists, so hats offer men's sizes whatever the store.
                m = allSizes.get(MENS_HATS_KEY);
                for(String subkey: m.keySet()) {
                    sizeStrings.add(MENS_HATS_KEY + SIZE_SEPARATOR +subkey);
                }
                sizeSpinner.setEnabled(true);
            }
            else if (searchCategory.equalsIgnoreCase("Bras") || searchCategory.equalsIgnoreCase("Underwear") || searchCategory.equalsIgnoreCase("Swimwear")
                    || searchCategory.equalsIgnoreCase("Intimates & Loungewear")) {
                // Bras, underwear and swimwear all use the single intimates table.
                m = allSizes.get(INTIMATES_KEY);
                for(String subkey: m.keySet()) {
                    sizeStrings.add(INTIMATES_KEY + SIZE_SEPARATOR +subkey);
                }
                sizeSpinner.setEnabled(true);
            }
            // Upper Body
            else if (searchCategory.equalsIgnoreCase("Blouses") || searchCategory.equalsIgnoreCase("Cocktail Dresses") || searchCategory.equalsIgnoreCase("Cropped") ||
                    searchCategory.equalsIgnoreCase("Day Dresses") || searchCategory.equalsIgnoreCase("Dress Shirts") || searchCategory.equalsIgnoreCase("Dresses & Skirts") ||
                    searchCategory.equalsIgnoreCase(WOMEN_KEY) || searchCategory.equalsIgnoreCase("Dresses") || searchCategory.equalsIgnoreCase("Evening Dresses") ||
                    searchCategory.equalsIgnoreCase("Maternity") || searchCategory.equalsIgnoreCase("Other Maternity") || searchCategory.equalsIgnoreCase("One Piece") ||
                    searchCategory.equalsIgnoreCase("One Pieces") || searchCategory.equalsIgnoreCase("Panties") || searchCategory.equalsIgnoreCase("Two Piece")) {
                // Because the chain stops at the first match, categories that also appear in the
                // later men-and-women branch, such as "Dresses" or "Maternity", get only the
                // women's and petite tables from here.
                m = allSizes.get(WOMENS_APPAREL_KEY);
                for(String subkey: m.keySet()) {
                    sizeStrings.add(WOMENS_APPAREL_KEY + SIZE_SEPARATOR +subkey);
                }
                m = allSizes.get(PETITE_APPAREL_KEY);
                for(String subkey: m.keySet()) {
                    sizeStrings.add(PETITE_APPAREL_KEY + SIZE_SEPARATOR +subkey);
                }
                sizeSpinner.setEnabled(true);
            }
            else if (searchCategory.equalsIgnoreCase("Blouses") || searchCategory.equalsIgnoreCase("Cocktail Dresses") || searchCategory.equalsIgnoreCase("Cropped") ||
                    searchCategory.equalsIgnoreCase("Day Dresses") || searchCategory.equalsIgnoreCase("Dress Shirts") || searchCategory.equalsIgnoreCase("Dresses & Skirts") ||
                    searchCategory.equalsIgnoreCase(WOMEN_KEY) || searchCategory.equalsIgnoreCase("Dresses") || searchCategory.equalsIgnoreCase("Evening Dresses") ||
                    searchCategory.equalsIgnoreCase("Maternity") || searchCategory.equalsIgnoreCase("Other Maternity") || searchCategory.equalsIgnoreCase("One Piece") ||
                    searchCategory.equalsIgnoreCase("One Pieces") || searchCategory.equalsIgnoreCase("Panties") || searchCategory.equalsIgnoreCase("Two Piece")) {
                m = allSizes.get(WOMENS_APPAREL_KEY);
                for(String subkey: m.keySet()) {
                    sizeStrings.add(WOMENS_APPAREL_KEY + SIZE_SEPARATOR +subkey);
                }
                m = allSizes.get(PETITE_APPAREL_KEY);
                for(String subkey: m.keySet()) {
                    sizeStrings.add(PETITE_APPAREL_KEY + SIZE_SEPARATOR +subkey);
                }
                sizeSpinner.setEnabled(true);

            }
            // Items that are both men and women

            else if (searchCategory.equalsIgnoreCase("Sweaters & Hoodies") || searchCategory.equalsIgnoreCase("Sweaters") || searchCategory.equalsIgnoreCase("Tanks") ||
                    searchCategory.equalsIgnoreCase("Tops") || searchCategory.equalsIgnoreCase("Trench & Raincoats") || searchCategory.equalsIgnoreCase("Trenchcoats") ||
                    searchCategory.equalsIgnoreCase("Undershirts") || searchCategory.equalsIgnoreCase("V-Neck") || searchCategory.equalsIgnoreCase("V-Necks") ||
                    searchCategory.equalsIgnoreCase("Henleys & Tees") || searchCategory.equalsIgnoreCase("Zip-Ups") || searchCategory.equalsIgnoreCase("Activewear") ||
                    searchCategory.equalsIgnoreCase("Apparel Sets") || searchCategory.equalsIgnoreCase("Cardigans") || searchCategory.equalsIgnoreCase("Casual") ||
                    searchCategory.equalsIgnoreCase("Clothing & Collars") || searchCategory.equalsIgnoreCase("Clothing") || searchCategory.equalsIgnoreCase("Coats & Parkas") ||
                    searchCategory.equalsIgnoreCase("Crewneck") || searchCategory.equalsIgnoreCase("Crewnecks") || searchCategory.equalsIgnoreCase("Denim") ||
                    searchCategory.equalsIgnoreCase("Dress Shirts") || searchCategory.equalsIgnoreCase("Dresses & Skirts") || searchCategory.equalsIgnoreCase("Dresses") ||
                    searchCategory.equalsIgnoreCase("Evening Dresses") || searchCategory.equalsIgnoreCase("Henleys") || searchCategory.equalsIgnoreCase("Hoodies") ||
                    searchCategory.equalsIgnoreCase("Jackets") || searchCategory.equalsIgnoreCase("Knits") || searchCategory.equalsIgnoreCase("Leather Jackets") ||
                    searchCategory.equalsIgnoreCase("Long Sleeve Sport Shirts") || searchCategory.equalsIgnoreCase("Maternity") || searchCategory.equalsIgnoreCase(MEN_KEY) ||
                    searchCategory.equalsIgnoreCase("One Piece") || searchCategory.equalsIgnoreCase("One Pieces") || searchCategory.equalsIgnoreCase("Other Outerwear") ||
                    searchCategory.equalsIgnoreCase("Other Denim") || searchCategory.equalsIgnoreCase("Other Dresses") || searchCategory.equalsIgnoreCase("Other Maternity") ||
                    searchCategory.equalsIgnoreCase("Other Sweaters") || searchCategory.equalsIgnoreCase("Other Tops") || searchCategory.equalsIgnoreCase("Outerwear") ||
                    searchCategory.equalsIgnoreCase("Peacoats") || searchCategory.equalsIgnoreCase("Polos") || searchCategory.equalsIgnoreCase("Puffers & Parkas") ||
                    searchCategory.equalsIgnoreCase("Shirts & Sweaters") || searchCategory.equalsIgnoreCase("Shirts") || searchCategory.equalsIgnoreCase("Other Shirts & Sweaters") ||
                    searchCategory.equalsIgnoreCase("Other Shirts") || searchCategory.equalsIgnoreCase("Short Sleeve Sport Shirts")) {

                // Shared tops and outerwear merge three tables: 17 women's apparel, 10 petite and
                // 9 men's shirt labels, which is 36 entries plus the placeholder.
                m = allSizes.get(WOMENS_APPAREL_KEY);
                for(String subkey: m.keySet()) {
                    sizeStrings.add(WOMENS_APPAREL_KEY + SIZE_SEPARATOR +subkey);
                }
                m = allSizes.get(PETITE_APPAREL_KEY);
                for(String subkey: m.keySet()) {
                    sizeStrings.add(PETITE_APPAREL_KEY + SIZE_SEPARATOR +subkey);
                }

                m = allSizes.get(MENS_SHIRTS_KEY);
                for(String subkey: m.keySet()) {
                    sizeStrings.add(MENS_SHIRTS_KEY + SIZE_SEPARATOR +subkey);
                }

                sizeSpinner.setEnabled(true);
            }
            // Lower body

            else if (searchCategory.equalsIgnoreCase("Bootcut") || searchCategory.equalsIgnoreCase("Booties") || searchCategory.equalsIgnoreCase("Bottoms") ||
                    searchCategory.equalsIgnoreCase("Cargos") || searchCategory.equalsIgnoreCase("Chinos") || searchCategory.equalsIgnoreCase("Cords") ||
                    searchCategory.equalsIgnoreCase("Dress Pants") || searchCategory.equalsIgnoreCase("Other Pants & Shorts") || searchCategory.equalsIgnoreCase("Other Pants") ||
                    searchCategory.equalsIgnoreCase("Pants & Shorts") || searchCategory.equalsIgnoreCase("Pants") || searchCategory.equalsIgnoreCase("Relaxed Leg") ||
                    searchCategory.equalsIgnoreCase("Shorts & Swimwear") || searchCategory.equalsIgnoreCase("Shorts") || searchCategory.equalsIgnoreCase("Skinny") ||
                    searchCategory.equalsIgnoreCase("Sleepwear") || searchCategory.equalsIgnoreCase("Slim Leg") || searchCategory.equalsIgnoreCase("Straight Leg")) {
                // Lower-body categories pair the two women's apparel tables with the 21 men's
                // bottoms sizes, 48 labels in all before the placeholder.
                m = allSizes.get(WOMENS_APPAREL_KEY);
                for(String subkey: m.keySet()) {
                    sizeStrings.add(WOMENS_APPAREL_KEY + SIZE_SEPARATOR +subkey);
                }
                m = allSizes.get(PETITE_APPAREL_KEY);
                for(String subkey: m.keySet()) {
                    sizeStrings.add(PETITE_APPAREL_KEY + SIZE_SEPARATOR +subkey);
                }

                m = allSizes.get(MENS_BOTTOMS_KEY);
                for(String subkey: m.keySet()) {
                    sizeStrings.add(MENS_BOTTOMS_KEY + SIZE_SEPARATOR +subkey);
                }

                sizeSpinner.setEnabled(true);
            }

            else if (searchCategory.equalsIgnoreCase("Sportcoats") || searchCategory.equalsIgnoreCase("Other Suits & Sportcoats") || searchCategory.equalsIgnoreCase("Other Suits & Sportscoats")
                    || searchCategory.equalsIgnoreCase("Suits & Sportcoats") || searchCategory.equalsIgnoreCase("Suits")) {
                // All suit and sportcoat spellings, including both "Sportcoats" and "Sportscoats",
                // use the men's suiting table.
                m = allSizes.get(MENS_SUITING_KEY);
                for(String subkey: m.keySet()) {
                    sizeStrings.add(MENS_SUITING_KEY + SIZE_SEPARATOR +subkey);
                }
                sizeSpinner.setEnabled(true);
            }
            else {
               // Default. Nothing for that search.
            }
        }
        // With no category, or one that matched no branch, the list is empty here and ends up
        // holding only the placeholder.
        Collections.sort(sizeStrings, Collator.getInstance());
        sizeStrings.add(0, DEFAULT_SIZE);
        // The new adapter wraps the same sizeStrings object the size listener indexes, so
        // positions line up with it.
        ArrayAdapter<String> sizeAdapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item,sizeStrings);
        sizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sizeSpinner.setAdapter(sizeAdapter);

    }


    // Format filter string
    private String createSearchString() {
        // Returns null when no category is set; otherwise returns a query starting with "?q=". For
        // example, "Bedding & Bath", store "Home", color "Blue" and size "Bedding - Queen" give
        // "?q=bedding%20%26%20bath&store=Home&color=Blue&size=Be:Queen", which onClick then
        // lowercases.
        String filters = "";
        StringBuilder sb = new StringBuilder();

        if (searchCategory == null) {
            filters = null;
        }
        else {
            sb.append("?q=");
            // The category is the only required filter. Its ampersands are escaped too, so they
            // cannot split the query. Store, color and size are appended as-is and are lowercased
            // later in onClick.
            sb.append(cleanFilter(searchCategory).replace("&", "%26"));
            // Add store if it exists
            if (searchStore != null) {
                sb.append("&store=");
                sb.append(searchStore);
            }
            // Add color if it exists
            if (searchColor != null) {
                sb.append("&color=");
                sb.append(searchColor);
            }
            // Add size if it exists
            if (searchSize != null) {
               // Splitting "Men's Shoes - 10.5" gives the table key and the size label, and the
               // two lookups give "MeSh:10.5". This works only while no table key or size label
               // contains the separator text.
               String[] spl = searchSize.split(SIZE_SEPARATOR);
               sb.append("&size=");
               sb.append(allSizes.get(spl[0]).get(spl[1]));
            }
            filters = sb.toString();
        }
        return filters;
    }

    // For use in generating search results query requests
    private String cleanFilter(String s) {
        // Encodes only spaces, as %20, and then lowercases everything, so "Dress Pants" becomes
        // "dress%20pants"; other characters pass through unchanged. Running it twice is harmless
        // because no spaces remain after the first pass.
        s = s.replace(" ", "%20");
        return s.toLowerCase();
    }

    // AutoComplete stuff
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The item is the suggestion string the adapter's getItem returned, and it is shown and
        // then used as the search term.
        String item = (String) adapterView.getItemAtPosition(position);
        Toast.makeText(getActivity(), item, Toast.LENGTH_SHORT).show();
        getSearchResults(item);
    }

    private void getSearchResults(String search) {

        // Each call builds a new Volley queue from mContext, so requests don't share a queue
        // across searches.
        mRequestQueue = Volley.newRequestQueue(mContext);
        StringBuilder sb = new StringBuilder(GILT_SEARCH_URL);
        try {
            // URLEncoder uses form encoding, so "red boots" becomes q=red+boots; "utf8" is an
            // accepted alias for UTF-8. If the encoding were refused, the URL would go out without
            // a q parameter.
            sb.append("?q=" + URLEncoder.encode(search, "utf8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // add store
        if (searchStore != null) {
        // Any chosen store, including Home or Kids, adds the fixed mStore value rather than
        // searchStore.
        sb.append("&store="+mStore);
        }
        sb.append("&rows="+RESULT_COUNT);
        String url = sb.toString();
        Log.v(TAG, url);
        // The request is given SearchResponse.class as its result type, a success listener that
        // shows a toast, and an error listener that prints the error and shows the network_error
        // string. Volley delivers both callbacks on the main thread, so showing Toasts there is
        // allowed.
        JacksonRequest<SearchResponse> jr = new JacksonRequest<SearchResponse>(Request.Method.GET, url, null, SearchResponse.class,
            new Response.Listener<SearchResponse>() {
                @Override
                public void onResponse(SearchResponse response) {
                    Toast.makeText(mContext,"Success",Toast.LENGTH_LONG).show();

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    Toast.makeText(mContext,getResources().getString(R.string.network_error),Toast.LENGTH_LONG).show();

                }
            }, mContext);
        // Adding the request to the queue is what starts it; the result arrives later through the
        // listeners above.
        mRequestQueue.add(jr);

    }


    /**
     * Makes a blocking HTTP GET, so it must not run on the UI thread. Its caller,
     * performFiltering, runs on the Filter's worker thread. It returns null if the URL is
     * malformed or the connection fails, and an empty list if "data" exists but "terms" is
     * missing. If "data" itself is missing, it returns null.
     */
    private ArrayList<String> autocomplete(String input) {
        ArrayList<String> resultList = null;
        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();
        try {
            StringBuilder sb = new StringBuilder(GILT_AUTO_URL);

            sb.append("?q=" + URLEncoder.encode(input, "utf8"));

            // add store
            if (searchStore != null) {
                // As in getSearchResults, any selected store sends the fixed mStore value.
                sb.append("&store="+mStore);
            }

            URL url = new URL(sb.toString());
            conn = (HttpURLConnection) url.openConnection();
            // Reads the body with the platform's default charset in 1024-character chunks until
            // read returns -1 at end of stream.
            InputStreamReader in = new InputStreamReader(conn.getInputStream());

            // Load the results into a StringBuilder
            int read;
            char[] buff = new char[1024];
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {
            Log.e(TAG, "Error processing Places API URL", e);
            return resultList;
        } catch (IOException e) {
            Log.e(TAG, "Error connecting to Places API", e);
            return resultList;
        } finally {
            // Runs on success and after either caught exception, so the connection is released
            // before the early returns take effect.
            if (conn != null) {
                conn.disconnect();
            }
        }

        try {
            // Create a JSON object hierarchy from the results
            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            // The capacity below is the number of keys in the data object; it only sizes the list
            // and does not limit how many terms are added.
            JSONObject data = jsonObj.getJSONObject("data");

            // Extract the suggested terms from the results
            resultList = new ArrayList<String>(data.length());
            JSONArray arr = data.getJSONArray("terms");
            for (int i = 0; i < arr.length(); i++) {
                // Each suggestion is the typed text followed directly by the term string from the
                // response.
                resultList.add(input + arr.get(i).toString());
            }
        } catch (JSONException e) {
            // A JSON error is logged and not rethrown, so the caller gets whatever list had been
            // built, or null if "data" itself was missing.
            Log.e("SearchFrag", "Cannot process JSON results", e);
        }

        return resultList;
    }

    /**
     * Ignores ArrayAdapter's own item storage: getCount and getItem read resultList, which each
     * filter pass replaces with the latest suggestions.
     */
    private class SearchAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {
        private ArrayList<String> resultList;

        public SearchAutoCompleteAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);

        }

        @Override
        public int getCount() {
            // A null list, left by a failed autocomplete call, counts as no suggestions, so
            // getItem is not called for missing rows.
            return resultList != null ? resultList.size() : 0;
        }

        @Override
        public String getItem(int index) {
            return resultList.get(index);
        }

        @Override
        public Filter getFilter() {
            // A new Filter is built on each getFilter call; the text view runs performFiltering
            // off the UI thread and publishResults on it.
            Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    // A null constraint returns empty results with count 0 and leaves resultList
                    // unchanged; otherwise resultList is replaced even when autocomplete returns
                    // null.
                    if (constraint != null) {
                        // Retrieve the autocomplete results.
                        resultList = autocomplete(constraint.toString());

                        // Assign the data to the FilterResults
                        if (resultList != null) {
                            filterResults.values = resultList;
                            filterResults.count = resultList.size();
                        }
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // A non-empty result redraws the dropdown; an empty or failed result
                    // invalidates it so the old suggestions are no longer shown.
                    if (results != null && results.count > 0) {
                        notifyDataSetChanged();
                    }
                    else {
                        notifyDataSetInvalidated();
                    }
                }};
            return filter;
        }
    }
}
