/*
 * Shows the reviews of a service, one row per map, with reviewer, time, body and star rating.
 * initData keeps the given list as is. setConvertView fills a cached ViewHolder per row.
 */
package com.mivinor.vc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivinor.vc.R;
import com.melvalix.framework.util.StringUtil;
import com.melvalix.framework.view.BaseSimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * 服务详情的评价列表（layout review）：评价人、时间、星级和内容
 */
public class ReviewAdapter extends BaseSimpleAdapter<Map<String, Object>> {

	private LayoutInflater mInflater;

	public ReviewAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
	}

	public void initData(List<Map<String, Object>> data) {
		// The list is kept as given, with no null replacement.
		datalist = data;
	}

	public View setConvertView(int position, Map<String, Object> map, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are found once per inflated row and cached in the tag for recycled rows.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.review, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.star = (RatingBar) convertView.findViewById(R.id.star);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText("" + map.get("member_name"));
		holder.time.setText("" + map.get("create_time"));
		holder.content.setText("" + map.get("content_body"));
		// Concatenation turns the value into text before the empty check. Empty text gives rating
		// 0, and "3" gives rating 3.
		String star = "" + map.get("content_star");
		holder.star.setRating(StringUtil.isEmpty(star) ? 0 : Float.parseFloat(star));
		return convertView;
	}

	/**
	 * Holds the four child views of one review row.
	 */
	static class ViewHolder {
		TextView name, time, content;
		RatingBar star;
	}
}
