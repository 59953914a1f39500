/*
 * Abstract list of the user's cars built from maps, where a subclass supplies del for the delete
 * button. The mode string set at construction decides behaviour. "submit" and "card" hide the
 * delete button. A row tap in "submit" copies the car's fields into the application's shared car
 * object and opens order submission. "home" opens the car detail screen. "card" returns the car's
 * map as the activity result with code 100 and finishes. The buy button opens HelpCardActivity in
 * every mode. Row taps cast the context to Activity.
 */
package com.mivinor.vc.adapter;

import android.app.Activity;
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
import com.mivinor.vc.ilp.HelpCardActivity;
import com.mivinor.vc.ilp.OrderSubmitActivity;
import com.mivinor.vc.ilp.ShowCarActivity;
import com.melvalix.framework.app.ApplicationInfor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MyCarAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater mInflater;
	String type;
	List<Map<String, Object>> datalist = new ArrayList<Map<String, Object>>();

	public MyCarAdapter(Context context, String s) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.type = s;
	}

	public int getCount() {
		return datalist.size() > 0 ? datalist.size() : 0;
	}

	public Object getItem(int position) {
		// Always null, so rows are reached only through datalist inside the listeners.
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.mycar_item, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.bind = (ImageView) convertView.findViewById(R.id.bind);
			holder.type = (TextView) convertView.findViewById(R.id.type);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.car_num = (TextView) convertView.findViewById(R.id.car_num);
			holder.del = (Button) convertView.findViewById(R.id.del);
			holder.buy = (Button) convertView.findViewById(R.id.buy);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// "" + value turns a missing is_card into "null", so only an exact "0" hides the bound
		// badge.
		if (("" + datalist.get(position).get("is_card")).equals("0")) {
			holder.bind.setVisibility(View.GONE);
		} else {
			holder.bind.setVisibility(View.VISIBLE);
		}
		// type must be non-null, because equals is called on it in every bind and tap.
		if (type.equals("submit") || type.equals("card")) {
			holder.del.setVisibility(View.GONE);
		} else {
			holder.del.setVisibility(View.VISIBLE);
		}
		// A missing content_img is passed as the text "null".
		AsyncLoadImgClient.loadImg("" + datalist.get(position).get("content_img"), holder.img);
		holder.type.setText("" + datalist.get(position).get("content_name"));
		holder.num.setText("被救援次数:" + datalist.get(position).get("content_times"));
		holder.car_num.setText("车牌号:" + datalist.get(position).get("content_carnum"));
		// Listeners are set again on each bind, so a recycled row acts on its current position.
		holder.del.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// del gets the row's map itself; the adapter removes nothing, so the row stays
				// until initData receives a new list.
				del(datalist.get(position));
			}
		});
		holder.buy.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(context, HelpCardActivity.class);
				context.startActivity(intent);
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (type.equals("submit")) {
					Map<String, Object> map = datalist.get(position);
					// The application must be an ApplicationInfor for these casts to succeed.
					Intent intent = new Intent(context, OrderSubmitActivity.class);
					((ApplicationInfor) ((Activity) context).getApplication()).getCar().setAuto_id("" + map.get("auto_id"));
					((ApplicationInfor) ((Activity) context).getApplication()).getCar().setName("" + map.get("content_name"));
					((ApplicationInfor) ((Activity) context).getApplication()).getCar().setPai("" + map.get("content_carnum"));
					((ApplicationInfor) ((Activity) context).getApplication()).getCar().setIs_card("" + map.get("is_card"));
					// The row map is sent as a Serializable extra under "sub".
					intent.putExtra("sub", (Serializable) map);
					context.startActivity(intent);
				}
				if (type.equals("home")) {
					Intent intent = new Intent(context, ShowCarActivity.class);
					intent.putExtra("map", (Serializable) datalist.get(position));
					((Activity) context).startActivity(intent);
				}
				if (type.equals("card")) {
					Intent intent = new Intent();
					// The result intent holds the car map under "map" and is set before finish so
					// that the caller receives it with code 100.
					intent.putExtra("map", (Serializable) datalist.get(position));
					((Activity) context).setResult(100, intent);
					((Activity) context).finish();
				}
			}
		});
		return convertView;
	}

	public final class ViewHolder {
		public ImageView img;
		public ImageView bind;
		public TextView type;
		public TextView num;
		public TextView car_num;
		public Button del;
		public Button buy;
	}

	protected abstract void del(Map<String, Object> map);

	/**
	 * A null list is ignored; an empty one clears the rows, as after the final car is removed.
	 */
	public void initData(List<Map<String, Object>> data) {
		if (data != null) {
			datalist = data;
			notifyDataSetChanged();
		}
	}

}
