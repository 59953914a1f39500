/*
 * Acts as a pass-through screen: on creation it sets the shared Msg.ilp_msg flag and, depending on
 * Msg.is_map, either opens MainFragment with a "type" extra of "1" or sends the
 * "jason.broadcast.action" broadcast. It finishes itself in both cases. onStart sets the same flag
 * again, and the layout comes from contentViewId through BaseActivity.
 */
package com.mivinor.vc.ilp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.util.AESUtil;
import com.elt.framwork.util.MD5;
import com.mivinor.vc.BaseActivity;
import com.mivinor.vc.R;
import com.mivinor.vc.fragment.MainFragment;
import com.mivinor.vc.ilpUrl.Msg;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.HttpUrlsHelper;
import com.mivinor.vc.util.MemberParamsUtil;
import com.melvalix.framework.util.StringUtil;

public class MsgActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Fullscreen is set before super.onCreate, which inflates the layout, so the
		// window flag is in place before any content is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// The flag is set before either branch, so the screen or receiver that takes over can
		// already read Msg.ilp_msg as true.
		Msg.ilp_msg=true;
		// Msg.is_map picks the route: when false a new MainFragment screen is started; when true
		// only a broadcast goes out and no screen is started from here.
		if(!Msg.is_map){
            Intent intent = new Intent(MsgActivity.this, MainFragment.class);
            intent.putExtra("type", "1");
            startActivity(intent);
            finish();
        }else{
            Intent intent = new Intent("jason.broadcast.action");
            sendBroadcast(intent);
            // finish() is called in both branches, so this activity never stays open once onCreate
            // has run.
            finish();
        }
	}

	// 自动登陆
	private void autoLogin() { // 自动登陆
		SharedPreferences sp = getSharedPreferences("mmq", Context.MODE_PRIVATE);
		String un = sp.getString("username", "");
		String pwd = sp.getString("password", "");
		if (!(StringUtil.isEmpty(un))
				&& !(StringUtil.isEmpty(pwd))) {
			String sKey = MD5.md5("mmq");
			sKey = sKey.substring(0, sKey.length() - 16);
			String userPwd = AESUtil.Decrypt(pwd, sKey);
			String userName = AESUtil.Decrypt(un, sKey);

			this.getUser_2().setName(userName);
			this.getUser_2().setPwd(userPwd);
			HttpParamsHelper paramsMap = new HttpParamsHelper();
			MemberParamsUtil.paramsAppend(paramsMap, this);
			paramsMap.put("devices_type", "android");
			paramsMap.put("devices_token", HttpUrlsHelper.UUID);
			String url = ilpurl.ilpLogin + paramsMap.toString();
			AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>() {
				@Override
				public void handler(GetModel result) {
					super.handler(result);
					getUser_2().loginIn();
				}
			});
		}
	}

	@Override
	protected String titleId() {
		return "";
	}

	@Override
	protected int contentViewId() {
		return R.layout.bean;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onStart() {
		super.onStart();
        // This sets the flag again each time onStart runs, not only once in onCreate.
        Msg.ilp_msg=true;
	}
}
