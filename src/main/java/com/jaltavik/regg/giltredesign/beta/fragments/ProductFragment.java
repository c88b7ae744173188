/*
 * Shows product pages in a WebView that the fragment builds itself; its page and history outlast
 * rotation. displayUrl stores a URL and loads it if the WebView exists; otherwise onCreateView
 * loads the stored URL once the view is built, so callers may set the URL before or after view
 * creation. Every link followed inside the page is reported as an analytics event, and page
 * progress drives the activity's progress bar. The options menu and goBack and goForward move
 * through the WebView history, and followRedirects resolves a single HTTP redirect on its own.
 */
package com.jaltavik.regg.giltredesign.beta.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.crashlytics.android.Crashlytics;
import com.crittercism.app.Crittercism;
import com.jaltavik.regg.giltredesign.R;
import com.jaltavik.regg.giltredesign.util.Resources;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ProductFragment extends Fragment {
	
	private static final String TAG = "ProductFragment";

	private WebView mWebView;
	private Context mContext;
	private String mUrl = null;
	private Bundle mWebViewState = null;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The retained instance is attached to each new activity, so analytics use the current one.
		mContext = getActivity();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//initialize APIs
		Crittercism.initialize(mContext.getApplicationContext(), getResources().getString(R.string.crittercism_tracking_id));
		Crashlytics.start(mContext.getApplicationContext());
	}
	
	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
	    // Keeping the instance across configuration changes also keeps mUrl and the state that
	    // onDestroyView saved from the previous WebView, which the end of this method then reuses.
	    setRetainInstance(true);
	    
		mWebView = new WebView(getActivity());
				
		mWebView.setWebViewClient(new WebViewClient(){
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links containing "cart" are logged under the Cart action and all others under
				// URL, with the link itself as the label.
				if(url.contains("cart"))
					Resources.sendGoogleAnalyticsEvent(mContext, "WebView", "Cart", url, 1);
				else
					Resources.sendGoogleAnalyticsEvent(mContext, "WebView", "URL", url, 1);
				
				if(mWebView.canGoBack()){
				}
				
				if(mWebView.canGoForward()){
				}
				// Returning false lets the WebView load the link itself instead of passing it to
				// another app.
				return false;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		}); 
		mWebView.setWebChromeClient(new WebChromeClient(){
	
			@Override
			public void onProgressChanged(WebView view, int progress) {
				try{
					// The activity's window progress runs from 0 to 10000, so the WebView's 0 to
					// 100 is multiplied by 100, and the bar is hidden at 100. The
					// NullPointerException is caught for the case where the fragment is detached
					// and getActivity returns null.
					getActivity().setProgress(progress * 100);
					if(progress == 100)
						getActivity().setProgressBarVisibility(false);
				}catch(NullPointerException npe){
					npe.printStackTrace();
				}
			}
		});
		mWebView.getSettings().setJavaScriptEnabled(true); 
		mWebView.getSettings().setSupportZoom(false);
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.getSettings().setSavePassword(false);
		mWebView.getSettings().setSaveFormData(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.setInitialScale(100);
		mWebView.getSettings().setUserAgentString(getResources().getString(R.string.user_agent));
			
		// Loads whatever displayUrl stored before the view existed, or, for a view built again,
		// restores the previous WebView's page and back/forward history.
		if(mWebViewState != null)
			mWebView.restoreState(mWebViewState);
		else
			loadWebView();
		
		return mWebView; 
	}
	
	@Override
	public void onDestroyView() {
		mWebViewState = new Bundle();
		mWebView.saveState(mWebViewState);
		super.onDestroyView();
	}

	public void displayUrl(String url){
		mUrl = url;
		loadWebView();
	}
	
	void loadWebView(){
		// Loading waits until the view exists, and the URL stays in mUrl for onCreateView.
		if(mWebView != null)
			mWebView.loadUrl(mUrl); 
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		MenuInflater m = new MenuInflater(getActivity());
		m.inflate(R.menu.webview_menu, menu);
		
		super.onCreateOptionsMenu(menu, inflater);
	}
		
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch(item.getItemId()){
			case R.id.webview_menu_back:
				mWebView.goBack();
				break;
			case R.id.webview_menu_forward:
				mWebView.goForward();
				break;
		}
		// Back and forward items act on the WebView history and are then passed on to the
		// superclass.
		return super.onOptionsItemSelected(item);
	}
	
	public void goBack(){
		mWebView.goBack();
	}
	
	public void goForward(){
		mWebView.goForward();
	}
	
	public String getCurrentUrl(){
		String url = null;
		// Returns null when the WebView has not been built yet.
		if(mWebView != null)
			try{
				url = mWebView.getUrl();
			}catch(NullPointerException e){
				e.printStackTrace();
			}
		return url;
	}
	
	public String getCurrentUrlTitle(){
		return (mWebView != null) ? mWebView.getTitle() : null;
	}
	
	@Override
	public void onPause() {
		// Stops any page still loading when the fragment leaves the foreground.
		mWebView.stopLoading();
		super.onPause();
	}
	
	/**
	 * Opens the connection with redirect following turned off so the first response's Location
	 * header can be read. Returns that header, or null when it is missing or an IOException
	 * occurs. Only one hop is resolved, and the network call runs on the calling thread.
	 */
	public String followRedirects(String address){
        URL url;
        HttpURLConnection con = null;
        String location = null;
        try {
                url = new URL(address);
                con = (HttpURLConnection) url.openConnection();

                con.setInstanceFollowRedirects(false);
                con.connect();

                @SuppressWarnings("unused")
				int responseCode = con.getResponseCode();

                location = con.getHeaderField("Location");

        } catch (IOException e) {
                e.printStackTrace();
        } finally {
                if (con != null)
                        con.disconnect();
        }
        return location;
	}
}
