/*
 * Shows a list of cities loaded from the server and returns the chosen name to the caller. init
 * sets the layout, header and list, then starts the request. The adapter field is created during
 * construction, so it exists when initView attaches it. When the response comes back, the first
 * map's "data" entry reloads the adapter, and a tap on a row returns its name under "cityname"
 * with result code 1 and finishes.
 */
package com.mivinor.vc;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.mivinor.vc.view.HeaderHelper;
import com.melvalix.framework.app.BaseActivity;
import com.melvalix.framework.view.BaseSimpleAdapter;

import java.util.List;
import java.util.Map;

public class CityChangeActivity extends BaseActivity {
	private ListView listview;
	@Override
	public void init() {
		super.init();
		setContentView(R.layout.citylist);
		initHeader();
		initView();
		initData();
	}
	private void initData() {
		String url = "http://www.app-backend.example/app/index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=circleCity";
		AsyncHttpClient.getAsync(url, null, true, new IHandler<GetModel>(){
			@Override
			public void handler(GetModel result) {
				super.handler(result);
				// Casts the "data" entry to a list of maps without checking it; a different shape
				// throws ClassCastException when reloading.
				adapter.reloadData((List<Map<String, Object>>) result.getResult().get(0).get("data"));
			}
		});
	}
	private void initView() {
		listview = (ListView) id(R.id.citylist).getView();
		listview.setAdapter(adapter);
	}
	private BaseSimpleAdapter<Map<String,Object>> adapter =new BaseSimpleAdapter<Map<String,Object>>()
	{

		@Override
		public View setConvertView(int position, final Map<String, Object> item,
				View convertView, ViewGroup parent) {
			// ViewHolder pattern: a new row is inflated only when none is recycled, and its holder
			// is stored in the tag so later binds skip findViewById.
			ViewHolder vh = null;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = inflate(R.layout.citychange_item).getView();
				vh.cityName = (TextView) convertView.findViewById(R.id.city_item_cityname);
				vh.city_item = convertView;
				vh.city_item.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// Concatenation shows "null" for a missing name instead of failing.
			vh.cityName.setText(item.get("modules_name")+"");
			vh.cityCode = item.get("auto_code")+"";
			// The listener is replaced on every bind, so a recycled row returns the item now
			// shown, not the one it held before.
			vh.city_item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					System.out.println("====我点，我结束加返回回去====");
					// The Intent only carries data back through setResult; naming
					// AddressChangeActivity starts nothing.
					Intent intent = new Intent(CityChangeActivity.this,
							AddressChangeActivity.class);
					intent.putExtra("cityname", item.get("modules_name")+"");
					setResult(1,intent);
					finish();
				}
			});
			return vh.city_item;
		}
	};

	class ViewHolder{
		TextView cityName;
		String cityCode;
		View city_item;
	}
	private void initHeader() {
		HeaderHelper.with(this).initLeftBut(null,new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		}).initTitleText("选择城市", null)
		.visitionRight(View.GONE);
	}
}
