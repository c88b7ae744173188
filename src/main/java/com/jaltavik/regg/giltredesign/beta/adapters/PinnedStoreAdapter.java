/*
 * Binds a list of Sale objects to a list that pins section headers, where each Sale is either a
 * sale row (Sale.ITEM) or a section header (Sale.SECTION). getView reads the item's type and
 * hands off to getItemView or getSectionView. Each of those inflates its own layout once and reuses it through
 * a holder kept in the view's tag. Sale rows show a countdown to the end time, the decoded sale
 * name and an image loaded by Picasso, while headers show only the name. The type values drive
 * both view recycling and pinning, so they must stay within the two types the adapter declares.
 */
package com.jaltavik.regg.giltredesign.beta.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrato.model.unofficial.sale.Sale;
import com.hb.views.PinnedSectionListView;
import com.jaltavik.regg.giltredesign.R;
import com.jaltavik.regg.giltredesign.util.Resources;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PinnedStoreAdapter extends ArrayAdapter<Sale> implements PinnedSectionListView.PinnedSectionListAdapter {

	/**
	 * The same list is passed to the superclass, so reads here and changes made through
	 * ArrayAdapter methods see the same items.
	 */
	private List<Sale> data;
	
	public PinnedStoreAdapter(Context context, int textViewResourceId, List<Sale> objects) {
		super(context, textViewResourceId, objects);
		data = objects;
	}
	
	/**
	 * Stored in the tag of an inflated sale row so a recycled row can reach its views without
	 * calling findViewById again.
	 */
	public static class ViewHolder{
		public TextView saleName;
		public TextView saleTime;
		public ImageView iv;
	}
	
	public static class SectionViewHolder{
		public TextView saleName;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Sale sale = data.get(position);
		// ITEM is a sale row, any other type a section header
		if(sale.getType() == Sale.ITEM)
			return getItemView(convertView, parent, sale);
		else
			return getSectionView(convertView, parent, sale);
	}
	
	/**
	 * A recycled v is reused as a sale row because getItemViewType keeps ITEM and SECTION views
	 * in separate recycle pools; without that, the cast to ViewHolder below could receive a header
	 * view.
	 */
	private View getItemView(View v, ViewGroup parent, Sale sale){
		ViewHolder holder;
        Context context = parent.getContext();
        
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.sale_row, null);
         // initialize the view holder
            holder = new ViewHolder();
            holder.saleTime = (TextView) v.findViewById(R.id.tvSaleTime);
            holder.saleName = (TextView) v.findViewById(R.id.tvSaleInfo);
            holder.iv = (ImageView) v.findViewById(R.id.ivSaleImg);
            v.setTag(holder);
        }
        else{
        	// recycle the already inflated view 
            holder = (ViewHolder) v.getTag();
        }
        if (sale != null) {
        	// assign values if the object is not null
            holder.saleTime.setText(getCountdown(sale.getEndTime(), context));
            // The name is converted from UTF and stripped of HTML before display, and the
            // countdown set just above is null when the sale has no end time.
            holder.saleName.setText(Resources.html2text(Resources.convertUtfToISO(sale.getName())));
           
            // The image loads asynchronously with the application context, so the row is returned
            // before the picture arrives.
            String imagePath = sale.getImageUrl(context);
            
            Picasso.with(context.getApplicationContext())
            		.load(imagePath)
            		.into(holder.iv);
        }
        return v;
	}
	
	/**
	 * Mirrors getItemView for header rows, using the sale_divider layout and a SectionViewHolder
	 * in the tag.
	 */
	private View getSectionView(View v, ViewGroup parent, Sale sale){
		SectionViewHolder holder;
        Context context = parent.getContext();
        
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.sale_divider, null);
         // initialize the view holder
            holder = new SectionViewHolder();
            holder.saleName = (TextView) v.findViewById(R.id.tv_sale_divider);
            v.setTag(holder);
        }
        else{
        	// recycle the already inflated view 
            holder = (SectionViewHolder) v.getTag();
        }
        if (sale != null) {
        	// assign values if the object is not null
            holder.saleName.setText(sale.getName());
        }
	
		return v;
	}
	
	@Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, here types 0 and 1,
        // or ListView recycling gets views of the wrong kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the Sale, so every item must carry 0 or 1.
        return getItem(position).getType();
    }
    
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // section headers stay pinned
        return viewType == Sale.SECTION;
    }
    
    /**
     * Builds the ends_in string followed by only the largest whole unit of time left. For 90
     * minutes left (5,400,000 ms), days is 0, hours is 1 and mins is 90, so the result is the
     * prefix, " 1 " and the hour string with no plural "s".
     */
    private String getCountdown(Date endTime, Context c){
    	Date systemTime;
    	int days, hours, mins;
    	String countdown = null;
    	StringBuilder sb = new StringBuilder();
    	sb.append(c.getResources().getString(R.string.ends_in));
    	systemTime = Calendar.getInstance().getTime();
    	// A null endTime returns null rather than the bare prefix.
    	if(endTime != null){
    		long difference = endTime.getTime() - systemTime.getTime(); 
    		// Each unit is truncated from the whole difference, not a remainder. For 25 hours left
    		// (90,000,000 ms), days is 1, hours is 25 and mins is 1500, so only "1 day" is
    		// written.
    		days = (int) (difference / 1000 / 60 / 60 / 24);
    		hours = (int) (difference / 1000 / 60 / 60);
    		mins = (int) (difference / 1000 / 60);
    		
    		sb.append(" ");
    		
    		// Only the first positive unit is printed, with "s" added when it is above 1. With
    		// under a minute left, or an end time already past, only the prefix and a space
    		// remain.
    		if(days > 0){
    			sb.append(days);
    			sb.append(" ");
    			sb.append(c.getResources().getString(R.string.day));
    			if(days > 1){
    				sb.append("s");
    			}
    		}
    		else if(hours > 0){
    			sb.append(hours);
    			sb.append(" ");
    			sb.append(c.getResources().getString(R.string.hour));
    			if(hours > 1){
    				sb.append("s");
    			}
    		}
    		else if(mins > 0){
    			sb.append(mins);
    			sb.append(" ");
    			sb.append(c.getResources().getString(R.string.minute));
    			if(mins > 1){
    				sb.append("s");
    			}
    		}
    		countdown = sb.toString();
    	}
    	return countdown;
    }
}
