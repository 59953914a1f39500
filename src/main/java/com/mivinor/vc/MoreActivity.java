/*
 * Builds a settings screen with a version display, an update check, about pages and logout. init
 * lays out the header, version bar, items and bottom button. Building the items also starts an
 * update request, whose reply sets newVerson and appMap for the update row's click handler to read
 * later. Logout clears the user through UserHelper and opens the login screen.
 */
package com.mivinor.vc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.util.ConstantParams;
import com.mivinor.vc.view.HeaderHelper;
import com.melvalix.framework.helper.UserHelper;

import java.util.Map;

public class MoreActivity extends com.melvalix.framework.app.BaseActivity {

	@Override
	public void init() {
		super.init();
		setContentView(R.layout.more);
		initView();
	}

	private void initView() {
		initHead();
		initVersonBar();
		initItem();
		initBottom();
	}

	private void initBottom() {
		android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(ConstantParams.header_padding, 0,
				ConstantParams.header_padding, 0);
		// Horizontal margins come from lp and vertical spacing from padding, so the button spans
		// the width minus header_padding on each side.
		id(R.id.unlogin)
				.padding(0, ConstantParams.header_padding, 0,
						ConstantParams.header_padding)
				.params(lp)
				.click(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						action_login_out();
					}
				});
	}

	protected void action_login_out() {
		// Starts LoginActivity without finishing this screen, so this screen stays in the back
		// stack.
		UserHelper.with(this).loginOut();

		// 跳转到登录页面
		Intent intent = new Intent(MoreActivity.this, LoginActivity.class);
		startActivity(intent);
	}

	private void initItem() {
		id(R.id.one)
				.padding(ConstantParams.header_padding,
						ConstantParams.header_padding,
						ConstantParams.header_padding,
						ConstantParams.header_padding);
		id(R.id.feedback)
				.padding(ConstantParams.header_padding,
						ConstantParams.header_padding,
						ConstantParams.header_padding,
						ConstantParams.header_padding);

		// The request is asynchronous, and newVerson stays false until the reply arrives. A tap on
		// the update row before then shows the up-to-date toast.
		getAppUpdateInfo();
		id(R.id.updateapp)
				.padding(ConstantParams.header_padding,
						ConstantParams.header_padding,
						ConstantParams.header_padding,
						ConstantParams.header_padding)
				.click(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (newVerson) {
							// appMap is set whenever newVerson is true, because both come from the
							// same successful reply.
							String url = "" + appMap.get("content_url");
							dialog(url);
						} else {
							toast("已经是最新版本");
						}
					}
				});
		id(R.id.two)
				.padding(ConstantParams.header_padding, 0,
						ConstantParams.header_padding,
						ConstantParams.header_padding * 2);

		id(R.id.aboutus).padding(ConstantParams.header_padding,
				ConstantParams.header_padding, ConstantParams.header_padding,
				ConstantParams.header_padding).click(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MoreActivity.this,
						AboutUsActivity.class);
				startActivity(intent);
			}

		});
		id(R.id.linkus).padding(ConstantParams.header_padding,
				ConstantParams.header_padding, ConstantParams.header_padding,
				ConstantParams.header_padding).click(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MoreActivity.this,
						AboutAppActivity.class);
				startActivity(intent);
			}

		});

	}

	private void initVersonBar() {
		String verson = "";
		try {
			// If the lookup fails, the label falls back to "版本 V" with an empty version.
			verson = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The version area is as tall as half the screen width.
		id(R.id.verson_area).height(ScreenAdaptiveHelper.width / 2)
				.padding(0, 0, 0, ConstantParams.header_padding);

		id(R.id.verson).text("版本 V" + verson);
	}

	private void initHead() {

		HeaderHelper.with(this)
				.initLeftBut(null, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MoreActivity.this.finish();
					}
				})
				.initTitleText(
						"更多",
						null)
				.visitionRight(View.GONE);
	}

	/**
	 * Written by updateApp and read by the update row's click handler.
	 */
	private boolean newVerson = false;
	private Map<String, Object> appMap;

	private void getAppUpdateInfo() {
		
		/**
		 * 正式地址
		 */
		final String url = "http://www.vendor.example/app/index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=getversion&type=1";
		AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>() {

			@Override
			public void handler(GetModel result) {
				super.handler(result);
				// Only the first result entry is examined.
				updateApp(result.getResult().get(0));
			}

		});
	}

	private void updateApp(Map<String, Object> item) {

		int currentVersionNum = getVersionCode(MoreActivity.this);
		int serverVersionNum = 0;
		String status = "" + item.get("status");

		// For any other status, both fields keep their previous values and the new-version icon is
		// left as laid out.
		if ("1".equals(status)) {
			appMap = (Map<String, Object>) item.get("data");

			// Expects a whole number, and a non-numeric value makes parseInt throw
			// NumberFormatException. For example, with an installed versionCode of 5,
			// content_version "6" shows the icon and sets newVerson, while "5" hides it.
			serverVersionNum = Integer.parseInt(""
					+ appMap.get("content_version"));

			if (serverVersionNum > currentVersionNum) {
				id(R.id.new_verson_icon).vision(View.VISIBLE);
				newVerson = true;
			} else {
				id(R.id.new_verson_icon).vision(View.GONE);
				newVerson = false;
			}
		}
	}

	/**
	 * Returns 0 if the package lookup fails, which makes any positive server version count as
	 * newer.
	 */
	private int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	protected void dialog(final String url) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.tishi));
		builder.setMessage(getString(R.string.new_version_toast));

		builder.setPositiveButton(getString(R.string.update_app),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// The content_url from the server is handed to whatever app handles
						// ACTION_VIEW for it.
						intent.setData(Uri.parse(url));
						startActivity(intent);
					}
				});

		builder.setNegativeButton(getString(R.string.no),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Declining only closes the dialog, so the icon stays and the prompt can
						// be opened again.
						dialog.dismiss();
					}
				});

		builder.create().show();

	}

}
