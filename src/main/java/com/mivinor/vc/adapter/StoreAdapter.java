/*
 * Shows a shop's services as grid cells. Subclasses decide what buying does by implementing buy.
 * Each bind fills a cached ViewHolder and sets two handlers. The Buy button calls buy(map), and a
 * tap elsewhere on the cell starts Shop_Service with the item's corp_name and auto_id as "title"
 * and "id". initData keeps the given list as is.
 */
package com.mivinor.vc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elt.client.AsyncLoadImgClient;
import com.mivinor.vc.R;
import com.mivinor.vc.ilp.Shop_Service;
import com.melvalix.framework.util.StringUtil;
import com.melvalix.framework.view.BaseSimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * 店铺详情的服务格子（layout store_item）：点击打开服务详情，"购买"交给子类的 buy
 */
public abstract class StoreAdapter extends BaseSimpleAdapter<Map<String, Object>> {

	/**
	 * Needed to start Shop_Service from the cell click.
	 */
	private Context context;
	private LayoutInflater mInflater;

	public StoreAdapter(Context context) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
	}

	/**
	 * 购买：加入购物车
	 */
	protected abstract void buy(Map<String, Object> needBuy);

	public void initData(List<Map<String, Object>> data) {
		datalist = data;
	}

	public View setConvertView(int position, final Map<String, Object> map, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once per inflated cell and cached in the tag for recycled cells.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.store_item, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.buy = (Button) convertView.findViewById(R.id.buy);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AsyncLoadImgClient.loadImg("" + map.get("content_img"), holder.img);
		holder.name.setText("" + map.get("content_name"));
		// The preprice text passes through StringUtil.subZeroAndDot before the ￥ sign is added.
		holder.price.setText("￥" + StringUtil.subZeroAndDot("" + map.get("content_preprice")));
		// The button keeps its own click, so pressing Buy calls buy and does not open the detail
		// page.
		holder.buy.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				buy(map);
			}
		});
		// Both listeners are reset on each bind so a recycled cell acts on its current map.
		convertView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(context, Shop_Service.class);
				intent.putExtra("title", "" + map.get("corp_name"));
				intent.putExtra("id", "" + map.get("auto_id"));
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Holds the image, name, price and Buy button of one cell.
	 */
	static class ViewHolder {
		ImageView img;
		TextView name, price;
		Button buy;
	}
}
