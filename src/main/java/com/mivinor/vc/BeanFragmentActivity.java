/*
 * Starts the push notification service when the activity is created and polls the shared
 * preferences for the XMPP username. The runnable copies that username into HttpUrlsHelper.UUID
 * and, while it is still empty and the network is up, reposts itself every second. Polling stops
 * once a username appears or the network goes away.
 */
package com.mivinor.vc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.elt.framwork.http.net.TANetWorkUtil;
import com.mivinor.vc.util.HttpUrlsHelper;
import com.melvalix.framework.util.StringUtil;

import org.androidpn.client.NotificationService;
import org.androidpn.client.ServiceManager;

/**
 * The Class BeanFragmentActivity.
 */
public class BeanFragmentActivity extends FragmentActivity{
	/**
	 * Kept so the same Intent that started NotificationService stays on the activity.
	 */
	Intent intent2;

	/** The handler. */
	Handler handler=new Handler();

	/** The runnable. */
	Runnable runnable=new Runnable(){
		@Override
		public void run() {
			SharedPreferences sharedPrefs = getSharedPreferences(
					"client_preferences", MODE_PRIVATE);
			String username = sharedPrefs.getString("XMPP_USERNAME",
					"");
			// Assigned on every run, even when empty, so UUID always reflects the latest stored
			// value.
			HttpUrlsHelper.UUID=username;
			if(StringUtil.isEmpty(username)){
				if(TANetWorkUtil.isNetworkAvailable(BeanFragmentActivity.this)){
					// Reposting is the only loop here; losing the network ends polling, and it
					// resumes only on the next onCreate.
					handler.postDelayed(runnable, 1000);
				}
			}
			else{
				HttpUrlsHelper.UUID=username;
			}
		}};

	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The service is started before the first poll, so the username has a chance to be written
		// before the one-second check.
		initDPN();
		if(TANetWorkUtil.isNetworkAvailable(this)){
			handler.postDelayed(runnable, 1000);
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#setContentView(int)
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);

	}

	/**
	 * Inits the dpn.
	 */
	public void initDPN() {
		intent2=new Intent(this,NotificationService.class);
		startService(intent2);
		// Initialize the notification mechanism for the app
		ServiceManager serviceManager;
		serviceManager = new ServiceManager(this);
		// Use the app logo as the notification icon
		serviceManager.setNotificationIcon(R.drawable.ilp_logo);
	}
}
