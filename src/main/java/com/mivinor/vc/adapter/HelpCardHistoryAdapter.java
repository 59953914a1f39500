/*
 * Lists rescue-card history, one row per map of string keys, with labelled fields for card name,
 * type, bound car, card number, start and end time, remaining uses and allowed uses. initData
 * either replaces the rows or appends to them. getView calls toString on every field, so each of
 * the eight content_ keys must be present and non-null in every map.
 */
package com.mivinor.vc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elt.framwork.util.CheckUtil;
import com.mivinor.vc.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HelpCardHistoryAdapter extends BaseAdapter { 
    private LayoutInflater mInflater;   
private Context mContext;   
private List<Map<String, Object>> datalist = new ArrayList<Map<String, Object>>();    
   
  
    public HelpCardHistoryAdapter(Context context) {
        this.mContext = context;   
        this.mInflater = LayoutInflater.from(context);   
    }   
  
      
    public int getCount() {   
        // size is never negative, so this is simply the list size.
        return datalist.size() > 0 ? datalist.size() : 0;   
    }   
  
    
    public Object getItem(int position) {   
        return datalist.get(position);   
    }   
  
   
    public long getItemId(int position) {   
        return position;   
    }   
  
    public View getView( int position, View convertView, ViewGroup parent) {   
    	ViewHolder holder;   
        if (convertView == null) {
        	 holder = new ViewHolder(); 
            // Inflating with a null parent drops the root layout params declared in the item XML.
            convertView = mInflater.inflate(R.layout.help_card_history_item_layout, null);   
            holder.name = (TextView) convertView.findViewById(R.id.tv_card_name);  
            holder.type = (TextView) convertView.findViewById(R.id.tv_card_type);
            holder.bindCar = (TextView) convertView.findViewById(R.id.tv_bind_car);  
            holder.cardNum = (TextView) convertView.findViewById(R.id.tv_card_num);
            holder.loseTime = (TextView) convertView.findViewById(R.id.tv_end_time);  
            holder.startTime = (TextView) convertView.findViewById(R.id.tv_start_time);
            holder.surplusTime = (TextView) convertView.findViewById(R.id.tv_surplus_time);
            holder.useTime = (TextView) convertView.findViewById(R.id.tv_use_time);  
            convertView.setTag(holder);   
        } else {
            holder = (ViewHolder) convertView.getTag();   
        }  
         
        // The map is fetched before the check; getView only runs for a valid position, so the list
        // is non-empty and the check always passes here.
        Map<String, Object> map = datalist.get(position);
        if(CheckUtil.isNotNullList(datalist)){ 
        	// A missing key gives null, and toString then throws NullPointerException.
        	holder.name.setText("救援卡名称："+map.get("content_name").toString());
        	holder.type.setText("救援卡类型："+map.get("content_type").toString());
        	holder.bindCar.setText("绑定车辆："+map.get("content_carnum").toString());
        	holder.cardNum.setText("救援卡号："+map.get("content_no").toString());
        	holder.loseTime.setText("失效时间："+map.get("content_lasttime").toString());
        	holder.startTime.setText("生效"+" "+"时间："+map.get("content_starttime").toString());
        	holder.surplusTime.setText("剩余次"+" "+"数："+map.get("content_resttime").toString());
        	holder.useTime.setText("可使用次数："+map.get("content_times").toString()); 
        	
        }
        	
        return convertView;   
    } 
	 public void initData(List<Map<String, Object>> data,boolean isFirst)
	    {
	        // A null or empty list is ignored, so the rows cannot be cleared through this method.
	        if (data != null && data.size() > 0)
	        {	   
	             if(isFirst){
	            	 // With isFirst the caller's list is adopted as is, so later appends write
	            	 // into that same list.
	            	 datalist=data;
	             }else{
	            	 datalist.addAll(data);
	             }  
	             notifyDataSetChanged();
	        }
	    }
	    
	 static class ViewHolder { 
		 TextView name;
		 TextView type;
		 TextView bindCar; 
		 TextView cardNum;
		 TextView loseTime; 
		 TextView startTime;
		 TextView surplusTime;
		 TextView useTime; 
 }
	    
  
  
}
