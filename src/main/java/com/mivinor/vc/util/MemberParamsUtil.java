/*
 * Attaches member authentication fields to outgoing requests and handles a forced re-login. The
 * three append overloads write the same four entries, timestamp, token_verify, token_id and alias,
 * into a query helper, a plain map or RequestParams. They read the session id and token held in
 * the member_param preferences. goLogin clears those preferences and the saved login fields, logs
 * the in-memory user out and opens LoginActivity, so later appends no longer carry the old
 * session.
 */
package com.mivinor.vc.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.elt.framwork.util.MD5;
import com.mivinor.vc.LoginActivity;
import com.loopj.android.http.RequestParams;
import com.melvalix.framework.app.ApplicationInfor;

import java.util.Map;

public class MemberParamsUtil {

	// 附加会员验证参数
	public static HttpParamsHelper paramsAppend(HttpParamsHelper params,
			Context context) {
		// A fresh timestamp on each call makes the hashed token differ on every request.
		long t = System.currentTimeMillis();
		String timestamp = String.valueOf(t);
		params.put("timestamp", timestamp);
		SharedPreferences sp = context.getSharedPreferences("member_param",
				Context.MODE_PRIVATE);
		String token = sp.getString("token_verify", null);
		// The hash input is the timestamp string followed by the stored token; for example, 1234
		// and abc hash 1234abc. A missing token is concatenated as the text null.
		String token_verify = MD5.md5(timestamp + token);
		params.put("token_verify", token_verify);
		String token_id = sp.getString("s_id", null);
		params.put("token_id", token_id);
		params.put("alias", new PhoneInfo(context).getIMEI());
		return params;
	}

	public static Map<String, Object> paramsPostAppend(
			Map<String, Object> params, Context context) {

		long t = System.currentTimeMillis();
		String timestamp = String.valueOf(t);
		params.put("timestamp", timestamp);
		SharedPreferences sp = context.getSharedPreferences("member_param",
				Context.MODE_PRIVATE);
		String token = sp.getString("token_verify", null);
		String token_verify = MD5.md5(timestamp + token);
		params.put("token_verify", token_verify);
		String token_id = sp.getString("s_id", null);
		params.put("token_id", token_id);
		params.put("alias", new PhoneInfo(context).getIMEI());
		return params;
	}

	public static RequestParams paramsPostAppend(RequestParams params,
			Context context) {
		long t = System.currentTimeMillis();
		String timestamp = String.valueOf(t);
		params.put("timestamp", timestamp);
		SharedPreferences sp = context.getSharedPreferences("member_param",
				Context.MODE_PRIVATE);
		String token = sp.getString("token_verify", null);
		String token_verify = MD5.md5(timestamp + token);
		params.put("token_verify", token_verify);
		String token_id = sp.getString("s_id", null);
		params.put("token_id", token_id);
		params.put("alias", new PhoneInfo(context).getIMEI());
		return params;

	}

	// 单点登陆

	public static void goLogin(Map<String, Object> map, Context context,
			String msg) {
		// s_id 和 t_v 置为空,重新登陆

		Log.i("sss", "单点登陆相关"+msg);
		// The server map must carry msg, or toString throws; the msg argument itself is only
		// logged.
		String msg_MSG = map.get("msg").toString();
		
		Toast.makeText(context, msg_MSG, Toast.LENGTH_SHORT).show();
		
		ApplicationInfor application = ApplicationInfor.getApplicationInfor();

		application.getUser_2().loginOut();
		
		
		// Blanks the saved credentials in the mmq preferences so they are not reused on the next
		// login.
		SharedPreferences sp = context.getSharedPreferences("mmq",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor_1 = sp.edit();

		editor_1.putString("username", "");
		editor_1.putString("password", "");
		editor_1.putString("pwd", "");
		editor_1.putString("name", "");
		editor_1.commit();

		SharedPreferences sp2 = context.getSharedPreferences("member_param",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp2.edit();
		editor.putString("s_id", "");
		editor.putString("token_verify", "");
		editor.commit();

		Log.i("sss", "MemberParamsUtil");
		// The intent has no new-task flag, so context should be an Activity.
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);

	}

}
