/*
 * Logs a user in against the login endpoint and keeps the result in the shared user object and in
 * two preference files. loginFromHttp checks the name and password and stores them on the user. It
 * then shows the loading dialog and sends the ID, password, device type, push id and IMEI.
 * initUser handles the response: it marks the user logged in or out, calls the handler, and writes
 * or clears the "mmq" and "member_param" files. The screen must have called setContentView first,
 * because the loading dialog is created there.
 */
package com.melvalix.framework.helper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.widget.Toast;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.util.AESUtil;
import com.elt.framwork.util.CheckUtil;
import com.elt.framwork.util.MD5;
import com.mivinor.vc.R;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.PhoneInfo;
import com.mivinor.vc.view.LeftView;
import com.melvalix.framework.app.ApplicationInfor;
import com.melvalix.framework.app.BaseActivity;
import com.melvalix.service.user.IUserHandler;

import java.util.Map;

/**
 * 登录信息帮助类 ClassName: UserHelper
 * 
 * 
 */
public class UserHelper {

	/**
	 * activity
	 */
	private final BaseActivity activity;
	/**
	 * isSaveUserInfo
	 */
	private boolean isSaveUserInfo;

	/**
	 * 
	 * with : 构造函数. <br/>
	 * 
	 * @param baseActivity
	 */
	public static final UserHelper with(BaseActivity baseActivity) {
		// Each call makes a new helper bound to the given screen.
		return new UserHelper(baseActivity);
	}

	// 构造函数私有化
	private UserHelper(BaseActivity baseActivity) {
		this.activity = baseActivity;
	}

	/**
	 * editorMember
	 */
	private Editor editorMember;

	/**
	 * login 登录连接
	 */
	public void loginFromHttp(final String name, String pwd,
			final boolean isSaveUserInfo, final IUserHandler handler) {

		// Kept in a field because initUser runs later, in the response callback, and needs it.
		this.isSaveUserInfo = isSaveUserInfo;
		/** 判断帐号密码 **/
		if (!CheckUtil.isNotNullString(name)
				|| !CheckUtil.isNotNullString(pwd)) {
			// 提示密码不能为空
			handler.fail(activity.getString(R.string.null_login_toast));
		} else {
			// 获取到参数和url
			activity.getLoadingDialog().show();
			HttpParamsHelper params = new HttpParamsHelper();
			// The name and password are set on the shared user before the request is sent, so they
			// stay set whatever the response.
			activity.getUser_2().setName(name);
			// 32位十六进制的视为已是MD5值，否则先做MD5
			if (pwd.matches("[0-9a-f]{32}")) {
				activity.getUser_2().setPwd(pwd);
			} else {
				activity.getUser_2().setPwd(MD5.md5(pwd));
			}
			params.put("ID", activity.getUser_2().getName());
			params.put("PWD", activity.getUser_2().getMd5_pwd());
			params.put("device_type", "android");
			// registration_id is sent only when a push id has been set on ApplicationInfor.
			if (!TextUtils.isEmpty(ApplicationInfor.JpushId)) {
				params.put("registration_id", ApplicationInfor.JpushId);
			}
			PhoneInfo phoneInfo = new PhoneInfo(activity);
			String IMEI = phoneInfo.getIMEI();
			params.put("alias", IMEI);
			String url = ilpurl.ilpLogin + params.toString();
			AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>() {
				@Override
				public void handler(GetModel result) {
					super.handler(result);
					Map<String, Object> item = result
							.getResult().get(0);
					initUser(handler, item);
				}

				@Override
				public void finish() {
					super.finish();
					// The dialog shown before the request is closed here, not in handler.
					activity.getLoadingDialog().dismiss();
				}
			});
		}
	}

	/**
	 * initUser:根据登录结果更新用户状态并保存登录信息.
	 * 
	 * @param handler
	 * @param item
	 */
	private void initUser(final IUserHandler handler,
			Map<String, Object>item) {
		// "mmq" holds the saved login fields and "member_param" holds the member-centre session
		// values. Both editors are committed together at the end, so every branch only stages
		// changes.
		SharedPreferences sharedPreferences = this.activity
				.getSharedPreferences("mmq", Activity.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		SharedPreferences spMember = this.activity
				.getSharedPreferences("member_param", Activity.MODE_PRIVATE);
		editorMember = spMember.edit();
		String status = ("" + item.get("status"));

		// The server's msg is shown on success and on failure alike; a missing msg shows as
		// "null".
		Toast.makeText(this.activity, "" + item.get("msg"),
				Toast.LENGTH_SHORT).show();
		if ("1".equals(status)) {
			if (item.containsKey("data")) {
				Map<String, Object> data = (Map<String, Object>) item
						.get("data");
				String s_id = data.get("s_id").toString();
				String token_verify = data.get("token_verify").toString();
				// s_id and token_verify are only staged on editorMember here; they reach storage
				// at the final commit.
				saveMemberParams(s_id, token_verify);
			}
			this.activity.getUser_2().loginIn();
			// The static LeftView.instance may be null; when it is set, its header is refreshed
			// after login.
			if (LeftView.instance != null) {
				LeftView.instance.repleace_header();
			}
			// 成功处理
			handler.succ(item);
			if (this.isSaveUserInfo) {
				// 保存到SharedPreferences 的代码
				String md5 = MD5.md5("mmq");
				// sKey keeps all but the last 16 characters of the digest, so a 32-character
				// digest gives its first 16 as the AES key for both the name and the password.
				String sKey = md5.substring(0, md5.length() - 16);
				String passwordEncry = AESUtil.Encrypt(this.activity
						.getUser_2().getPwd(), sKey);
				String usernameEncry = AESUtil.Encrypt(this.activity
						.getUser_2().getName(), sKey);
				// Four entries are stored: the encrypted name and password, plus the plain name
				// and the getMd5_pwd value.
				editor.putString("username", usernameEncry);
				editor.putString("pwd", this.activity.getUser_2().getMd5_pwd());
				editor.putString("name", this.activity.getUser_2().getName());
				editor.putString("password", passwordEncry);
			} else {
				// Choosing not to save wipes every key in "mmq", including any login saved
				// earlier.
				editor.clear();
			}
		} else {
			// 失败
			this.activity.getUser_2().loginOut();
			handler.fail(item.get("msg") + "");
			editor.clear();
			editorMember.clear();
		}
		editor.commit();
		editorMember.commit();
	}

	// 保存个人中心的接口参数
	private void saveMemberParams(String s_id, String token_verify) {
		editorMember.putString("s_id", s_id);
		editorMember.putString("token_verify", token_verify);
	}

	/**
	 * 注册
	 * 
	 * @param map
	 */
	public void register(Map<String, Object> map) {

	}
	
	/**
	 * 验证码找回密码
	 * @param map
	 */
	public void findPwd(Map<String, Object> map) {
		
	}

	/**
	 * 注销
	 */
	public void loginOut() {
		activity.getUser_2().loginOut();
		// 注销处理
		SharedPreferences sharedPreferences = this.activity
				.getSharedPreferences("mmq", Activity.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		// Only password is removed, because putString with null removes the key; username, name
		// and pwd stay in "mmq".
		editor.putString("password", null);
		editor.commit();
	}

}
