/*
 * Abstract list of favourite stores built from maps. Each row shows an image, the store name, a
 * car count and a rescue count. The delete button hands the row's map to the subclass's del. A row
 * tap opens Store_Desc with the store name and corp id as string extras. initData replaces the
 * rows and accepts an empty list.
 */
package com.mivinor.vc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elt.client.AsyncLoadImgClient;
import com.mivinor.vc.R;
import com.mivinor.vc.ilp.Store_Desc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MyCollectAdapter extends BaseAdapter
{
    Context context;
    private LayoutInflater mInflater;
    List<Map<String, Object>> datalist = new ArrayList<Map<String, Object>>();

    public MyCollectAdapter(Context context)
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
        // Always null, so rows are reached only through datalist inside the listeners.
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
            convertView = mInflater.inflate(R.layout.mycollect_item, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.del = (Button) convertView.findViewById(R.id.del);
            holder.com = (TextView) convertView.findViewById(R.id.com);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            holder.saved = (TextView) convertView.findViewById(R.id.saved);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // "" + value turns missing values into the text "null" instead of throwing.
        AsyncLoadImgClient.loadImg("" + datalist.get(position).get("content_img"), holder.img);
        holder.com.setText("" + datalist.get(position).get("content_name"));
        holder.num.setText("" + datalist.get(position).get("car_num"));
        // Example: a relief_num of 3 shows "3次", and a missing one shows "null次".
        holder.saved.setText(datalist.get(position).get("relief_num") + "次");

        // Both listeners are set again on each bind, so a recycled row uses its current position.
        holder.del.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
           	 // del gets the map itself; the row stays until initData is given a new list.
           	 del(datalist.get(position));
            }
        });

        convertView.setOnClickListener(new View.OnClickListener()
		   {
		 	 
		 		public void onClick(View v)
		 		{
		 	 	 
		 	  Intent intent=new Intent(context,Store_Desc.class);
		 	  // Both extras are strings; a missing corp_id arrives as "null".
		 	  intent.putExtra("com", ""+datalist.get(position).get("content_name"));
		 	  intent.putExtra("id", ""+datalist.get(position).get("corp_id"));
		 	  context.startActivity(intent);
		 		}
		   });
      
        return convertView;
    }

    public final class ViewHolder
    {
        public ImageView img;
        public Button del;
        public TextView com;
        public TextView num;
        public TextView saved;
    }
    protected abstract void del(Map<String,Object> map);
    /**
     * Null input is ignored; an empty list clears the rows, as after the last favourite is removed.
     */
    public void initData(List<Map<String, Object>> data)
    {
        if (data != null)
        {
            datalist = data;
            notifyDataSetChanged();
        }
    }

}
