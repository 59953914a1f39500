/*
 * Shows a search box whose every edit fetches suggestions over HTTP and lists them, then acts on
 * the entry the user taps. The "type" extra picks the mode. When it is absent, the ISearch object
 * taken from IntentBundle supplies the suggestion address and receives the chosen word. When it is
 * "main", "map" or "submit", the chosen entry is saved as an address and as the shared trade data,
 * and a matching screen may open. init reads both values before building the views, since the text
 * listener and the row clicks read them later.
 */
package com.mivinor.vc;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.util.CodeQuery;
import com.elt.framwork.util.IntentBundle;
import com.mivinor.vc.fragment.MainFragment;
import com.mivinor.vc.ilp.OrderSubmitActivity;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.inter.ISearch;
import com.mivinor.vc.util.ConstantParams;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.view.HeaderHelper;
import com.melvalix.framework.app.ApplicationInfor;
import com.melvalix.framework.view.BaseSimpleAdapter;
import com.melvalix.service.cart.CartHelper;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 首页搜索跳出页面
 */

public class SearchMainActivity extends com.melvalix.framework.app.BaseActivity {

	/**
	 * Null selects the caller-driven mode; otherwise "main", "map" or "submit" decides where a
	 * tapped entry leads.
	 */
	String type;
	private ISearch search;

	@Override
	public void init() {

		super.init();
		setContentView(R.layout.search_main);
		// Read before initView, because reload_search_data and the row clicks call this object
		// whenever type is null.
		search = (ISearch) IntentBundle.get("search");
		// 这里是将search接口传过来
		type = getIntent().getStringExtra("type");
		initView();

	}

	private void initView() {

		initHeader();
		initSearch();
		initList();

	}

	/**
	 * 搜索框
	 */
	private void initSearch() {
		EditText et_content = (EditText) id(R.id.search_edit).getView();
		ImageView mSearchIv = (ImageView) id(R.id.search_btn).getView();
		et_content.requestFocus();
		et_content.setFocusable(true);

		/**
		 * 文字改变监听事件
		 */
		et_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Fires on every change, deletions included, so each keystroke sends its own
				// request and each reply replaces the list as it arrives.
				reload_search_data(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * 加载数据 根据输入文字实时搜索
	 * 
	 * @param s
	 * @return void
	 */
	protected void reload_search_data(CharSequence s) {
		HttpParamsHelper params = new HttpParamsHelper();
		// "" + s turns the CharSequence into a String, so an empty box sends an empty key.
		params.put("key", "" + s);
		params.put("city", getIntent().getStringExtra("city"));
		// 没有type时是调用者的搜索：提示词地址由传来的search接口给出
		String url = (type == null ? search.getUrl() : ilpurl.adrSearch) + params.toString();
		AsyncHttpClient.getAsync(url, null, true, new IHandler<GetModel>() {

			@Override
			public void handler(GetModel result) {
				super.handler(result);
				// Only the first result map is read; its "results" entry holds the rows.
				refresh_list(result.getResult().get(0));

			}

		});

	}

	/**
	 * 更新列表
	 * 
	 * @param map
	 * @return void
	 */
	protected void refresh_list(Map<String, Object> map) {
		// Unchecked cast: the "results" value must be a list of maps, each giving at least "name"
		// for the row text.
		adapter.reloadData( (List<Map<String, Object>>) map.get("results"));
	}

	/**
	 * 设置列表
	 * 
	 * @return void
	 */
	private void initList() {
		// The same padding constant is applied as a margin on all four sides of the list.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(ConstantParams.list_padding,
				ConstantParams.list_padding, ConstantParams.list_padding,
				ConstantParams.list_padding);
		ListView search_text_change_list = (ListView) id(R.id.search_text_change_list)
				.params(params).getView();
		search_text_change_list.setCacheColorHint(Color.TRANSPARENT);
		search_text_change_list.setDividerHeight(0);// 看不到分割线

		// adapter is a field initializer, so it already exists by the time init reaches this call.
		search_text_change_list.setAdapter(adapter);
	}

	/**
	 * ListView的适配器
	 */
	private final BaseSimpleAdapter<Map<String, Object>> adapter = new BaseSimpleAdapter<Map<String, Object>>() {
		public View setConvertView(int position,
				final Map<String, Object> item, View convertView,
				ViewGroup parent) {
			// 点击事件处理
			ViewHolder holder = null;
			// A row is inflated only when the list offers no recycled view; the holder rides on
			// the row's tag so later binds skip the view lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				CodeQuery query = inflate(R.layout.search_change_text_item);
				holder.item = query.getView();
				holder.text = (TextView) query.id(R.id.search_list_item_text)
						.padding(ConstantParams.search_text_changelist_item_padding,
								ConstantParams.search_text_changelist_item_padding,
								ConstantParams.search_text_changelist_item_padding,
								ConstantParams.search_text_changelist_item_padding).getView();
				holder.item.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text.setText("" + item.get("name"));
			// The listener is replaced on every bind, so a recycled row acts on the item it
			// currently shows, not the one it was first built for.
			holder.text.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (type == null) {// 选中的搜索词交给调用者处理
						search.search_action("" + item.get("name"), SearchMainActivity.this);
						return;
					}
					// From here on, type is non-null: the entry is stored as an address and copied
					// into the application's trade object before any navigation.
					CartHelper.newInstance().addAdr(item);//添加地址
					ApplicationInfor app = (ApplicationInfor) getApplication();
					app.getTrade().setTrade_name("" + item.get("name"));
					app.getTrade().setAddress("" + item.get("address"));
					app.getTrade().setTrade_id("" + item.get("uid"));
					app.getTrade().setCity("" + item.get("city"));
					Map<String,Object> loacation = (Map<String, Object>) item.get("location");
					// The item's "location" map must hold lng and lat; they are passed longitude
					// first.
					app.getTrade().setGPSPoint(Double.valueOf(""+loacation.get("lng")), Double.valueOf(""+loacation.get("lat")));
					// The three checks are independent; a type other than these three still saves
					// the trade data but opens no screen.
					if(type.equals("main")){ 
						Intent intent = new Intent(SearchMainActivity.this,MainFragment.class);
						intent.putExtra("type", "1");
						startActivity(intent);
					}
					if(type.equals("map")){
						Intent intent = new Intent(SearchMainActivity.this,BaiduMapActivity.class);
						// The whole row map goes along as a Serializable extra, so the map object
						// must be serializable for this cast to succeed.
						intent.putExtra("map", (Serializable) item);
						startActivity(intent);
					}
					if(type.equals("submit")){
						Intent intent = new Intent(SearchMainActivity.this,OrderSubmitActivity.class);
						intent.putExtra("map", (Serializable) item);
						startActivity(intent);
					}
				}
			});
			return holder.item;
		}
	};

	private class ViewHolder {
		public View item;
		public TextView text;
	}

	/**
	 * 设置headerview
	 * 
	 * @return void
	 */
	private void initHeader() {
		// When launched with an "address" extra, the left button opens MainFragment before
		// finishing, instead of only finishing.
		if (getIntent().hasExtra("address")) {
			HeaderHelper
					.with(this)
					.initLeftBut(null, new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(
									SearchMainActivity.this,
									MainFragment.class);
							startActivity(intent);
							finish();
						}
					}).initTitleText(getString(R.string.search_text), null)
					.visitionRight(View.GONE);

		} else {
			HeaderHelper
					.with(this)
					.initLeftBut(null, new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							finish();
						}
					}).initTitleText(getString(R.string.search_text), null)
					.visitionRight(View.GONE);
		}
	}

	/**
	 * 屏蔽返回键
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so only the header's left button closes this
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
