/*
 * Fetches the products of one sale from a JSON endpoint and shows them in a grid, reporting
 * clicked positions to a listener. getProducts shows a progress dialog, clears the shared product
 * list and queues a Volley JacksonRequest. The response appends the parsed products to that list
 * and refreshes the adapter built in onCreateView. Because the adapter holds mGiltProduct by
 * reference, the list must stay the same object for the fragment's whole life. onDestroy cancels
 * queued requests, and getGiltProduct maps a clicked position back to its product.
 */
package com.jaltavik.regg.giltredesign.beta.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.crittercism.app.Crittercism;
import com.syrato.model.unofficial.product.GiltProduct;
import com.syrato.model.unofficial.product.GiltProducts;
import com.jaltavik.regg.giltredesign.R;
import com.jaltavik.regg.giltredesign.beta.adapters.ProductGridAdapter;
import com.jaltavik.regg.giltredesign.util.JacksonRequest;
import com.jaltavik.regg.giltredesign.util.Resources;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProductGridFragment extends Fragment implements AdapterView.OnItemClickListener {
	
	private static final String TAG = "ProductGridFragment";
	private static final String RESULT_COUNT = "10";
	/**
	 * The "<sale_id>" placeholder is replaced by the sale key in getProducts.
	 */
	private final String saleBaseUrl =  "http://m.gilt.com/api/1.0/looks/sale/<sale_id>";
	
	private Context mContext;
	private GridView mGridView;
	private ProductGridAdapter mProductGridAdapter;
	ProgressDialog mDialog;
	/**
	 * Shared with the adapter, so it is cleared and refilled in place and never reassigned.
	 */
	private ArrayList<GiltProduct> mGiltProduct = new ArrayList<GiltProduct>();
	private RequestQueue mRequestQueue;
	private OnProductSelectedListener mOnProductSelectedListener = null;
	private String mUrl = null;
	private String mSaleKey = null;
	private View mView;
	private boolean isVisible;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps the product list and listener across configuration changes.
		setRetainInstance(true);
		
		//initialize APIs
		Crittercism.initialize(mContext.getApplicationContext(), getResources().getString(R.string.crittercism_tracking_id));
		Crashlytics.start(mContext.getApplicationContext());
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The retained instance is attached to each new activity, so the context and the dialog
		// every fetch reuses are taken from the current one.
		mContext = getActivity();
		mDialog = new ProgressDialog(mContext);
        mDialog.setMessage("Loading...");
	}
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.products_layout, container, false);
		
		mGridView = (GridView) mView.findViewById(R.id.productgridview);
		
		// The response callback calls notifyDataSetChanged on this adapter, so it must exist
		// before any fetch completes.
		mProductGridAdapter = new ProductGridAdapter(mGiltProduct);
		mGridView.setAdapter(mProductGridAdapter);
		
		mGridView.setOnItemClickListener(this);
		
		return mView;
	}
	
	public void clearGrid(){
		mGiltProduct.clear();
		// Requires onCreateView to have run, since the adapter is created there.
		mProductGridAdapter.notifyDataSetChanged();
	}
	
	
	public void getProducts(final String sale, final int scroll) {
		
		showDialog();
		// The queue is made on the first call and reused by later ones; onDestroy stops it. An
		// earlier request still waiting is cancelled, so only this sale's products fill the list.
		if (mRequestQueue == null)
			mRequestQueue = Volley.newRequestQueue(getActivity());
		cancelAllRequests();
		mGiltProduct.clear();
		
		// For sale "123", the placeholder becomes "123" and the rest of the base URL is unchanged.
		String uri = saleBaseUrl.replace("<sale_id>", sale);
		
		JacksonRequest<GiltProducts> jr = new JacksonRequest<GiltProducts>(Request.Method.GET, uri, null, GiltProducts.class, 
    			new Response.Listener<GiltProducts>() {

					@Override
					public void onResponse(GiltProducts response) {
				        LinkedHashMap<String, GiltProduct> productMap = response.getData().getProducts();
				        
				        // LinkedHashMap keeps insertion order, so the grid shows products in the
				        // order they were parsed.
				        for (Map.Entry<String, GiltProduct> entry : productMap.entrySet())
				        	mGiltProduct.add(entry.getValue());
				        
				        mProductGridAdapter.notifyDataSetChanged();
				        
				        if(scroll != -1){
				        }
				        
				        dismissDialog();
					}}, 
				new Response.ErrorListener() {
			
					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure the dialog is closed, a toast is shown and an analytics event
						// records the sale key.
						error.printStackTrace();
						dismissDialog();
						Toast.makeText(mContext, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
						Resources.sendGoogleAnalyticsEvent(mContext, "Beta", " Fetching store products for store", sale, 1);
					}
					}, mContext);
		
		mRequestQueue.add(jr);
	}
	
	public GiltProduct getGiltProduct(int position) throws NullPointerException{
		// Out-of-range positions, including -1, return null instead of throwing.
		return ((position >= 0) && (position < mGiltProduct.size())) ? mGiltProduct.get(position) : null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// Clicks do nothing until a listener has been set.
		if(mOnProductSelectedListener != null)
			mOnProductSelectedListener.onProductSelected(position);
	}
	
	/**
	 * Sets action listener for clicks in the grid. 
	 * @param listener Callback for position of product clicked within product grid.
	 */
	public void setOnProductSelectedListener(OnProductSelectedListener listener){
		this.mOnProductSelectedListener = listener;
	}
	
	/**
	 * Callback for the position of a product clicked in the grid. 
	 */
	public interface OnProductSelectedListener{
		public void onProductSelected(int position);
	}
	
	public void setProductUrl(String url){
		mUrl = url;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pending requests are cancelled and the queue's threads stopped when the fragment ends,
		// so no callback runs against it; a paused screen still gets its products.
		cancelAllRequests();
		if (mRequestQueue != null)
			mRequestQueue.stop();
	}

	private void cancelAllRequests(){
		try{
			// The filter accepts every request. A NullPointerException is caught when getProducts
			// has never run and mRequestQueue is still null.
			mRequestQueue.cancelAll(new RequestQueue.RequestFilter(){
				
				@Override			
				public boolean apply(Request<?> request) {
					return true;
				}
			});
		}catch(NullPointerException npe){
			npe.printStackTrace();
		}
	}
	
	/* 
	 * Scroll position of the grid
	 */
	public int getScrollPosition() {
		// Requires the grid from onCreateView.
		return mGridView.getFirstVisiblePosition();
	}

	public void setScrollPosition(int p) {
		mGridView.smoothScrollToPosition(p);
	}
	
	/*
	 * Called when this fragment's visibility changes
	 */	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Keeps the latest visibility passed to the fragment.
		isVisible = isVisibleToUser;
	}
	
	private void showDialog(){
		try{
			mDialog.show();
		}catch(NullPointerException npe){
			npe.printStackTrace();
		}
	}
	
	private void dismissDialog(){
		// Dismisses only when the dialog is showing, so an error after a finished load does
		// nothing.
		if(mDialog != null && mDialog.isShowing()){
			try{
				mDialog.dismiss();
			}catch(NullPointerException npe){
				npe.printStackTrace();
			}
		}
	}
}
