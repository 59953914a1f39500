/*
 * Lists the signed-in user's delivery addresses and lets the user pick, edit or add one. initView
 * builds the header and list, reads the preselected autoId from the Intent, then fetches the list
 * with the user's ID and PWD. Missing credentials or an empty list open
 * ReceivingLocationAddActivity instead. Tapping a row copies it into the application's shared
 * address and finishes with result 1. The edit icon and the add button pass an Address to
 * ReceivingLocationAddActivity through IntentBundle under "addressInfo".
 */
package com.mivinor.vc;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.util.CodeQuery;
import com.elt.framwork.util.IntentBundle;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.view.HeaderHelper;
import com.mivinor.vc.vo.Address;
import com.melvalix.framework.app.ApplicationInfor;
import com.melvalix.framework.util.StringUtil;
import com.melvalix.framework.view.BaseSimpleAdapter;

import java.util.List;
import java.util.Map;

public class AddressListManagerActivity extends com.melvalix.framework.app.BaseActivity {

	/**
	 * Holds the latest datalist from the server, the same list the adapter was reloaded with.
	 */
	List<Map<String, Object>> data;
	private class ViewHolder {
		public CheckBox check;
		public ImageView editImg;
		public TextView name;
		public TextView location;
		public TextView phone;
		public View address_item;
	}
	/**
	 * auto_id of the address to show as checked. It starts empty and is set from the "autoId"
	 * extra.
	 */
	String autoId ="";
	/**
	 * Shared by all rows: setConvertView reassigns it for the row being built, so it only refers
	 * to that row during the call.
	 */
	ViewHolder holder = null;

	private final BaseSimpleAdapter<Map<String, Object>> adapter = new BaseSimpleAdapter<Map<String, Object>>() {

		@Override
		public View setConvertView(int position, final Map<String, Object> item, View convertView, ViewGroup parent) {

			// New rows are inflated, sized in wdp multiples and get the holder stored as the
			// root's tag. Recycled rows get their holder back from that tag.
			if (convertView == null) {
				holder = new ViewHolder();
				CodeQuery query = inflate(R.layout.address_list_manager_item);
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
				holder.address_item = query.id(R.id.address_item).padding(ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp).params(params).getRoot();
				holder.check = (CheckBox) query.id(R.id.check).width(ScreenAdaptiveHelper.wdp * 5).height(ScreenAdaptiveHelper.wdp * 5).padding(ScreenAdaptiveHelper.wdp, 0, ScreenAdaptiveHelper.wdp, 0).getView();
				holder.editImg = (ImageView) query.id(R.id.editImg).width(ScreenAdaptiveHelper.wdp * 6).height(ScreenAdaptiveHelper.wdp * 6).padding(ScreenAdaptiveHelper.wdp, 0, ScreenAdaptiveHelper.wdp, 0).getView();
				holder.name = (TextView) query.id(R.id.name).padding(ScreenAdaptiveHelper.wdp * 5, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, 0).getView();
				holder.location = (TextView) query.id(R.id.location).padding(ScreenAdaptiveHelper.wdp * 5, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, 0).getView();
				holder.phone = (TextView) query.id(R.id.phone).padding(ScreenAdaptiveHelper.wdp * 5, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp).getView();
				holder.address_item.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(getString(R.string.at_trading_area)+ item.get("content_circle"));
			// The trading-area line is filled but hidden on every bind, so only the location and
			// contact lines show.
			holder.name.setVisibility(View.GONE);
			holder.location.setText(getString(R.string.location) + "："+ item.get("content_addr"));

			holder.phone.setText(item.get("content_name") + ":" + item.get("content_mobile"));

			// String concatenation turns a missing auto_id into "null", so a row is checked only
			// when its id text equals autoId exactly.
			String default_addr = item.get("auto_id") + "";
			if (autoId.equals(default_addr)){
				holder.check.setChecked(true);
			} else {
				holder.check.setChecked(false);
			}

			holder.address_item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Copies the picked row into the address object kept on the application
					// instance, then returns result code 1 so the caller sees that a choice was
					// made.
					ApplicationInfor app = (ApplicationInfor) getApplication();
					app.getAddres().setAutoId(item.get("auto_id") + "");
					app.getAddres().setCircle(item.get("value")+ "");
					app.getAddres().setCircleName(item.get("content_circle")+ "");
					app.getAddres().setDetailAddress( item.get("content_addr")+ "");
					app.getAddres().setName(item.get("content_name")+ "");
					app.getAddres().setPhone(item.get("content_mobile")+ "");

					setResult(1);
					finish();
				}
			});
			
			holder.editImg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplication(), ReceivingLocationAddActivity.class);
					intent.putExtra("title", getString(R.string.edit_address_field));
					Address address = new Address();
					address.setAutoId(item.get("auto_id") + "");
					address.setCircle(item.get("value")+ "");
					address.setCircleName(item.get("content_circle")+ "");
					address.setDetailAddress( item.get("content_addr")+ "");
					address.setName(item.get("content_name")+ "");
					address.setPhone(item.get("content_mobile")+ "");
					IntentBundle.add("addressInfo", address);
					// Sends raw flag value 2 and request code 1. Because finish() follows at once,
					// this screen closes without waiting for the editor.
					intent.setFlags(2);
					startActivityForResult(intent, 1);
					finish();
				}
			});
			return holder.address_item;
			
		}
	};

	@Override
	public void init() {
		super.init();
		setContentView(R.layout.collect);
		initView();
	}

	private void initView() {
		initHeader();
		initList();
		autoId = StringUtil.trimNull(getIntent().getStringExtra("autoId"));
		initData();
	}

	private void initData() {
		final HttpParamsHelper params = new HttpParamsHelper();
		String id = getUser_2().getName();
		String pwd = getUser_2().getMd5_pwd();
		params.put("ID", id);
		params.put("PWD", pwd);
		
		// Fetches only when both ID and PWD are non-empty; otherwise it goes straight to adding a
		// first address.
		if(!StringUtil.isEmpty(id)&&!StringUtil.isEmpty(pwd)){
		String baseUrl = "http://www.shopapp.example/app/index.php?com=com_appService&method=appSev&app_com=com_pcenter&task=addrlist";
		String url = baseUrl + params.toString();
		// log without the credential parameters
		System.out.println("======收货地址====="+baseUrl);
		AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>() {
			@Override
			public void handler(GetModel result) {
				super.handler(result);
				@SuppressWarnings("unchecked")
				Map<String, Object> list = result.getResult().get(0);
				refresh_data(list);
			}
		});
		}else{
			addressAdd();
		}
	}

	@SuppressWarnings("unchecked")
	protected void refresh_data(Map<String, Object> map) {
		data = (List<Map<String, Object>>) map.get("datalist");
		if(data != null && data.size()>0){
			adapter.reloadData(data);
		} else {//地址为空则进入新增地址
			addressAdd();
		}
	}
	
	private void addressAdd(){
		Intent intent = new Intent(this, ReceivingLocationAddActivity.class);
		intent.putExtra("title", getString(R.string.address_receiving));
		Address address = new Address();
		// An empty Address is posted so the add screen starts blank. startActivity is used here,
		// so no result comes back to this screen.
		IntentBundle.add("addressInfo", address);
		startActivity(intent);
	}

	private void initList() {
		ListView collect_list = (ListView) id(R.id.collect_list).getView();
		collect_list.setBackgroundColor(Color.TRANSPARENT);
		// A zero cache color hint keeps the transparent list background while scrolling.
		collect_list.setCacheColorHint(0);
		collect_list.setDivider(getResources().getDrawable(R.drawable.white));
		collect_list.setAdapter(adapter);
	}

	private void initHeader() {
		HeaderHelper.with(this).initLeftBut(null, new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}).initTitleText(getIntent().getStringExtra("title"), null).initRightBut(getString(R.string.add), new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplication(), ReceivingLocationAddActivity.class);
				intent.putExtra("title", "新增地址");
				intent.setFlags(2);
				Address address = new Address();
				IntentBundle.add("addressInfo", address);
				startActivityForResult(intent, 1);
			}
		});
		// Callers that open this screen with Intent flags equal to 1 get no add button.
		if (getIntent().getFlags() == 1) {
			id(R.id.header_right_but).vision(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result code other than 1 closes this screen too. With 1 it stays open and keeps the
		// current list without refetching.
		if (resultCode != 1) {
			finish();
		}
	}
}
