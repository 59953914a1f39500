/*
 * Lists the user's orders for rating, one row per map. Each row shows the store, time, car,
 * product, order name, and score as text and on a rating bar. When is_comment is "1", the status
 * label shows and the rate button is hidden. Otherwise the button opens DiscussActivity with five
 * string extras taken from the row. initData ignores null and empty lists, so it can replace the
 * rows but never clear them.
 */
package com.mivinor.vc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivinor.vc.R;
import com.mivinor.vc.ilp.DiscussActivity;
import com.melvalix.framework.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyDiscussAdapter extends BaseAdapter
{
    Context context;
    private LayoutInflater mInflater;
    List<Map<String, Object>> datalist = new ArrayList<Map<String, Object>>();

    public MyDiscussAdapter(Context context)
    {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public int getCount()
    {
        return datalist.size() > 0 ? datalist.size() : 0;
    }

    public Object getItem(int position)
    {
        // Always null, so rows are reached only through datalist.
        return null;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            // Inflating with a null parent drops the root layout params of the item XML.
            convertView = mInflater.inflate(R.layout.mydiscuss_item, null);
            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.com = (TextView) convertView.findViewById(R.id.com);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            holder.mark = (TextView)convertView.findViewById(R.id.mark);
            holder.go = (Button) convertView.findViewById(R.id.dis);
            holder.bar=(RatingBar)convertView.findViewById(R.id.room_ratingbar);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // "" + value turns a missing key into the text "null" rather than throwing.
        holder.com.setText("" + datalist.get(position).get("corp_name"));
        holder.time.setText("" + datalist.get(position).get("create_time"));
        holder.type.setText("" + datalist.get(position).get("car_name"));
        holder.price.setText("" + datalist.get(position).get("content_name"));
        holder.name.setText("" + datalist.get(position).get("orders_name"));
        // Example: a content_star of 4.5 shows "4.5分", and a missing one shows "null分".
        holder.mark.setText(datalist.get(position).get("content_star")+"分");
        
        // A missing content_star becomes the text "null", which StringUtil.isEmpty counts as
        // empty; a non-numeric value makes parseFloat throw.
        String rat=""+datalist.get(position).get("content_star");
        if(StringUtil.isEmpty(rat))
        {
       	holder.bar.setRating(0f);	
        }
        else
        {
        // Example: "4.5" parses to 4.5 and sets the bar to that rating; a non-numeric value other
        // than "null" makes parseFloat throw.
        Float intRet=Float.parseFloat(rat);
        holder.bar.setRating(intRet);
        }
        // Only an exact "1" counts as already rated; a missing value reads "null" and shows the
        // button.
        if(("" + datalist.get(position).get("is_comment")).equals("1"))
        {
       holder.go.setVisibility(View.GONE);
       holder.status.setVisibility(View.VISIBLE);
        }
        else
        {
        holder.go.setVisibility(View.VISIBLE);
        holder.status.setVisibility(View.GONE);
        }

       // The listener is set again on each bind, so a recycled row opens the rating screen for its
       // current order.
       holder.go.setOnClickListener(new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			Intent intent=new Intent(context,DiscussActivity.class);
			// Each extra is a string, so a missing key arrives as "null".
			intent.putExtra("corp_id", ""+datalist.get(position).get("corp_id"));
			intent.putExtra("corp_name", ""+datalist.get(position).get("corp_name"));
			intent.putExtra("content_sn", ""+datalist.get(position).get("content_sn"));
			intent.putExtra("product_id", ""+datalist.get(position).get("product_id"));
			intent.putExtra("content_name", ""+datalist.get(position).get("content_name"));
			context.startActivity(intent);
		}
    	 
     });
       
        return convertView;
    }

    public final class ViewHolder
    {
        public TextView com;
        public TextView time;
        public TextView type;
        public TextView price;
        public TextView name;
        public TextView mark;
        public TextView status;
        public Button go;
        public RatingBar bar;
    }
 
    public void initData(List<Map<String, Object>> data)
    {
        // Null or empty input leaves the current rows unchanged.
        if (data != null && data.size() > 0)
        {
            datalist = data;
            notifyDataSetChanged();
        }
    }

}
