/*
 * Lets the user edit a mobile number and submit it to the server. The number arrives in the
 * "mobile" extra and fills the field. Submit sends it with the member parameters, shows the
 * progress dialog until the request finishes, and on status "1" returns it to the caller under
 * "changedMobile" with result code STEP1. The header back button returns the current mobile value
 * with the same code, so the caller cannot use the code alone to tell success from cancel.
 */
package com.mivinor.vc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.util.CheckUtil;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.util.EditFieldHelper;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.MemberParamsUtil;
import com.mivinor.vc.view.HeaderHelper;
import com.melvalix.framework.app.BaseActivity;
import com.melvalix.framework.util.StringUtil;

import java.util.Map;

public class ChangeMobileActivity extends BaseActivity {
	private static final int STEP1=1;
	String mobile = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_mobile);
		// May be null when the caller sends no extra.
		mobile = getIntent().getStringExtra("mobile");
		initHeader();
		EditFieldHelper.initLine(this,1);
		// Widths are multiples of ScreenAdaptiveHelper.wdp, so the field and button scale with the
		// screen (76 units wide, the button 10 high).
		id(R.id.mobile).text(mobile).width(ScreenAdaptiveHelper.wdp * 76);
		id(R.id.submit).width(ScreenAdaptiveHelper.wdp*76).height( ScreenAdaptiveHelper.wdp*10).padding(ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp).click(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				submit_field();
			}
		});
	}

	protected void submit_field() {
		// Assigned before the empty check, so a blank submit leaves mobile empty and back would
		// return that empty value.
		mobile = id(R.id.mobile).getText();
		if(StringUtil.isEmpty(mobile)){
			toast(getString(R.string.phone)+getString(R.string.not_null));
			id(R.id.mobile).getView().requestFocus();
			return;
		}else{
			getLoadingDialog().show();
			HttpParamsHelper params = new HttpParamsHelper();
			// The member parameters go in first; the new number is then added, and the URL below
			// appends params.toString() as its query continuation.
			MemberParamsUtil.paramsAppend(params,this);
			params.put("frm[content_mobile]", mobile);
			//提交修改手机号的网络请求
			final String url = "http://www.app-backend.example/app/index.php?com=com_appService&method=save&app_com=com_passport&task=app_editInfo"+params.toString();
			AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>(){

				@Override
				public void handler(GetModel result) {
					super.handler(result);
					// Assumes the result list has at least one map; an empty list throws here.
					Map<String,Object> map = result.getResult().get(0);
					if(CheckUtil.isNotNullMap(map) && map.containsKey("status") && map.get("status").toString().equals("-2")){
						MemberParamsUtil.goLogin(map, ChangeMobileActivity.this, url);
					}
					// Runs even after goLogin for status "-2", so the message toast still shows.
					submit_result(map);
				}

				@Override
				public void finish() {
					super.finish();
					// finish() is the place that closes the dialog, whatever the response.
					getLoadingDialog().dismiss();
				}});
		}
	}

	protected void submit_result(Map<String, Object> map) {
		// Concatenation turns a missing status into "null", which falls to the failure branch.
		String status = map.get("status")+"";
		if ("1".equals(status)) {
			toast(map.get("msg")+"");
		} else {
			toast(map.get("msg")+"");
			// On failure mobile goes back to the original extra, so backing out after a failed
			// change returns the old number.
			mobile = getIntent().getStringExtra("mobile");
			return;
		}
		Intent it = new Intent();
		it.putExtra("changedMobile", mobile);
		setResult(STEP1, it);
		finish();
	}
	private void initHeader() {
		HeaderHelper.with(this)
		.initLeftBut(null,new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent();
				it.putExtra("changedMobile", mobile);
				setResult(STEP1, it);
				finish();
			}
		})
		.initTitleText(getString(R.string.change_phone), null)
		.visitionRight(View.GONE);
	}
}
