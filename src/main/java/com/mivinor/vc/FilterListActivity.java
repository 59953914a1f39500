/*
 * Shows the "sub" options of one filter row, which FilterActivity passes through IntentBundle
 * under "item". The screen is titled with that row's label and its search field is hidden.
 * Choosing an option returns its label, value, vars and, when present, auto_code with RESULT_OK
 * and closes the screen. FilterActivity then applies that result to the row it opened.
 */
package com.mivinor.vc;

import android.content.Intent;
import android.view.View;

import com.elt.framwork.util.CheckUtil;
import com.elt.framwork.util.IntentBundle;
import com.mivinor.vc.util.ListViewHelpter;
import com.mivinor.vc.view.FilterAdapter;
import com.mivinor.vc.view.HeaderHelper;
import com.mivinor.vc.view.SearchHelper;

import java.util.List;
import java.util.Map;

public class FilterListActivity extends com.melvalix.framework.app.BaseActivity {

	private FilterAdapter adapter;
	private Map<String, Object> item;

	@Override
	public void init() {
		super.init();
		setContentView(R.layout.search_filter);
		item = (Map<String, Object>) IntentBundle.get("item");
		initView();
	}

	private void initView() {
		initHeader();
		initSearch();
		initList();
	}

	private void initList() {
		adapter = new FilterAdapter(this) {
			public void init_item_view(ViewHolder holder, final Map<String, Object> item, final int position) {
				holder.text.setText(item.get("label") + "");
				holder.filter_item.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.setTag(position) ;
						refresh_item(item, position);
					}
				});
			}
		};
		ListViewHelpter.with(this, R.id.filter_list).setAdapter(adapter).reloadData((List<Map<String, Object>>) item.get("sub"));
	}

	/**
	 * Values are converted with + "", so absent keys arrive as "null". auto_code is added only
	 * when the option has one, which is what FilterActivity checks to tell a category change from
	 * a value choice.
	 */
	private void refresh_item(Map<String, Object> item, int position) {
		Intent intent = new Intent();
		intent.putExtra("label", item.get("label") + "");
		intent.putExtra("value", item.get("value") + "");
		intent.putExtra("vars", item.get("vars") + "");
		if (CheckUtil.isNotNull(item.get("auto_code"))) {
			intent.putExtra("auto_code", item.get("auto_code") + "");
		}

		setResult(RESULT_OK, intent);
		finish();
	}

	private void initHeader() {
		HeaderHelper.with(this).initLeftBut(null, new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}).initTitleText(item.get("label") + "", null).visitionRight(View.GONE);
	}

	private void initSearch() {
		SearchHelper.with(this).focusable(true).hint(getString(R.string.search_edit_hint))
				.visition(View.GONE);
	}

}
