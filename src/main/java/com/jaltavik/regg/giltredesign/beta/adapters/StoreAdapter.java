/*
 * Binds a plain list of Sale objects to a list, one sale_row per sale, with no section headers.
 * Each row shows a countdown to the sale's end, the name with HTML stripped and an image loaded by
 * Picasso behind a progress placeholder. Rows are inflated once and reused through a ViewHolder
 * stored in the view's tag.
 */
package com.jaltavik.regg.giltredesign.beta.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrato.model.unofficial.sale.Sale;
import com.jaltavik.regg.giltredesign.R;
import com.jaltavik.regg.giltredesign.util.Resources;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StoreAdapter extends BaseAdapter {

	private static final String TAG = "StoreAdapter";
	
	/**
	 * Held by reference, so the list shows whatever the caller's list holds the next time it is
	 * drawn.
	 */
	private List<Sale> data;
	
	public StoreAdapter(List<Sale> objects){
		data = objects;
	}
	
	public static class ViewHolder{
		public TextView saleName;
		public TextView saleTime;
		public ImageView iv;
	}
	
	@Override
	public int getCount() {
		// A null list shows as an empty list.
		return (data != null) ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the Sale at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View v = convertView;
        Context context = parent.getContext();
        
        // Only a null convertView is inflated, and every other row reuses the holder from its tag.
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
        final Sale s = data.get(position);
        // Null entries in the list get no text or image.
        if (s != null) {
        	// assign values if the object is not null
            holder.saleTime.setText(getCountdown(s.getEndTime(), context));
            // Unlike the pinned adapter, the name is only stripped of HTML, with no UTF
            // conversion.
            holder.saleName.setText(Resources.html2text(s.getName()));
           
            final String imagePath = s.getImageUrl(context);
            

            // The progress drawable shows until the image arrives.
            Picasso.with(context.getApplicationContext()).load(imagePath).placeholder(R.drawable.progress).into(holder.iv);
        }
        return v;
	}
	
	/**
	 * Same rules as the pinned adapter: the prefix plus the largest positive whole unit, a plural
	 * "s" above 1, and null for a missing end time. For 3 minutes 30 seconds left (210,000 ms),
	 * days and hours are 0 and mins is 3, giving the prefix, " 3 " and the minute string with "s".
	 */
	private String getCountdown(Date endTime, Context c){
    	Date systemTime;
    	int days, hours, mins;
    	String countdown = null;
    	StringBuilder sb = new StringBuilder();
    	sb.append(c.getResources().getString(R.string.ends_in));
    	systemTime = Calendar.getInstance().getTime();
    	if(endTime != null){
    		// The difference is taken against the device clock when the row is bound, so the text
    		// changes only when the row is bound again.
    		long difference = endTime.getTime() - systemTime.getTime(); 
    		days = (int) (difference / 1000 / 60 / 60 / 24);
    		hours = (int) (difference / 1000 / 60 / 60);
    		mins = (int) (difference / 1000 / 60);
    		
    		sb.append(" ");
    		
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
