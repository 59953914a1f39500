/*
 * Runs a review form with three rating bars and a text field, and posts the review when the
 * header's right button is tapped. Listeners copy each bar's rating into a field. submit() then
 * validates num and the text, and posts them with five intent extras to subDis. The first result
 * map goes to the login redirect when its status is "-2", and then to callback(). When the status
 * is "1", callback() shows a share dialog, and both of its buttons close the activity.
 */
package com.mivinor.vc.ilp;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.PostModel;
import com.elt.framwork.util.CheckUtil;
import com.mivinor.vc.R;
import com.mivinor.vc.ShareActivity;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.util.MemberParamsUtil;
import com.melvalix.framework.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class DiscussActivity extends ShareActivity{
	RatingBar bar,star,star1;
	EditText txt;
	LinearLayout lay;
	/**
	 * Starts at 3, so submitting without touching the first bar posts content_star as "3.0"
	 * (Float.toString of 3f); it only becomes 0 if the bar reports 0, which submit() rejects.
	 */
	float num = 3;
	float star_num = 0;
	float star1_num = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button right = (Button)findViewById(R.id.header_right_but);
		lay = (LinearLayout)findViewById(R.id.lay);
		right.setText("提交");
		right.setOnClickListener(this);
		bar = (RatingBar)findViewById(R.id.room_ratingbar);
		star = (RatingBar)findViewById(R.id.star);
		star1 = (RatingBar)findViewById(R.id.star1);
		txt = (EditText)findViewById(R.id.txt);
		bar.setOnRatingBarChangeListener(new  RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// fromUser is not checked, so ratings set from code update num as well as user
				// taps.
				num = rating;
			}
		});
		star.setOnRatingBarChangeListener(new  RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				star_num = rating;
			}
		});
		star1.setOnRatingBarChangeListener(new  RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				star1_num = rating;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_right_but:
			// Appending "" turns the Editable into a String before StringUtil.isEmpty checks it.
			submit(txt.getText()+"");
			break;
		}
	}
	private void submit(String content){
		// The checks run in order, so a zero rating is reported before empty content and only one
		// toast appears per tap.
		if(num==0){
			this.toast("请选择评分");
		}else if(StringUtil.isEmpty(content)){
			this.toast("评论内容不能为空");
		}else{
			Map<String,Object> params = new HashMap<String,Object>();
			MemberParamsUtil.paramsPostAppend(params, this);
			// getStringExtra returns null for an absent extra, and that null is put into the map
			// unchanged.
			params.put("frm[corp_id]",getIntent().getStringExtra("corp_id"));
			params.put("frm[corp_name]",getIntent().getStringExtra("corp_name"));
			params.put("frm[content_sn]",getIntent().getStringExtra("content_sn"));
			params.put("frm[product_id]",getIntent().getStringExtra("product_id"));
			params.put("frm[content_name]",getIntent().getStringExtra("content_name"));
			params.put("frm[content_body]",content);
			// Only the first bar's rating is posted; the value is sent as text, e.g. 4.5f becomes
			// "4.5".
			params.put("frm[content_star]",num+"");
			// Shown before the request starts; the handler's finish() dismisses it.
			this.getLoadingDialog().show();
			AsyncHttpClient.postAsync(ilpurl.subDis, params,new IHandler<PostModel>(){
				@Override
				public void handler(PostModel result) {
					super.handler(result);
					// An empty or null result list yields a null postMap, which leads to the
					// failure toast below.
					Map<String,Object>postMap=CheckUtil.isNotNullList(result.getResult()) ? result.getResult().get(0) : null;
					// A "-2" status still reaches callback() after goLogin, because postMap is not
					// null.
					if(CheckUtil.isNotNullMap(postMap) && postMap.containsKey("status") && postMap.get("status").toString().equals("-2")){
						MemberParamsUtil.goLogin(postMap,DiscussActivity.this, ilpurl.subDis);
					}
					if(postMap==null){
						toast("评论失败");
					}else{
						callback(postMap);
					}
				}
				@Override
				public void finish() {
					super.finish();
					getLoadingDialog().dismiss();
				}
				@Override
				public void fail() {
					super.fail();
					toast("评论失败");
				}
			});
		}
	}
	
	private void callback(Map<String,Object> map){
		// Concatenation turns a missing status into "null", which never equals "1"; a missing msg
		// is toasted as "null".
		String status = ""+map.get("status");
		this.toast(""+map.get("msg"));
		if(status.equals("1")){
			final Dialog selectDialog = new Dialog(this, R.style.mDialog);
			selectDialog.setCancelable(true);
			selectDialog.setContentView(R.layout.share);
			selectDialog.show();
			Button ok = (Button) selectDialog.findViewById(R.id.ok);
			Button cancel = (Button) selectDialog.findViewById(R.id.cancel);
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectDialog.dismiss();
					finish();
				}
			});
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The share info is set up before the dialog is dismissed and the activity
					// finishes.
					initShareInfo("i跑救援", "");
					selectDialog.dismiss();
					finish();
				}
			});
		}
	}
	@Override
	protected String titleId() {
		return "评论";
	}
	@Override
	protected int contentViewId() {
		return R.layout.discuss;
	}
}
