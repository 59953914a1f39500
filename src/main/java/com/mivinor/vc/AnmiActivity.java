/*
 * Shows a full-screen image fetched from the server, then sends the user to another screen.
 * onCreate hides the image and the `to` button and starts imgTask only when a network is
 * available; otherwise it shows a toast and stays on the empty screen. imgTask shows a progress
 * dialog while ImgService loads an Img. If the Img has an image it reveals the image and button;
 * otherwise it goes straight to NewMainActivity. Tapping the image opens HtmlView, while the
 * button or an upward fling opens NewMainActivity, and each of these finishes this activity.
 */
package com.mivinor.vc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.elt.client.AsyncLoadImgClient;
import com.elt.framwork.http.net.TANetWorkUtil;
import com.melvalix.framework.app.Img;
import com.melvalix.service.user.ImgService;

public class AnmiActivity extends Activity{

	ImageView img;   
	Button to;
	/**
	 * Filled from the loaded Img in onPostExecute; being static, they keep their values after this
	 * activity finishes, since the HtmlView intent carries no extras.
	 */
	public static String html;
	public static String name;
	/**
	 * Fling directions; doResult has a case only for LEFT, so RIGHT is accepted but does nothing.
	 */
	final int  RIGHT=0;
	final int  LEFT=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		
		
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mactivity);
		
		img = (ImageView) findViewById(R.id.img);
		gestureDetector = new GestureDetector(this, onGestureListener);
		to=(Button)findViewById(R.id.to);
		// Both views stay hidden until imgTask returns an Img with a non-empty image URL.
		img.setVisibility(View.GONE);
		to.setVisibility(View.GONE);
		
		img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent();
				intent.setClass(AnmiActivity.this, HtmlView.class);
				startActivity(intent);
				finish();
			}
		});
		
		to.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent();
				intent.setClass(AnmiActivity.this, NewMainActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		/** 判断当前网络是否可用 */
		if (TANetWorkUtil.isNetworkAvailable(this)) {
			imgTask task=new imgTask();
			task.execute();
		}else {
			Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
		}
		
		
		}
	
	private GestureDetector gestureDetector;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// All touches on the activity go to the detector, so a fling anywhere on screen reaches
		// onFling.
		return gestureDetector.onTouchEvent(event);
	}

	private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			
			// Only vertical distance counts: a downward fling (positive y) maps to RIGHT and an
			// upward one to LEFT. A purely horizontal fling (y == 0) picks neither.
			float y = e2.getY() - e1.getY();
			if (y > 0) {
				doResult(RIGHT);
			}
			else if (y < 0) {
				doResult(LEFT);
			}
			return true;
		}
	};

	public void doResult(int action) {
		switch (action) {
		
		case LEFT:
			Intent intent =new Intent();
			intent.setClass(this, NewMainActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}
	
	
	class imgTask extends AsyncTask<Void,Void,Img>{
		String map;
		
		/**
		 * Created with the task, so each task owns its own dialog.
		 */
		ProgressDialog	bar = new ProgressDialog(AnmiActivity.this);
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			bar.setMessage("获取数据……");
			bar.show();
			
		}
		
		@Override
		protected Img doInBackground(Void... params) {
			
			ImgService imgService=new ImgService();
			 return  imgService.getshopGl(map);
		}
		
		@Override
		protected void onPostExecute(final Img result) {
			super.onPostExecute(result);
			
			// Hidden before branching so the dialog is gone whether the image is shown or the
			// activity is left.
			bar.hide();
				// Both null and empty image URLs take the else branch and skip this screen
				// entirely.
				if (	result.getContent_img()!=null && !result.getContent_img().equals("")) {
					img.setVisibility(View.VISIBLE);
					AsyncLoadImgClient.loadImg(result.getContent_img(), img);
					to.setVisibility(View.VISIBLE);
					AnmiActivity.name=result.getContent_name();
					AnmiActivity.html=result.getUrl();
				}else {
					Intent intent =new Intent();
					intent.setClass(AnmiActivity.this, NewMainActivity.class);
					startActivity(intent);
					finish();
				}
				
		
		}
		
		
	}
	
	
	

}
