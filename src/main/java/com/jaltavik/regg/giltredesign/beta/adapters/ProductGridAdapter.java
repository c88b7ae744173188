/*
 * Binds a list of products to a grid, one product_row cell per product. getView inflates each cell
 * once, caches its views in a ViewHolder tag, and on every call fills brand, name, list price,
 * sale price, availability and the first image of the product's first look. Image URLs are built
 * by putting mUrlPrefix in front of the look's relative image path.
 */
package com.jaltavik.regg.giltredesign.beta.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrato.model.unofficial.product.GiltProduct;
import com.jaltavik.regg.giltredesign.R;
import com.jaltavik.regg.giltredesign.util.Resources;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductGridAdapter extends BaseAdapter {
	
	private static final String TAG = "ProductGridAdapter";
	
	/**
	 * Held by reference, so callers change this list and then call notifyDataSetChanged to update
	 * the grid.
	 */
	private List<GiltProduct> data;
	String mUrlPrefix = "http://cdn1.gilt.com";
	
	public ProductGridAdapter(List<GiltProduct> objects){
		data = objects;
	}
	
	@Override
	public int getCount() {
		// A null list shows as an empty grid.
		return (data != null) ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the product, so callers look the product up in their
		// own list.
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
        
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with parent and false applies the layout params from product_row without
            // attaching the cell to the grid.
            v = vi.inflate(R.layout.product_row, parent, false);
         // initialize the view holder
            holder = new ViewHolder();
            holder.brand = (TextView) v.findViewById(R.id.tvItemBrand);
            holder.description = (TextView) v.findViewById(R.id.tvItemDesc);
            holder.msrp = (TextView) v.findViewById(R.id.tvItemMsrp);
            // The strike-through flag is set once at inflation and stays on recycled cells, so the
            // MSRP always shows struck out.
            holder.msrp.setPaintFlags(holder.msrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.sale = (TextView) v.findViewById(R.id.tvItemSalePrice);
            holder.status = (TextView) v.findViewById(R.id.tvItemStatus);
            holder.iv = (ImageView) v.findViewById(R.id.ivSaleImg);
            v.setTag(holder);
        }
        else{
        	// recycle the already inflated view 
            holder = (ViewHolder) v.getTag();
        }
        final GiltProduct p = data.get(position);
        if (p != null) {
        	// assign values if the object is not null
            holder.brand.setText(Resources.convertUtfToISO(p.getBrandName()));
            holder.description.setText(Resources.html2text(p.getName()));
            // Both prices come from the first look of the product; a product without looks shows none.
            holder.msrp.setText(p.getLooks().isEmpty() ? null : p.getLooks().get(0).getMsrp());
            holder.sale.setText(p.getLooks().isEmpty() ? null : p.getLooks().get(0).getSalePrice());
            String status = p.getAvailability();
            // The status view is visible only when availability is non-null.
            if(status != null){
            	holder.status.setText(status);
            	holder.status.setVisibility(View.VISIBLE);
            }
            else
            	holder.status.setVisibility(View.GONE);
            
            // The image loads only when there is at least one look with at least one image path;
            // otherwise a recycled cell's load is cancelled and its picture cleared. An exception
            // while starting the load is printed, and the cell gets no new image.
            if(p.getLooks().size() > 0 && p.getLooks().get(0).getImagePath().size() > 0){
            	try{
	            	Picasso.with(context)
	        			.load(mUrlPrefix + p.getLooks().get(0).getImagePath().get(0))
	        			.into(holder.iv);
	            }catch(Exception e){
	            	e.printStackTrace();
	            }
            }
            else{
            	Picasso.with(context).cancelRequest(holder.iv);
            	holder.iv.setImageDrawable(null);
            }
        }
        return v;
	}
	
	public static class ViewHolder{
		public TextView brand;
		public TextView description;
		public TextView msrp;
		public TextView sale;
		public ImageView iv;
		public TextView status;
	}

}
