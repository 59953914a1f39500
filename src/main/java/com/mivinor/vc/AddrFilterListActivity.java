/*
 * Shows the child list of one filter row and returns the tapped entry. It reads the row map that
 * AddrFilterActivity put in IntentBundle under "item" and titles the header with that row's label
 * resource. The list shows the row's "value" entries by modules_name. A tap overwrites "item" with
 * the chosen entry, puts its name in the "label" extra and finishes with RESULT_OK.
 */
package com.mivinor.vc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elt.framwork.util.IntentBundle;
import com.mivinor.vc.util.ListViewHelpter;
import com.mivinor.vc.view.FilterAdapter;
import com.mivinor.vc.view.HeaderHelper;
import com.mivinor.vc.view.SearchHelper;

import java.util.List;
import java.util.Map;

/**
 * 地址筛选
 */
public class AddrFilterListActivity extends com.melvalix.framework.app.BaseActivity {
	private FilterAdapter adapter;
	private Map<String, Object> item;

	@SuppressWarnings("unchecked")
	@Override
	public void init() {
		super.init();
		setContentView(R.layout.search_filter);
		// Must run before initView, because initHeader and initList both read this map.
		item = (Map<String, Object>) IntentBundle.get("item");
		initView();
	}

	private void initView() {
		initHeader();
		initSearch();
		initList();
	}

	@SuppressWarnings("unchecked")
	private void initList() {
		adapter = new FilterAdapter(this) {
			@Override
			public void init_item_view(FilterAdapter.ViewHolder holder, final Map<String, Object> item, final int position) {
				holder.text.setText(item.get("modules_name") + "");
				holder.filter_item.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						v.setTag(position);
						refresh_item(item, position);
					}
				});
			}
		};
		// A null "value", as for a row whose parent level was never picked, is passed on to
		// reloadData as is.
		ListViewHelpter.with(this, R.id.filter_list).setAdapter(adapter).reloadData((List<Map<String, Object>>) item.get("value"));
	}

	private void refresh_item(Map<String, Object> item, int position) {
		Intent intent = new Intent();
		intent.putExtra("label", item.get("modules_name") + "");
		IntentBundle.add("item", item);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private void initHeader() {
		// The row's label is an Integer resource id stored as an object, so its string form is
		// parsed back before getString.
		int id = Integer.parseInt(item.get("label") + "");
		HeaderHelper.with(this).initLeftBut(null, new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}).initTitleText(getString(id), null).visitionRight(View.GONE);
	}

	private void initSearch() {
		SearchHelper.with(this).focusable(true).hint(getString(R.string.search_edit_hint)).visition(View.GONE);
	}
}
