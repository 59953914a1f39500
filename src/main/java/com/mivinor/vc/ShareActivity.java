package com.mivinor.vc;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.elt.framwork.app.AppManager;
import com.mivinor.vc.view.CustomProgressDialog;

/**
 * 带分享功能的页面基类：标题栏、加载框、提示，以及一键分享
 */
public abstract class ShareActivity extends Activity implements OnClickListener {

	private CustomProgressDialog LoadingDialog;

	public CustomProgressDialog getLoadingDialog() {
		return LoadingDialog;
	}

	protected abstract int contentViewId();

	protected abstract String titleId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(contentViewId());
		LoadingDialog = new CustomProgressDialog(this, R.style.CustomProgressDialog);
		LoadingDialog.setCanceledOnTouchOutside(false);
		Button left = (Button) findViewById(R.id.header_left_but);
		left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.header_title);
		title.setText(titleId() + "");
	}

	/**
	 * 弹出提示
	 */
	public void toast(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 一键分享
	 */
	public void initShareInfo(String title, String text) {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(title);
		oks.setText(text);
		oks.setSilent(true);
		oks.show(this);
	}
}
