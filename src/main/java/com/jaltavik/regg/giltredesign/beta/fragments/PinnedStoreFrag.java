/*
 * Shows the sales of one store (men, women, home or children) as a list, with a header row of
 * category spinners above it. onCreateView inflates the list, and onActivityCreated then builds
 * the Volley queue, adapter and progress dialog, starts getAllSales and builds the header with
 * initLayout, in that order. The fetch response filters the store's sales, sorts them by a saved
 * preference, appends each parent sale after its referenced sales, and attaches a new adapter over
 * the shared row list mActiveSaleList. Tapping the header text shows or hides the spinners,
 * choosing a category opens a search screen, and tapping a row opens that sale.
 */
package com.jaltavik.regg.giltredesign.beta.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.crittercism.app.Crittercism;
import com.syrato.model.unofficial.sale.Sale;
import com.syrato.model.unofficial.sale.Sales;
import com.jaltavik.regg.giltredesign.R;
import com.jaltavik.regg.giltredesign.beta.adapters.PinnedStoreAdapter;
import com.jaltavik.regg.giltredesign.util.JacksonRequest;
import com.jaltavik.regg.giltredesign.util.Resources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PinnedStoreFrag extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        AdapterView.OnItemClickListener {
    private static final String TAG = "StoreFrag";

    /**
     * Created once in onActivityCreated and reused for every fetch; onItemClick cancels what is
     * pending and onDestroy stops it.
     */
    private RequestQueue mRequestQueue;

    /**
     * The host activity, first set in onActivityCreated; the adapter, dialog, toasts, analytics
     * calls and the sort preference lookup all read it, so none of them can run before that
     * method.
     */
    private Context mContext;

    /**
     * Built over mActiveSaleList in onActivityCreated, then replaced by a fresh adapter each time
     * a response leaves at least one row.
     */
    private PinnedStoreAdapter mStoreAdapter;
    /**
     * Set in onCreateView. Its first row is the header view added in initLayout, so a list
     * position is always one more than the index into mActiveSaleList.
     */
    ListView mListView;

    final boolean cacheOffline = false;
    final boolean forceUpdate = true;

    /**
     * Every sale in the last response, keyed by sale id. The store's id list and each sale's
     * referenced ids are both resolved through this map, and a missing key is skipped rather than
     * failing.
     */
    LinkedHashMap<String, Sale> mAllSalesMap;

    /**
     * Maps a parent sale id to the sales it references, rebuilt from empty on each response.
     * Because it is a HashMap, the groups are appended to the list in hash order, not in response
     * order.
     */
    HashMap<String, List<Sale>> referencingSales = new HashMap<String, List<Sale>>();

    ProgressDialog mDialog;

    /**
     * Category names for each spinner, filled by initLists from string arrays with the matching
     * default prompt at index 0. onItemSelected indexes them with the spinner position, so each
     * list must stay the same object and order as its spinner adapter.
     */
    private List<String> mensClothingList;
    private List<String> mensShoeList;
    private List<String> mensAccessoriesList;
    private List<String> womensClothingList;
    private List<String> womensShoeList;
    private List<String> womensHandbagList;
    private List<String> womensAccessoriesList;
    private List<String> womensJewelryList;
    private List<String> womensLuggageList;
    private List<String> womensHealthList;
    private List<String> homeFurnitureList;
    private List<String> homeBeddingList;
    private List<String> homeRugsList;
    private List<String> homeLightingList;
    private List<String> homeDecorList;
    private List<String> homeKitchenList;
    private List<String> homeLuggageList;
    private List<String> homePetList;
    private List<String> kidsClothingList;
    private List<String> kidsGearList;
    private List<String> kidsToyList;
    private List<String> kidsFeedingList;
    private List<String> kidsFurnitureList;
    private List<String> kidsBeddingList;
    private List<String> kidsMaternityList;

    /**
     * Only the spinners for the current store key are assigned in initLayout; the rest stay null,
     * and onClick touches only the current store's group.
     */
    private Spinner mensClothingSpinner;
    private Spinner mensShoesSpinner;
    private Spinner mensAccessoriesSpinner;
    private Spinner womensClothingSpinner;
    private Spinner womensShoesSpinner;
    private Spinner womensHandbagsSpinner;
    private Spinner womensAccessoriesSpinner;
    private Spinner womensJewelrySpinner;
    private Spinner womensLuggageSpinner;
    private Spinner womensHealthSpinner;
    private Spinner homeFurnitureSpinner;
    private Spinner homeBeddingSpinner;
    private Spinner homeRugsSpinner;
    private Spinner homeLightingSpinner;
    private Spinner homeDecorSpinner;
    private Spinner homeKitchenSpinner;
    private Spinner homeLuggageSpinner;
    private Spinner homePetSpinner;
    private Spinner kidsClothingSpinner;
    private Spinner kidsGearSpinner;
    private Spinner kidsToysSpinner;
    private Spinner kidsFeedingSpinner;
    private Spinner kidsFurnitureSpinner;
    private Spinner kidsBeddingSpinner;
    private Spinner kidsMaternitySpinner;

    /**
     * expandButton shows the expand/collapse icon and rotation, and a tap on headerText toggles
     * the spinners; all four are found in the one header view that initLayout adds to the list.
     */
    private ImageButton expandButton;
    private TextView headerText;
    private RelativeLayout header;
    private RelativeLayout headerbar;

    /**
     * Prompt entries placed at index 0 of each category list. initLists replaces these literals
     * with string resources, and onItemSelected compares the chosen entry against them so that
     * choosing the prompt starts no search.
     */
    private String DEFAULT_MENS_SHOES = "Search Men's Shoes";
    private String DEFAULT_MENS_CLOTHING = "Search Men's Clothing";
    private String DEFAULT_MENS_ACCESSORIES = "Search Men's Accessories";
    private String DEFAULT_WOMENS_CLOTHING = "Search Women's Clothing";
    private String DEFAULT_WOMENS_SHOES = "Search Women's Shoes";
    private String DEFAULT_WOMENS_HANDBAGS = "Search Women's Handbags";
    private String DEFAULT_WOMENS_ACCESSORIES = "Search Women's Accessories";
    private String DEFAULT_WOMENS_JEWELRY = "Search Women's Jewelry";
    private String DEFAULT_WOMENS_LUGGAGE = "Search Women's Luggage";
    private String DEFAULT_WOMENS_HEALTH = "Search Women's Health & Beauty";
    private String DEFAULT_HOME_FURNITURE = "Search Home Furniture";
    private String DEFAULT_HOME_BEDDING = "Search Home Bedding";
    private String DEFAULT_HOME_RUGS = "Search Home Rugs";
    private String DEFAULT_HOME_LIGHTING = "Search Home Lighting";
    private String DEFAULT_HOME_DECOR = "Search Home Decor";
    private String DEFAULT_HOME_KITCHEN = "Search Home Kitchen";
    private String DEFAULT_HOME_LUGGAGE = "Search Home Luggage";
    private String DEFAULT_HOME_PET = "Search Home Pet Accessories";
    private String DEFAULT_KIDS_CLOTHING = "Search Kid's Clothing";
    private String DEFAULT_KIDS_GEAR = "Search Kid's Gear";
    private String DEFAULT_KIDS_TOY = "Search Kid's Toys";
    private String DEFAULT_KIDS_FEEDING = "Search Feeding";
    private String DEFAULT_KIDS_FURNITURE = "Search Kid's Furniture";
    private String DEFAULT_KIDS_BEDDING = "Search Kid's Bedding";
    private String DEFAULT_KIDS_MATERNITY = "Search Maternity";

    /**
     * The rows on screen, in display order. Each adapter is built over this same list object, and
     * getAllSales clears and refills it in place.
     */
    private ArrayList<Sale> mActiveSaleList = new ArrayList<Sale>();

    /**
     * Starts collapsed; only onClick flips it, and setExpandableButtonBackground reads it to pick
     * the icon and rotation direction.
     */
    boolean isHeaderExpanded = false;

    /**
     * Holds a placeholder token that getAllSales replaces with mStoreKey to build the request URL.
     */
    private String mSaleBaseUrl = "http://m.gilt.com/api/1.0/sales/<store_key>";

    /**
     * Overwritten from the fragment arguments in onActivityCreated. Only "men", "women", "home"
     * and "children" are handled; any other key gets no spinners, and onItemSelected never finds a
     * category for it.
     */
    private String mStoreKey = "men";

    /**
     * Puts the store key under "store", which onActivityCreated reads back. For example
     * newInstance("home") fetches the home sales and sets up eight spinners, sSpinner1 through
     * sSpinner8.
     */
    public static Fragment newInstance(String store) {
        PinnedStoreFrag fragment = new PinnedStoreFrag();
        Bundle args = new Bundle();
        args.putString("store", store);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // mContext is first assigned here, so the adapter, dialog and request below can use it.
        mContext = getActivity();

        // One queue serves the fragment for its whole life, and onDestroy stops it.
        if (mRequestQueue == null)
            mRequestQueue = Volley.newRequestQueue(getActivity());
        // This adapter is not attached to the list view here; the response handler attaches its
        // own adapter once rows exist.
        mStoreAdapter = new PinnedStoreAdapter(mContext, R.layout.sale_row, mActiveSaleList);

        // Needs the arguments set by newInstance; a fragment created without them has null
        // arguments, and this line throws.
        mStoreKey = getArguments().getString("store");

        // The dialog must exist before getAllSales runs, because that method may show it.
        mDialog = new ProgressDialog(mContext);
        mDialog.setMessage("Loading...");

        // The fetch runs on a first start, and also after a restore when no sales have been loaded
        // into the list yet. A kept instance whose view is recreated fetches again, and the
        // response then replaces the list.
        if (savedInstanceState == null || mActiveSaleList.size() == 0) {
            getAllSales();
        }

        // Volley delivers the response on the main thread after this method returns, so the header
        // view is added before the response calls setAdapter.
        initLayout();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated list is kept in mListView, which initLayout and the response handler both
        // rely on, so this method must run before onActivityCreated.
        View rootView = inflater.inflate(R.layout.pinned_store_frag, container, false);
        mListView = (ListView) rootView.findViewById(R.id.lv_stores);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemClickListener(this);

        return rootView;
    }

    /**
     * Wraps the given list in an ArrayAdapter, so the spinner shows that same list object, and
     * registers this fragment as the selection listener. Every spinner therefore reports to
     * onItemSelected, which tells them apart by view id. A Spinner reports a selection of position
     * 0 when it is first laid out, and the prompt at index 0 keeps that first event from starting
     * a search.
     */
    public Spinner setUpSpinner(List<String> list, View headerView, int id) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);
        Spinner spinner = (Spinner) headerView.findViewById(id);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);

        return spinner;
    }

    public void initLayout() {
        // The lists must exist before any spinner adapter is built over them below.
        initLists();

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View topHeader = inflater.inflate(R.layout.store_header, null);

        View headerView =  inflater.inflate(R.layout.store_header, null);
        View excessView = inflater.inflate(R.layout.store_header, null);

        // Both views come from headerView, the only inflated header that is added to the list.
        expandButton = (ImageButton) headerView.findViewById(R.id.ibExpand);
        headerText = (TextView) headerView.findViewById(R.id.tvHeaderText);

        // The header starts collapsed, showing the expand icon.
        Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.navigation_expand);
        expandButton.setBackgroundDrawable(new BitmapDrawable(originalBitmap));

        // The header text is the only view that sends clicks to onClick.
        headerText.setOnClickListener(this);
        header = (RelativeLayout) headerView.findViewById(R.id.rlDropdown);
        headerbar = (RelativeLayout) headerView.findViewById(R.id.llHeaderbar);

        // Spinner ids are assigned in a different order per store, for example sSpinner1 is shoes
        // for men but clothing for women. The switch cases in onItemSelected must pair each id
        // with the same list used here.
        if (mStoreKey.equals("men")) {
            mensShoesSpinner = setUpSpinner(mensShoeList, headerView, R.id.sSpinner1);
            mensClothingSpinner = setUpSpinner(mensClothingList, headerView, R.id.sSpinner2);
            mensAccessoriesSpinner = setUpSpinner(mensAccessoriesList, headerView, R.id.sSpinner3);
        } else if (mStoreKey.equals("women")) {
            womensClothingSpinner = setUpSpinner(womensClothingList, headerView, R.id.sSpinner1);
            womensShoesSpinner = setUpSpinner(womensShoeList, headerView, R.id.sSpinner2);
            womensHandbagsSpinner = setUpSpinner(womensHandbagList, headerView, R.id.sSpinner3);
            womensAccessoriesSpinner = setUpSpinner(womensAccessoriesList, headerView, R.id.sSpinner4);
            womensJewelrySpinner = setUpSpinner(womensJewelryList, headerView, R.id.sSpinner5);
            womensLuggageSpinner = setUpSpinner(womensLuggageList, headerView, R.id.sSpinner6);
            womensHealthSpinner = setUpSpinner(womensHealthList, headerView, R.id.sSpinner7);
        } else if (mStoreKey.equals("home")) {
            homeFurnitureSpinner = setUpSpinner(homeFurnitureList, headerView, R.id.sSpinner1);
            homeBeddingSpinner = setUpSpinner(homeBeddingList, headerView, R.id.sSpinner2);
            homeRugsSpinner = setUpSpinner(homeRugsList, headerView, R.id.sSpinner3);
            homeLightingSpinner = setUpSpinner(homeLightingList, headerView, R.id.sSpinner4);
            homeDecorSpinner = setUpSpinner(homeDecorList, headerView, R.id.sSpinner5);
            homeKitchenSpinner = setUpSpinner(homeKitchenList, headerView, R.id.sSpinner6);
            homeLuggageSpinner = setUpSpinner(homeLuggageList, headerView, R.id.sSpinner7);
            homePetSpinner = setUpSpinner(homePetList, headerView, R.id.sSpinner8);
        } else if (mStoreKey.equals("children")) {
            kidsClothingSpinner = setUpSpinner(kidsClothingList, headerView, R.id.sSpinner1);
            kidsGearSpinner = setUpSpinner(kidsGearList, headerView, R.id.sSpinner2);
            kidsToysSpinner = setUpSpinner(kidsToyList, headerView, R.id.sSpinner3);
            kidsFeedingSpinner = setUpSpinner(kidsFeedingList, headerView, R.id.sSpinner4);
            kidsFurnitureSpinner = setUpSpinner(kidsFurnitureList, headerView, R.id.sSpinner5);
            kidsBeddingSpinner = setUpSpinner(kidsBeddingList, headerView, R.id.sSpinner6);
            kidsMaternitySpinner = setUpSpinner(kidsMaternityList, headerView, R.id.sSpinner7);
        }

        // The header becomes list position 0, which onItemClick skips and subtracts from the other
        // positions.
        mListView.addHeaderView(headerView);

    }

    public void initLists() {
        // Replaces each default prompt with its string resource, so the prompts stored here match
        // the entries inserted at index 0 below.
        DEFAULT_MENS_SHOES = getResources().getString(R.string.default_mens_shoes);
        DEFAULT_MENS_CLOTHING = getResources().getString(R.string.default_mens_clothing);
        DEFAULT_MENS_ACCESSORIES = getResources().getString(R.string.default_mens_accessories);
        DEFAULT_WOMENS_CLOTHING = getResources().getString(R.string.default_womens_clothing);
        DEFAULT_WOMENS_SHOES = getResources().getString(R.string.default_womens_shoes);
        DEFAULT_WOMENS_HANDBAGS = getResources().getString(R.string.default_womens_handbags);
        DEFAULT_WOMENS_ACCESSORIES = getResources().getString(R.string.default_womens_accessories);
        DEFAULT_WOMENS_JEWELRY = getResources().getString(R.string.default_womens_jewelry);
        DEFAULT_WOMENS_LUGGAGE = getResources().getString(R.string.default_womens_luggage);
        DEFAULT_WOMENS_HEALTH = getResources().getString(R.string.default_womens_health);
        DEFAULT_HOME_FURNITURE = getResources().getString(R.string.default_home_furniture);
        DEFAULT_HOME_BEDDING = getResources().getString(R.string.default_home_bedding);
        DEFAULT_HOME_RUGS = getResources().getString(R.string.default_home_rugs);
        DEFAULT_HOME_LIGHTING = getResources().getString(R.string.default_home_lighting);
        DEFAULT_HOME_DECOR = getResources().getString(R.string.default_home_decor);
        DEFAULT_HOME_KITCHEN = getResources().getString(R.string.default_home_kitchen);
        DEFAULT_HOME_LUGGAGE = getResources().getString(R.string.default_home_luggage);
        DEFAULT_HOME_PET = getResources().getString(R.string.default_home_pet);
        DEFAULT_KIDS_CLOTHING = getResources().getString(R.string.default_kids_clothing);
        DEFAULT_KIDS_GEAR = getResources().getString(R.string.default_kids_gear);
        DEFAULT_KIDS_TOY = getResources().getString(R.string.default_kids_toy);
        DEFAULT_KIDS_FEEDING = getResources().getString(R.string.default_kids_feeding);
        DEFAULT_KIDS_FURNITURE = getResources().getString(R.string.default_kids_furniture);
        DEFAULT_KIDS_BEDDING = getResources().getString(R.string.default_kids_bedding);
        DEFAULT_KIDS_MATERNITY = getResources().getString(R.string.default_kids_maternity);

        // Each array is copied into an ArrayList because the fixed-size list from Arrays.asList
        // would throw UnsupportedOperationException on the add(0, ...) calls below.
        mensClothingList =  new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.mensClothingList)));
        mensAccessoriesList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.mensAccessoriesList)));
        mensShoeList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.mensShoeList)));
        womensClothingList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.womensClothingList)));
        womensShoeList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.womensShoeList)));
        womensHandbagList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.womensHandbagList)));
        womensAccessoriesList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.womensAccessoriesList)));
        womensJewelryList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.womensJewelryList)));
        womensLuggageList = new ArrayList<String>( Arrays.asList(getResources().getStringArray(R.array.womensLuggageList)));
        womensHealthList = new ArrayList<String>( Arrays.asList(getResources().getStringArray(R.array.womensHealthList)));
        homeFurnitureList = new ArrayList<String>( Arrays.asList(getResources().getStringArray(R.array.homeFurnitureList)));
        homeBeddingList = new ArrayList<String>( Arrays.asList(getResources().getStringArray(R.array.homeBeddingList)));
        homeRugsList = new ArrayList<String>( Arrays.asList(getResources().getStringArray(R.array.homeRugsList)));
        homeLightingList = new ArrayList<String>( Arrays.asList(getResources().getStringArray(R.array.homeLightingList)));
        homeDecorList = new ArrayList<String>( Arrays.asList(getResources().getStringArray(R.array.homeDecorList)));
        homeKitchenList = new ArrayList<String>( Arrays.asList(getResources().getStringArray(R.array.homeKitchenList)));
        homeLuggageList = new ArrayList<String>( Arrays.asList(getResources().getStringArray(R.array.homeLuggageList)));
        homePetList = new ArrayList<String>( Arrays.asList(getResources().getStringArray(R.array.homePetList)));
        kidsClothingList = new ArrayList<String>( Arrays.asList(getResources().getStringArray(R.array.kidsClothingList)));
        kidsGearList = new ArrayList<String>( Arrays.asList(getResources().getStringArray(R.array.kidsGearList)));
        kidsToyList = new ArrayList<String>( Arrays.asList(getResources().getStringArray(R.array.kidsToyList)));
        kidsFeedingList = new ArrayList<String>( Arrays.asList(getResources().getStringArray(R.array.kidsFeedingList)));
        kidsFurnitureList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.kidsFurnitureList)));
        kidsBeddingList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.kidsBeddingList)));
        kidsMaternityList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.kidsMaternityList)));

        // Inserting the prompt at index 0 moves every category down by one place. An array of five
        // names becomes a list of six, and spinner position 3 is the third name in the array.
        mensClothingList.add(0, DEFAULT_MENS_CLOTHING);
        mensAccessoriesList.add(0, DEFAULT_MENS_ACCESSORIES);
        mensShoeList.add(0, DEFAULT_MENS_SHOES);
        womensClothingList.add(0, DEFAULT_WOMENS_CLOTHING);
        womensShoeList.add(0, DEFAULT_WOMENS_SHOES);
        womensHandbagList.add(0, DEFAULT_WOMENS_HANDBAGS);
        womensAccessoriesList.add(0, DEFAULT_WOMENS_ACCESSORIES);
        womensJewelryList.add(0, DEFAULT_WOMENS_JEWELRY);
        womensLuggageList.add(0, DEFAULT_WOMENS_LUGGAGE);
        womensHealthList.add(0, DEFAULT_WOMENS_HEALTH);
        homeFurnitureList.add(0, DEFAULT_HOME_FURNITURE);
        homeBeddingList.add(0, DEFAULT_HOME_BEDDING);
        homeRugsList.add(0, DEFAULT_HOME_RUGS);
        homeLightingList.add(0, DEFAULT_HOME_LIGHTING);
        homeDecorList.add(0, DEFAULT_HOME_DECOR);
        homeKitchenList.add(0, DEFAULT_HOME_KITCHEN);
        homeLuggageList.add(0, DEFAULT_HOME_LUGGAGE);
        homePetList.add(0, DEFAULT_HOME_PET);
        kidsClothingList.add(0, DEFAULT_KIDS_CLOTHING);
        kidsGearList.add(0, DEFAULT_KIDS_GEAR);
        kidsToyList.add(0, DEFAULT_KIDS_TOY);
        kidsFeedingList.add(0, DEFAULT_KIDS_FEEDING);
        kidsFurnitureList.add(0, DEFAULT_KIDS_FURNITURE);
        kidsBeddingList.add(0, DEFAULT_KIDS_BEDDING);
        kidsMaternityList.add(0, DEFAULT_KIDS_MATERNITY);
    }

    /**
     * Toggles the current store's spinners between VISIBLE and GONE, so hidden spinners take up no
     * space in the header, then updates the button to match. Each tap flips isHeaderExpanded once.
     */
    @Override
    public void onClick(View v) {
        if (!isHeaderExpanded) {
            if (mStoreKey.equals("men")) {
                mensShoesSpinner.setVisibility(View.VISIBLE);
                mensClothingSpinner.setVisibility(View.VISIBLE);
                mensAccessoriesSpinner.setVisibility(View.VISIBLE);
            } else if (mStoreKey.equals("women")) {
                womensShoesSpinner.setVisibility(View.VISIBLE);
                womensClothingSpinner.setVisibility(View.VISIBLE);
                womensShoesSpinner.setVisibility(View.VISIBLE);
                womensHandbagsSpinner.setVisibility(View.VISIBLE);
                womensAccessoriesSpinner.setVisibility(View.VISIBLE);
                womensJewelrySpinner.setVisibility(View.VISIBLE);
                womensLuggageSpinner.setVisibility(View.VISIBLE);
                womensHealthSpinner.setVisibility(View.VISIBLE);
            } else if (mStoreKey.equals("home")) {
                homeFurnitureSpinner.setVisibility(View.VISIBLE);
                homeBeddingSpinner.setVisibility(View.VISIBLE);
                homeRugsSpinner.setVisibility(View.VISIBLE);
                homeLightingSpinner.setVisibility(View.VISIBLE);
                homeDecorSpinner.setVisibility(View.VISIBLE);
                homeKitchenSpinner.setVisibility(View.VISIBLE);
                homeLuggageSpinner.setVisibility(View.VISIBLE);
                homePetSpinner.setVisibility(View.VISIBLE);
            } else if (mStoreKey.equals("children")) {
                kidsClothingSpinner.setVisibility(View.VISIBLE);
                kidsGearSpinner.setVisibility(View.VISIBLE);
                kidsToysSpinner.setVisibility(View.VISIBLE);
                kidsFeedingSpinner.setVisibility(View.VISIBLE);
                kidsFurnitureSpinner.setVisibility(View.VISIBLE);
                kidsBeddingSpinner.setVisibility(View.VISIBLE);
                kidsMaternitySpinner.setVisibility(View.VISIBLE);
            }


            // The flag must change before setExpandableButtonBackground, which reads it to choose
            // the icon and rotation.
            isHeaderExpanded = true;

            setExpandableButtonBackground();

        } else {
            if (mStoreKey.equals("men")) {
                mensShoesSpinner.setVisibility(View.GONE);
                mensClothingSpinner.setVisibility(View.GONE);
                mensAccessoriesSpinner.setVisibility(View.GONE);
            } else if (mStoreKey.equals("women")) {
                womensShoesSpinner.setVisibility(View.GONE);
                womensClothingSpinner.setVisibility(View.GONE);
                womensShoesSpinner.setVisibility(View.GONE);
                womensHandbagsSpinner.setVisibility(View.GONE);
                womensAccessoriesSpinner.setVisibility(View.GONE);
                womensJewelrySpinner.setVisibility(View.GONE);
                womensLuggageSpinner.setVisibility(View.GONE);
                womensHealthSpinner.setVisibility(View.GONE);
            } else if (mStoreKey.equals("home")) {
                homeFurnitureSpinner.setVisibility(View.GONE);
                homeBeddingSpinner.setVisibility(View.GONE);
                homeRugsSpinner.setVisibility(View.GONE);
                homeLightingSpinner.setVisibility(View.GONE);
                homeDecorSpinner.setVisibility(View.GONE);
                homeKitchenSpinner.setVisibility(View.GONE);
                homeLuggageSpinner.setVisibility(View.GONE);
                homePetSpinner.setVisibility(View.GONE);
            } else if (mStoreKey.equals("children")) {
                kidsClothingSpinner.setVisibility(View.GONE);
                kidsGearSpinner.setVisibility(View.GONE);
                kidsToysSpinner.setVisibility(View.GONE);
                kidsFeedingSpinner.setVisibility(View.GONE);
                kidsFurnitureSpinner.setVisibility(View.GONE);
                kidsBeddingSpinner.setVisibility(View.GONE);
                kidsMaternitySpinner.setVisibility(View.GONE);
            }

            // Set back to collapsed before the icon update for the same reason.
            isHeaderExpanded = false;

            setExpandableButtonBackground();
        }

    }

    /**
     * When expanded it shows the expand icon and rotates it 180 degrees clockwise; when collapsed
     * it shows the collapse icon and rotates it 180 degrees counterclockwise. setFillAfter keeps
     * the button in its rotated end position once the animation finishes.
     */
    private void setExpandableButtonBackground() {
        Bitmap originalBitmap;

        if (isHeaderExpanded) {
            originalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.navigation_expand);
            Animation rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_180_clockwise);
            rotation.setFillAfter(true);

            expandButton.startAnimation(rotation);
        } else {
            originalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.navigation_collapse);
            Animation rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_180_counterclockwise);
            rotation.setFillAfter(true);

            expandButton.startAnimation(rotation);
        }

        expandButton.setBackgroundDrawable(new BitmapDrawable(originalBitmap));
    }

    private void getAllSales() {
        // The dialog is shown only when the last visibility hint was true, so a fragment that is
        // not visible loads silently.
        if (isVisible) {
            try {
                mDialog.show();
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
        }

        // For example the "children" key puts "children" in place of the token, giving the sales
        // URL for that store.
        String url = mSaleBaseUrl.replace("<store_key>", mStoreKey);


        // A GET request whose body is parsed into a Sales object. Both listeners run on the main
        // thread, so they can touch the list view and dialog directly.
        JacksonRequest<Sales> jr = new JacksonRequest<Sales> (Request.Method.GET, url, null, Sales.class, new Response.Listener<Sales>() {
            @Override
            public void onResponse(Sales response) {
                // The response map replaces any earlier one, so later lookups only see the latest
                // fetch.
                mAllSalesMap = response.getData().getSales();
                // A fetch for a recreated view starts again from empty lists.
                mActiveSaleList.clear();
                referencingSales.clear();

                // The ordered ids of the sales that belong to this store; ids that belong only to
                // other stores are never looked at.
                List<String> saleKeys = response.getData().getStores().getStore(mStoreKey);


                // A key in the store list that is missing from mAllSalesMap is skipped.
                for (String saleId : saleKeys) {
                    Sale sale = mAllSalesMap.get(saleId);
                    if (sale == null) continue;
                    // The id is copied onto the Sale because it is the map key, not a field in the
                    // parsed sale.
                    sale.setSaleId(saleId);

                    // A sale that has no references becomes a row only if it is active, not mobile
                    // exclusive and not already listed. A sale with references always becomes a
                    // group, and a plain sale that fails the test is dropped. For store ids [a, b,
                    // c], where a is active, b is inactive and c references [d, e], only a is
                    // added here and referencingSales becomes {c: [d, e]}.
                    if (!mActiveSaleList.contains(sale) && sale.isActive() && !sale.getIsMobileExclusive() && !sale.hasReferencedSales()) {
                        mActiveSaleList.add(sale);
                    } else if (sale.hasReferencedSales()) {
                        // Referenced sales are not checked for being active or mobile exclusive;
                        // each id that resolves is kept.
                        List<Sale> referencedSales = new ArrayList<Sale>();
                        // A referenced id missing from mAllSalesMap is skipped too.
                        for (String referencedSaleId : sale.getReferenced_sales()) {
                            Sale saleTemp = mAllSalesMap.get(referencedSaleId);
                            if (saleTemp == null) continue;
                            saleTemp.setSaleId(referencedSaleId);
                            referencedSales.add(saleTemp);
                        }
                        referencingSales.put(saleId, referencedSales);
                    }
                }

                // Only the plain rows are in the list at this point, so they alone are sorted; the
                // groups are appended after them unsorted. In the example the final list is [a, c,
                // d, e], with c marked as a section.
                sortSales();

                for (Map.Entry<String, List<Sale>> entry : referencingSales.entrySet()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(entry.getKey() + ": ");
                    // Each parent id was put in referencingSales only after its lookup in this
                    // same map succeeded, so this lookup finds it again.
                    Sale parentSale = mAllSalesMap.get(entry.getKey());

                    if (parentSale != null) {
                        parentSale.setSaleId(entry.getKey());
                        // SECTION is the type onItemClick checks, so these parent rows do not open
                        // a sale.
                        parentSale.setType(Sale.SECTION);
                        // The parent goes in directly before its referenced sales, so it acts as
                        // the heading row of its group.
                        mActiveSaleList.add(parentSale);
                        List<Sale> refSales = entry.getValue();
                        for (Sale refSale : refSales) {
                            mActiveSaleList.add(refSale);
                            sb.append(parentSale.getName() + ";");
                        }
                    }
                }


                // When no rows survive, setAdapter is not called.
                if (mActiveSaleList != null && mActiveSaleList.size() > 0) {
                    mStoreAdapter = new PinnedStoreAdapter(mContext, R.layout.sale_row, mActiveSaleList);
                    mListView.setAdapter(mStoreAdapter);
                }

                // The dialog is closed on both the success path and the error path.
                dismissDialog();
            }
            },new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the rows stay as they were; the user sees a toast, and an
                    // analytics event records the store key.
                    error.printStackTrace();

                    Toast.makeText(mContext, "There was an error fetching data from Gilt", Toast.LENGTH_LONG).show();
                    Resources.sendGoogleAnalyticsEvent(mContext, "Beta", " Fetching store error", mStoreKey, 1L);

                    dismissDialog();
                }
            }, mContext);

        // Adding the request to the queue starts it; the request object is not kept, so
        // cancelAllRequests is the only way to stop it.
        mRequestQueue.add(jr);
    }

    /**
     * Closes the dialog only if it exists and is showing; any exception thrown by dismiss is
     * printed and not passed on.
     */
    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (Exception npe) {
                npe.printStackTrace();
            }
        }
    }

    /**
     * Records a breadcrumb and a search analytics event on every selection, including the first
     * position 0 report. It then finds the list for this store and spinner id and takes the chosen
     * entry, unless that entry is the prompt. For example in the men store, sSpinner2 at position
     * 0 is the clothing prompt and gives no search, while position 2 gives the second clothing
     * name.
     */
    @Override
    public void onItemSelected(AdapterView<?> v, View view, int pos, long id) {
        Crittercism.leaveBreadcrumb("Sale Search");
        String searchCategory = null;

        Resources.sendGoogleAnalyticsEvent(mContext, "User", "Search", mStoreKey, 1L);

        if (mStoreKey.equals("men")) {
            switch (v.getId()){
                case R.id.sSpinner1:
                    if (!mensShoeList.get(pos).equals(DEFAULT_MENS_SHOES)) {
                        searchCategory = mensShoeList.get(pos);
                    }
                    break;
                case R.id.sSpinner2:
                    if (!mensClothingList.get(pos).equals(DEFAULT_MENS_CLOTHING)) {
                        searchCategory = mensClothingList.get(pos);
                    }
                    break;
                case R.id.sSpinner3:
                    if (!mensAccessoriesList.get(pos).equals(DEFAULT_MENS_ACCESSORIES)) {
                        searchCategory = mensAccessoriesList.get(pos);
                    }
                    break;
            }
        } else if (mStoreKey.equals("women")) {
            switch(v.getId()) {
                case R.id.sSpinner1:
                    if (!womensClothingList.get(pos).equals(DEFAULT_WOMENS_CLOTHING)) {
                        searchCategory = womensClothingList.get(pos);
                    }
                    break;
                case R.id.sSpinner2:
                    if (!womensShoeList.get(pos).equals(DEFAULT_WOMENS_SHOES)) {
                        searchCategory = womensShoeList.get(pos);
                    }
                    break;
                case R.id.sSpinner3:
                    if (!womensHandbagList.get(pos).equals(DEFAULT_WOMENS_HANDBAGS)) {
                        searchCategory = womensHandbagList.get(pos);
                    }
                    break;
                case R.id.sSpinner4:
                    if (!womensAccessoriesList.get(pos).equals(DEFAULT_WOMENS_ACCESSORIES)) {
                        searchCategory = womensAccessoriesList.get(pos);
                    }
                    break;
                case R.id.sSpinner5:
                    if (!womensJewelryList.get(pos).equals(DEFAULT_WOMENS_JEWELRY)) {
                        searchCategory = womensJewelryList.get(pos);
                    }
                    break;
                case R.id.sSpinner6:
                    if (!womensLuggageList.get(pos).equals(DEFAULT_WOMENS_LUGGAGE)) {
                        searchCategory = womensLuggageList.get(pos);
                    }
                    break;
                case R.id.sSpinner7:
                    if (!womensHealthList.get(pos).equals(DEFAULT_WOMENS_HEALTH)) {
                        searchCategory = womensHealthList.get(pos);
                    }
                    break;
            }
        } else if (mStoreKey.equals("home")) {
            switch(v.getId()) {
                case R.id.sSpinner1:
                    if (!homeFurnitureList.get(pos).equals(DEFAULT_HOME_FURNITURE)) {
                        searchCategory = homeFurnitureList.get(pos);
                    }
                    break;
                case R.id.sSpinner2:
                    if (!homeBeddingList.get(pos).equals(DEFAULT_HOME_BEDDING)) {
                        searchCategory = homeBeddingList.get(pos);
                    }
                    break;
                case R.id.sSpinner3:
                    if (!homeRugsList.get(pos).equals(DEFAULT_HOME_RUGS)) {
                        searchCategory = homeRugsList.get(pos);
                    }
                    break;
                case R.id.sSpinner4:
                    if (!homeLightingList.get(pos).equals(DEFAULT_HOME_LIGHTING)) {
                        searchCategory = homeLightingList.get(pos);
                    }
                    break;
                case R.id.sSpinner5:
                    if (!homeDecorList.get(pos).equals(DEFAULT_HOME_DECOR)) {
                        searchCategory = homeDecorList.get(pos);
                    }
                    break;
                case R.id.sSpinner6:
                    if (!homeKitchenList.get(pos).equals(DEFAULT_HOME_KITCHEN)) {
                        searchCategory = homeKitchenList.get(pos);
                    }
                    break;
                case R.id.sSpinner7:
                    if (!homeLuggageList.get(pos).equals(DEFAULT_HOME_LUGGAGE)) {
                        searchCategory = homeLuggageList.get(pos);
                    }
                    break;
                case R.id.sSpinner8:
                    if (!homePetList.get(pos).equals(DEFAULT_HOME_PET)) {
                        searchCategory = homePetList.get(pos);
                    }
                    break;
            }
        } else if (mStoreKey.equals("children")) {
            switch (v.getId()) {
                case R.id.sSpinner1:
                    if (!kidsClothingList.get(pos).equals(DEFAULT_KIDS_CLOTHING)) {
                        searchCategory = kidsClothingList.get(pos);
                    }
                    break;
                case R.id.sSpinner2:
                    if (!kidsGearList.get(pos).equals(DEFAULT_KIDS_GEAR)) {
                        searchCategory = kidsGearList.get(pos);
                    }
                    break;
                case R.id.sSpinner3:
                    if (!kidsToyList.get(pos).equals(DEFAULT_KIDS_TOY)) {
                        searchCategory = kidsToyList.get(pos);
                    }
                    break;
                case R.id.sSpinner4:
                    if (!kidsFeedingList.get(pos).equals(DEFAULT_KIDS_FEEDING)) {
                        searchCategory = kidsFeedingList.get(pos);
                    }
                    break;
                case R.id.sSpinner5:
                    if (!kidsFurnitureList.get(pos).equals(DEFAULT_KIDS_FURNITURE)) {
                        searchCategory = kidsFurnitureList.get(pos);
                    }
                    break;
                case R.id.sSpinner6:
                    if (!kidsBeddingList.get(pos).equals(DEFAULT_KIDS_BEDDING)) {
                        searchCategory = kidsBeddingList.get(pos);
                    }
                    break;
                case R.id.sSpinner7:
                    if (!kidsMaternityList.get(pos).equals(DEFAULT_KIDS_MATERNITY)) {
                        searchCategory = kidsMaternityList.get(pos);
                    }
                    break;
            }
        }

        // A null category means the prompt was chosen, or no case matched the store and id, so no
        // search screen opens.
        if (searchCategory != null) {

            String tempStore = mStoreKey;
            if (tempStore.equals("children")) {
                tempStore = "children";
            }
            // The second event adds the chosen category, as store:category.
            Resources.sendGoogleAnalyticsEvent(mContext, "User", "Search", tempStore+":"+searchCategory, 1L);

            try {
                // The search screen is found by class name at run time; if that class is missing,
                // the exception is printed and nothing opens.
                Class c = Class.forName("com.jaltavik.regg.giltredesign.old.activities.SearchResultsActivity");
                Intent i = new Intent(getActivity(), c);

                Bundle b = new Bundle();
                // The query holds the encoded category and the store. For example "Shirts & Ties"
                // in the men store gives "?q=Shirts%20%26%20Ties&store=men".
                b.putString("SEARCH", "?q=" + cleanFilter(searchCategory) + "&store=" + tempStore);
                i.putExtras(b);
                startActivity(i);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Encodes only spaces and ampersands; every other character passes through unchanged. The
     * order of the two replacements does not matter, since neither replacement contains the other
     * character.
     */
    private String cleanFilter(String s) {
        return s.replace(" ", "%20").replace("&", "%26");
    }

    /**
     * Nothing to do, since only a real selection can start a search.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * The filter returns true for every request, so every request still in the queue is cancelled.
     * A null queue causes a NullPointerException, which is caught and printed.
     */
    private void cancelAllRequests() {
        try {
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

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before onActivityCreated created the queue.
        super.onDestroy();
        if (mRequestQueue != null)
            mRequestQueue.stop();
    }

    /**
     * Refreshes the current adapter, which after a response is the one the list view shows. It
     * needs onActivityCreated to have run, since mStoreAdapter is null before then.
     */
    public void resetAdapter() {
        mStoreAdapter.notifyDataSetChanged();
    }


    /**
     * Sorts the rows in place by begin time, earliest first, with the comparison left to compareTo
     * on the begin-time values.
     */
    private void sortStartAsc() {
        Collections.sort(mActiveSaleList, new Comparator<Sale>() {
            @Override
            public int compare(final Sale first, final Sale second) {
                return first.getBeginTime().compareTo(second.getBeginTime());
            }
        });
    }

    /**
     * Collections.sort is stable, so reversing the ascending result also reverses the order of
     * sales that share a begin time.
     */
    private void sortStartDesc() {
        sortStartAsc();
        Collections.reverse(mActiveSaleList);
    }

    /**
     * Same as sortStartAsc, but keyed on end time, so sales ending soonest come first.
     */
    private void sortEndAsc() {
        Collections.sort(mActiveSaleList, new Comparator<Sale>() {
            @Override
            public int compare(final Sale first, final Sale second) {
                return first.getEndTime().compareTo(second.getEndTime());
            }
        });
    }

    /**
     * Latest end time first, built the same way as sortStartDesc.
     */
    private void sortEndDesc() {
        sortEndAsc();
        Collections.reverse(mActiveSaleList);
    }

    /**
     * Reads "sort_preference" as a number string, defaulting to "0". 0 sorts by start time
     * ascending, 1 by start time descending, 2 by end time ascending, 3 by end time descending,
     * and any other number leaves the order as it is. A value that is not a number makes parseInt
     * throw NumberFormatException.
     */
    public void sortSales() {
        String sortPref = PreferenceManager.getDefaultSharedPreferences(mContext).getString("sort_preference", "0");
        int order = Integer.parseInt(sortPref);

        switch(order) {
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

    /**
     * Joins the toString of every row, in list order, with no separator.
     */
    private String salesToString() {
        StringBuilder sb = new StringBuilder();
        for (Sale s : mActiveSaleList) {
            sb.append(s.toString());
        }
        return sb.toString();
    }

    /**
     * Opens the tapped sale in its own screen, passing its name, formatted end time, url key, id
     * and the store key. Because the header is position 0, position 3 maps to mActiveSaleList
     * index 2.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Crittercism.leaveBreadcrumb("Sale Clicked");
        Intent i = null;
        // Position 0 is the list header view, which opens nothing
        if (position == 0)
            return;
        Sale s = mActiveSaleList.get(position-1);

        // SECTION marks a parent sale that was appended above its referenced sales in getAllSales;
        // these rows open nothing when tapped.
        if (s.getType() != Sale.SECTION) {
            String saleName = s.getName();
            String saleEnds = s.endsAtFormatted();
            String urlKey = s.getUrlKey();
            String saleId = s.getSaleId();

            try {
                // The sale screen is also found by class name at run time.
                Class c = Class.forName("com.jaltavik.regg.giltredesign.beta.activities.SaleActivity");
                i = new Intent(getActivity(), c);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            Bundle b = new Bundle();
            b.putString("saleName", saleName);
            b.putString("saleEnds", saleEnds);
            b.putString("urlKey", urlKey);
            b.putString("saleId", saleId);
            b.putString("storeKey", mStoreKey);

            i.putExtras(b);
            startActivity(i);

            // Any fetch still in the queue is cancelled once the sale screen has been started.
            cancelAllRequests();
        }
    }


    /**
     * Holds the last visibility hint passed to setUserVisibleHint and defaults to false;
     * getAllSales shows the progress dialog only when it is true.
     */
    private boolean isVisible;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
    }
}
