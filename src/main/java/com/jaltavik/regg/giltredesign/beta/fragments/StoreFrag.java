/*
 * Shows one store's current sales as a list fragment, with a collapsible header of category
 * spinners that start searches. The store key arrives in the arguments bundle from newInstance.
 * onActivityCreated reads it, starts a Volley fetch through getAllSales and builds the header
 * through initLayout, which first needs initLists to fill the spinner lists. The fetch response
 * fills mActiveSaleList, orders it by the sort_preference setting through sortSales and binds it
 * to a StoreAdapter. Spinner picks open a search activity and row taps open a sale activity;
 * pending requests are cancelled when the view goes away, and the queue is stopped in onDestroy.
 */
package com.jaltavik.regg.giltredesign.beta.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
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
import com.jaltavik.regg.giltredesign.beta.adapters.StoreAdapter;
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

/**
 * The fragment is its own listener for three things: clicks on the header text toggle the
 * spinners, spinner selections start searches, and list row clicks open a sale.
 */
public class StoreFrag extends ListFragment implements android.view.View.OnClickListener, AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener
{

	/**
	 * Log tag for this fragment's messages.
	 */
	private static final String TAG = "StoreFrag";
	
	/**
	 * Created once in onActivityCreated and kept while the fragment instance lives;
	 * cancelAllRequests empties it and onDestroy stops it.
	 */
	private RequestQueue mRequestQueue;
	/**
	 * Wraps mActiveSaleList itself, so in-place changes to that list appear after
	 * notifyDataSetChanged through resetAdapter.
	 */
	private StoreAdapter mStoreAdapter;
	/**
	 * The host activity, taken in onActivityCreated; toasts, preferences and analytics calls all
	 * read it, so none of them may run before that callback.
	 */
	private Context mContext;
	
	//STORE_KEY ("men" or "women" etc)
	private String mStoreKey;
	
	/**
	 * Tapping this text is what toggles the spinners, through onClick.
	 */
	private TextView headerText;
	private RelativeLayout header;
	private RelativeLayout headerbar;
	/**
	 * Its background and rotation animation follow isHeaderExpanded through
	 * setExpandableButtonBackground.
	 */
	private ImageButton expandButton;
	
	//HASHMAP FOR REF SALES
	HashMap<String, List<Sale>> saleSections = new HashMap<String, List<Sale>>();
		
	//BASE URL
	private String mSaleBaseUrl = "http://m.gilt.com/api/1.0/sales/<store_key>";

	
	//MEN'S FILTERS
	private List<String> mensShoeList;
	/**
	 * Men's spinners take sSpinner1 to sSpinner3 in the order shoes, clothing, accessories, and
	 * onItemSelected maps those ids back to lists in the same order.
	 */
	private Spinner mensShoesSpinner;
	/**
	 * Placeholder shown at index 0 of its list. initLists overwrites this value with a string
	 * resource, and onItemSelected ignores any pick equal to it, so the spinner's first showing
	 * starts no search.
	 */
	private String DEFAULT_MENS_SHOES = "Search Men's Shoes";
	
	private List<String> mensClothingList;
	private Spinner mensClothingSpinner;
	private String DEFAULT_MENS_CLOTHING = "Search Men's Clothing";
	
	private List<String> mensAccessoriesList;
	private Spinner mensAccessoriesSpinner;
	private String DEFAULT_MENS_ACCESSORIES = "Search Men's Accessories";
	
	//WOMEN'S FILTERS
	private List<String> womensClothingList;
	/**
	 * Women's spinners take sSpinner1 to sSpinner7 in the order clothing, shoes, handbags,
	 * accessories, jewelry, luggage, health; onItemSelected must keep the same id-to-list mapping.
	 */
	private Spinner womensClothingSpinner;
	private String DEFAULT_WOMENS_CLOTHING = "Search Women's Clothing";
	
	private List<String> womensShoeList;
	private Spinner womensShoesSpinner;
	private String DEFAULT_WOMENS_SHOES = "Search Women's Shoes";
	
	private List<String> womensHandbagList;
	private Spinner womensHandbagsSpinner;
	private String DEFAULT_WOMENS_HANDBAGS = "Search Women's Handbags";
	
	private List<String> womensAccessoriesList;
	private Spinner womensAccessoriesSpinner;
	private String DEFAULT_WOMENS_ACCESSORIES = "Search Women's Accessories";
	
	private List<String> womensJewelryList;
	private Spinner womensJewelrySpinner;
	private String DEFAULT_WOMENS_JEWELRY = "Search Women's Jewelry";
	
	private List<String> womensLuggageList;
	private Spinner womensLuggageSpinner;
	private String DEFAULT_WOMENS_LUGGAGE = "Search Women's Luggage";
	
	private List<String> womensHealthList;
	private Spinner womensHealthSpinner;
	private String DEFAULT_WOMENS_HEALTH = "Search Women's Health & Beauty";
	
	//HOME FILTERS
	private List<String> homeFurnitureList;
	/**
	 * Home spinners take sSpinner1 to sSpinner8 in the order furniture, bedding, rugs, lighting,
	 * decor, kitchen, luggage, pet.
	 */
	private Spinner homeFurnitureSpinner;
	private String DEFAULT_HOME_FURNITURE = "Search Home Furniture";
	
	private List<String> homeBeddingList;
	private Spinner homeBeddingSpinner;
	private String DEFAULT_HOME_BEDDING = "Search Home Bedding";
	
	private List<String> homeRugsList;
	private Spinner homeRugsSpinner;
	private String DEFAULT_HOME_RUGS = "Search Home Rugs";
	
	private List<String> homeLightingList;
	private Spinner homeLightingSpinner;
	private String DEFAULT_HOME_LIGHTING = "Search Home Lighting";
	
	private List<String> homeDecorList;
	private Spinner homeDecorSpinner;
	private String DEFAULT_HOME_DECOR = "Search Home Decor";
	
	private List<String> homeKitchenList;
	private Spinner homeKitchenSpinner;
	private String DEFAULT_HOME_KITCHEN = "Search Home Kitchen";
	
	private List<String> homeLuggageList;
	private Spinner homeLuggageSpinner;
	private String DEFAULT_HOME_LUGGAGE = "Search Home Luggage";
	
	private List<String> homePetList;
	private Spinner homePetSpinner;
	private String DEFAULT_HOME_PET = "Search Home Pet Accessories";
	
	//KIDS FILTERS
	private List<String> kidsClothingList;
	/**
	 * Kids spinners take sSpinner1 to sSpinner7 in the order clothing, gear, toys, feeding,
	 * furniture, bedding, maternity.
	 */
	private Spinner kidsClothingSpinner;
	private String DEFAULT_KIDS_CLOTHING = "Search Kid's Clothing";
	
	private List<String> kidsGearList;
	private Spinner kidsGearSpinner;
	private String DEFAULT_KIDS_GEAR = "Search Kid's Gear";
	
	private List<String> kidsToyList;
	private Spinner kidsToysSpinner;
	private String DEFAULT_KIDS_TOY = "Search Kid's Toys";
	
	private List<String> kidsFeedingList;
	private Spinner kidsFeedingSpinner;
	private String DEFAULT_KIDS_FEEDING = "Search Feeding";
	
	private List<String> kidsFurnitureList;
	private Spinner kidsFurnitureSpinner;
	private String DEFAULT_KIDS_FURNITURE = "Search Kid's Furniture";
	
	private List<String> kidsBeddingList;
	private Spinner kidsBeddingSpinner;
	private String DEFAULT_KIDS_BEDDING = "Search Kid's Bedding";
	
	private List<String> kidsMaternityList;
	private Spinner kidsMaternitySpinner;
	private String DEFAULT_KIDS_MATERNITY = "Search Maternity";
	
	/**
	 * Sales shown in the list, in display order. Only the fetch response fills it, sortSales
	 * reorders it in place, and onItemClick indexes it after subtracting header rows. Because it
	 * is a field, it outlives view recreation for as long as the fragment instance lives.
	 */
	private ArrayList<Sale> mActiveSaleList = new ArrayList<Sale>();
	
	
	/**
	 * False at start, so the first tap on the header text makes the spinners visible; each later
	 * tap flips it.
	 */
	boolean isHeaderExpanded = false;
	
	
	/**
	 * Stores the key under "store", where onActivityCreated reads it back. Only men, women, home
	 * and children get spinners wired up; any other value gets a header with no spinners.
	 */
	public static Fragment newInstance(String store)
	{
		StoreFrag fragment = new StoreFrag();
		Bundle args = new Bundle();
		args.putString("store", store);
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * Setup once the activity exists, in order: context, request queue, adapter, store key, a
	 * hidden list with the progress indicator, row clicks, then a fetch if needed and finally the
	 * header.
	 */
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		mContext = getActivity();
		// One queue serves the fragment for its whole life, and onDestroy stops it.
		if (mRequestQueue == null)
			mRequestQueue = Volley.newRequestQueue(getActivity());
		// setListAdapter is called from the fetch response rather than here, so the list stays
		// unbound until sales arrive.
		mStoreAdapter = new StoreAdapter(mActiveSaleList);
		
		mStoreKey = getArguments().getString("store");
		// Shows the progress indicator in place of the list until onResponse calls
		// setListShown(true).
		setListShown(false);
		
		// Row clicks go to onItemClick, which must subtract the header row from the position it
		// receives.
		getListView().setOnItemClickListener(this);
		
		// Fetches on first creation, and again after recreation whenever no sales were kept, for
		// example when onDestroyView cancelled an earlier fetch before it answered.
		if (savedInstanceState == null || mActiveSaleList.size() == 0)
		{
			getAllSales();
		}
		
		// Runs before any fetch response can arrive, since Volley delivers responses on the main
		// thread after this method returns. The header is therefore added before setListAdapter,
		// which older ListView versions require.
		initLayout();
	}

	/**
	 * Binds a list to the spinner with the given id inside headerView, using the platform's item
	 * and dropdown layouts, and routes selections to onItemSelected. The same list object stays
	 * the adapter's data, so onItemSelected can index it by position.
	 */
	public Spinner setUpSpinner(List<String> list, View headerView, int id)
	{
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), 
				android.R.layout.simple_spinner_item, list);
		
		Spinner spinner = (Spinner) headerView.findViewById(id);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(this);
		
		return spinner;
	}
	
	/**
	 * Builds the filter header: fills the lists, inflates store_header, wires the expand control,
	 * then binds only the current store's spinners.
	 */
	public void initLayout()
	{
		// initiate LayoutInflater and add it to header view
		initLists();
		
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		
		View blankHeader = inflater.inflate(R.layout.store_header, null);
		View headerView = inflater.inflate(R.layout.store_header, null);
		View footer = inflater.inflate(R.layout.store_header, null);
		
		expandButton = (ImageButton) headerView.findViewById(R.id.ibExpand);
		headerText = (TextView) headerView.findViewById(R.id.tvHeaderText);
		
		// The first icon is the expand drawable, which matches isHeaderExpanded starting as false.
		Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.navigation_expand);
		expandButton.setBackgroundDrawable(new BitmapDrawable(originalBitmap));
		// Only the text listens for clicks; no click listener is set on the ImageButton here.
		headerText.setOnClickListener(this);
		
		header = (RelativeLayout) headerView.findViewById(R.id.rlDropdown);
		headerbar = (RelativeLayout) headerView.findViewById(R.id.llHeaderbar);
		
		// The store key decides which spinner fields are assigned, and the other stores' spinner
		// fields stay null. onClick and onItemSelected branch on the same key, so they only touch
		// the assigned spinners.
		if (mStoreKey.equals("men"))
		{
			//MENS FILTERS
			mensShoesSpinner = setUpSpinner(mensShoeList, headerView, R.id.sSpinner1);
			mensClothingSpinner = setUpSpinner(mensClothingList, headerView, R.id.sSpinner2);
			mensAccessoriesSpinner = setUpSpinner(mensAccessoriesList, headerView, R.id.sSpinner3);
		}
		else if (mStoreKey.equals("women"))
		{
			//WOMENS FILTERS
			womensClothingSpinner = setUpSpinner(womensClothingList, headerView, R.id.sSpinner1);
			womensShoesSpinner = setUpSpinner(womensShoeList, headerView, R.id.sSpinner2);
			womensHandbagsSpinner = setUpSpinner(womensHandbagList, headerView, R.id.sSpinner3);
			womensAccessoriesSpinner = setUpSpinner(womensAccessoriesList, headerView,R.id.sSpinner4);
			womensJewelrySpinner = setUpSpinner(womensJewelryList, headerView, R.id.sSpinner5);
			womensLuggageSpinner = setUpSpinner(womensLuggageList, headerView, R.id.sSpinner6);
			womensHealthSpinner = setUpSpinner(womensHealthList, headerView,R.id.sSpinner7);
	
		}
		else if (mStoreKey.equals("home"))
		{
			//HOME FILTERS
			homeFurnitureSpinner = setUpSpinner(homeFurnitureList, headerView, R.id.sSpinner1);
			homeBeddingSpinner = setUpSpinner(homeBeddingList, headerView, R.id.sSpinner2);
			homeRugsSpinner = setUpSpinner(homeRugsList, headerView, R.id.sSpinner3);
			homeLightingSpinner = setUpSpinner(homeLightingList, headerView, R.id.sSpinner4);
			homeDecorSpinner = setUpSpinner(homeDecorList, headerView, R.id.sSpinner5);
			homeKitchenSpinner = setUpSpinner(homeKitchenList, headerView, R.id.sSpinner6);
			homeLuggageSpinner = setUpSpinner(homeLuggageList, headerView, R.id.sSpinner7);
			homePetSpinner = setUpSpinner(homePetList, headerView, R.id.sSpinner8);
		}
		else if (mStoreKey.equals("children"))
		{
			//KIDS FILTERS
			kidsClothingSpinner = setUpSpinner(kidsClothingList, headerView, R.id.sSpinner1);
			kidsGearSpinner = setUpSpinner(kidsGearList, headerView, R.id.sSpinner2);
			kidsToysSpinner = setUpSpinner(kidsToyList, headerView, R.id.sSpinner3);
			kidsFeedingSpinner = setUpSpinner(kidsFeedingList, headerView, R.id.sSpinner4);
			kidsFurnitureSpinner = setUpSpinner(kidsFurnitureList, headerView, R.id.sSpinner5);
			kidsBeddingSpinner = setUpSpinner(kidsBeddingList, headerView, R.id.sSpinner6);
			kidsMaternitySpinner = setUpSpinner(kidsMaternityList, headerView, R.id.sSpinner7);
		}
		
		// This header counts toward getHeaderViewsCount, which onItemClick subtracts from row
		// positions.
		getListView().addHeaderView(headerView);
	}
	
	/**
	 * Loads the placeholder strings and category arrays from resources, then puts each placeholder
	 * at index 0 of its list. The placeholders must be read before they are inserted, and the
	 * lists must exist before setUpSpinner binds them. Example: an array of 5 categories becomes a
	 * list of 6, with the placeholder at position 0 and the categories at positions 1 to 5.
	 */
	public void initLists()
	{
        //DEFAULT TEXT
        DEFAULT_MENS_SHOES = this.getResources().getString(R.string.default_mens_shoes);
        DEFAULT_MENS_CLOTHING = this.getResources().getString(R.string.default_mens_clothing);
        DEFAULT_MENS_ACCESSORIES = this.getResources().getString(R.string.default_mens_accessories);
        DEFAULT_WOMENS_CLOTHING = this.getResources().getString(R.string.default_womens_clothing);
        DEFAULT_WOMENS_SHOES = this.getResources().getString(R.string.default_womens_shoes);
        DEFAULT_WOMENS_HANDBAGS = this.getResources().getString(R.string.default_womens_handbags);
        DEFAULT_WOMENS_ACCESSORIES = this.getResources().getString(R.string.default_womens_accessories);
        DEFAULT_WOMENS_JEWELRY = this.getResources().getString(R.string.default_womens_jewelry);
        DEFAULT_WOMENS_LUGGAGE = this.getResources().getString(R.string.default_womens_luggage);
        DEFAULT_WOMENS_HEALTH = this.getResources().getString(R.string.default_womens_health);
        DEFAULT_HOME_FURNITURE = this.getResources().getString(R.string.default_home_furniture);
        DEFAULT_HOME_BEDDING = this.getResources().getString(R.string.default_home_bedding);
        DEFAULT_HOME_RUGS = this.getResources().getString(R.string.default_home_rugs);
        DEFAULT_HOME_LIGHTING = this.getResources().getString(R.string.default_home_lighting);
        DEFAULT_HOME_DECOR = this.getResources().getString(R.string.default_home_decor);
        DEFAULT_HOME_KITCHEN = this.getResources().getString(R.string.default_home_kitchen);
        DEFAULT_HOME_LUGGAGE = this.getResources().getString(R.string.default_home_luggage);
        DEFAULT_HOME_PET = this.getResources().getString(R.string.default_home_pet);
        DEFAULT_KIDS_CLOTHING = this.getResources().getString(R.string.default_kids_clothing);
        DEFAULT_KIDS_GEAR = this.getResources().getString(R.string.default_kids_gear);
        DEFAULT_KIDS_TOY = this.getResources().getString(R.string.default_kids_toy);
        DEFAULT_KIDS_FEEDING = this.getResources().getString(R.string.default_kids_feeding);
        DEFAULT_KIDS_FURNITURE = this.getResources().getString(R.string.default_kids_furniture);
        DEFAULT_KIDS_BEDDING = this.getResources().getString(R.string.default_kids_bedding);
        DEFAULT_KIDS_MATERNITY = this.getResources().getString(R.string.default_kids_maternity);


        //PULL FILTER LISTS FROM XML MASTER LISTS
        mensClothingList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.mensClothingList)));
        mensAccessoriesList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.mensAccessoriesList)));
        mensShoeList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.mensShoeList)));

        womensClothingList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.womensClothingList)));
        womensShoeList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.womensShoeList)));
        womensHandbagList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.womensHandbagList)));
        womensAccessoriesList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.womensAccessoriesList)));
        womensJewelryList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.womensJewelryList)));
        womensLuggageList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.womensLuggageList)));
        womensHealthList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.womensHealthList)));

        homeFurnitureList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.homeFurnitureList)));
        homeBeddingList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.homeBeddingList)));
        homeRugsList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.homeRugsList)));
        homeLightingList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.homeLightingList)));
        homeDecorList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.homeDecorList)));
        homeKitchenList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.homeKitchenList)));
        homeLuggageList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.homeLuggageList)));
        homePetList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.homePetList)));

        kidsClothingList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.kidsClothingList)));
        kidsGearList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.kidsGearList)));
        kidsToyList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.kidsToyList)));
        kidsFeedingList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.kidsFeedingList)));
        kidsFurnitureList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.kidsFurnitureList)));
        kidsBeddingList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.kidsBeddingList)));
        kidsMaternityList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.kidsMaternityList)));


        //ADD THE DEFAULT TEXT TO EACH FILTER LIST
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
		
	}//END initLists()
	
	
	/**
	 * Toggles the current store's spinners between VISIBLE and GONE, flips isHeaderExpanded, then
	 * updates the expand icon. With an unknown store key only the flag and the icon change.
	 */
	public void onClick(View v)
	{
		
		if(!isHeaderExpanded)
		{
			if (mStoreKey.equals("men"))
			{
				mensShoesSpinner.setVisibility(View.VISIBLE);
				mensClothingSpinner.setVisibility(View.VISIBLE);
				mensAccessoriesSpinner.setVisibility(View.VISIBLE);
			}
			else if (mStoreKey.equals("women"))
			{
				womensShoesSpinner.setVisibility(View.VISIBLE);
				womensClothingSpinner.setVisibility(View.VISIBLE);
				womensShoesSpinner.setVisibility(View.VISIBLE);
				womensHandbagsSpinner.setVisibility(View.VISIBLE);
				womensAccessoriesSpinner.setVisibility(View.VISIBLE);
				womensJewelrySpinner.setVisibility(View.VISIBLE);
				womensLuggageSpinner.setVisibility(View.VISIBLE);
				womensHealthSpinner.setVisibility(View.VISIBLE);
			}
			else if (mStoreKey.equals("home"))
			{
				homeFurnitureSpinner.setVisibility(View.VISIBLE);
				homeBeddingSpinner.setVisibility(View.VISIBLE);
				homeRugsSpinner.setVisibility(View.VISIBLE);
				homeLightingSpinner.setVisibility(View.VISIBLE);
				homeDecorSpinner.setVisibility(View.VISIBLE);
				homeKitchenSpinner.setVisibility(View.VISIBLE);
				homeLuggageSpinner.setVisibility(View.VISIBLE);
				homePetSpinner.setVisibility(View.VISIBLE);
			}
			else if (mStoreKey.equals("children"))
			{
				kidsClothingSpinner.setVisibility(View.VISIBLE);
				kidsGearSpinner.setVisibility(View.VISIBLE);
				kidsToysSpinner.setVisibility(View.VISIBLE);
				kidsFeedingSpinner.setVisibility(View.VISIBLE);
				kidsFurnitureSpinner.setVisibility(View.VISIBLE);
				kidsBeddingSpinner.setVisibility(View.VISIBLE);
				kidsMaternitySpinner.setVisibility(View.VISIBLE);
			}
			// The flag must be flipped before the icon update, because
			// setExpandableButtonBackground reads it to choose the drawable and the rotation.
			isHeaderExpanded = true;
			setExpandableButtonBackground();
		}
		else
		{
			if (mStoreKey.equals("men"))
			{
				mensShoesSpinner.setVisibility(View.GONE);
				mensClothingSpinner.setVisibility(View.GONE);
				mensAccessoriesSpinner.setVisibility(View.GONE);
			}
			else if (mStoreKey.equals("women"))
			{
				womensShoesSpinner.setVisibility(View.GONE);
				womensClothingSpinner.setVisibility(View.GONE);
				womensShoesSpinner.setVisibility(View.GONE);
				womensHandbagsSpinner.setVisibility(View.GONE);
				womensAccessoriesSpinner.setVisibility(View.GONE);
				womensJewelrySpinner.setVisibility(View.GONE);
				womensLuggageSpinner.setVisibility(View.GONE);
				womensHealthSpinner.setVisibility(View.GONE);
			}
			else if (mStoreKey.equals("home"))
			{
				homeFurnitureSpinner.setVisibility(View.GONE);
				homeBeddingSpinner.setVisibility(View.GONE);
				homeRugsSpinner.setVisibility(View.GONE);
				homeLightingSpinner.setVisibility(View.GONE);
				homeDecorSpinner.setVisibility(View.GONE);
				homeKitchenSpinner.setVisibility(View.GONE);
				homeLuggageSpinner.setVisibility(View.GONE);
				homePetSpinner.setVisibility(View.GONE);
			}
			else if (mStoreKey.equals("children"))
			{
				kidsClothingSpinner.setVisibility(View.GONE);
				kidsGearSpinner.setVisibility(View.GONE);
				kidsToysSpinner.setVisibility(View.GONE);
				kidsFeedingSpinner.setVisibility(View.GONE);
				kidsFurnitureSpinner.setVisibility(View.GONE);
				kidsBeddingSpinner.setVisibility(View.GONE);
				kidsMaternitySpinner.setVisibility(View.GONE);
			}
			isHeaderExpanded = false;
			setExpandableButtonBackground();
		}
		
		
	}//END onClick()
	
	/**
	 * Chooses the drawable and rotation from isHeaderExpanded: when expanded it loads the expand
	 * drawable and rotates clockwise, and when collapsed it loads the collapse drawable and
	 * rotates counterclockwise.
	 */
	private void setExpandableButtonBackground()
	{
		Bitmap originalBitmap;
		if (isHeaderExpanded)
		{
			originalBitmap = BitmapFactory.decodeResource(
					getResources(), R.drawable.navigation_expand);
			
			Animation rotation = AnimationUtils.loadAnimation(getActivity(),
					R.anim.rotate_180_clockwise);
			
			// setFillAfter keeps the button in its rotated end state instead of snapping back when
			// the animation finishes.
			rotation.setFillAfter(true);
			expandButton.startAnimation(rotation);

		}
		else
		{
			originalBitmap = BitmapFactory.decodeResource(
					getResources(), R.drawable.navigation_collapse);
			
			Animation rotation = AnimationUtils.loadAnimation(getActivity(),
					R.anim.rotate_180_counterclockwise);
			
			rotation.setFillAfter(true);
			expandButton.startAnimation(rotation);
		}
		
		// The background is swapped after the animation starts, for both branches.
		expandButton.setBackgroundDrawable(new BitmapDrawable(
				originalBitmap));
	}
	
	/**
	 * Requests the store's sales as JSON that JacksonRequest parses into Sales. On success it
	 * fills mActiveSaleList, records grouped sales in saleSections, sorts, and shows the list.
	 */
	private void getAllSales()
	{
		Toast.makeText(mContext, "Fetching Sales", Toast.LENGTH_LONG).show();
		// Example: store key men turns the base path ending in <store_key> into one ending in
		// /sales/men.
		String url = mSaleBaseUrl.replace("<store_key>", mStoreKey);

		Log.v(TAG, mSaleBaseUrl);
		

		JacksonRequest<Sales> jr = new JacksonRequest<Sales>
		(
			    Request.Method.GET,
			    url,
			    null,
			    Sales.class,
			    
			    new Response.Listener<Sales>() 
			    {
			    	
			        public void onResponse(Sales response) 
			        {
			            // Entries arrive in the response's order because the map is a
			            // LinkedHashMap; sortSales reorders them afterwards.
			            LinkedHashMap<String, Sale> saleMap = response.getData().getSales();
			            
			            for (Map.Entry<String, Sale> baseSaleMapEntry : saleMap.entrySet())
			            {
			            	// A sale joins the list only when it is active, not mobile-exclusive,
			            	// has no referenced sales and is not already present. contains uses
			            	// Sale.equals to decide "already present".
			            	Sale s = baseSaleMapEntry.getValue();
			            	//IF NOT ALREADY ADDED and IS NOT REFERENCED and IS ACTIVE and NOT MOBILE EXCLUSIVE
			            	if (!mActiveSaleList.contains(s) && s.isActive() && !s.getIsMobileExclusive() && !s.hasReferencedSales())
			            	{
			            		// The map key is the sale id. It is copied onto the sale because
			            		// onItemClick reads getSaleId and passes it to the sale activity.
			            		s.setSaleId(baseSaleMapEntry.getKey());
			            		mActiveSaleList.add(s);
			            	}
			            	else if (s.hasReferencedSales())
			            	{
			            		// A sale that references others is not listed itself. Its
			            		// referenced sales are gathered under its name in saleSections,
			            		// which replaces any earlier group with the same name.
			            		List<Sale> listOfSales = new ArrayList<Sale>();
			            		for (String referencedSaleId : s.getReferenced_sales())
			            		{
			            			// Each referenced id is looked up in the same response map, so
			            			// a group can only point at sales that came back in this
			            			// payload; any other id is skipped.
			            			Sale saleTemp = saleMap.get(referencedSaleId);
			            			if (saleTemp == null) continue;
			            			saleTemp.setSaleId(referencedSaleId);
			            			listOfSales.add(saleTemp);
			            		}
			            		
			            		saleSections.put(s.getName(), listOfSales);
			            	}
			            }
			            
			            //Build a summary string for each sale section
			            for (Map.Entry<String, List<Sale>> entry : saleSections.entrySet())
			            {
			            	List<Sale> refSales = entry.getValue();
			            	StringBuilder sb = new StringBuilder();
			            	
			            	sb.append(entry.getKey()).append(": ");
			            	
			            	for (Sale s : refSales)
			            	{
			            		sb.append(s.getName()).append(";");
			            	}
			            }
			            
			       	    // Sorting runs before the adapter is created, so the new adapter sees the
			       	    // final order without a notifyDataSetChanged call.
			       	    sortSales();
			       	    
			       	    // With no qualifying sales no adapter is set, but setListShown(true) still
			       	    // runs, so the progress indicator goes away.
			       	    if (mActiveSaleList != null && mActiveSaleList.size() > 0)
			       	    {
			       	    	// The new adapter wraps the same list object that the field holds.
			       	    	mStoreAdapter = new StoreAdapter(mActiveSaleList);
			       	    	setListAdapter(mStoreAdapter);
			       	    }
			       	    
			       	    setListShown(true);
			        }
			    }, 
			    
			    new Response.ErrorListener() 
			    {
		
			        // On failure the list stays in its progress state, because setListShown(true)
			        // is only called on success. The user gets a toast, and an analytics event
			        // tagged with the store key is sent.
			        public void onErrorResponse(VolleyError error) 
			        {
			            error.printStackTrace();
			            Toast.makeText(mContext, getResources().getString(R.string.network_error), 
			        			Toast.LENGTH_LONG).show();
			            Resources.sendGoogleAnalyticsEvent(mContext, "Beta", " Fetching store error", mStoreKey, 1L);
			        }
		
			    }, mContext);
		
			// Queued on the fragment's own queue, so cancelAllRequests can drop it.
			mRequestQueue.add(jr);
		
	}//END getAllSales()
	
	
	/**
	 * Turns a spinner pick into a search. The store key and spinner id choose the list, the
	 * position indexes it, and the placeholder at position 0 is skipped. Example: in the women
	 * store, sSpinner3 at position 2 gives womensHandbagList.get(2), the second handbag category.
	 * The first analytics event is sent on every selection, including the automatic position-0
	 * selection.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		//Leave breadcrumbs
		Crittercism.leaveBreadcrumb("Sale Search");
		// Stays null for placeholder picks and for any store or id not matched below, and in those
		// cases the method ends without a search.
		String searchCategory = null;
		
		Resources.sendGoogleAnalyticsEvent(mContext, "User", "Search", mStoreKey, 1L);
		if (mStoreKey.equals("men"))
		{
			// The spinner ids are shared by all stores, so the store key must be checked first to
			// know which list an id refers to.
			switch (parent.getId())
			{
				case R.id.sSpinner1:
					if (!mensShoeList.get(position).equals(DEFAULT_MENS_SHOES))
						searchCategory = mensShoeList.get(position);
					break;
					
				case R.id.sSpinner2:
					if (!mensClothingList.get(position).equals(DEFAULT_MENS_CLOTHING))
						searchCategory = mensClothingList.get(position);
					break;
					
				case R.id.sSpinner3:
					if (!mensAccessoriesList.get(position).equals(DEFAULT_MENS_ACCESSORIES))
						searchCategory = mensAccessoriesList.get(position);
					break;
			}
		}
		else if (mStoreKey.equals("women"))
		{
			switch (parent.getId())
			{
				case R.id.sSpinner1:
					if (!womensClothingList.get(position).equals(DEFAULT_WOMENS_CLOTHING))
						searchCategory = womensClothingList.get(position);
					break;
					
				case R.id.sSpinner2:
					if (!womensShoeList.get(position).equals(DEFAULT_WOMENS_SHOES))
						searchCategory = womensShoeList.get(position);
					break;
					
				case R.id.sSpinner3:
					if (!womensHandbagList.get(position).equals(DEFAULT_WOMENS_HANDBAGS))
						searchCategory = womensHandbagList.get(position);
					break;
					
				case R.id.sSpinner4:
					if (!womensAccessoriesList.get(position).equals(DEFAULT_WOMENS_ACCESSORIES))
						searchCategory = womensAccessoriesList.get(position);
					break;
					
				case R.id.sSpinner5:
					if (!womensJewelryList.get(position).equals(DEFAULT_WOMENS_JEWELRY))
						searchCategory = womensJewelryList.get(position);
					break;
					
				case R.id.sSpinner6:
					if (!womensLuggageList.get(position).equals(DEFAULT_WOMENS_LUGGAGE))
						searchCategory = womensLuggageList.get(position);
					break;
					
				case R.id.sSpinner7:
					if (!womensHealthList.get(position).equals(DEFAULT_WOMENS_HEALTH))
						searchCategory = womensHealthList.get(position);
					break;									
			}
		}
		else if (mStoreKey.equals("home"))
		{
			switch (parent.getId())
			{
				case R.id.sSpinner1:
					if(!homeFurnitureList.get(position).equals(DEFAULT_HOME_FURNITURE))
						searchCategory = homeFurnitureList.get(position);
					break;
					
				case R.id.sSpinner2:
					if(!homeBeddingList.get(position).equals(DEFAULT_HOME_BEDDING))
						searchCategory = homeBeddingList.get(position);
					break;
					
				case R.id.sSpinner3:
					if(!homeRugsList.get(position).equals(DEFAULT_HOME_RUGS))
						searchCategory = homeRugsList.get(position);
					break;
					
				case R.id.sSpinner4:
					if(!homeLightingList.get(position).equals(DEFAULT_HOME_LIGHTING))
						searchCategory = homeLightingList.get(position);
					break;
					
				case R.id.sSpinner5:
					if(!homeDecorList.get(position).equals(DEFAULT_HOME_DECOR))
						searchCategory = homeDecorList.get(position);
					break;
					
				case R.id.sSpinner6:
					if(!homeKitchenList.get(position).equals(DEFAULT_HOME_KITCHEN))
						searchCategory = homeKitchenList.get(position);
					break;
					
				case R.id.sSpinner7:
					if(!homeLuggageList.get(position).equals(DEFAULT_HOME_LUGGAGE))
						searchCategory = homeLuggageList.get(position);
					break;
					
				case R.id.sSpinner8:
					if(!homePetList.get(position).equals(DEFAULT_HOME_PET))
						searchCategory = homePetList.get(position);
					break;
			}
		}
		else if (mStoreKey.equals("children"))
		{
			switch (parent.getId())
			{
				case R.id.sSpinner1:
					if(!kidsClothingList.get(position).equals(DEFAULT_KIDS_CLOTHING))
						searchCategory = kidsClothingList.get(position);
					break;
					
				case R.id.sSpinner2:
					if(!kidsGearList.get(position).equals(DEFAULT_KIDS_GEAR))
						searchCategory = kidsGearList.get(position);
					break;
					
				case R.id.sSpinner3:
					if(!kidsToyList.get(position).equals(DEFAULT_KIDS_TOY))
						searchCategory = kidsToyList.get(position);
					break;
					
				case R.id.sSpinner4:
					if(!kidsFeedingList.get(position).equals(DEFAULT_KIDS_FEEDING))
						searchCategory = kidsFeedingList.get(position);
					break;
					
				case R.id.sSpinner5:
					if(!kidsFurnitureList.get(position).equals(DEFAULT_KIDS_FURNITURE))
						searchCategory = kidsFurnitureList.get(position);
					break;
					
				case R.id.sSpinner6:
					if(!kidsBeddingList.get(position).equals(DEFAULT_KIDS_BEDDING))
						searchCategory = kidsBeddingList.get(position);
					break;
					
				case R.id.sSpinner7:
					if(!kidsMaternityList.get(position).equals(DEFAULT_KIDS_MATERNITY))
						searchCategory = kidsMaternityList.get(position);
					break;
			}
		}
		
		if (searchCategory != null)
		{
			String tempStore = mStoreKey;
			if(tempStore.equals("children"))
				tempStore = "children";
			
			// The event label joins store and category; for example, store men and category X give
			// men:X.
			Resources.sendGoogleAnalyticsEvent(mContext, "User", "Search", (tempStore + ":" + searchCategory), 1L);
			Class c;
			
			try
			{
				// The activity class is resolved by name at run time. If it can't be found, the
				// stack trace is printed and no search opens.
				c = Class.forName("com.jaltavik.regg.giltredesign.old.activities.SearchResultsActivity");
				Intent i = new Intent(getActivity(), c);
				Bundle b = new Bundle();
				
				// Example: category "Bags & Totes" in store women gives
				// ?q=Bags%20%26%20Totes&store=women.
				b.putString("SEARCH", "?q=" + cleanFilter(searchCategory) 
						+ "&store=" + tempStore);
				
				i.putExtras(b);
				startActivity(i);
			}
			catch (ClassNotFoundException e)
			{
				e.printStackTrace();
			}
		}

		
	}
	
	/**
	 * Escapes only spaces and ampersands, with spaces replaced first. Neither replacement inserts
	 * a space or an ampersand, so nothing is encoded twice; other characters pass through
	 * unchanged.
	 */
	private String cleanFilter(String s)
	{
		return s.replace(" ", "%20").replace("&", "%26");
	}

	/**
	 * No action when a spinner loses its selection.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{

	}
	
    /**
     * Cancels every request on the queue, because the filter accepts all of them; a
     * NullPointerException is caught and only its stack trace printed.
     */
    private void cancelAllRequests() 
    {
    	try 
    	{
        	mRequestQueue.cancelAll(new RequestQueue.RequestFilter() 
        	{
        	    @Override
        	    public boolean apply(Request<?> request) 
        	    {
        	        return true;
        	    }
        	});
    	}
    	catch (NullPointerException npe)
    	{
    		npe.printStackTrace();
    	}
    }
    
	@Override
	public void onDestroyView()
	{
		// Pending fetches are dropped with the list view, so no response reaches a destroyed view
		// or a detached fragment; a new view fetches again while its list is empty.
		cancelAllRequests();
		// The superclass call comes after cancellation, while the fragment still holds its view.
		super.onDestroyView();
	}
	
	/**
	 * Stops the queue's dispatcher threads when the fragment is destroyed; onDestroyView has
	 * normally emptied the queue by then.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (mRequestQueue != null)
			mRequestQueue.stop();
	}
	
	/**
	 * Redraws the rows after mActiveSaleList changes in place. It needs the adapter made in
	 * onActivityCreated, so it must not be called before that.
	 */
	public void resetAdapter()
	{
		mStoreAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Sorts in place by start time. Because the adapter wraps this same list, sorting after the
	 * adapter is set needs resetAdapter to redraw the rows.
	 */
	private void sortStartAsc()
	{
		// getBeginTime must be non-null for every sale, or compareTo throws during the sort.
		Collections.sort(mActiveSaleList, new Comparator<Sale>() {
			@Override
			public int compare(Sale s1, Sale s2)
			{
				return (s1.getBeginTime().compareTo(s2.getBeginTime()));
			}
		});
	}
	
	/**
	 * Descending order is the ascending sort reversed. The sort is stable, so sales with equal
	 * begin times end up in reverse of their response order.
	 */
	private void sortStartDesc()
	{
		sortStartAsc();
		Collections.reverse(mActiveSaleList);
	}
	
	/**
	 * Orders by end time, soonest first; every sale needs a non-null getEndTime for compareTo to
	 * work.
	 */
	private void sortEndAsc()
	{
		Collections.sort(mActiveSaleList, new Comparator<Sale>() {
			@Override
			public int compare(Sale s1, Sale s2)
			{
				return (s1.getEndTime().compareTo(s2.getEndTime()));
			}
		});
	}
	
	/**
	 * Reversal of the end-time sort puts the latest-ending sales first.
	 */
	private void sortEndDesc()
	{
		sortEndAsc();
		Collections.reverse(mActiveSaleList);
	}
	
	/**
	 * Reads sort_preference as a numeric string: 0 is start ascending, 1 start descending, 2 end
	 * ascending and 3 end descending, with 0 used when the setting is unset. Any other number
	 * leaves the list in response order, and a non-numeric value makes parseInt throw
	 * NumberFormatException.
	 */
	public void sortSales()
	{
		String sortPref = PreferenceManager.getDefaultSharedPreferences(mContext)
				.getString("sort_preference", "0");
		
		int order = Integer.parseInt(sortPref);
		
		switch(order)
		{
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
	 * Concatenates each sale's toString in list order, with no separator between sales.
	 */
	private String salesToString()
	{
		StringBuilder sb = new StringBuilder();
		for (Sale s : mActiveSaleList)
		{
			sb.append(s.toString());
		}
		
		return sb.toString();
	}

	/**
	 * Opens the sale activity for the tapped row, passing the name, formatted end, url key, sale
	 * id and store key, then cancels pending requests.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// Leave breadcrumbs
		Crittercism.leaveBreadcrumb("Sale Clicked");
		Intent i = null;
		
		// List positions include the filter header view
		int salePosition = position - getListView().getHeaderViewsCount();
		// A negative index means the header row itself was tapped, which opens nothing. Example:
		// with one header, a tap at position 3 gives sale index 2.
		if (salePosition < 0)
			return;
		
		Sale s = mActiveSaleList.get(salePosition);
		String saleName = s.getName();
		String saleEnds = s.endsAtFormatted();
		String urlKey = s.getUrlKey();
		String saleId = s.getSaleId();
		
		try
		{
			// Resolved by name at run time, like the search activity.
			Class c = Class.forName("com.jaltavik.regg.giltredesign.beta.activities.SaleActivity");
			i = new Intent(getActivity(), c);

		}
		catch (ClassNotFoundException e)
		{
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
		// Cancellation comes after startActivity, so any fetch still pending when the user leaves
		// for a sale is dropped and its sales are never added.
		cancelAllRequests();
	}
	
}//END CLASS StoreFrag
