/*
 * Sends user feedback to the server. The header button's listener calls submit, which refuses
 * empty text and otherwise sends the text as "desc" with member parameters in a GET query. The
 * reply can trigger a login redirect, and ok shows its message and closes the screen on status
 * "1".
 */
package com.mivinor.vc.ilp;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.util.CheckUtil;
import com.mivinor.vc.BeanActivity;
import com.mivinor.vc.R;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.MemberParamsUtil;
import com.melvalix.framework.util.StringUtil;

import java.util.Map;

public class DisActivity extends BeanActivity {
	EditText txt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		txt = (EditText) findViewById(R.id.txt);
		Button right = (Button) findViewById(R.id.header_right_but);
		right.setText("提交");
		// The listener is set directly on the button, so this class's own onClick stays empty.
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});
		
	}

	private void submit() {
		if (StringUtil.isEmpty("" + txt.getText())) {
			toast("请输入反馈意见");
		} else {
			getLoadingDialog().show();
			HttpParamsHelper params = new HttpParamsHelper();
			// paramsAppend puts the member parameters into the query-string helper, since this
			// request is a GET.
			MemberParamsUtil.paramsAppend(params, this);
			params.put("desc", "" + txt.getText());
			// final so the handler can pass the full query URL, feedback text included, to
			// goLogin.
			final String url = ilpurl.dis+params.toString();
			AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>() {
				@Override
				public void handler(GetModel result) {
					super.handler(result);
					// An empty reply list gives a null map rather than an index error.
					Map<String, Object> map=CheckUtil.isNotNullList(result.getResult()) ? result.getResult().get(0) : null;
					if(CheckUtil.isNotNullMap(map)){
						if (map.containsKey("status")) {
							if (map.get("status").toString().equals("-2")) {
								MemberParamsUtil.goLogin(map, DisActivity.this, url);
							}
						}
					}
					// As on a failed request, a reply without a map shows nothing.
					if (map != null) ok(map);
				}
				
				@Override
				public void finish() {
					super.finish();
					getLoadingDialog().dismiss();
				}
			});
		}
	}

	private void ok(Map<String, Object> item) {
		String status = "" + item.get("status");
		toast("" + item.get("msg"));
		// Only "1" closes; other statuses keep the text so the user can edit and resend.
		if (status.equals("1")) {
			finish();
		}
	}

	@Override
	protected String titleId() {
		return "意见反馈";
	}

	@Override
	protected int contentViewId() {
		return R.layout.dis;
	}

	@Override
	public void onClick(View v) {
		
	}
}
