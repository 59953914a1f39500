/*
 * Shows the member's saved delivery addresses in a list and lets the user delete them. Each time
 * the screen starts, initData fetches the list from the server and refresh_data stores the
 * returned "datalist" rows in data. The header's right button toggles a delete mode kept in
 * delFlag. refreshDelFlag copies that mode into every row map so the adapter can show or hide each
 * row's delete icon. Tapping a row's icon sends a delete request, and the row is removed from data
 * only when the server answers status "1". A status of "-2" in any response hands off to the login
 * flow.
 */
package com.mivinor.vc;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.util.CheckUtil;
import com.elt.framwork.util.CodeQuery;
import com.elt.framwork.util.IntentBundle;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.MemberParamsUtil;
import com.mivinor.vc.view.HeaderHelper;
import com.melvalix.framework.view.BaseSimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * 收货地址管理
 */
public class  ReceivingLocationActivity extends com.melvalix.framework.app.BaseActivity {
	/**
	 * 0 正常 1 删除模式
	 */
	private String delFlag = "0";

	@Override
	public void init() {
		super.init();
		setContentView(R.layout.collect);
		initView();
	}

	private void initView() {
		initHeader();
		initList();
	}

	/**
	 * Loading happens in onStart rather than init, so the list is requested again every time the
	 * activity comes back to the foreground, for example after returning from another screen.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		initData();
	}

	private void initData() {
		// Member parameters are rendered into a query string and appended to the list URL, so the
		// request is a plain GET.
		HttpParamsHelper params = new HttpParamsHelper();
		MemberParamsUtil.paramsAppend(params, this);
		final String url = "http://www.app-host.example/app/index.php?com=com_appService&method=appSev&app_com=com_pcenter&task=addrlist"
				+ params.toString();
		System.out.println("=====收货地址管理=====" + url);
		AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>() {
			public void handler(GetModel result) {
				super.handler(result);
				// Only the first result map is read. On status "-2" goLogin is called with this
				// URL, but refresh_data still runs afterwards in every case.
				Map<String, Object> map = result.getResult().get(0);
				if (CheckUtil.isNotNullMap(map) && map.containsKey("status") && map.get("status").toString().equals("-2"))
					MemberParamsUtil.goLogin(map, ReceivingLocationActivity.this, url);
				refresh_data(map);
			}
		});
	}

	protected void refresh_data(Map<String, Object> map) {
		// Each fresh load resets delete mode to "0" before the adapter redraws, so reloaded rows
		// start without delete icons.
		data = (List<Map<String, Object>>) map.get("datalist");
		refreshDelFlag("0");
		adapter.reloadData(data);
	}

	/**
	 * The flag is written into each row map because the adapter reads "delFlag" per item, not this
	 * field. On null or empty data only the field changes.
	 */
	private void refreshDelFlag(String delFlag) {
		this.delFlag = delFlag;
		if (CheckUtil.isNotNullList(data)) {
			for (Map<String, Object> map : data) {
				map.put("delFlag", delFlag);
			}
		}
	}

	private void initList() {
		ListView collect_list = (ListView) id(R.id.collect_list).getView();
		collect_list.setBackgroundColor(Color.TRANSPARENT);
		// A cache colour hint of 0, which is transparent, keeps the transparent background from
		// being painted over while the list scrolls.
		collect_list.setCacheColorHint(0);
		collect_list.setDivider(getResources().getDrawable(R.drawable.white));
		collect_list.setAdapter(adapter);
	}

	/**
	 * Holds the row maps shared by the adapter, refreshDelFlag and delete_state. Removing a map
	 * from this list and then calling reloadData is how a deleted row disappears.
	 */
	List<Map<String, Object>> data;

	/**
	 * Uses the view-holder pattern. On first inflation it finds the row's views, sizes them in wdp
	 * units (row height 20 wdp, icon 8 by 8 wdp) and stores the holder as the row's tag. Recycled
	 * rows take the holder back from that tag instead of looking the views up again.
	 */
	private final BaseSimpleAdapter<Map<String, Object>> adapter = new BaseSimpleAdapter<Map<String, Object>>() {
		public View setConvertView(final int position, final Map<String, Object> item, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				CodeQuery query = inflate(R.layout.receiving_location_item);
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 20 * ScreenAdaptiveHelper.wdp);
				convertView = holder.location_item = query.id(R.id.location_item).params(params).getRoot();
				holder.phone = (TextView) query.id(R.id.phone).padding(ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp,ScreenAdaptiveHelper.wdp).getView();
				holder.name = (TextView) query.id(R.id.name).padding(ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, 0).getView();
				holder.location = (TextView) query.id(R.id.location).padding(ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, 0).getView();
				holder.delImg = (ImageView) query.id(R.id.delImg).width(8 * ScreenAdaptiveHelper.wdp).height(8 * ScreenAdaptiveHelper.wdp).getView();
				holder.location_item.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			// The icon is visible unless the item's delFlag is exactly "0". refresh_data always
			// sets the flag before the rows are drawn.
			String delFlag = (String) item.get("delFlag");
			if ("0".equals(delFlag)) {
				holder.delImg.setVisibility(View.GONE);
			} else {
				holder.delImg.setVisibility(View.VISIBLE);
			}
			holder.phone.setText(item.get("content_name") + ":" + item.get("content_mobile"));
			holder.name.setText(getString(R.string.at_trading_area) + item.get("content_circle"));
			// The trading-area text is filled in but then hidden, so that line never shows.
			holder.name.setVisibility(View.GONE);
			holder.location.setText(getString(R.string.location) + "：" + item.get("content_addr"));
			// A new listener is attached on every bind so that it captures this position's item.
			// Recycled rows therefore delete the address they currently show, not the one they
			// were first built for.
			holder.delImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HttpParamsHelper params = new HttpParamsHelper();
					MemberParamsUtil.paramsAppend(params, ReceivingLocationActivity.this);
					// The row's auto_id tells the server which address to delete.
					params.put("auto_id", "" + item.get("auto_id"));
					final String url = "http://www.app-host.example/app/index.php?com=com_appService&method=save&app_com=com_pcenter&task=app_delAddr"
							+ params.toString();
					AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>() {
						public void handler(GetModel result) {
							super.handler(result);
							final Map<String, Object> map = result.getResult().get(0);
							if (CheckUtil.isNotNullMap(map) && map.containsKey("status") && map.get("status").toString().equals("-2"))
								MemberParamsUtil.goLogin(map,ReceivingLocationActivity.this, url);
							delete_state(map, item);
						}
					});
				}
			});
			return convertView;
		}
	};

	private class ViewHolder {
		public TextView phone, name, location;

		public ImageView delImg;
		public View location_item;
	}

	/** 删除数据处理 **/
	private void delete_state(Map<String, Object> map, Map<String, Object> item) {
		// Only status "1" removes the captured item from data. The server's message is shown as a
		// toast in every case, including failures.
		String state = "" + map.get("status");
		if ("1".equals(state)){
			data.remove(item);
			adapter.reloadData(data);
		}
		toast("" + map.get("msg"));
	}

	/** 设为默认数据处理 **/
	private void set_default(Map<String, Object> item) {
		IntentBundle.add("addr_infor", item);
		HttpParamsHelper params = new HttpParamsHelper();
		MemberParamsUtil.paramsAppend(params, this);
		params.put("auto_id", item.get("auto_id"));
		final String url = "http://www.app-host.example/app/index.php?com=com_appService&method=save&app_com=com_pcenter&task=app_setDefaultaddr"
				+ params.toString();
		getLoadingDialog().show();
		AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>() {
			public void handler(GetModel result) {
				super.handler(result);
				final Map<String, Object> map = result.getResult().get(0);
				if (CheckUtil.isNotNullMap(map) && map.containsKey("status") && map.get("status").toString().equals("-2"))
					MemberParamsUtil.goLogin(map, ReceivingLocationActivity.this, url);
				set_succ(map);
			}

			public void finish() {
				super.finish();
				getLoadingDialog().dismiss();
			}
		});
	}

	/** 设置成功处理数据 **/
	protected void set_succ(Map<String, Object> map) {
		toast("" + map.get("msg"));
	}

	private void initHeader() {
		HeaderHelper.with(this).initLeftBut(null, new View.OnClickListener() {
			public void onClick(View v) {
				ReceivingLocationActivity.this.finish();
			}
		}).initTitleText(getIntent().getStringExtra("title"), null).initRightBut(R.drawable.right_edit_but, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches between normal and delete mode. It swaps the button image between the
				// edit and ok drawables and stamps the new flag onto every row. Then it redraws
				// the list.
				if ("0".equals(delFlag)) {
					v.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_ok_but));
					refreshDelFlag("1");
				} else {
					v.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_edit_but));
					refreshDelFlag("0");
				}
				adapter.reloadData(data);
			}
		});
	}
}
