/*
 * Lists the cities for the "auto_code" passed in the intent. initCity fetches them and shows a
 * loading view, and initList fills a CityAdapter in "city" mode. A failed request shows a refresh
 * row whose tap runs initCity again.
 */
package com.mivinor.vc.ilp;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.util.CheckUtil;
import com.mivinor.vc.BeanActivity;
import com.mivinor.vc.R;
import com.mivinor.vc.adapter.CityAdapter;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.util.HttpParamsHelper;

import java.util.List;
import java.util.Map;

public class CityActivity extends BeanActivity {
	LinearLayout lay;
	LinearLayout refresh;
	CityAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lay=(LinearLayout) findViewById(R.id.lay);
		refresh=(LinearLayout) findViewById(R.id.refresh);
		ListView list=(ListView) findViewById(R.id.list);
		// The adapter is attached while still empty; initList fills it later and calls
		// notifyDataSetChanged.
		adapter =new CityAdapter(this, "city");
		list.setAdapter(adapter);
		initCity();
	}
	@Override
	protected String titleId() {
		return "选择城市";
	}

	@Override
	protected int contentViewId() {
		return R.layout.city;
	}

	@Override
	public void onClick(View v) {
		
	}

	private void initCity() {
		// lay stays visible during the request and is hidden in finish(), along with the loading
		// indicator.
		lay.setVisibility(View.VISIBLE);
		getLoading().loading();
		final HttpParamsHelper params = new HttpParamsHelper();
		// The code is appended to the city URL as a query string through
		// HttpParamsHelper.toString().
		params.put("auto_code", getIntent().getStringExtra("auto_code"));
		AsyncHttpClient.getAsyncNoCache(ilpurl.getCity+params.toString(), new IHandler<GetModel>() {

			@Override
			public void handler(GetModel result) {
				super.handler(result);
				Map<String, Object> map=result.getResult().get(0);
				// The cities are under "datalist" in the first map of the reply.
				List<Map<String, Object>> list = (List<Map<String, Object>>) map
						.get("datalist");
				initList(list);
			}

			@Override
			public void finish() {
				super.finish();
				lay.setVisibility(View.GONE);
				getLoading().dimiss();
			}

			@Override
			public void fail() {
				super.fail();
				refresh.setVisibility(View.VISIBLE);
				// Each failure sets the same retry listener; the refresh row stays visible until a
				// non-empty list arrives.
				refresh.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						initCity();
					}
				});
			}
		});
	}

	private void initList(List<Map<String, Object>> list) {
		// A null or empty list leaves the adapter and the refresh row as they were.
		if (CheckUtil.isNotNullList(list)) {
			refresh.setVisibility(View.GONE);
			adapter.initData(list);
			adapter.notifyDataSetChanged();
		}
	}
}
