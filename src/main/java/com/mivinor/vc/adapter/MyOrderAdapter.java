/*
 * Shows a list of orders, each a map of string keys, and routes taps on them to payment or detail
 * screens. initData replaces the backing list and refreshes the list view. getView fills a
 * recycled row from that list through a ViewHolder and then inflates one child row per entry of
 * the order's "modules_sub" list into the row's container. Because rows are reused, getView clears
 * that container before adding children again. The type passed to the constructor decides which
 * detail screen a row tap opens.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elt.client.AsyncLoadImgClient;
import com.mivinor.vc.R;
import com.mivinor.vc.fragment.No_OrderDetail;
import com.mivinor.vc.ilp.CardPay;
import com.mivinor.vc.ilp.userhome.Order_detailsActivity;
import com.melvalix.framework.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyOrderAdapter extends BaseAdapter {
	/**
	 * Starts empty, so getCount returns 0 until initData supplies data; getView reads each element
	 * by key.
	 */
	List<Map<String, Object>> datalist = new ArrayList<Map<String, Object>>();
	private LayoutInflater mInflater;
	/**
	 * Compared with "yes" on every row tap to pick the detail screen, so it must not be null.
	 */
	String type;
	Context context;
	public MyOrderAdapter(Context context, String type) {
		mInflater = LayoutInflater.from(context);
		this.type = type;
		this.context = context;
	}

	@Override
	public int getCount() {
		return datalist.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.myorder, null);
			holder = new ViewHolder();
			holder.order_id = (TextView) convertView.findViewById(R.id.order_id);
			holder.order_time = (TextView) convertView.findViewById(R.id.order_time);
			holder.order_status = (TextView) convertView.findViewById(R.id.order_status);
			holder.order_price = (TextView) convertView.findViewById(R.id.order_price);
			holder.shop_name = (TextView) convertView.findViewById(R.id.shop_name);
			holder.pay = (Button) convertView.findViewById(R.id.pay);
			holder.lay = (LinearLayout) convertView.findViewById(R.id.lay);
			holder.main = (LinearLayout) convertView.findViewById(R.id.main);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A recycled row still holds the child views of the order it showed before; without
			// this the new children would be appended after the old ones.
			holder.lay.removeAllViews();
		}

		// Appending "" turns a missing key into the text "null" instead of throwing.
		holder.shop_name.setText(datalist.get(position).get("corp_name") + "");
		holder.order_id.setText("订单编号: " + datalist.get(position).get("content_sn"));
		holder.order_time.setText("下单时间: " + datalist.get(position).get("create_time"));
		holder.order_status.setText(datalist.get(position).get("content_status") + "");
		// The total is turned into a string before the helper formats it, so a missing key reaches
		// it as "null".
		holder.order_price.setText("￥" + StringUtil.subZeroAndDot(datalist.get(position).get("relief_total") + ""));
		String isShowPayBtn = datalist.get(position).get("payBtn") + "";
		// Only "1" and "0" change visibility; any other value keeps whatever state the recycled
		// row had.
		if(isShowPayBtn.equals("1")) {
			holder.pay.setVisibility(View.VISIBLE);
		}else if (isShowPayBtn.equals("0")) {
			holder.pay.setVisibility(View.GONE);
		}
		// Listeners are set again on every bind so the captured position matches the order now
		// shown, not the one the recycled view held before.
		holder.pay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CardPay.class);
				intent.putExtra("order", "order");
				intent.putExtra("sn", datalist.get(position).get("content_sn")+"");
				context.startActivity(intent);
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (type.equals("yes")) {
					Intent intent = new Intent(context, Order_detailsActivity.class);
					intent.putExtra("auto_id", datalist.get(position).get("auto_id") + "");
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context, No_OrderDetail.class);
					intent.putExtra("auto_id", datalist.get(position).get("auto_id") + "");
					context.startActivity(intent);
				}
			}
		});
		// "modules_sub" must hold a list; a missing key makes childs null and size() throws.
		List<Map<String, Object>> childs = (List<Map<String, Object>>) datalist.get(position).get("modules_sub");
		for (int i = 0; i < childs.size(); i++) {
			View view = initChildItem(childs.get(i), datalist.get(position).get("corp_id") + "", datalist.get(position).get("corp_name") + "", datalist.get(position).get("content_sn") + "", position);
			holder.lay.addView(view);
		}
		return convertView;
	}

	/**
	 * Caches the findViewById lookups once per inflated row; it is stored as the row's tag and
	 * read back when the row is recycled.
	 */
	public final class ViewHolder {
		public TextView order_id;
		public TextView order_time;
		public TextView order_status;
		public TextView order_price;
		public TextView shop_name;
		public Button pay;
		public LinearLayout lay;
		public LinearLayout main;
	}

	/**
	 * Inflates a new child view on every call, with no recycling, so a long "modules_sub" list
	 * costs one inflation per entry each time the parent row is bound. The status text and go
	 * button end up hidden; the image is fetched from "content_img" by AsyncLoadImgClient.
	 */
	public View initChildItem(Map<String, Object> map, final String corp_id, final String corp_name, final String content_sn, final int position) {
		View convertView = mInflater.inflate(R.layout.myorder_item, null);
		ImageView img;
		TextView type, status, price;
		Button go;
		img = (ImageView) convertView.findViewById(R.id.img);
		type = (TextView) convertView.findViewById(R.id.type);
		price = (TextView) convertView.findViewById(R.id.price);
		go = (Button) convertView.findViewById(R.id.go);
		status = (TextView) convertView.findViewById(R.id.status);

		if ((map.get("is_comment") + "").equals("1")) {
			status.setVisibility(View.GONE);
			go.setVisibility(View.GONE);
		} else {
			status.setVisibility(View.GONE);
			go.setVisibility(View.GONE);
		}

		type.setText(map.get("content_name") + "");
		price.setText("￥" + StringUtil.subZeroAndDot(map.get("total_price") + ""));

		AsyncLoadImgClient.loadImg(map.get("content_img") + "", img);

		return convertView;
	}

	/**
	 * Null or empty input is ignored, so the adapter keeps showing its previous orders. A
	 * non-empty list is stored by reference, not copied.
	 */
	public void initData(List<Map<String, Object>> data) {
		if (data != null && data.size() > 0) {
			datalist = data;
			notifyDataSetChanged();
		}
	}
}
