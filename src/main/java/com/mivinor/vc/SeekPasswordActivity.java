/*
 * Resets a password through a phone verification code. Tapping the code button checks the phone
 * number, requests a code and starts a one-second countdown that keeps the button disabled. Submit
 * checks every field, hashes the new password with MD5 and sends phone, hash and code together.
 * The countdown state lives in fields shared by getCaptcha, the posted Runnable and update. On
 * submit, a server status of "1" closes the screen; any other status only shows the message.
 */
package com.mivinor.vc;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.util.MD5;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.view.HeaderHelper;
import com.melvalix.framework.util.StringUtil;

import java.util.Map;

public class SeekPasswordActivity extends com.melvalix.framework.app.BaseActivity {

	/**
	 * Countdown length in seconds; i counts down from it and is restored to it when the countdown
	 * ends.
	 */
	int COUNT_TIME = 60;// 设置定时器的时间 60s
	Button captchaBtn;
	int i = COUNT_TIME;
	EditText edit0;
	/**
	 * Gates the runnable: once this is false, the next tick stops reposting itself.
	 */
	boolean run = false;
	String phoneNum = "";

	/**
	 * Created with the activity, so it is bound to the thread that constructs it, and posted ticks
	 * can update the button.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seek_password);
		initView();
	}

	private void initView() {
		initHeader();
		initContent();
	}

	private void initContent() {
		TextView et = (EditText) id(R.id.edit0).getView();
		et.setTextSize(14);
		TextView et1 = (EditText) id(R.id.edit1).getView();
		et1.setTextSize(14);
		TextView et2 = (EditText) id(R.id.pwd).getView();
		et2.setTextSize(14);
		TextView et_pwd_confirm = (EditText) id(R.id.pwd_confirm).getView();
		et_pwd_confirm.setTextSize(14);
		id(R.id.edit1).width(ScreenAdaptiveHelper.wdp * 20);
		captchaBtn = (Button) id(R.id.text1).getView();
		captchaBtn.setTextSize(13);
		Button btn = (Button) id(R.id.submit).getView();
		btn.setTextSize(13);
		id(R.id.text1).width(ScreenAdaptiveHelper.wdp * 28)
				.height(ScreenAdaptiveHelper.wdp * 10)
				.click(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						getCaptcha();// 获取验证码

					}
				});

		id(R.id.submit)
				.width(ScreenAdaptiveHelper.wdp * 36)
				.height(ScreenAdaptiveHelper.wdp * 10)
				.padding(
						ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp,ScreenAdaptiveHelper.wdp, 
						ScreenAdaptiveHelper.wdp)
				.click(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						submit();// 提交操作
					}
				});
	}

	/**
	 * 获取验证码
	 * 
	 * @return void
	 */
	protected void getCaptcha() {
		phoneNum = id(R.id.edit0).getText() + "";
		// The phone is checked first for emptiness, then for mobile format; on either failure no
		// request is sent and focus returns to the phone field.
		if (StringUtil.isEmpty(phoneNum)) {
			toast(getString(R.string.phone_hint) + getString(R.string.not_null));// 电话号码不能为空
			id(R.id.edit0).getView().requestFocus();
		} else if (!(StringUtil.isMobileNumber(phoneNum))) {
			toast(getString(R.string.correct_phone_hint));
			id(R.id.edit0).getView().requestFocus();
		} else {// 这里是发送验证成功的操作
			HttpParamsHelper params = new HttpParamsHelper();
			params.put("tel", phoneNum);
			String url = ilpurl.getSeekRsg + params.toString();
			AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>() {

				@Override
				public void handler(GetModel result) {
					super.handler(result);
					Map<String, Object> map = result
							.getResult().get(0);
					callBackCode(map);// 获取验证码的回调

				}

				@Override
				public void fail() {
					super.fail();
				}
			});
			// 倒计时开始
			run = true;// 倒计时开始启动
			// Removing any pending tick first keeps a single one-second chain running.
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, 1000);
			// Worked through: i starts at 60, so the button shows 60 at once and i becomes 59.
			// Each tick then shows the current value and decrements, until update shows 1, i hits
			// 0 and the button resets. The countdown starts as soon as the request is sent,
			// whatever the reply.
			captchaBtn.setText(i-- + getString(R.string.after_captcha));// 更改按钮

			captchaBtn.setClickable(false);

		}
	}

	/**
	 * 提交
	 * 
	 * @return void
	 */
	protected void submit() {
		phoneNum = id(R.id.edit0).getText() + "";
		String captcha = id(R.id.edit1).getText();
		String pwd = id(R.id.pwd).getText();
		String pwd_confirm = id(R.id.pwd_confirm).getText();

		// Checks run in this order and stop at the first failure, moving focus to the offending
		// field, except for the mismatch case, which only shows a toast.
		if (StringUtil.isEmpty(phoneNum)) {
			toast(getString(R.string.phone_hint) + getString(R.string.not_null));// 电话号码不能为空
			id(R.id.edit0).getView().requestFocus();
		} else if (!(StringUtil.isMobileNumber(phoneNum))) {
			toast(getString(R.string.correct_phone_hint));
			id(R.id.edit0).getView().requestFocus();
		} else if (StringUtil.isEmpty(captcha)) {
			toast(getString(R.string.input_captcha));
			id(R.id.edit1).getView().requestFocus();
		} else if (StringUtil.isEmpty(pwd)) {
			toast(getString(R.string.new_pwd) + getString(R.string.not_null));
			id(R.id.pwd).getView().requestFocus();
		} else if (StringUtil.isEmpty(pwd_confirm)) {
			toast("请再次确认密码");
			id(R.id.pwd_confirm).getView().requestFocus();
		} else if (!pwd.equals(pwd_confirm)) {
			toast("请确认两次输入密码相同");
		} else {
			HttpParamsHelper params = new HttpParamsHelper();
			params.put("tel", phoneNum);
			// Only the MD5 hash of the new password goes into the request, under the key "PWD".
			params.put("PWD", MD5.md5(pwd));
			params.put("code", captcha);
			String url = ilpurl.getSeek + params.toString();
			AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>() {

				@Override
				public void handler(GetModel result) {
					super.handler(result);
					Map<String, Object> map = result
							.getResult().get(0);
					callBack(map);// 通知回调
				}
			});
		}
	}

	/**
	 * 结束回调
	 * 
	 * @param map
	 * @return void
	 */
	protected void callBack(Map<String, Object> map) {
		// status must be present in the reply; "1" means success and closes the screen, anything
		// else leaves the form open with the server's message shown.
		if (map.get("status").toString().equals("1")) {
			toast(map.get("msg") + "");
			finish();
		} else {
			toast(map.get("msg") + "");
		}
	}

	/**
	 * 获取验证码回调
	 * 
	 * @param map
	 * @return void
	 */
	protected void callBackCode(Map<String, Object> map) {
		// Only shows the server message; the countdown runs independently of this reply.
		toast(map.get("msg") + "");
	}

	/**
	 * 设置头
	 * 
	 * @return void
	 */
	private void initHeader() {
		HeaderHelper.with(this)
				.initLeftBut(null, new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						finish();
					}
				})
				.initTitleText(getString(R.string.findPwd), null)
				.visitionRight(View.GONE);
		((TextView) id(R.id.header_title).getView()).setTextSize(18);
	}

	// 实现改变文字的Runnable
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			if (run) {
				update();
				handler.postDelayed(this, 1000);
			}
		}
	};

	private void update() {
		captchaBtn.setText(i-- + getString(R.string.after_captcha));// 更改按钮
		// Because i is decremented after being shown, reaching 0 here means the label just showed
		// 1; the button is re-enabled and i is reset to 60 for the next request.
		if (i == 0) {

			run = false;
			captchaBtn.setText(getString(R.string.captcha));// 更改按钮
			captchaBtn.setClickable(true);
			i = COUNT_TIME;
		}
	}
}
