/*
 * Builds the More tab, which shows the installed version name, wires four rows to click handling
 * and checks the server for a newer build as soon as the view exists. The check runs from
 * getAppUpdateInfo through the reply handler into updateApp. updateApp compares the server's
 * content_version with the installed versionCode, then either offers the download in a dialog or
 * reports that the build is current. The flag field ties a tap on the update row to that reply, so
 * an up-to-date answer shows a toast only once a tap has set it.
 */
package com.mivinor.vc.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.view.framgent.BeanFragment;
import com.mivinor.vc.R;
import com.mivinor.vc.ilp.userhome.Base_Web;
import com.mivinor.vc.ilpUrl.ilpurl;

import java.util.Map;

public class Main_More extends BeanFragment implements View.OnClickListener{
	private TextView version;
	/**
	 * Written by updateApp after each check, with either the server's description of the newer
	 * build or the up-to-date text.
	 */
	TextView desc;
	RelativeLayout update;
	TextView app;
	TextView about;
	TextView help;
	/**
	 * Download address of the newer build, stored by updateApp only when the server version is
	 * higher.
	 */
	String url;
	/**
	 * Set only by a tap on the update row and never cleared here, so once tapped, every later
	 * up-to-date reply also shows a toast.
	 */
	boolean flag;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		   View view= inflater.inflate(R.layout.ilp_more, container,false);
		   TextView title=(TextView) view.findViewById(R.id.header_title);
		   title.setText("更多");
		   /**
	     * 获取当前的apk版本号
	     */
		
		   version=(TextView) view.findViewById(R.id.version);
		   // Blank when the package lookup throws, because getVersion swallows the exception and
		   // returns the empty string it started with.
		   version.setText(getVersion());
		   desc=(TextView) view.findViewById(R.id.desc);
		   update=(RelativeLayout) view.findViewById(R.id.update);
		   Button left=(Button) view.findViewById(R.id.header_left_but);
		   app=(TextView) view.findViewById(R.id.app);
		   about=(TextView) view.findViewById(R.id.about);
		   help=(TextView) view.findViewById(R.id.help);
		   app.setOnClickListener(this);
		   about.setOnClickListener(this);
		   help.setOnClickListener(this);
		   update.setClickable(true);
		   update.setOnClickListener(this);
		   left.setVisibility(View.GONE);
		   // This first check runs with flag still false, so an up-to-date answer only changes
		   // desc and shows no toast.
		   getAppUpdateInfo();
		   return view;
	}
	private String getVersion() {
		String version = "";
		try {
			// ---get the package info---
			PackageManager pm = getActivity().getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getActivity().getPackageName(), 0);
			String versionName = pi.versionName;
			version = "V "+versionName;
		} catch (Exception e) {
		}
		return version;
	}
	private void getAppUpdateInfo() {
		String url = ilpurl.upVersion;
		AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>(){
			@Override
			public void handler(GetModel result){
				super.handler(result);
				// The tab may have left its activity before the reply came.
				if (getActivity() == null)
					return;
				// Only the first map in the reply is read; updateApp expects it to carry status
				// and data.
				updateApp(result.getResult().get(0));
			}
		});
	}
	private void updateApp(Map<String, Object> item){
		Map<String, Object> appMap = (Map<String, Object>) item.get("data");
		int currentVersionNum = getVersionCode(getActivity());
		// Concatenating with an empty string turns a numeric 1 or the text "1" alike into "1",
		// while a missing status becomes "null" and skips the whole update branch.
		String status = item.get("status")+"";
		if("1".equals(status)){
				update.setClickable(true);
				// parseInt throws NumberFormatException unless content_version is a plain integer.
				// Example: installed versionCode 5 with server 6 takes the dialog branch; server 5
				// or lower takes the up-to-date branch.
				int serverVersionNum = Integer.parseInt(appMap.get("content_version")+"");
				Log.i("========banben==========", "==================curr="+currentVersionNum+"serv="+serverVersionNum);
				if(serverVersionNum > currentVersionNum){
					url = appMap.get("content_url")+"";
					desc.setText(appMap.get("content_desc")+"");
					dialog(url);
				}else{
					desc.setText("当前已是最新版本");
					if(flag){
						Toast.makeText(getActivity(), "当前已是最新版本", Toast.LENGTH_LONG).show();
					}
				}
		}
	}
	/**
	 * Reads versionCode through getActivity, not the context argument, and returns 0 when the
	 * package is not found, in which case any positive server version counts as newer.
	 */
	private int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			versionCode=getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	    return versionCode;
	}
	
	/**
	 * The positive button dismisses and hands url to ACTION_VIEW, so whatever app handles that
	 * address opens it; the negative button only dismisses.
	 */
	protected void dialog(final String url) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(getString(R.string.tishi));
			builder.setMessage(getString(R.string.new_version_toast));
			builder.setPositiveButton(getString(R.string.update_app),new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
				}
			});
			builder.setNegativeButton(getString(R.string.no),new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update:
			  // Set before the request so that the reply handler treats this check as one started
			  // by a tap.
			  flag=true;
			  getAppUpdateInfo();
			break;
		case R.id.app:
			Intent i=new Intent(getActivity(),Base_Web.class);
			i.putExtra("url", ilpurl.aboutApp);
			i.putExtra("title", "应用介绍");
			startActivity(i);
			break;
		case R.id.about:
			Intent b2=new Intent(getActivity(),Base_Web.class);
			b2.putExtra("url", ilpurl.aboutUs);
			b2.putExtra("title", "关于我们");
			startActivity(b2);
			break;
		case R.id.help:
			// The help row opens the share chooser rather than a page.
			intentShare();
			break;
		}
	}
	/**
	 * Shares fixed text through ACTION_SEND wrapped in a chooser; the NEW_TASK flag goes on the
	 * inner send intent.
	 */
	private void intentShare(){
		   Intent it = new Intent(Intent.ACTION_SEND);
		   it.setType("text/*");
		   String text = "i跑汽车救援APP,是中国广大车主用车和出行的必备救援软件!"
		     + "http://www.rescue-app.example/app/userDown.php";
		   it.putExtra(Intent.EXTRA_TEXT, text);
		   it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		   Intent intent = Intent.createChooser(it, "i跑救援");
		   startActivity(intent);
	}

	  private void showShare() {
	        // ShareSDK is initialised with the activity before the OnekeyShare panel is built and
	        // shown.
	        ShareSDK.initSDK(getActivity());
	        OnekeyShare oks = new OnekeyShare();
	        oks.setText("i跑汽车救援APP,是中国广大车主用车和出行的必备救援软件!");
	        oks.setTitle("i路跑");
	        oks.setSilent(true);
	        oks.show(getActivity());
	    }
}
