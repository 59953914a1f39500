/*
 * Shows the member's rescue card purchase history. The URL is cardHistory plus member parameters,
 * and the first result map is sent to the login redirect when its status is "-2". parseData() then
 * fills the list from "data" only when the status is "1". No loading view or refresh bar is driven
 * here, and the handler's finish() and fail() only call their super methods.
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
import com.elt.framwork.view.pullrefresh.PullToRefreshListView;
import com.mivinor.vc.BaseActivity;
import com.mivinor.vc.R;
import com.mivinor.vc.adapter.HelpCardHistoryAdapter;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.MemberParamsUtil;

import java.util.List;
import java.util.Map;

/**
 * 
 * Description: 我的救援卡购买历史记录
 */
@SuppressWarnings("unchecked")
public class HelpCardHistoryActivity extends BaseActivity {
	private LinearLayout lay, refresh;
	private PullToRefreshListView pullList;// 下拉刷新控件
	private ListView mListView;// listview
	private HelpCardHistoryAdapter adapter;//适配器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();
		// The adapter and mListView must exist before getDataFromApi(), because parseData() uses
		// both.
		adapter = new HelpCardHistoryAdapter(this);// 初始化适配器
		mListView = pullList.getRefreshableView();
		getDataFromApi();
	}

	/**
	 * 从网络中获取数据
	 */
	private void getDataFromApi() {
		HttpParamsHelper params = new HttpParamsHelper();
		MemberParamsUtil.paramsAppend(params, this);
		// Final so the anonymous handler can pass it to goLogin.
		final String url = ilpurl.cardHistory + params.toString();

		AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>() {
			@Override
			public void handler(GetModel result) {
				super.handler(result);
				Map<String, Object> map = result
						.getResult().get(0);
				if (CheckUtil.isNotNullMap(map)
						&& map.containsKey("status")
						&& map.get("status").toString().equals("-2")) {
					MemberParamsUtil.goLogin(map,
							HelpCardHistoryActivity.this, url);
				}
				// parseData runs even after a "-2" redirect, but "-2" is not "1", so no list is
				// set.
				parseData(map);
			}

			@Override
			public void finish() {
				super.finish();
			}

			@Override
			public void fail() {
				super.fail();
			}
		});
	}

	/**
	 * 解析数据
	 * 
	 * @param map
	 */
	private void parseData(Map<String, Object> map) {
		// Concatenation turns a missing status into "null", so only an exact "1" fills the list.
		if (("" + map.get("status")).equals("1")) {
			List<Map<String, Object>> cardList = (List<Map<String, Object>>) map
					.get("data");
			adapter.initData(cardList, true);
			// The adapter is attached on each successful parse.
			mListView.setAdapter(adapter);
		}
	}

	private void initView() {
		lay = (LinearLayout) findViewById(R.id.lay);
		refresh = (LinearLayout) findViewById(R.id.refresh);
		pullList = (PullToRefreshListView) findViewById(R.id.plv_help_card);
	}

	/**
	 * No view in this class registers the activity as a click listener.
	 */
	@Override
	public void onClick(View v) {
	}

	@Override
	protected String titleId() {
		return "购买记录";
	}

	@Override
	protected int contentViewId() {
		return R.layout.activity_help_card_history_layout;
	}

}
