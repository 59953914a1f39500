/*
 * Builds a filter screen whose rows come from a server request keyed by the auto_code of Field f.
 * Tapping a row opens FilterListActivity with the row position as the request code. The result
 * either switches the category, which reloads the rows with the new auto_code, or records one
 * value as vars=value in return_params. Chosen labels are stored in the "filter" SharedPreferences
 * under the row position, so rows redrawn by the adapter keep them; the preferences are cleared
 * both in init and in onDestroy. The confirm button turns return_params into a string and either
 * opens ShopProductsActivity or returns the string to the caller.
 */
package com.mivinor.vc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elt.framwork.util.CheckUtil;
import com.elt.framwork.util.IntentBundle;
import com.mivinor.vc.inter.IDataAdapter;
import com.mivinor.vc.util.Field;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.ListViewHelpter;
import com.mivinor.vc.view.FilterAdapter;
import com.mivinor.vc.view.HeaderHelper;
import com.mivinor.vc.view.SearchHelper;

import java.util.List;
import java.util.Map;

public class FilterActivity extends com.melvalix.framework.app.BaseActivity {

	public static final int REQUEST_CODE = 1;
	private FilterAdapter adapter;
	private SearchHelper sh;
	private ListViewHelpter filter_list_helper;
	/**
	 * Collects auto_code and every chosen filter value; the same object supplies both the list
	 * request URL and the result params.
	 */
	private final HttpParamsHelper return_params = new HttpParamsHelper() ;
	private Field f;
	/**
	 * Static, and read by the adapter's rows for saved labels. It is cleared at start so that
	 * labels from an earlier visit are not shown.
	 */
	public static SharedPreferences  pre  ;
	SharedPreferences.Editor editor;

	@Override
	public void init() {
		super.init();
		pre = getSharedPreferences("filter", MODE_PRIVATE);
		editor = pre.edit();
		editor.clear();
		editor.commit();

		if (getIntent().getExtras() != null) {
			f = (Field) getIntent().getExtras().get("f");
		}
		// Without an "f" extra a default Field is used, so getAutoCode always has an object to
		// read.
		if (!CheckUtil.isNotNull(f)) {
			f = new Field(0, "", "1000");
		}
		setContentView(R.layout.search_filter);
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
				// A label saved for this position in onActivityResult replaces the row's default
				// value text.
				String stringMap = pre.getString("" + position, "");
				if(CheckUtil.isNotNullString(stringMap)){
					holder.value.setText(stringMap);
				}
				holder.filter_item.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						refresh_item(item, position);
					}
				});
			}
		};

		String url = getUrl();
		final IDataAdapter dataAdapter = new IDataAdapter() {
			@Override
			public List<Map<String, Object>> adapterData(List<Map<String, Object>> datas) {
				return datas;
			}
		};
		filter_list_helper = ListViewHelpter.with(this, R.id.filter_list).setAdapter(adapter).initData(url, dataAdapter);
	}

	private String getUrl() {
		// Each call stores the current auto_code before appending the whole params string, so
		// filter values chosen earlier are also sent with the next list request.
		return_params.put("auto_code", getAutoCode()) ;
		return "http://www.shop-app.example/app/index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=searchfilter" + return_params.toString();
	}

	private String getAutoCode() {
		return f.getAuto_code();
	}

	private void refresh_item(Map<String, Object> item, int position) {
		Intent intent = new Intent(this, FilterListActivity.class);
		IntentBundle.add("item", item);
		f.setSelect_field(position);
		// The row position doubles as the request code, which is how onActivityResult finds the
		// row a choice belongs to.
		startActivityForResult(intent, position);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode && data != null) {
			String auto_code = data.getStringExtra("auto_code");
			String label = data.getStringExtra("label");
			// A returned auto_code means a category was chosen: f takes the new code and label,
			// and the list is reloaded from getUrl. Otherwise, the row tagged with the request
			// code shows the label and the value is stored under its vars name.
			if (CheckUtil.isNotNullString(auto_code)) {
				f.setAuto_code(auto_code);
				f.setSelect_field(requestCode);
				f.setName(label);
				editor.putString(requestCode+"" , label) ;
				editor.commit();
				filter_list_helper.initData(getUrl(), new IDataAdapter() {
					@Override
					public List<Map<String, Object>> adapterData(List<Map<String, Object>> datas) {
						return datas;
					}
				});

			} else {
				TextView findViewByTag = (TextView) filter_list_helper.findViewByTag(requestCode);
				findViewByTag.setText(data.getStringExtra("label"));
				editor.putString(requestCode+"" , data.getStringExtra("label")) ;
				editor.commit();
				return_params.put(data.getStringExtra("vars"), data.getStringExtra("value")) ;
			}

		}
	}

	private void initSearch() {
		sh = SearchHelper.with(this).focusable(true).hint(getString(R.string.search_edit_hint));
	}

	private void initHeader() {
		HeaderHelper.with(this).initLeftBut(null, new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}).initTitleText(getString(R.string.filter), null).initRightBut(getString(R.string.sure), new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A "flag" extra holds a shop member id; with it, the filter opens that shop's
				// product list, otherwise the params go back to the caller.
				if (getIntent().hasExtra("flag")) {
					gotoSearchResult();
				} else {
					on_result_return();
				}
			}
		});
	}
	private void gotoSearchResult() {
		String params = get_result_params() ;
		if(!CheckUtil.isNotNullString(params)){
			toast(getString(R.string.filter_null)) ;
			return ;
		}
		Intent intent = new Intent(FilterActivity.this, ShopProductsActivity.class);
		intent.putExtra("title", "筛选结果");
		intent.putExtra("member_id", getIntent().getStringExtra("flag"));
		intent.putExtra("keyword", sh.getText());
		intent.putExtra("shop_filter_params", params);
		startActivity(intent);
	}

	protected void on_result_return() {
		String params = get_result_params() ;
		if(!CheckUtil.isNotNullString(params)){
			toast(getString(R.string.filter_null)) ;
			return ;
		}
		Bundle extras = new Bundle();
		extras.putString("filter_params", params) ;
		extras.putString("search_text" , sh.getText());
		Intent data = new Intent();
		data.putExtras(extras);
		setResult(RESULT_OK, data);
		finish();
	}
	private String get_result_params() {
		return return_params.toString() ;
	}
	@Override
	protected void onDestroy() {
		editor.clear();
		editor.commit();
		super.onDestroy();
	}
}
