/*
 * Handles new-account registration, then signs the user in. check_prasm fills the shared params
 * map and validates the phone number and password match, replacing the password with its MD5 hash.
 * submit_field then posts params asynchronously while a loading dialog is shown. On a status of
 * "1", submit_result logs in with the entered phone and password, opens MainFragment with type
 * "12" and closes this screen. Any other status shows the server's message.
 */
package com.mivinor.vc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.PostModel;
import com.elt.framwork.util.MD5;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.fragment.MainFragment;
import com.mivinor.vc.util.ActionHelper;
import com.mivinor.vc.util.CheckFieldHelper;
import com.mivinor.vc.util.EditFieldHelper;
import com.mivinor.vc.view.HeaderHelper;
import com.mivinor.vc.view.LeftView;
import com.melvalix.framework.helper.UserHelper;
import com.melvalix.framework.util.StringUtil;
import com.melvalix.service.user.IUserHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 免费注册页面
 */
public class RegisterActivity extends com.melvalix.framework.app.BaseActivity {

	/**
	 * check_prasm fills this map and submit_field posts it. It is reused across attempts, so each
	 * check overwrites the same keys.
	 */
	private final Map<String, Object> params = new HashMap<String, Object>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		initView();
	}

	private void initView() {
		initHeader();
		initContent();
	}

	private void initContent() {
		// Sets up the five form lines and three edit fields that the edit0 to edit2 lookups depend
		// on.
		EditFieldHelper.initLine(this, 5);
		EditFieldHelper.initEdit(this, 3);
		id(R.id.submit)
				.width(ScreenAdaptiveHelper.wdp * 36)
				.height(ScreenAdaptiveHelper.wdp * 10)
				.padding(ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp,
						ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp)
				.click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						submit_field();
					}
				});
	}

	protected void submit_field() {
		if (check_prasm()) {
			// The dialog is dismissed in the handler's finish(), not here.
			getLoadingDialog().show();
			String url = "http://www.app-host.example/app/index.php?com=com_appService&method=save&app_com=com_passport&task=app_register";
			AsyncHttpClient.postAsync(url, params,
					new IHandler<PostModel>() {
						@Override
						public void handler(PostModel result) {
							super.handler(result);
							// Only the first result map is read, so the response must contain at
							// least one entry.
							submit_result(result.getResult().get(0));
						}
					
						@Override
						public void finish() {
							// This is the handler's finish, not the activity's. It hides the
							// dialog shown before the post.
							super.finish();
							getLoadingDialog().dismiss();
						}
					});
		}
	}

	protected void submit_result(Map<String, Object> map) {
		// A missing status becomes "null" and falls through to the message toast.
		String status = ""+map.get("status");  
		if("1".equals(status)){
			/* 注册成功后立即登录操作 */
			String member_id = id(R.id.edit0).getText();
			String password = id(R.id.edit1).getText();
			succ_action_login(member_id, password);
		}else {
			toast(""+map.get("msg"));
		}
	}

	private void succ_action_login(String member_id, String password) {
		UserHelper.with(this).loginFromHttp(member_id, password,
				false, new IUserHandler() {
					@Override
					public void succ(Map<String, Object> result) {
						// LeftView.instance may not exist, so the header is refreshed only when it
						// does.
						if (LeftView.instance != null)
						LeftView.instance.repleace_header();
						Intent intent = new Intent(
								getApplication(), MainFragment.class);
						intent.putExtra("type", "12");
						startActivity(intent);
						// The qualified this targets the activity, because this code runs inside
						// the IUserHandler.
						RegisterActivity.this.finish();
					}

					@Override
					public void fail(String msg) {
						toast(msg);
					}
				});
	}

	/**
	 * The setParams calls short-circuit, so validation stops at the first field that fails and
	 * flag stays false. Both password fields write the "PWD" key, so the later one wins until the
	 * MD5 hash replaces it. For example, if both fields hold "abc", PWD ends up as MD5("abc").
	 */
	private boolean check_prasm() {
		boolean flag = false;
		CheckFieldHelper cf = new CheckFieldHelper(params, this);
		if (cf.setParams(
				"ID", "edit0", "text0") && 
			cf.setParams(
				"PWD", "edit1", "text1") && 
			cf.setParams(
				"PWD", "edit2", "text2")) {
			// Focus returns to the phone field only for an invalid number. A password mismatch
			// leaves focus where it was.
			if (!StringUtil.isMobileNumber(id(R.id.edit0).getText())) {
				toast(getString(R.string.correct_phone_hint));
				id(R.id.edit0).getView().requestFocus();
			} else if (!id(R.id.edit1).getText()
					.equals(id(R.id.edit2).getText())) {
				toast(getString(R.string.pwd_not_equal));
			} else {
				// By this point edit2 equals edit1, so hashing either field gives the same value.
				params.put("PWD", MD5.md5(id(R.id.edit2).getText()));
				flag = true;
			}
		}

		return flag;
	}

	private void initHeader() {
		HeaderHelper.with(this).initLeftBut(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		})
				.initTitleText(getString(R.string.free_register), null)
				.initRightBut(getString(R.string.login_in),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								ActionHelper.action_go_login(RegisterActivity.this);
							}
						});
	}

}
