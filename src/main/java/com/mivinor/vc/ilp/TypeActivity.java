/*
 * Lists the car types for the code in the "auto_code" extra, using a TypeAdapter in "type" mode.
 * initData requests ilpType with the code and passes every returned row to initList, which fills
 * the adapter only when the list is not empty. lay is shown during the request and hidden when it
 * finishes. A failure shows the refresh view, which reruns initData with the same code.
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
import com.mivinor.vc.adapter.TypeAdapter;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.util.HttpParamsHelper;

import java.util.List;
import java.util.Map;

public class TypeActivity extends BeanActivity{
	
	TypeAdapter adapter;
	
	LinearLayout lay,refresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	  lay = (LinearLayout) findViewById(R.id.lay);
		 refresh = (LinearLayout) findViewById(R.id.refresh);
		ListView list =(ListView)findViewById(R.id.list);
		adapter= new TypeAdapter(this,"type");
		list.setAdapter(adapter);
		initData(getIntent().getStringExtra("auto_code"));
	}
	private void initData(final String code){
		HttpParamsHelper params = new HttpParamsHelper();
		params.put("auto_code", code);
		getLoading().loading();
		lay.setVisibility(View.VISIBLE);
		// The code is sent as the "auto_code" query parameter, joined directly onto the ilpType
		// base URL.
		AsyncHttpClient.getAsyncNoCache(ilpurl.ilpType+params.toString(), new IHandler<GetModel>() {
			
			@Override
			public void handler(GetModel result) {
				initList(result.getResult());
				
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
				getLoading().dimiss();
				refresh.setVisibility(View.VISIBLE);
				refresh.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Each tap starts a fresh request and turns the loading state on again.
						initData(code);
					}
				});
			}
			
		});
		
		
	}
	private void initList(List<Map<String, Object>> list) {
		if(CheckUtil.isNotNullList(list)){
			// Rows replace the adapter's data only when present, and the refresh view is hidden at
			// that point.
			refresh.setVisibility(View.GONE);
			adapter.initData(list);
			adapter.notifyDataSetChanged();
		}
		
	}

	@Override
	protected String titleId() {
		return "选择车型";
	}

	@Override
	protected int contentViewId() {
		return R.layout.typelist;
	}

	@Override
	public void onClick(View v) {
		
	}
	

}
