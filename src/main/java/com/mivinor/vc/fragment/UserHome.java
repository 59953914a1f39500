/*
 * Builds the member-center tab. Its buttons open member screens, show a toast, open a call dialog
 * or log out, and the user's name is fetched from the server and shown at the top. The name
 * request runs from onCreateView and again from onStart, so it is refreshed each time the fragment
 * starts. Logout has two steps: loginOut clears the local user and saved login fields and sends
 * the request. The reply handler then clears the stored session values and calls main() on the
 * host activity.
 */
package com.mivinor.vc.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.util.CheckUtil;
import com.elt.framwork.view.framgent.BeanFragment;
import com.mivinor.vc.ChangePasswordActivity;
import com.mivinor.vc.R;
import com.mivinor.vc.ilp.DisActivity;
import com.mivinor.vc.ilp.HelpCardActivity2;
import com.mivinor.vc.ilp.userhome.Edit_Info;
import com.mivinor.vc.ilp.userhome.MyCarActivity;
import com.mivinor.vc.ilp.userhome.MyCollectActivity;
import com.mivinor.vc.ilp.userhome.MyDiscussActivity;
import com.mivinor.vc.ilp.userhome.MyOrderActivity;
import com.mivinor.vc.ilp.userhome.MyTSActivity;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.MemberParamsUtil;
import com.melvalix.framework.app.ApplicationInfor;

import java.util.Map;

public class UserHome extends BeanFragment implements View.OnClickListener {
	Button mycar;
	Button myorder;
	Button mydis;
	Button myclt;
	Button edit_pwd;
	Button myshop;
	Button call;
	Button myts;
	Button exit;
	Button edit;
	Button card;
	ImageView img;
	/**
	 * Filled by info from the content_name field of the member info reply.
	 */
	TextView name;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ilp_home, container, false);
		TextView title = (TextView) view.findViewById(R.id.header_title);
		title.setText("会员中心");
		Button left = (Button) view.findViewById(R.id.header_left_but);
		left.setVisibility(View.GONE);
		img = (ImageView) view.findViewById(R.id.img);
		name = (TextView) view.findViewById(R.id.name);
		mycar = (Button) view.findViewById(R.id.mycar);
		myorder = (Button) view.findViewById(R.id.myorder);
		mydis = (Button) view.findViewById(R.id.mydis);
		myclt = (Button) view.findViewById(R.id.myclt);
		myts = (Button) view.findViewById(R.id.myts);
		edit_pwd = (Button) view.findViewById(R.id.edit_pwd);
		card = (Button) view.findViewById(R.id.card);
		myshop = (Button) view.findViewById(R.id.myshop);
		call = (Button) view.findViewById(R.id.call);
		exit = (Button) view.findViewById(R.id.exit);
		edit = (Button) view.findViewById(R.id.editinfo);
		Button dis=(Button) view.findViewById(R.id.dis);
		dis.setOnClickListener(this);
		edit.setOnClickListener(this);
		mycar.setOnClickListener(this);
		edit_pwd.setOnClickListener(this);
		myorder.setOnClickListener(this);
		mydis.setOnClickListener(this);
		myclt.setOnClickListener(this);
		exit.setOnClickListener(this);
		myts.setOnClickListener(this);
		card.setOnClickListener(this);
		myshop.setOnClickListener(this);
		call.setOnClickListener(this);
		// onStart repeats this request, so on first display it is sent twice.
		initInfo();
		return view;
	}

	private void initInfo() {
		HttpParamsHelper params = new HttpParamsHelper();
		MemberParamsUtil.paramsAppend(params, getActivity());
		String url = ilpurl.ilpInfo + params.toString();
		AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>(){
			@Override
			public void handler(GetModel result) {
				super.handler(result);
				// Only the first map of the reply is read.
				info(result.getResult().get(0));
			}
		});
	}

	private void info(Map<String, Object> map) {
		// A missing content_name shows as the text "null" because of the string concatenation.
		name.setText(map.get("content_name") + "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.call:
			dialog("");
			break;
		case R.id.card:
			Intent a1=new Intent(getActivity(),HelpCardActivity2.class);
			startActivity(a1);
			break;
		case R.id.editinfo:
			Intent b2=new Intent(getActivity(),Edit_Info.class);
			startActivity(b2);
			break;
		case R.id.mycar:
			Intent a2=new Intent(getActivity(),MyCarActivity.class);
			// Unlike the other screens opened here, this one gets an extra: type set to "home".
			a2.putExtra("type", "home");
			startActivity(a2);
			break;
		case R.id.myorder:
			Intent a=new Intent(getActivity(),MyOrderActivity.class);
			startActivity(a);
			break;
		case R.id.mydis:
			Intent a5=new Intent(getActivity(),MyDiscussActivity.class);
			startActivity(a5);
			break;
		case R.id.myclt:
			Intent a3=new Intent(getActivity(),MyCollectActivity.class);
			startActivity(a3);
			break;
		case R.id.myshop:
			// The shop button only shows a toast and opens nothing.
			Toast.makeText(getActivity(), "暂未开通，敬请期待！", Toast.LENGTH_LONG).show();
			break;
		case R.id.myts:
			Intent a4=new Intent(getActivity(),MyTSActivity.class);
			startActivity(a4);
			break;
		case R.id.dis:
			Intent i=new Intent(getActivity(),DisActivity.class);
			startActivity(i);
			break;
		case R.id.edit_pwd:
			Intent b1=new Intent(getActivity(),ChangePasswordActivity.class);
			startActivity(b1);
			break;
		case R.id.exit:
			loginOut();
			break;
		}
	}

	private void loginOut() {
		((ApplicationInfor) getActivity().getApplication()).getUser_2().loginOut();
		// Blanks the saved login fields in the mmq preferences; commit writes them synchronously
		// before the logout request is built.
		SharedPreferences preferences = getActivity().getSharedPreferences("mmq",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("username", "");
		editor.putString("password", "");
		editor.putString("pwd", "");
		editor.putString("name", "");
		editor.commit();

		// The values in member_param are still in place here; they are cleared only in the reply
		// handler.
		callApiForLoginOut();
	}

	private void callApiForLoginOut() {
		HttpParamsHelper params = new HttpParamsHelper();
		MemberParamsUtil.paramsAppend(params, getActivity());
		AsyncHttpClient.getAsyncNoCache(ilpurl.loginOut + params.toString(),new IHandler<GetModel>(){
			@Override
			public void handler(GetModel result) {
				super.handler(result);
				Map<String, Object> response = result.getResult().get(0);
				// The server's msg is toasted only for status 1, while the clearing and navigation
				// below run for any reply that reaches this handler.
				if (CheckUtil.isNotNullMap(response) && response.get("status").toString().equals("1")) {
					Object content = response.get("msg");
					Toast.makeText(getActivity(), content.toString(), Toast.LENGTH_SHORT).show();
				}
				SharedPreferences preferences = getActivity().getSharedPreferences("member_param",Context.MODE_PRIVATE);

				SharedPreferences.Editor editorMember = preferences.edit();
				// Blanking s_id and token_verify removes the stored session once the server has
				// answered.
				editorMember.putString("s_id", "");
				editorMember.putString("token_verify", "");
				editorMember.commit();
				// The host activity must be a MainFragment or this cast throws ClassCastException;
				// its main() is then called.
				MainFragment main = (MainFragment) getActivity();
				main.main();
			}
		});
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Refreshes the name every time the fragment starts, including on return from any screen
		// opened here.
		initInfo();
	}

	private void dialog(String number) {
		// A cancelable custom dialog using the tel layout; the buttons are looked up after show,
		// and findViewById finds them because setContentView already ran.
		final Dialog selectDialog = new Dialog(getActivity(),R.style.mDialog);
		selectDialog.setCancelable(true);
		selectDialog.setContentView(R.layout.tel);
		selectDialog.show();
		Button ok=(Button) selectDialog.findViewById(R.id.ok);
		Button cancel=(Button) selectDialog.findViewById(R.id.cancel);
		TextView name=(TextView) selectDialog.findViewById(R.id.name);
		name.setText("拨打电话:400-000-0000");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectDialog.dismiss();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL dials straight away instead of opening the dialer and needs the
				// CALL_PHONE permission; the dialog is dismissed after the call starts.
				Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:4000000000"));
				startActivity(intent);
				selectDialog.dismiss();
			}
		});
	}
}
