/*
 * Lists the member's saved addresses and lets the user delete them after switching the header
 * button into delete mode. initList fetches the list through ListViewHelpter, whose adapterData
 * callback takes the first result's "datalist", keeps it in dataList and returns it for the
 * adapter. The header toggle flips isDelete and redraws the rows to show or hide each delete icon.
 * Deleting removes the item from dataList first, then sends the request and reloads the list when
 * a reply arrives.
 */
package com.mivinor.vc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.util.CodeQuery;
import com.elt.framwork.view.loading.ILoad;
import com.elt.framwork.view.loading.LoadFactory;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.inter.IDataAdapter;
import com.mivinor.vc.util.ConstantParams;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.HttpUrlsHelper;
import com.mivinor.vc.util.ListViewHelpter;
import com.mivinor.vc.util.MemberParamsUtil;
import com.mivinor.vc.view.HeaderHelper;
import com.melvalix.framework.app.ApplicationInfor;
import com.melvalix.framework.app.BaseActivity;
import com.melvalix.framework.view.BaseSimpleAdapter;

import java.util.List;
import java.util.Map;

public class CommonAddressActivity extends BaseActivity {
	/**
	 * Shared with the delete path: adapterData stores the fetched list here, and delete removes
	 * items from it before reloading the adapter.
	 */
	protected List<Map<String, Object>> dataList;
	ApplicationInfor app;
	/**
	 * Delete mode flag, false at start, so delete icons stay hidden until the header button is
	 * pressed.
	 */
	private boolean isDelete;
	/**
	 * Loading indicator started in initList and dismissed when the list data arrives.
	 */
	private ILoad load;
	private final BaseSimpleAdapter<Map<String, Object>> adapter = new BaseSimpleAdapter<Map<String, Object>>() {
		@Override
		public View setConvertView(final int position,
				final Map<String, Object> item, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Rows are reused. A new view and holder are made only when convertView is null;
			// otherwise the holder comes from its tag, so every field and listener is set again on
			// each bind.
			if (convertView == null) {
				holder = new ViewHolder();
				CodeQuery query=inflate(R.layout.common_address_item);
				holder.item = query.getView();
				initItemStyle(holder, query);
				holder.item.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText("联系人：" + item.get("content_name"));
			holder.address.setText(getString(R.string.location) + "："
					+ item.get("content_addr"));
			holder.tel.setText("电话：" + item.get("content_mobile"));
			// The listener is replaced on every bind, so a recycled row deletes the item it now
			// shows.
			holder.delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					delete(item.get("auto_id") + "", item);
				}
			});
			if (isDelete) {
				holder.delete.setVisibility(View.VISIBLE);
			} else {
				holder.delete.setVisibility(View.GONE);
			}
			return holder.item;
		}

		/** 初始化条目样式 */
		private void initItemStyle(ViewHolder holder, CodeQuery query) {
			holder.name = (TextView) query.id(R.id.common_address_linkname)
					.padding(ConstantParams.search_text_changelist_item_padding,
							ConstantParams.search_text_changelist_item_padding,
							ConstantParams.search_text_changelist_item_padding, 0).getView();
			holder.tel = (TextView) query.id(R.id.common_address_tel)
					.padding(ConstantParams.search_text_changelist_item_padding,
							ConstantParams.search_text_changelist_item_padding,
							ConstantParams.search_text_changelist_item_padding, 0).getView();
			holder.address = (TextView) query.id(R.id.address)
					.padding(ConstantParams.search_text_changelist_item_padding,
							ConstantParams.search_text_changelist_item_padding,
							ConstantParams.search_text_changelist_item_padding,
							ConstantParams.search_text_changelist_item_padding).getView();
			holder.delete = (ImageView) query.id(R.id.delete).width(ScreenAdaptiveHelper.wdp * 8)
					.height(ScreenAdaptiveHelper.wdp * 8).getView();
		}
	};

	@Override
	public void init() {
		super.init();
		setContentView(R.layout.common_address);
		app = (ApplicationInfor) getApplication();
		initView();
	}

	private void initView() {
		initHeader();// 初始化头部
		load=LoadFactory.newsLoad(this);
		initList();
	}

	private void initList() {
		load.loading();
		HttpParamsHelper params = new HttpParamsHelper();
		MemberParamsUtil.paramsAppend(params, this);
		final String initUrl = "http://www.shop-backend.example/app/index.php?com=com_appService&method=appSev&app_com=com_pcenter&task=addrlist"
				+ params.toString();
		System.out.println("====常用地址====" + initUrl);
		id(R.id.common_address_list).padding(ConstantParams.header_padding, ConstantParams.header_padding,
				ConstantParams.header_padding, ConstantParams.header_padding);
		ListViewHelpter.with(this, R.id.common_address_list)
				.setAdapter(adapter).initData(initUrl, new IDataAdapter() {

					@Override
					public List<Map<String, Object>> adapterData(
							List<Map<String, Object>> t) {
						load.dimiss();
						// The first response map's "datalist" becomes both dataList and the rows
						// shown. A reply without that key yields null.
						dataList = (List<Map<String, Object>>) t.get(0).get("datalist");
						return dataList;
					}
				}).setDivider(null, ConstantParams.header_padding);
	}

	private void initHeader() {
		HeaderHelper
				.with(this)
				.initLeftBut(
						null,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finish();
							}
						})
				.initTitleText(getString(R.string.common_address),
						null)
				.initRightBut("删除",
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The button reads 删除 outside delete mode and 确定 inside it.
								// notifyDataSetChanged rebinds the visible rows so their icons
								// follow isDelete.
								if (isDelete) {
									isDelete = false;
									((Button) v).setText("删除");
								} else {
									isDelete = true;
									((Button) v).setText("确定");
								}
								adapter.notifyDataSetChanged();
							}
						});
	}

	/**
	 * The item leaves dataList at once. The adapter is reloaded only in the callback, after any
	 * server reply, whatever its content.
	 */
	private void delete(String auto_id, Map<String, Object> item) {
		dataList.remove(item);
		HttpParamsHelper pramar = new HttpParamsHelper();
		pramar.put("auto_id", auto_id);
		pramar.put("ID", getUser_2().getName());
		pramar.put("PWD", getUser_2().getMd5_pwd());
		// The base URL passes through HttpUrlsHelper.gpsIsOK before the auto_id, ID and PWD
		// parameters are appended.
		String proUrl = HttpUrlsHelper.gpsIsOK("http://www.shop-backend.example/app/index.php?com=com_appService&method=save&app_com=com_pcenter&task=app_delAddr")+ pramar.toString();
		System.out.println("======删除常用地址=====");
		AsyncHttpClient.getAsyncNoCache(proUrl, new IHandler<GetModel>() {
			@Override
			public void handler(GetModel result) {
				super.handler(result);
				adapter.reloadData(dataList); // 通知listView删除某一位置的item（适配器持有的是数据的副本）
			}
		});
	}

	private class ViewHolder {
		public View item;
		public TextView name;
		public TextView address;
		public TextView tel;
		public ImageView delete;
	}
}
