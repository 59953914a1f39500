/*
 * Registers a user by phone number through two requests that share the loading dialog. The ok
 * button checks the phone and sends it to the SeekMsg endpoint, then toasts the server's message.
 * The submit button checks the code and password fields and posts them to the Register endpoint.
 * On a status of "1" the activity returns result code 12 with the phone, the plain password and
 * the message, then finishes. Any other status is shown as a toast.
 */
package com.mivinor.vc.ilp;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.http.model.PostModel;
import com.elt.framwork.util.MD5;
import com.mivinor.vc.BeanActivity;
import com.mivinor.vc.R;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.util.HttpParamsHelper;
import com.melvalix.framework.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BeanActivity {

	EditText name;
	EditText pwd;
	EditText mail;
	EditText call;
	EditText ok_pwd;
	EditText rsg;
	/**
	 * Copied in submit() before the asynchronous post so that callback() can return them later;
	 * reg_name holds the phone, not the name field.
	 */
	String reg_name, reg_pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Button submit = (Button) findViewById(R.id.submit);
		Button ok = (Button) findViewById(R.id.ok);
		ok.setOnClickListener(this);
		submit.setOnClickListener(this);
		name = (EditText) findViewById(R.id.name);
		pwd = (EditText) findViewById(R.id.pwd);
		ok_pwd = (EditText) findViewById(R.id.ok_pwd);
		mail = (EditText) findViewById(R.id.mail);
		call = (EditText) findViewById(R.id.call);
		rsg = (EditText) findViewById(R.id.rsg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			submit();
			break;
		case R.id.ok:
			// Appending "" turns the Editable into a String; no request is made unless the phone
			// is non-empty and passes StringUtil.isMobileNumber.
			String phone = call.getText() + "";
			if (StringUtil.isEmpty(phone)) {
				toast("请输入手机号");
				return;
			}

			if (!StringUtil.isMobileNumber(phone)) {
				toast("请输入正确手机号");
				return;
			}
			getRes(phone);
			break;
		}

	}

	private void getRes(String phone) {
		HttpParamsHelper params = new HttpParamsHelper();
		params.put("tel", phone);
		getLoadingDialog().show();
		// The phone goes into the query string as tel; only the first result map reaches callBack,
		// and finish() dismisses the loading dialog.
		AsyncHttpClient.getAsyncNoCache(ilpurl.SeekMsg + params.toString(),
				new IHandler<GetModel>() {
					@Override
					public void handler(GetModel result) {
						super.handler(result);
						callBack(result.getResult().get(0));
					}

					@Override
					public void finish() {
						super.finish();
						getLoadingDialog().dismiss();
					}

					@Override
					public void fail() {
						super.fail();
					}
				});
	}

	protected void callBack(Map<String, Object> map) {
		
		// Concatenating with "" turns a missing msg into the text "null" rather than throwing.
		toast(map.get("msg")+"");

	}

	private void submit() {
		String userName = name.getText() + "";
		String phone = call.getText() + "";
		String pwdText = pwd.getText() + "";
		String okPwdText = ok_pwd.getText() + "";
		String mailText = mail.getText() + "";
		String code = rsg.getText() + "";
		// Checks run in this order and stop at the first failure, each with its own toast: phone,
		// code, password, password rule, confirmation, then equality.
		if (StringUtil.isEmpty(phone)) {
			toast("手机号不能为空");
			return;
		}

		if (StringUtil.isEmpty(code)) {
			toast("验证码不能为空");
			return;
		}

		if (StringUtil.isEmpty(pwdText)) {
			toast("密码不能为空");
			return;
		}

		if (!checkPwd(pwdText)) {
			toast("密码要6位以上,英文与数字组合");
			return;
		}

		if (StringUtil.isEmpty(okPwdText)) {
			toast("确认密码不能为空");
			return;
		}

		if (!pwdText.equals(okPwdText)) {
			toast("两次输入密码不一致!");
			return;
		}

		Map<String, Object> params = new HashMap<String, Object>();
		reg_name = phone;
		reg_pwd = okPwdText;
		params.put("ID", phone);
		// The server receives the MD5 hash, while reg_pwd keeps the plain text for the caller.
		params.put("PWD", MD5.md5(okPwdText));
		params.put("code", code);
		getLoadingDialog().show();
		AsyncHttpClient.postAsync(ilpurl.Register, params,
				new IHandler<PostModel>() {
					@Override
					public void handler(PostModel result) {
						super.handler(result);
						callback(result.getResult().get(0));
					}

					@Override
					public void finish() {
						super.finish();
						getLoadingDialog().dismiss();
					}

					@Override
					public void fail() {
						super.fail();
						toast("注册失败");
					}
				});
	}

	private void callback(Map<String, Object> map) {
		// Status is compared as text: an Integer 1 becomes "1" and passes, but a Double 1.0
		// becomes "1.0" and falls to the toast branch.
		String status = map.get("status") + "";
		String msg = map.get("msg") + "";
		if (status.equals("1")) {
			Intent intent = new Intent();
			intent.putExtra("name", reg_name);
			intent.putExtra("pwd", reg_pwd);
			intent.putExtra("msg", msg);
			// The caller receives result code 12 with the extras name, pwd and msg before this
			// activity closes.
			setResult(12,intent);
			finish();
		} else {
			toast(map.get("msg") + "");
		}
	}

	@Override
	protected String titleId() {
		return "注册";
	}

	@Override
	protected int contentViewId() {
		return R.layout.ilpregister;
	}

	private void mDialog() {
		// A cancelable dialog built from the map_wait layout; its ok button only dismisses it.
		final Dialog selectDialog = new Dialog(this, R.style.mDialog);
		LayoutInflater dialog_inflater = getLayoutInflater();
		View auto_view = dialog_inflater.inflate(R.layout.map_wait, null);
		selectDialog.setCancelable(true);
		selectDialog.setContentView(R.layout.map_wait);
		Button ok = (Button) selectDialog.findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				selectDialog.dismiss();

			}
		});
		selectDialog.show();
	}

	/**
	 * 密码规则验证:6位以上,英文与数字组合
	 */

	public boolean checkPwd(String pwd) {

		// Lookaheads require at least one ASCII letter and one digit, and the body allows only
		// letters and digits, six or more. So "abc123" passes, "abcdef" lacks a digit, "ab12" is
		// too short, and "abc_123" fails on the underscore.
		String expression = "^(?=.*?[a-zA-Z])(?=.*?[0-9])[a-zA-Z0-9]{6,}$";

		Pattern pattern = Pattern.compile(expression);

		Matcher matcher = pattern.matcher(pwd);
		return matcher.matches();

	}

	private void showMyDialog(String msg) {

		CustomDialog.Builder builder = new CustomDialog.Builder(this);

		builder.setMessage(msg);

		builder.setTitle("注册成功");

		builder.setPositiveButton("去看看", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();

			}
		});

		builder.setNegativeButton("稍后再说",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();

					}
				});

		builder.create().show();

	}

}
