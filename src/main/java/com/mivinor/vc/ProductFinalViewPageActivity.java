/*
 * Shows a product's images as a full-screen swiping pager with indicator dots and auto-advance. On
 * create an AsyncTask fetches a JSON array for the intent's "auto_id" extra off the main thread,
 * then on the main thread builds one image view per entry from its "content_img" URL, sets the
 * adapter and adds one dot per page. While the activity is started, a scheduled executor advances
 * currentItem every five seconds and posts to a main-thread Handler, which moves the pager.
 * Swiping also writes currentItem, so the auto-advance continues from the page the user chose.
 */
package com.mivinor.vc;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONException;

public class ProductFinalViewPageActivity extends Activity {
    private ViewPager guidePagers;   
    /**
     * One indicator dot per page; it stays null until the data arrives, and the timer task checks
     * for that.
     */
    private ImageView[] imageViews = null;  
    private ArrayList<View> pageViews;
    private ImageView imageView;  
    private ViewGroup viewPoints; 	
    private FinalBitmap fbBitmap;
    private String auto_id;
    /**
     * Shared by the page listener, the timer task on the executor thread and the handler.
     */
    private int currentItem; 
    private ScheduledExecutorService scheduledExecutorService;   
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productfinal_viewpage);
		initView();
		addListener();
	}
	private void addListener(){
		guidePagers.setOnPageChangeListener(new NavigationPageChangeListener());
	}
	private void initView(){
		guidePagers = (ViewPager) findViewById(R.id.guidePagers);
		pageViews = new ArrayList<View>();
		fbBitmap = FinalBitmap.create(this);
		viewPoints = (ViewGroup) findViewById(R.id.ll_point);
		// Started after the views are found, since onPostExecute fills them.
		new GetDATA().execute();
	}
	private class GetDATA extends AsyncTask<String, Integer, String>{

		@Override
		protected String doInBackground(String... arg0) {
			// Runs off the main thread; any exception during the fetch leaves the result null.
			auto_id = getIntent().getExtras().getString("auto_id");
			HttpParamsHelper params = new HttpParamsHelper();
			params.put("auto_id", auto_id);
			String url = "http://api.shop.example/app/index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=proimage"
					+ params.toString();
			String contect = null;
			try {
				contect = HttpUtils.getString(url,null,null, 1);
				Log.i("info", contect.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return contect;
		}

		@Override
		protected void onPostExecute(String contect) {
			super.onPostExecute(contect);
			// With no content the pager stays empty and no dots are added, so the timer task keeps
			// returning early.
			if (contect == null) {
				return;
			}
			List<Map<String,Object>> resultt = new ArrayList<Map<String,Object>>();
			try {
				JSONArray json = new JSONArray(contect);
				for (int i = 0; i < json.length(); i++) {
					HashMap<String, Object> result = new HashMap<String, Object>();
					result.put("content_img", json.getJSONObject(i).get("content_img"));
					resultt.add(result);
				}
				pageViews = new ArrayList<View>();
				for (int i = 0; i < json.length(); i++) {
					imageView = new ImageView(ProductFinalViewPageActivity.this);
					imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
					// FinalBitmap loads the image from its URL into the view.
					fbBitmap.display(imageView, json.getJSONObject(i).get("content_img")+"");
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);   				
					pageViews.add(imageView);			 
				}  			
		        guidePagers.setAdapter(new NavigationPageAdapter());     
		        // page indicator dots, the first one highlighted
		        imageViews = new ImageView[pageViews.size()];   
		        for (int i = 0; i < pageViews.size(); i++) {  
		        	imageView = new ImageView(ProductFinalViewPageActivity.this);    
		        	// Dots are 20 by 20 pixels with 5 pixels of padding on each side.
		        	imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));    
		        	imageView.setPadding(5, 0, 5, 0);  
		        	imageViews[i] = imageView;     	
		            if (i == 0) {   
		            	imageViews[i].setImageDrawable(getResources().getDrawable(R.drawable.tab_current));   
		            } else {    
		            	imageViews[i].setImageDrawable(getResources().getDrawable(R.drawable.tab));   
		            }     
		            viewPoints.addView(imageViews[i]);  
		        }
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} 
	}
	class NavigationPageAdapter extends PagerAdapter{
		@Override
		public int getCount() {
			// Counts the pageViews list that onPostExecute replaces before setting the adapter.
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// Compares by identity, because instantiateItem returns the page view itself.
			return view == obj;
		}

		@Override
		public Object instantiateItem(View view, int position) {
			((ViewPager) view).addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public void destroyItem(View view, int position, Object obj) {
			((ViewPager) view).removeView(pageViews.get(position));
		}
	}
	class NavigationPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int position) {
			  currentItem = position;  
		        // Every dot is set to current and then each one but the selected is reset; for
		        // position 1 of 3, only dot 1 stays current.
		        for (int i = 0; i < imageViews.length; i++) {

		        	imageViews[i].setImageDrawable(getResources().getDrawable(R.drawable.tab_current));   
		        	if (position != i) {
		        		imageViews[i].setImageDrawable(getResources().getDrawable(R.drawable.tab));   
		            }  
		            
		        }  			
		}
		
	}
	/**
	 * Created with the activity on the main thread, so handleMessage runs there; the message
	 * carries nothing and the pager reads currentItem.
	 */
	private final Handler handler = new Handler() {  
		  
        @Override  
        public void handleMessage(Message msg) {  
        	guidePagers.setCurrentItem(currentItem);
        }  
          
    };  
	 @Override   
	    protected void onStart() {   
	        // advance the pager every 5 seconds after a 1 second delay
	        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();   
	        // A new executor is made on each start and shut down in onStop; the first step comes
	        // after 1 second.
	        scheduledExecutorService.scheduleAtFixedRate(new ViewPagerTask(), 1, 5, TimeUnit.SECONDS);   
	        super.onStart();   
	    }  
	    
	    @Override   
	    protected void onStop() {   
	        scheduledExecutorService.shutdown();   
	        super.onStop();   
	    }  
	    private class ViewPagerTask implements Runnable {   
	        @Override
	        public void run() {   
	        	if (imageViews == null || imageViews.length == 0) {
	        		return;
	        	}
	        	// Wraps around: with three images, 2 becomes 0.
	        	currentItem = (currentItem + 1) % imageViews.length;   
	        	handler.obtainMessage().sendToTarget();
	            
	        }   
	    }   
}
