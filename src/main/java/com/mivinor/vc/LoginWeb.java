/*
 * Hosts a web page where the user binds an account, then completes the login natively. onCreate
 * loads the given url with check=0 and exposes a JavaScript bridge named android_obj. When the
 * page calls loginSuccess, the same url is fetched with check=1, and ok() takes the returned ID
 * and PWD, saves them and calls the login endpoint. On a status of "1" it stores the session
 * values, opens the screen chosen by the type extra, and finishes.
 */
package com.mivinor.vc;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.mivinor.vc.fragment.MainFragment;
import com.mivinor.vc.ilp.Store_Desc;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.view.CustomProgressDialog;

import java.util.Map;

public class LoginWeb extends BaseActivity {
	/**
	 * Created with the activity on the main thread, so runnables posted to it run on the UI
	 * thread.
	 */
	private Handler mHandler = new Handler();
	private CustomProgressDialog loadingDialog;
	public CustomProgressDialog getLoadingDialog() {
		return loadingDialog;
	}
	String type;
	@Override
	protected int contentViewId() {
		return R.layout.web;
	}

	@Override
	protected String titleId() {
		return "绑定";
	}

	@Override
	public void onClick(View v) {
		
		
	}
	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingDialog = new CustomProgressDialog(this,
				R.style.CustomProgressDialog);
		loadingDialog.setCanceledOnTouchOutside(false);
		WebView web = (WebView) findViewById(R.id.web);
		// Appending "" turns a missing extra into the string "null". That matches none of the
		// routes in ok(), so after login the activity only finishes.
		type=getIntent().getStringExtra("type")+"";
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new WebViewClient());//本类来处理url
		final String url=getIntent().getStringExtra("url");
		// Parameters are appended with "&", so the url extra must already carry a query string.
		web.loadUrl(url+"&check=0");
        web.setWebChromeClient(new WebChromeClient());
        // 页面通过 android_obj.loginSuccess() 通知登录完成
        web.addJavascriptInterface(new Object(){  
            @JavascriptInterface
            public void loginSuccess() {  
           // JavaScript bridge methods run off the UI thread, so posting here lets the dialog be
           // shown and the request started on the main thread.
           mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					getLoadingDialog().show();
					AsyncHttpClient.getAsyncNoCache(url+"&check=1", new IHandler<GetModel>() {

						@Override
						public void handler(GetModel result) {
							super.handler(result);
							// Only the first result entry is used, and its "data" map must hold ID
							// and PWD.
							ok(result.getResult().get(0));
						}

						@Override
						public void finish() {
							super.finish();
							getLoadingDialog().dismiss();
						}
					});
				}
			}) ;
               
            }  
        }, "android_obj");
	}

private void ok(Map<String, Object> item){
		 Map<String,Object> data=(Map<String, Object>) item.get("data");
		String url =ilpurl.tLogin;
		HttpParamsHelper params = new HttpParamsHelper();
		params.put("ID", data.get("ID")+"");
		params.put("PWD", data.get("PWD")+"");
		params.put("devices_token", getIntent().getStringExtra("token"));
		params.put("devices_type", "android");
		getUser_2().setName(data.get("ID")+"");
		getUser_2().setPwd(data.get("PWD")+"");
		SharedPreferences prefs = getSharedPreferences("mmq",MODE_PRIVATE);//读取自动登录信息存储的位置   
		SharedPreferences.Editor editor = prefs.edit();
		// Saves whatever getMd5_pwd returns after the setPwd call above, so this must follow
		// setName and setPwd.
		editor.putString("pwd", getUser_2().getMd5_pwd());
		editor.putString("name", getUser_2().getName());
		editor.commit();
		AsyncHttpClient.getAsyncNoCache(url + params.toString(),
				new IHandler<GetModel>() {
					@Override
					public void handler(GetModel result) {
						super.handler(result);
						Map<String, Object> item = result.getResult().get(0);
						// Any other status leaves this screen open and shows no message.
						if (("" + item.get("status")).equals("1")) {
							getUser_2().loginIn();
							Map<String, Object> data = (Map<String, Object>) item.get("data");
							getSharedPreferences("member_param", MODE_PRIVATE).edit()
									.putString("s_id", data.get("s_id").toString())
									.putString("token_verify", data.get("token_verify").toString()).commit();
							// Routes: "main", "submit" and "right" open MainFragment with type
							// "12", "2" and "1"; "shop" opens Store_Desc.
							if(LoginWeb.this.type.equals("main")){
								Intent intent=new Intent(LoginWeb.this, MainFragment.class);
								intent.putExtra("type", "12");
								startActivity(intent);
							}
							if(LoginWeb.this.type.equals("shop")){
								Intent intent=new Intent(LoginWeb.this, Store_Desc.class);
								startActivity(intent);
							}
							if(LoginWeb.this.type.equals("submit")){
								Intent intent=new Intent(LoginWeb.this, MainFragment.class);
								intent.putExtra("type", "2");
								startActivity(intent);
							}
							if(LoginWeb.this.type.equals("right")){
								Intent intent=new Intent(LoginWeb.this, MainFragment.class);
								intent.putExtra("type", "1");
								startActivity(intent);
							}
							LoginWeb.this.finish();
						}
					}
				});
	}
}
