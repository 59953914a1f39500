/*
 * Loads the province list from ilpurl.getProvince once on creation and shows it through a
 * CityAdapter built in "pro" mode. While the request runs, lay and the loading view are shown. A
 * failure shows refresh, which repeats the whole load when tapped.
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

import java.util.List;
import java.util.Map;

public class ProvinceActivity extends BeanActivity {
	CityAdapter adapter;
	LinearLayout lay;
	LinearLayout refresh;

	@Override
	protected String titleId() {
		return "省份选择";
	}

	@Override
	protected int contentViewId() {
		return R.layout.city;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lay = (LinearLayout) this.findViewById(R.id.lay);
		refresh = (LinearLayout) this.findViewById(R.id.refresh);
		ListView list = (ListView) this.findViewById(R.id.list);
		adapter = new CityAdapter(this,"pro");
		list.setAdapter(adapter);
		initData();
	}
	
	private void initData(){
		// lay is shown again on each attempt, including retries from the refresh view, and finish
		// hides it.
		lay.setVisibility(View.VISIBLE);
		getLoading().loading();
		AsyncHttpClient.getAsyncNoCache(ilpurl.getProvince,
				new IHandler<GetModel>() {

					@Override
					public void handler(GetModel result) {
						super.handler(result);
						// Only the first element of the result list is used, and its "datalist"
						// holds the rows.
						initList(result.getResult().get(0));
					}

					@Override
					public void finish() {
						super.finish();
						getLoading().dimiss();
						lay.setVisibility(View.GONE);
					}
					
					@Override
					public void fail() {
						super.fail();
						// refresh stays visible until a later load returns a non-empty list.
						refresh.setVisibility(View.VISIBLE);
						refresh.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								initData();
							}
						});
					}
				});
	}

	private void initList(Map<String, Object> map) {
		List<Map<String, Object>> data = (List<Map<String, Object>>) map
				.get("datalist");
		// An empty or missing list leaves both the adapter and the refresh view unchanged.
		if (CheckUtil.isNotNullList(data)) {
			refresh.setVisibility(View.GONE);
			adapter.initData(data);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View v) {

	}
}
