/*
 * Lets a plain object act as a screen section. It implements IQueryActivity so view-building code
 * can run against it, keeping its own CodeQuery rooted at the content given to setContentView.
 * setActivity must come before setContentView(int), inflate, hideText or displayToast, all of
 * which use the activity. create() then runs init(), where subclasses build their content.
 */
package com.mivinor.vc.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.elt.framwork.app.CodeActivity;
import com.elt.framwork.app.inter.IQueryActivity;
import com.elt.framwork.util.CodeQuery;
import com.mivinor.vc.vo.ViewBundle;

public class BaseTabItemView implements IQueryActivity{
	/**
	 * CodeActivity, 表示创建这个对象的Activity
	 */
	private CodeActivity activity;
	
	private ViewBundle bundle;
	
	/**
	 * Holds the root view; id lookups search only inside it, not the whole activity.
	 */
	private CodeQuery query = new CodeQuery();
		
	public CodeActivity getActivity() {
		return activity;
	}

	public BaseTabItemView create(){
		// Subclasses override init(); create() only calls it and returns this for chaining.
		init();
		return this;
	}
	
	/**
	 * 设置activity
	 * 
	 * @param activity
	 */
	public BaseTabItemView setActivity(CodeActivity activity) {
		this.activity = activity;
		return this;
	}
	
	public ViewBundle getBundle() {
		return bundle;
	}

	public BaseTabItemView setBundle(ViewBundle bundle) {
		this.bundle = bundle;
		return this;
	}

	@Override
	public void setContentView(View v){
		// 将v装入
		query.setRoot(v).textAdaptive();
	}
	
	@Override
	public void setContentView(int viewID){
		// 将R.layout.id装入
		query.setRoot(activity.getLayoutInflater().inflate(viewID, null)).textAdaptive();
    }
	
	/**
	 * 得到渲染后的view
	 * 
	 * @return
	 */
	public View getRootView(){
		return query.getRoot();
	}
	
	@Override
	public CodeQuery inflate(int viewId){
		// Inflates through the activity, so the result stays separate from this object's root.
		return activity.inflate(viewId);
	}
	
	@Override
	public CodeQuery id(int id){
		return query.id(id);
	}
	

	/**
	 * 子类在此完成初始化
	 */
	@Override
	public void init() {};
	
	/**
	 * 隐藏软键盘并清除当前焦点
	 */
	public void hideText(){
		View veiw = activity.getCurrentFocus();
		// With no focused view nothing happens; otherwise the keyboard closes and that view loses
		// focus.
		if(veiw != null){
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(veiw.getWindowToken(), 0);
			veiw.clearFocus();
			
		}
	}
	
	/** 通用提示 */
	public void displayToast(String str){
		Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
	}
}
