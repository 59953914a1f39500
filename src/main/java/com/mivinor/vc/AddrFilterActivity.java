/*
 * Lets the user pick a city, then an area within it, then a trading area within that, and returns
 * the picks as an AddrModel. The fetched city list is turned into three fixed rows of data at
 * indexes 0, 1 and 2. Tapping a row sends its map through IntentBundle to AddrFilterListActivity.
 * onActivityResult stores the chosen entry, feeds its child list into the next row and clears
 * later picks. The confirm button returns the model with RESULT_OK.
 */
package com.mivinor.vc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.elt.framwork.util.CheckUtil;
import com.elt.framwork.util.IntentBundle;
import com.mivinor.vc.inter.IDataAdapter;
import com.mivinor.vc.util.ListViewHelpter;
import com.mivinor.vc.view.FilterAdapter;
import com.mivinor.vc.view.HeaderHelper;
import com.mivinor.vc.vo.AddrModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址筛选
 */
public class AddrFilterActivity extends com.melvalix.framework.app.BaseActivity {
	public static final int REQUEST_CODE = 1;
	private FilterAdapter adapter;
	/**
	 * citys, areas and trading_areas hold the lists behind rows 0, 1 and 2. areas and
	 * trading_areas are replaced as the pick above them changes.
	 */
	private List<Map<String, Object>> citys;
	private List<Map<String, Object>> areas;
	private List<Map<String, Object>> trading_areas;
	private final AddrModel addrm = new AddrModel();
	private HeaderHelper header;
	private ListViewHelpter filter_list_helper;
	private final List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
	private final IDataAdapter dataAdapter = new IDataAdapter() {
		@Override
		public List<Map<String, Object>> adapterData(List<Map<String, Object>> list) {
			initArea(list);
			return data;
		}
	};

	@Override
	public void init() {
		super.init();
		setContentView(R.layout.address_filter);
		initView();
	}

	private void initView() {
		initHeader();
		initList();
	}

	private void initList() {
		adapter = new FilterAdapter(this) {
			@Override
			public void init_item_view(FilterAdapter.ViewHolder holder, final Map<String, Object> item, final int position) {
				// label holds an Integer string resource id, so its string form is parsed back to
				// an int to look up the text.
				int id = Integer.parseInt(item.get("label") + "");
				holder.text.setText(getString(id));
				holder.filter_item.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						refresh_item(item, position);
					}
				});
			}
		};
		String url = "http://www.shopapp.example/app/index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=getcitylists";
		filter_list_helper = ListViewHelpter.with(this, R.id.filter_list).setAdapter(adapter).initData(url, dataAdapter);
	}

	@SuppressWarnings("unchecked")
	private void initArea(List<Map<String, Object>> list) {
		citys = list;
		// Defaults row 1 to the first city's "city" list and row 2 to that list's first entry's
		// "trade" list. An empty or null level leaves the levels below it null.
		areas = CheckUtil.isNotNullList(citys) ? (List<Map<String, Object>>) citys.get(0).get("city") : null;
		trading_areas = CheckUtil.isNotNullList(areas) ? (List<Map<String, Object>>) areas.get(0).get("trade") : null;

		Map<String, Object> city_item = new HashMap<String, Object>();
		city_item.put("label", R.string.city);
		city_item.put("value", citys);
		data.add(city_item);
		Map<String, Object> area_item = new HashMap<String, Object>();
		area_item.put("label", R.string.area);
		area_item.put("value", areas);
		data.add(area_item);
		Map<String, Object> trading_area_item = new HashMap<String, Object>();
		trading_area_item.put("label", R.string.trading_area);
		trading_area_item.put("value", trading_areas);
		data.add(trading_area_item);
	}

	private void refresh_item(Map<String, Object> item, int position) {
		IntentBundle.add("item", item);
		Intent intent = new Intent(this, AddrFilterListActivity.class);
		// The row position doubles as the request code, so onActivityResult knows which level came
		// back: 0 for city, 1 for area, 2 for trading area. The item map travels through
		// IntentBundle rather than the Intent.
		startActivityForResult(intent, position);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (Activity.RESULT_OK == resultCode) {
			if (null != intent) {
				// AddrFilterListActivity replaces the "item" entry with the chosen child map
				// before returning, so this reads the selection, not the row map that was sent
				// out.
				Map<String, Object> item = (Map<String, Object>) IntentBundle.get("item");
				switch (requestCode) {
				case 0:
					// Choosing a city loads its "city" list into row 1 (requestCode + 1) and
					// empties row 2 (requestCode + 2).
					areas = (List<Map<String, Object>>) item.get("city");
					data.get(requestCode + 1).put("value", areas);
					addrm.setCity(item.get("modules_name") + "");
					// 换了城市：原来选的区和商圈不再属于它
					addrm.setArea(null);
					trading_areas = null;
					data.get(requestCode + 2).put("value", trading_areas);
					addrm.setTrading_area(null);
					addrm.setAuto_id(null);
					addrm.setAuto_code(null);
					break;
				case 1:
					trading_areas = (List<Map<String, Object>>) item.get("trade");
					data.get(requestCode + 1).put("value", trading_areas);
					addrm.setArea(item.get("modules_name") + "");
					// 换了区：原来选的商圈不再属于它
					addrm.setTrading_area(null);
					addrm.setAuto_id(null);
					addrm.setAuto_code(null);
					break;
				case 2:
					// Only this lowest level sets auto_id and auto_code. Missing keys become the
					// text "null" through string concatenation.
					addrm.setTrading_area(item.get("modules_name") + "");
					addrm.setAuto_id(item.get("auto_id") + "");
					addrm.setAuto_code(item.get("auto_code") + "");
					break;
				}
				String label = intent.getStringExtra("label");
				TextView view = (TextView) filter_list_helper.findViewByTag(requestCode);
				view.setText(label);
				// Blanks the shown labels of every row below the one answered: rows 1 and 2 for
				// requestCode 0, and none for 2.
				for (int i = requestCode + 1; i < data.size(); i++)
					((TextView) filter_list_helper.findViewByTag(i)).setText("");
			}
		}
	}

	private void initHeader() {
		header = HeaderHelper.with(this).initLeftBut(null, new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}).initTitleText(getString(R.string.sel_trade), null).initRightBut(getString(R.string.sure), new OnClickListener() {
			@Override
			public void onClick(View v) {
				on_result_return();
			}
		});
	}

	protected void on_result_return() {
		// Refuses to return until at least one of city, area or trading area passes
		// CheckUtil.isNotNullString. Until then it shows the add_filter hint.
		if (!CheckUtil.isNotNullString(addrm.getCity()) && !CheckUtil.isNotNullString(addrm.getArea())
				&& !CheckUtil.isNotNullString(addrm.getTrading_area())) {
			toast(getString(R.string.add_filter));
		} else {
			Intent intent = new Intent();
			intent.putExtra("addrm", addrm);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}
}
