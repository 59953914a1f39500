/*
 * Base activity for screens that share one header layout: it hides the title bar, locks portrait,
 * registers itself with AppManager, inflates the subclass layout and wires the header's back
 * button and title. It also creates a loading indicator and a progress dialog, and exposes helpers
 * for toasts, hiding the keyboard and reading the user, trade and car objects held by the
 * application.
 */
package com.mivinor.vc;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.elt.framwork.app.AppManager;
import com.elt.framwork.view.loading.ILoad;
import com.elt.framwork.view.loading.LoadFactory;
import com.mivinor.vc.view.CustomProgressDialog;
import com.mivinor.vc.vo.Car;
import com.mivinor.vc.vo.Trade;
import com.melvalix.framework.app.ApplicationInfor;
import com.melvalix.service.user.User;

import java.util.ArrayList;

/**
 * Declared abstract and implementing OnClickListener without an onClick body, so each concrete
 * subclass must supply onClick as well as contentViewId and titleId.
 */
public abstract class BeanActivity extends Activity implements OnClickListener{

	
	private CustomProgressDialog LoadingDialog;
	
	public CustomProgressDialog getLoadingDialog() {
		return LoadingDialog;
		 
	}
	private ILoad load;
	/**
	 * Set only in onCreate, so gone() called before onCreate would throw a NullPointerException.
	 */
	Button right;
	protected abstract int contentViewId();
	protected abstract String titleId();
	/**
	 * requestWindowFeature must run before any content is added, which is why it comes before
	 * setContentView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去除标题栏  
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//竖屏  
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		// The layout must come before the findViewById calls; any subclass layout without
		// header_left_but or header_title fails below with a NullPointerException.
		setContentView(contentViewId());
		Button left = (Button) findViewById(R.id.header_left_but);
		right=(Button) findViewById(R.id.header_right_but);
		load =LoadFactory.newsLoad(this);
		LoadingDialog = new CustomProgressDialog(this, R.style.CustomProgressDialog);
		//圆形进度条是否可以被取消  
		LoadingDialog.setCanceledOnTouchOutside(false);
		left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		TextView title_tv = (TextView)findViewById(R.id.header_title);
		// Appending "" turns a null title into the text "null" rather than failing.
		title_tv.setText(titleId()+"");
		// Runs last, once the views exist, so the keyboard is closed when the screen opens.
		hideText();	
	}
	public ILoad getLoading()
	{
		return load;
	}
	/**
	 * 弹出提示 
	 * @param str
	 */
	public void toast(String str){
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}
	 /**
	  * Does nothing when no view has focus; otherwise it clears focus first and then hides the
	  * soft keyboard through that view's window token.
	  */
	 public  void hideText() {  
		  View view = getCurrentFocus();  
		  if(view != null){  
		         InputMethodManager imm = (InputMethodManager) getSystemService( INPUT_METHOD_SERVICE );  
		         view.clearFocus();  
		         // 隐藏软键盘  
		         imm.hideSoftInputFromWindow(view.getWindowToken() ,0);  
		     }  
		  
		 }
	
	public void gone( ){
        right.setVisibility(View.GONE);	
	}
	/**
	 * These getters cast the Application, so the app must run with ApplicationInfor as its
	 * application class or they throw ClassCastException.
	 */
	public User getUser_2(){
		return ((ApplicationInfor)getApplication()).getUser_2();
	}
	public Trade getTrade(){
		return ((ApplicationInfor)getApplication()).getTrade();
	}
	public Car getCar(){
		return ((ApplicationInfor)getApplication()).getCar();
	}
	 /**
	  * Builds a new list of 31 single-character entries on every call, always in the same order,
	  * so callers may change it freely.
	  */
	 public  ArrayList<String> getCarList(){
		   ArrayList <String> carList=new ArrayList<String>();
	       carList.add("京");
	       carList.add("津");
	       carList.add("沪");
	       carList.add("冀");
	       carList.add("豫");
	       carList.add("云");
	       carList.add("辽");
	       carList.add("黑");
	       carList.add("湘");
	       carList.add("皖");
	       carList.add("鲁");
	       carList.add("新");
	       carList.add("苏");
	       carList.add("浙");
	       carList.add("赣");
	       carList.add("鄂");
	       carList.add("桂");
	       carList.add("甘");
	       carList.add("晋");
	       carList.add("蒙");
	       carList.add("陕");
	       carList.add("吉");
	       carList.add("闽");
	       carList.add("贵");
	       carList.add("粤");
	       carList.add("川");
	       carList.add("青");
	       carList.add("藏");
	       carList.add("琼");
	       carList.add("宁");
	       carList.add("渝"); 
		     return carList;
			
	}

}
