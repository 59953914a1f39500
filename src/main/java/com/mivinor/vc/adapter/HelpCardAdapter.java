/*
 * Adapter for pages of help cards: initData replaces or extends the rows. Each bound row loads its
 * image asynchronously, shows the name and price, and opens HelpCardDetailActivity with the card's
 * auto_id and name.
 */
package com.mivinor.vc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elt.client.AsyncLoadImgClient;
import com.mivinor.vc.R;
import com.mivinor.vc.ilp.HelpCardActivity2;
import com.mivinor.vc.ilp.HelpCardDetailActivity;
import com.melvalix.framework.util.StringUtil;
import com.melvalix.framework.view.BaseSimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * 救援卡列表：每张卡一行（layout help_card_item_layout：图片、名称、价格），点击打开卡的详情
 */
public class HelpCardAdapter extends BaseSimpleAdapter<Map<String, Object>> {

	private Context mContext;
	private LayoutInflater mInflater;

	public HelpCardAdapter(Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
	}

	public void initData(List<Map<String, Object>> data, boolean isFirst) {
		if (isFirst) {
			// The first page is kept as the caller's own list, so later pages are added into that
			// list too.
			datalist = data;
		} else {
			// data must not be null here, as addAll reads it.
			datalist.addAll(data);
		}
		notifyDataSetChanged();
	}

	public View setConvertView(int position, final Map<String, Object> map, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.help_card_item_layout, null);
		}
		// Each bind reloads the image for the current row and rewrites the name and price. A price
		// of "99.00" shows ￥99, and "12.50" shows ￥12.5.
		AsyncLoadImgClient.loadImg("" + map.get("content_img"), (ImageView) convertView.findViewById(R.id.img));
		((TextView) convertView.findViewById(R.id.tv_card_name)).setText("" + map.get("content_name"));
		((TextView) convertView.findViewById(R.id.price)).setText("￥" + StringUtil.subZeroAndDot("" + map.get("content_price")));
		// The listener captures this row's map, so a recycled row opens the card it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, HelpCardDetailActivity.class);
				intent.putExtra(HelpCardActivity2.PASS_ID, "" + map.get("auto_id"));
				intent.putExtra(HelpCardActivity2.PASS_NAME, "" + map.get("content_name"));
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
}
