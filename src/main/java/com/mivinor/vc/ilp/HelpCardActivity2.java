/*
 * Lists rescue cards in a pull-to-refresh list fetched from cardList, and its header button opens
 * the purchase history. Every successful reply builds a new adapter from the full result list. lay
 * and the loading view cover each request and are cleared in finish() or fail(), which also end
 * the pull animation. In this class callApiForData is always called with true, and the flag is
 * only handed on to the retry in fail().
 */
package com.mivinor.vc.ilp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.util.CheckUtil;
import com.elt.framwork.view.pullrefresh.PullToRefreshBase;
import com.elt.framwork.view.pullrefresh.PullToRefreshListView;
import com.mivinor.vc.BeanActivity;
import com.mivinor.vc.R;
import com.mivinor.vc.adapter.HelpCardAdapter;
import com.mivinor.vc.ilpUrl.ilpurl;

import java.util.List;
import java.util.Map;

/**
 * 
 * Description: 救援卡列表
 */
@SuppressWarnings("unchecked")
public class HelpCardActivity2 extends BeanActivity {
	/**
	 * HelpCardDetailActivity reads its card id and name extras under these keys. They are public
	 * and not final, so reassigning them changes both sides.
	 */
	public static String PASS_ID = "id";
	public static String PASS_NAME = "name";
	private String img_url;
	private String card_prices;
	private LinearLayout lay, refresh;
	private PullToRefreshListView pullList;
	private ListView lvHelpCard;
	private HelpCardAdapter adapter;
	private Button header_right_but;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		// The first load starts before the refresh listener is attached.
		callApiForData(true);

		pullList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull-up or a pull-down reloads the list. Any other pull just ends the refresh
				// animation.
				if (pullList.isReadyForPullUp()) {
					callApiForData(true);
				} else if (pullList.isReadyForPullDown()) {
					callApiForData(true);
				} else {
					pullList.onRefreshComplete();
				}
			}
		});
	}

	private void initView() {
		lay = (LinearLayout) findViewById(R.id.lay);
		refresh = (LinearLayout) findViewById(R.id.refresh);
		pullList = (PullToRefreshListView) findViewById(R.id.plv_help_card);
		// The adapter goes on this inner ListView, not on the pull-to-refresh wrapper.
		lvHelpCard = pullList.getRefreshableView();
		header_right_but = (Button) findViewById(R.id.header_right_but);
		header_right_but.setOnClickListener(this);
		header_right_but.setVisibility(View.VISIBLE);
		header_right_but.setText("购买记录");
	}

	private void callApiForData(final boolean isFirst) {

		getLoading().loading();
		lay.setVisibility(LinearLayout.VISIBLE);

		AsyncHttpClient.getAsyncNoCache(ilpurl.cardList,
				new IHandler<GetModel>() {
					@Override
					public void handler(GetModel result) {
						super.handler(result);
						// The whole result list becomes the rows, unlike the detail screens, which
						// read only the first element.
						List<Map<String, Object>> dataList = result.getResult();
						initDetails(dataList);
					}

					@Override
					public void finish() {
						super.finish();
						getLoading().dimiss();
						lay.setVisibility(LinearLayout.GONE);
						// The pull animation is ended here as well as in fail(), so a refresh
						// gesture stops spinning however the request ends.
						pullList.onRefreshComplete();
					}

					@Override
					public void fail() {
						super.fail();
						pullList.onRefreshComplete();
						getLoading().dimiss();
						lay.setVisibility(LinearLayout.GONE);
						refresh.setVisibility(LinearLayout.VISIBLE);
						refresh.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								callApiForData(isFirst);
							}
						});
					}
				});
	}

	private void initDetails(List<Map<String, Object>> dataList) {
		if (CheckUtil.isNotNullList(dataList)) {
			refresh.setVisibility(LinearLayout.GONE);
			// A new adapter on each success means a refresh replaces the rows rather than
			// appending to them.
			adapter = new HelpCardAdapter(this);
			adapter.initData(dataList, true);
			lvHelpCard.setAdapter(adapter);
		} else {
			// The refresh bar gets its click listener only in fail(), so after an empty reply it
			// retries only if an earlier request failed.
			refresh.setVisibility(LinearLayout.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.header_right_but:
			Intent intent = new Intent(this, HelpCardHistoryActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected String titleId() {
		return "救援卡";
	}

	@Override
	protected int contentViewId() {
		return R.layout.helpcard2;
	}

}
