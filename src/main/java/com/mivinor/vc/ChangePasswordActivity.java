/*
 * Changes the signed-in user's password. submit checks the fields in order: old password present,
 * its MD5 matching the stored hash, new password present, confirmation present, and both new
 * values equal. Each failure shows a toast and focuses the field. If all pass, it sends the MD5 of
 * the new password, then callback logs the user out on status "1", clears the saved password and
 * opens the login screen.
 */
package com.mivinor.vc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.util.AESUtil;
import com.elt.framwork.util.CheckUtil;
import com.elt.framwork.util.MD5;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.fragment.MainFragment;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.MemberParamsUtil;
import com.mivinor.vc.view.HeaderHelper;
import com.melvalix.framework.app.BaseActivity;
import com.melvalix.framework.util.StringUtil;

import java.util.Map;

public class ChangePasswordActivity extends BaseActivity {
	TextView title;
	/**
	 * Kept as a field because callback runs after the request returns and still needs the new
	 * password.
	 */
	String newPwd ="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		title=(TextView)id(R.id.header_title).getView();
		title.setTextSize(18);
		title.setText("修改密码");
		initView();
	}
	private void initView() {
		initHeader();
		initContent();
	}

	private void initContent() {
		id(R.id.submit).width(ScreenAdaptiveHelper.wdp*76).height( ScreenAdaptiveHelper.wdp*10).padding(ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp).click(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				submit();
			}
		});
	}
	protected void submit() {
		String oldPwd = id(R.id.edit0).getText();
		newPwd = id(R.id.edit1).getText();
		String confirmPwd = id(R.id.edit2).getText();
		if(StringUtil.isEmpty(oldPwd)){
			toast(getString(R.string.old_pwd)+getString(R.string.not_null));
			id(R.id.edit0).getView().requestFocus();
			return;
		}
		// The comparison ignores case, so an upper- or lower-case hex hash stored for the user
		// both match.
		if(!MD5.md5(oldPwd).equalsIgnoreCase(getUser_2().getMd5_pwd())){
			toast(getString(R.string.old_pwd)+"错误");
			id(R.id.edit0).getView().requestFocus();
			return;
		}
		if(StringUtil.isEmpty(newPwd)){
			toast(getString(R.string.new_pwd)+getString(R.string.not_null));
			id(R.id.edit1).getView().requestFocus();
			return;
		}
		if(StringUtil.isEmpty(confirmPwd)){
			toast(getString(R.string.sure_pwd)+getString(R.string.not_null));
			id(R.id.edit2).getView().requestFocus();
			return;
		}
		if(!newPwd.equals(confirmPwd)){
			toast(getString(R.string.pwd_atypism));
			id(R.id.edit2).getView().requestFocus();
			return;
		}
		getLoadingDialog().show();
		HttpParamsHelper params = new HttpParamsHelper();
		MemberParamsUtil.paramsAppend(params,this);
		// Only the hash of the new password is sent, never the plain text.
		params.put("frm[PWD]", MD5.md5(newPwd));
		final String url = ilpurl.editPwd+params.toString();
		AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>(){
			@Override
			public void handler(GetModel result) {
				super.handler(result);
				// Assumes a non-empty result list; get(0) throws on an empty one.
				Map<String, Object> map = result.getResult().get(0);
				if(CheckUtil.isNotNullMap(map) && map.containsKey("status") && map.get("status").toString().equals("-2")){
					MemberParamsUtil.goLogin(map, ChangePasswordActivity.this, url);
				}
				// callback still runs after goLogin, so the server message is shown in every case.
				callback(map);
			}

			@Override
			public void finish() {
				super.finish();
				// Runs whatever the response, so the dialog never stays open after the request
				// ends.
				getLoadingDialog().dismiss();
			}
		});
	}
	protected void callback(Map<String, Object> map) {
		// The editor is created on every call but only written on success.
		SharedPreferences.Editor editor = getSharedPreferences("mmq", MODE_PRIVATE).edit();
		String status = map.get("status")+"";
		if("1".equals(status)){
			// Sets a static flag on MainFragment before logout.
			MainFragment.type=1;
			getUser_2().loginOut();
			String Encrypt_permission = MD5.md5("mmq");
			// 压缩密钥，使其达到16
			String KEY = Encrypt_permission.substring(0,(Encrypt_permission.length() - 16));
			AESUtil.Encrypt(newPwd, KEY);
			editor.putString("password","");
			// commit writes synchronously, so the cleared password is stored before the login
			// screen starts.
			editor.commit();
			Intent intent =new Intent(this,LoginActivity.class);
			// The "main" extra goes to LoginActivity with the value "main".
			intent.putExtra("main", "main");
			startActivity(intent);
			finish();
		}
		// Outside the success branch, so the message shows for both outcomes, even after finish().
		toast(map.get("msg")+"");
	}
	private void initHeader() {
		HeaderHelper.with(this).initLeftBut(null,new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		}).visitionRight(View.GONE);
	}
}
