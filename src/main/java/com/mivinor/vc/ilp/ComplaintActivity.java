/*
 * Lets a user file a complaint about an order. The header's right button is relabeled and sends
 * the typed text through onClick to submit. submit refuses empty text and otherwise posts it with
 * the corp_id, corp_name and sn intent extras. callback shows the server message and closes the
 * screen on status "1".
 */
package com.mivinor.vc.ilp;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.PostModel;
import com.elt.framwork.util.CheckUtil;
import com.mivinor.vc.BeanActivity;
import com.mivinor.vc.R;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.util.MemberParamsUtil;
import com.melvalix.framework.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class ComplaintActivity extends BeanActivity {
	LinearLayout lay;
	RatingBar bar;
	EditText txt;
	float num=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button right=(Button) findViewById(R.id.header_right_but);
		lay=(LinearLayout) findViewById(R.id.lay);
		// The shared header button becomes the submit button and is handled in this class's
		// onClick.
		right.setText("提交");
		right.setOnClickListener(this);
		bar=(RatingBar) findViewById(R.id.room_ratingbar);
		txt=(EditText) findViewById(R.id.txt);
		RelativeLayout top=(RelativeLayout) findViewById(R.id.top);
		// The top row of the shared discuss layout is hidden here.
		top.setVisibility(View.GONE);
	}
	

	@Override
	protected String titleId() {
		return "投诉";
	}

	@Override
	protected int contentViewId() {
		return R.layout.discuss;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_right_but:
			// Prefixing "" turns the Editable into a String, which submit checks for emptiness.
			submit(""+txt.getText());
			break;
		}
	}
	
	private void submit(String content) {
		if (StringUtil.isEmpty(content)) {
			toast("投诉内容不能为空");
		}else {
			Map<String, Object> params = new HashMap<String, Object>();
			MemberParamsUtil.paramsPostAppend(params, this);
			// Fields use the frm[...] form-array names; the "sn" extra is sent as order_num.
			params.put("frm[corp_id]",getIntent().getStringExtra("corp_id"));
			params.put("frm[corp_name]",getIntent().getStringExtra("corp_name"));
			params.put("frm[order_num]",getIntent().getStringExtra("sn"));
			params.put("frm[content_desc]", content);
			getLoadingDialog().show();
			AsyncHttpClient.postAsync(ilpurl.subCpt, params, new IHandler<PostModel>() {

				@Override
				public void handler(PostModel result) {
					super.handler(result);
					Map<String, Object> map=result.getResult().get(0);
					if(CheckUtil.isNotNullMap(map)){
						if (map.containsKey("status")) {
							// A "-2" status goes to MemberParamsUtil.goLogin, and callback still
							// runs, so the message is shown too.
							if (map.get("status").toString().equals("-2")) {
								MemberParamsUtil.goLogin(map, ComplaintActivity.this, ilpurl.subCpt);
							}
						}
					}
					callback(map);
				}

				@Override
				public void finish() {
					super.finish();
					getLoadingDialog().dismiss();
				}

				@Override
				public void fail() {
					super.fail();
					// A failed request only shows a toast; the screen stays open so the user can
					// resubmit.
					toast("投诉失败");
				}
			});
		}
	}
	
	private void callback(Map<String, Object> map){
		String status=""+map.get("status");
		toast(""+map.get("msg"));
		// Any status other than "1" keeps the screen and the text for another try.
		if (status.equals("1")) {
			finish();
		}
	}
}
