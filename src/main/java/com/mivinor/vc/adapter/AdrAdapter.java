/*
 * Shows saved addresses as a list with one text row per entry, and the row text is the entry's
 * name. Rows appear only after upDateEntries supplies a list. Tapping a row copies the entry's
 * name, city and coordinates into the trade object of the hosting AddressSetting activity. It then
 * acts on the mode string given at construction: "main" closes the activity, "map" opens the map
 * screen, and "submit" opens order submission with the address and coordinates attached. The
 * context must be an AddressSetting, or the cast in the click handler throws.
 */
package com.mivinor.vc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivinor.vc.BaiduMapActivity;
import com.mivinor.vc.R;
import com.mivinor.vc.ilp.AddressSetting;
import com.mivinor.vc.ilp.OrderSubmitActivity;
import com.melvalix.service.ServiceFactory;
import com.melvalix.service.cart.Adr;
import com.melvalix.service.cart.ICartService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址列表适配器(地址管理--保存地址)
 */
public class AdrAdapter extends BaseAdapter {
	
	private final ICartService cartService = ServiceFactory.getCartService();
	List<Adr> mEntries = new ArrayList<Adr>() ;
	LayoutInflater mLayoutInflater ;
	
	Context mContext;
	int sum;
	ViewHolder holder=null;
	String type;

	public AdrAdapter(Context context, String s) {
		super();
		this.mContext = context;
		this.mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.type=s;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// mEntries starts as an empty list and upDateEntries never stores null, so this returns
		// the list size.
		int result = 0 ;
		try {
			result = mEntries.size() ;
		} catch (Exception e) {
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return mEntries.get(position) ;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position ;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		
		// holder is a field shared by all calls, so it is reset and reassigned on each bind; the
		// click listener reads mEntries by position rather than through it.
		holder=null;
		if (convertView == null) {
			// Passing the parent with attachToRoot false keeps the item layout's params without
			// adding the row, since the list adds it itself.
			convertView = mLayoutInflater.inflate(R.layout.adr_item, parent, false) ;
			 holder = new ViewHolder(); 
            holder.adr = (TextView) convertView.findViewById(R.id.adr);  
            convertView.setTag(holder); 
		} else {  
			holder = (ViewHolder) convertView.getTag();  
        } 
		
		holder.adr.setText(mEntries.get(position).getName());
		convertView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) { 
				
				((AddressSetting)mContext).getTrade().setTrade_name(mEntries.get(position).getName());
				((AddressSetting)mContext).getTrade().setAddress(mEntries.get(position).getName());
				((AddressSetting)mContext).getTrade().setCity(mEntries.get(position).getCity());
				((AddressSetting)mContext).getTrade().setGPSPoint(Double.valueOf(mEntries.get(position).getLng()), Double.valueOf(mEntries.get(position).getLat()));
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("adr", mEntries.get(position).getName());
				item.put("lng", mEntries.get(position).getLng());
				item.put("lat", mEntries.get(position).getLat());
				// The three mode checks are independent, so a mode matching none of them only
				// updates the trade and stays on screen.
				if(type.equals("main")){
					((Activity)mContext).finish();
				}
				
				if(type.equals("map")){
					Intent intent = new Intent(mContext, BaiduMapActivity.class);
					mContext.startActivity(intent); 
				} 
				if(type.equals("submit")){
					Intent intent = new Intent(mContext, OrderSubmitActivity.class);
					// The HashMap is passed as a Serializable extra under "maps", with keys "adr",
					// "lng" and "lat".
					intent.putExtra("maps", (Serializable) item);
					mContext.startActivity(intent); 
				}
			}
			
		});
		return convertView;
	}
	
	 public final class ViewHolder {  
	        public TextView adr;  
	    }  
	/**
	 * 刷新适配器数据
	 * @param entries
	 */
	public void upDateEntries(List<Adr> entries) {
		if (entries != null) {
			// The caller's list is kept by reference, so later changes to it show on the next
			// redraw.
			mEntries = entries ;
			this.notifyDataSetChanged() ;
		}
	}
}
