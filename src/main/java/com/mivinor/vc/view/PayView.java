/*
 * Shows an online payment page in a WebView, whose URL is built from the "sn" order number in the
 * intent and the signed-in user's name and hashed password. The page reports success through a
 * JavaScript bridge. Both that callback and the header's back button close this screen. They open
 * the main activity first only when the intent's "type" extra equals "0".
 */
package com.mivinor.vc.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivinor.vc.NewMainActivity;
import com.mivinor.vc.R;
import com.mivinor.vc.util.HttpUrlsHelper;
import com.melvalix.framework.app.BaseActivity;

public class PayView extends BaseActivity{

	/**
	 * Created on the main thread; bridge methods run on a WebView background thread, so they post
	 * their work here before touching the activity.
	 */
	private Handler mHandler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payview);
		initHeader();
		WebView web=(WebView) findViewById(R.id.web);
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new WebViewClient());
		String peo = getUser_2().getName();
		String pwd = getUser_2().getMd5_pwd();
		// getExtras() is null when the intent carries no extras, so starting this screen without
		// the "sn" extra throws here.
		String sn = getIntent().getExtras().getString("sn");
		String path =HttpUrlsHelper.ONLINE_PAY_URL+"&order_sn="+sn+"&ID="+peo+"&PWD="+pwd;
		web.loadUrl(path);
		web.setWebChromeClient(new WebChromeClient());
		// Exposed to page script as "android_obj", so the page calls android_obj.pay_success();
		// only methods with @JavascriptInterface are reachable.
		web.addJavascriptInterface(new Object(){
			@JavascriptInterface
			public void pay_success(){
				//这个方法被js调用了
				mHandler.post(new Runnable(){

					@Override
					public void run() {
						//支付成功回界面
						if(!"0".equals(getIntent().getExtras().get("type"))){
							PayView.this.finish();
							return;
						}
						Intent intent = new Intent(PayView.this,NewMainActivity.class);
						startActivity(intent);
						PayView.this.finish();
					}
					
				});
			}
		}, "android_obj");
	}

	private void initHeader() {
		 HeaderHelper.with(this)
         .initLeftBut(null,new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					if(!"0".equals(getIntent().getExtras().get("type"))){
						PayView.this.finish();
						return;
					}
					Intent intent = new Intent(PayView.this,NewMainActivity.class);
					startActivity(intent);
					PayView.this.finish();
				}
         
         })
         .initTitleText("订单付款", null)
         .visitionRight(View.GONE);
	}
	
}
