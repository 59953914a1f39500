/*
 * Lets the user pick at most one help card. Each bean's isCheck flag holds the selection, and "1"
 * means checked. Tapping a row toggles its flag. Selecting a row also clears every other flag and
 * reports that card's id to the listener, while deselecting reports "no". initData then redraws
 * the list so that the other rows' checkboxes reflect their cleared flags.
 */
package com.mivinor.vc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivinor.vc.R;
import com.mivinor.vc.vo.HelpCardItemBean;

import java.util.ArrayList;
import java.util.List;

public class HelpCardSelectAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private List<HelpCardItemBean> datalist = new ArrayList<HelpCardItemBean>();
	private RefreshDataListener refreshDataListener;

	public HelpCardSelectAdapter(Context context,RefreshDataListener refreshDataListener) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.refreshDataListener = refreshDataListener;
	}

	public int getCount() {
		return datalist.size() > 0 ? datalist.size() : 0;
	}

	public Object getItem(int position) {
		return datalist.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.help_card_select_item, null);
			holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
			holder.tv_card_name = (TextView) convertView.findViewById(R.id.tv_card_name);
			holder.tv_card_num = (TextView) convertView.findViewById(R.id.tv_card_num);
			holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final HelpCardItemBean bean = datalist.get(position);
		// Only "1" counts as checked; a null flag makes equals throw.
		if(bean.getIsCheck().equals("1")){
			holder.cb.setChecked(true);
		} else {
			holder.cb.setChecked(false);
		}
		holder.tv_card_name.setText(bean.getCardName());
		holder.tv_card_num.setText(bean.getCardNum());
		// A final copy lets the anonymous listener reach this row's views.
		final ViewHolder holder1 = holder;
		holder.ll_item.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if(bean.getIsCheck().equals("1")){
					holder1.cb.setChecked(false);
					bean.setIsCheck("0");
					refreshDataListener.doFresh("no");
				} else {
					holder1.cb.setChecked(true);
					bean.setIsCheck("1");
					// Example: with row 0 checked, tapping row 2 sets row 2 to "1", sets row 0 to
					// "0", and sends row 2's card id.
					setOtherUncheck(position);
					refreshDataListener.doFresh(bean.getCardId());
				}
				// Passing the adapter's own list with isFirst true only reassigns it and calls
				// notifyDataSetChanged, which rebinds the rows whose flags changed.
				initData(datalist,true);
			}
		});
		return convertView;
	}
	/**
	 * 取消其他项的选中
	 * @param position
	 */
	private void setOtherUncheck(int position) {
		for (int i = 0; i < datalist.size(); i++) {
			HelpCardItemBean cardItemBean = datalist.get(i);
			// Every index except the tapped one is cleared, so at most one flag stays "1".
			if (!(i == position)) {
				cardItemBean.setIsCheck("0");
			}
		}
	}

	public void initData(List<HelpCardItemBean> data, boolean isFirst) {
		if (data != null && data.size() > 0) {
			if (isFirst) {
				datalist = data;
			} else {
				datalist.addAll(data);
			}
			notifyDataSetChanged();
		}
	}

	static class ViewHolder {
		CheckBox cb;
		TextView tv_card_name;
		TextView tv_card_num;
		LinearLayout ll_item;
	}

	/**
	 * doFresh receives the selected card id, or "no" when the tap left nothing selected.
	 */
	public interface RefreshDataListener {
		public void doFresh(String checkedId);
	}

}
