/*
 * Base for screens with a header bar. onCreate locks portrait with no title bar, registers the
 * screen with the app-wide activity manager, opens the private "mmq" preferences and initialises a
 * map manager, then inflates the subclass layout and wires its header. Subclasses supply the
 * layout through contentViewId and the title through titleId. The layout must hold header_left_but
 * as a Button and header_title; the back button finishes the screen.
 */
package com.mivinor.vc;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.elt.framwork.app.AppManager;
import com.mivinor.vc.vo.Trade;
import com.melvalix.framework.app.ApplicationInfor;
import com.melvalix.service.user.User;

import java.util.ArrayList;

public abstract class BaseActivity extends Activity implements View.OnClickListener {
	Button right;
	protected SharedPreferences sharedPreferences;
	protected BMapManager mBMapMan = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features can only be requested before content is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		sharedPreferences = getSharedPreferences("mmq", Activity.MODE_PRIVATE);
		mBMapMan = new BMapManager(getApplication());
		mBMapMan.init(new MKGeneralListener() {
			@Override
			public void onGetNetworkState(int iError) {
				if (iError == 2) {
					Toast.makeText(BaseActivity.this, "您的网络出错啦！", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onGetPermissionState(int iError) {
				if (iError == 300) {
					Toast.makeText(BaseActivity.this, "请输入正确的授权Key！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Every findViewById below looks in this layout, so it must be set first.
		setContentView(contentViewId());

		// 给返回的按钮加监听，点击结束当前界面
		Button back = (Button) findViewById(R.id.header_left_but);
		right = (Button) findViewById(R.id.header_right_but);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 给标题栏的中间赋值
		TextView tv = (TextView) findViewById(R.id.header_title);
		// Appending "" turns a null title into the text null.
		tv.setText(titleId()+"");
	}
	public void toast(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}
    /**
     * Throws if the layout has no header_right_but, since right is then null.
     */
    public void gone(){
    	right.setVisibility(View.GONE);
    }
	public User getUser_2() {
		return ((ApplicationInfor) getApplication()).getUser_2();
	}

	public Trade getTrade() {
		return ((ApplicationInfor) getApplication()).getTrade();
	}

	/**
	 * 界面描述
	 * 
	 * @return
	 */
	protected abstract int contentViewId();

	protected abstract String titleId();
	
	/**
	 * Builds a new list of 34 one-character entries on each call, so changes made by a caller
	 * don't reach later calls.
	 */
	public ArrayList<String> getCarList(){
		ArrayList<String> list = new ArrayList<String>();
		list.add("京");list.add("津");list.add("冀");list.add("沪");list.add("渝");
		list.add("蒙");list.add("新");list.add("藏");list.add("宁");list.add("桂");
		list.add("港");list.add("澳");list.add("台");list.add("黑");list.add("吉");
		list.add("辽");list.add("晋");list.add("青");list.add("鲁");list.add("豫");
		list.add("苏");list.add("皖");list.add("浙");list.add("闽");list.add("赣");
		list.add("湘");list.add("鄂");list.add("粤");list.add("琼");list.add("甘");
		list.add("陕");list.add("黔");list.add("滇");list.add("川");
		return list;
	}

}
