/*
 * Base screen class: on creation each screen is registered with AppManager. When a layout is set
 * it wires the optional body view to hide the keyboard and builds a loading dialog. The visa user
 * and the trade record are read from the application object, which must be an ApplicationInfor.
 * Only the layout-resource overload of setContentView runs this setup, so getLoadingDialog()
 * returns null until it has been called.
 */
package com.melvalix.framework.app;

import android.os.Bundle;
import android.view.View;

import com.elt.framwork.app.AppManager;
import com.elt.framwork.app.CodeActivity;
import com.elt.framwork.util.CheckUtil;
import com.mivinor.vc.R;
import com.mivinor.vc.view.CustomProgressDialog;
import com.mivinor.vc.vo.Trade;
import com.melvalix.service.user.User;

/**
 * 
 * ClassName: BaseActivity
 * 
 */
public class BaseActivity extends CodeActivity {
	/**
	 * 数据加载等待框
	 */
	private CustomProgressDialog LoadingDialog;

	/**
	 * 获取
	 * 
	 * @return LoadingDialog
	 */
	public CustomProgressDialog getLoadingDialog() {
		return LoadingDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 商城首页的退出（CodeApplication.AppExit）只关闭 AppManager 记下的界面
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		// initBody must follow super.setContentView, because R.id.body can only be found once the
		// layout is inflated.
		super.setContentView(layoutResID);
		initBody();
		initDialog();
	}

	/**
	 * initDialog:初始化等待框. <br/>
	 * 
	 */
	private void initDialog() {
		LoadingDialog = new CustomProgressDialog(this,
				R.style.CustomProgressDialog);
		// Taps outside do not close the dialog; callers dismiss it themselves, as UserHelper does
		// once its request finishes.
		LoadingDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * initBody:隐藏键盘. <br/>
	 * 
	 */
	private void initBody() {
		View body = findViewById(R.id.body);
		// Layouts without a body view get no listener; in layouts that have one, tapping the
		// background hides the keyboard.
		if (CheckUtil.isNotNull(body)) {
			body.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					BaseActivity.this.hideText();
				}
			});
		}
	}

	/**
	 * 
	 * getUser_2:获取签证用户. <br/>
	 *
	 * @return
	 */
	public User getUser_2() {
		// The cast throws ClassCastException if the manifest names any Application class other
		// than ApplicationInfor.
		ApplicationInfor app = (ApplicationInfor) this.getApplication();
		return app.getUser_2();
	}

	/**
	 * 
	 * getTrade: 获取行宫. <br/>
	 */
	public Trade getTrade() {
		ApplicationInfor app = (ApplicationInfor) this.getApplication();
		return app.getTrade();
	}

}
