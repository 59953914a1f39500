/*
 * Displays one of the user's cars from a serializable map passed in the "map" intent extra, then
 * fetches that car's help-card history and lists it. onCreate fills the header views from the map,
 * keeps its "auto_id" value as edit_id, and calls getDataFromNet, whose handler passes the
 * returned "data" list to initData for the list view. Tapping the car block passes the same map on
 * to AddCarActivity. When the extra is absent, nothing is read from it and no request is made.
 */
package com.mivinor.vc.ilp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elt.client.AsyncHttpClient;
import com.elt.client.AsyncLoadImgClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.mivinor.vc.BeanActivity;
import com.mivinor.vc.R;
import com.mivinor.vc.adapter.HelpCardHistoryAdapter;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.MemberParamsUtil;
import com.mivinor.vc.view.ListViewEx;

import java.util.List;
import java.util.Map;

public class ShowCarActivity extends BeanActivity {
	private HelpCardHistoryAdapter helpCardAdapter;
	private ListViewEx lvAutoHeight;
	private TextView pai, textView, car_year, car_name;
	/**
	 * edit_id holds the map's "auto_id" and is sent as the "id" query parameter; car_id holds the
	 * map's "car_module".
	 */
	private String edit_id, car_id;
	private RelativeLayout car_lay;

	private ImageView car_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findView();
		if (getIntent().hasExtra("map")) {
			car_lay.setVisibility(View.VISIBLE);

			@SuppressWarnings("unchecked")
			Map<String, Object> car_map = (Map<String, Object>) getIntent()
					.getSerializableExtra("map");
			// Each value is prefixed with "" so that a missing key shows the text "null" instead
			// of passing null to setText.
			car_year.setText("" + car_map.get("content_name"));
			car_name.setText("" + car_map.get("modules_name"));
			String car = "" + car_map.get("content_carnum");
			// The plate is split in two: its first character goes to textView and the rest to pai,
			// so "A12345" shows "A" and "12345".
			pai.setText(car.substring(1, car.length()));
			textView.setText(car.substring(0, 1));
			edit_id = "" + car_map.get("auto_id");
			car_id = "" + car_map.get("car_module");
			AsyncLoadImgClient.loadImg("" + car_map.get("content_img"),
					car_img);
			// The request needs edit_id, so it runs only after the map has been read.
			getDataFromNet();
		}

	}

	private void getDataFromNet() {
		HttpParamsHelper params = new HttpParamsHelper();
		params.put("id", edit_id);
		MemberParamsUtil.paramsAppend(params, this);
		// The member parameters are appended after "id", and the whole query string is joined
		// directly onto the base URL.
		final String url = ilpurl.carShowHelpCard + params.toString();
		getLoadingDialog().show();
		AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>() {

			@SuppressWarnings({ "unchecked" })
			@Override
			public void handler(GetModel result) {
				super.handler(result);
				// Only the first result map is used, and its "data" entry is cast to the list of
				// history rows.
				Map<String, Object> map = result.getResult().get(0);
		
				List<Map<String, Object>> dataList = (List<Map<String, Object>>) map
						.get("data");
				initData(dataList);
			}

			@Override
			public void finish() {
				// This closes the loading dialog that was shown before the request, once the
				// request ends.
				super.finish();
				getLoadingDialog().dismiss();
			}
		});

	}

	private void initData(List<Map<String, Object>> dataList) {
		// Each load builds a new adapter that replaces any earlier one, and the true flag is
		// passed through to its initData.
		helpCardAdapter = new HelpCardHistoryAdapter(getApplicationContext());
		helpCardAdapter.initData(dataList,true);
		lvAutoHeight.setAdapter(helpCardAdapter);

	}

	private void findView() {
		textView = (TextView) findViewById(R.id.textView2);
		car_year = (TextView) findViewById(R.id.car_year);
		car_name = (TextView) findViewById(R.id.car_name);
		car_img = (ImageView) findViewById(R.id.car_img);
		car_lay = (RelativeLayout) findViewById(R.id.car_lay);
		// A click on the car opens AddCarActivity to edit it.
		car_lay.setOnClickListener(this);
		pai = (TextView) findViewById(R.id.pai);
		lvAutoHeight = (ListViewEx) findViewById(R.id.lv_auto_height);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.car_lay)
			startActivity(new Intent(this, AddCarActivity.class).putExtra("map", getIntent().getSerializableExtra("map")));
	}

	@Override
	protected String titleId() {
		return "我的车辆";
	}

	@Override
	protected int contentViewId() {
		return R.layout.activity_show_car;

	}

}
