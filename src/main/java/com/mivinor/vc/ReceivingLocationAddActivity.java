/*
 * Form for entering or updating a delivery address with detail address, contact name and phone,
 * which is then submitted to the server. initTab reads an Address handed over through IntentBundle
 * under "addressInfo". With no address or no auto id, the form treats it as a new entry. Otherwise
 * the fields are filled from the existing address. submit_field validates the input, copies the
 * fields into addr and posts them with the member parameters and the trade point's coordinates. On
 * success, refresh_submit stores addr in the application object and opens ConfirmOrderActivity.
 * onActivityResult reacts to the common-address list and to the address search.
 */
package com.mivinor.vc;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.app.CodeActivity;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.PostModel;
import com.elt.framwork.util.CheckUtil;
import com.elt.framwork.util.IntentBundle;
import com.elt.framwork.util.ResUtil;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.inter.ISearch;
import com.mivinor.vc.util.EditFieldHelper;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.MemberParamsUtil;
import com.mivinor.vc.view.HeaderHelper;
import com.mivinor.vc.vo.Address;
import com.melvalix.framework.app.ApplicationInfor;
import com.melvalix.framework.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 收货地址添加 VC
 */
public class ReceivingLocationAddActivity extends com.melvalix.framework.app.BaseActivity {
	/**
	 * Replaced in initTab by whatever IntentBundle holds, which may be null, so the field is
	 * recreated there when needed.
	 */
	private Address addr = new Address();
	ApplicationInfor app;

	@Override
	public void init() {
		super.init();
		setContentView(R.layout.location_infor);
		initView();
	}

	private void initView() {
		initHeader();
		initTab();
	}

	private void initTab() {
		app = (ApplicationInfor) getApplication();
		addr = (Address) IntentBundle.get("addressInfo");
		// A missing auto id marks a new address. Its circle name is taken from the application's
		// current trade.
		if (addr == null || StringUtil.isEmpty(addr.getAutoId())) {
			if (addr == null)
				addr = new Address();
			addr.setCircleName(StringUtil.trimNull(app.getTrade().getTrade_name()));
			addrEditText = (EditText) id(R.id.edit0).getView();
			// The intent flags act as a launch mode here. Exactly 2 turns the address field into a
			// search trigger, and any other value prefills it with the trade's address.
			if (getIntent().getFlags() != 2) {
				addrEditText.setText(StringUtil.trimNull(getTrade().getAddress()));
			} else {
				addrEditText.setHint(getString(R.string.search_address_hint));
				addrEditText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Search opens only while the field is empty, so once it is filled,
						// tapping it edits the text normally.
						if (addrEditText.getText().toString().length() == 0)
							search_action();
					}
				});
			}
			// Places the cursor after any prefilled text.
			addrEditText.setSelection(addrEditText.getText().length());
			addrEditText.setFocusable(true);
		} else {
			id(R.id.edit0).text(StringUtil.trimNull(addr.getDetailAddress()));
			id(R.id.edit1).text(StringUtil.trimNull(addr.getName()));
			id(R.id.edit2).text(StringUtil.trimNull(addr.getPhone()));
		}
		EditFieldHelper.initLine(this, 7);
		initEditType();
		id(R.id.submit)
		.height(10 * ScreenAdaptiveHelper.wdp)
		.padding(
				ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp,
				ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp)
		.click(new View.OnClickListener() {
			public void onClick(View arg0) {
				submit_field();
			}
		});
	}

	private EditText addrEditText;

	private void initEditType() {
		// Label texts for line_edit_0 to line_edit_2, which are looked up by name through ResUtil.
		// The array must have at least as many entries as the loop's count of 3.
		String[] hints = { "详细地址", "联系人", "联系电话" };
		for (int i = 0; i < 3; i++) {
			id(ResUtil.getViewId("line_edit_" + i, 0)).text(hints[i]);
		}
	}

	private void initHeader() {
		HeaderHelper.with(this)
				.initLeftBut(null, new View.OnClickListener() {
					public void onClick(View v) {
						setResult(1);
						ReceivingLocationAddActivity.this.finish();
					}
				})
				.initTitleText(getIntent().getStringExtra("title"), null)
				.initRightBut("常用地址", new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(
								ReceivingLocationAddActivity.this,
								AddressListManagerActivity.class);
						intent.putExtra("title", "常用地址");
						// The list is started with request code 1. When it returns result 1,
						// onActivityResult closes this form as well.
						intent.setFlags(1);
						startActivityForResult(intent, 1);
					}
				});
		// In search mode the common-address button is hidden.
		if (getIntent().getFlags() == 2) {
			id(R.id.header_right_but).vision(View.GONE);
		}
	}

	/** 提交验证处理 **/
	protected void submit_field() {
		if (!validateDate())
			return;
		getLoadingDialog().show();
		// Text is copied into addr only after validation passes, so a failed submit leaves addr
		// unchanged.
		addr.setDetailAddress(id(R.id.edit0).getText() + "");
		addr.setName(id(R.id.edit1).getText() + "");
		addr.setPhone(id(R.id.edit2).getText() + "");
		Map<String, Object> params = new HashMap<String, Object>();
		MemberParamsUtil.paramsPostAppend(params, this);
		params.put("auto_id", StringUtil.trimNull(addr.getAutoId()));
		params.put("frm[content_circle]",
				StringUtil.trimNull(addr.getCircle()));
		params.put("frm[content_addr]",
				StringUtil.trimNull(addr.getDetailAddress()));
		params.put("frm[content_name]", StringUtil.trimNull(addr.getName()));
		params.put("frm[content_mobile]", StringUtil.trimNull(addr.getPhone()));
		// The coordinates come from the current trade's point, not from the typed address.
		params.put("frm[content_x]",
				StringUtil.trimNull(getTrade().getPoint().getX() + ""));
		params.put("frm[content_y]",
				StringUtil.trimNull(getTrade().getPoint().getY() + ""));
		AsyncHttpClient
				.postAsync(
						"http://www.app-host.example/app/index.php?com=com_appService&method=save&app_com=com_shoporder&task=addAddr",
						params, new IHandler<PostModel>() {
							public void handler(PostModel result) {
								super.handler(result);
								final Map<String, Object> map = result
										.getResult().get(0);
								// A status of "-2" goes to login with the same post URL. Any other
								// non-empty map goes to refresh_submit, and an empty map only ends
								// with the dialog being dismissed.
								if (CheckUtil.isNotNullMap(map)
										&& map.containsKey("status")
										&& map.get("status").toString()
												.equals("-2"))
									MemberParamsUtil
											.goLogin(
													map,
													ReceivingLocationAddActivity.this,
													"http://www.app-host.example/app/index.php?com=com_appService&method=save&app_com=com_shoporder&task=addAddr");
								else if (CheckUtil.isNotNullMap(map))
									refresh_submit(map);
							}

							// Dismisses the loading dialog shown before the request, which runs
							// after the response has been handled.
							public void finish() {
								super.finish();
								getLoadingDialog().dismiss();
							}
						});
	}

	/** 提交后处理 **/
	protected void refresh_submit(final Map<String, Object> map) {
		String state = "" + map.get("status");
		if ("1".equals(state)) {
			// The returned auto_id is adopted only when addr had none, so an existing address
			// keeps its id.
			Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
			String auto_id = "" + dataMap.get("auto_id");
			if (StringUtil.isEmpty(addr.getAutoId())) {
				addr.setAutoId(auto_id);
			}
			app.setAddres(addr);

			// A missing key yields the text "null" here, not an empty string, because of the
			// string concatenation.
			String id = "" + dataMap.get("ID");
			String pwd = "" + dataMap.get("PWD");
			// Both branches open ConfirmOrderActivity with option "submitOrder" and close this
			// form. The only differences are that this branch also stores the returned ID and PWD
			// on the application's second user and shows the message.
			if (!StringUtil.isEmpty(id) && !StringUtil.isEmpty(pwd)) {
				app.getUser_2().setName(id);
				app.getUser_2().setPwd(pwd);
				toast("" + map.get("msg"));
				Intent intent = new Intent(this, ConfirmOrderActivity.class);
				intent.putExtra("option", "submitOrder");
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(this, ConfirmOrderActivity.class);
				intent.putExtra("option", "submitOrder");
				startActivity(intent);
				finish();
			}
		} else {
			toast("" + map.get("msg"));
		}
	}

	/**
	 * Checks run in order: address, name and phone must be non-empty, and then the phone must pass
	 * the mobile-number check. The first failure shows a toast, moves focus to that field and
	 * returns false.
	 */
	private boolean validateDate() {
		boolean validFlag = false;

		if (!CheckUtil.isNotNullString(id(R.id.edit0).getText())) {
			toast(getString(R.string.location_toast));
			id(R.id.edit0).getView().requestFocus();
			return validFlag;
		}
		if (!CheckUtil.isNotNullString(id(R.id.edit1).getText())) {
			toast(getString(R.string.name_toast));
			id(R.id.edit1).getView().requestFocus();
			return validFlag;
		}
		if (!CheckUtil.isNotNullString(id(R.id.edit2).getText())) {
			toast(getString(R.string.tel_toast));
			id(R.id.edit2).getView().requestFocus();
			return validFlag;
		}
		if (!StringUtil.isMobileNumber(id(R.id.edit2).getText() + "")) {
			toast(getString(R.string.correct_phone_hint));
			id(R.id.edit2).getView().requestFocus();
			return validFlag;
		}
		validFlag = true;
		return validFlag;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("=====返回到这个activity====="+requestCode+"=="+resultCode+"==");
		// Only result code 1 is handled. Request 1, the common-address list, closes this form.
		// Request 2, the search, puts the chosen text into the address field with the cursor at
		// the end.
		if (resultCode == 1) {
			switch (requestCode) {
			case 1:
				finish();
				break;
			case 2:
				addrEditText.setText(data.getStringExtra("search_text"));
				addrEditText.setSelection(addrEditText.getText().length());
				addrEditText.setFocusable(true);
				break;
			default:
				break;
			}
		}
	}

	private void search_action() {
		// This object is handed to SearchMainActivity through IntentBundle under "search". getUrl
		// builds the map-search URL for the trade's city. search_action returns the chosen text
		// under "search_text" with result 1 and closes the calling activity, which matches case 2
		// in onActivityResult.
		ISearch search = new ISearch() {
			@Override
			public String getUrl() {
				HttpParamsHelper params = new HttpParamsHelper();
				params.put("city", getTrade().getCity());
				return "http://www.app-host.example/app/index.php?com=com_appService&method=appSev&app_com=com_mq&task=mapSearch_app"
						+ params;
			}

			@Override
			public void search_action(String search_text, CodeActivity activity) {
				Intent intent = new Intent(activity,
						ReceivingLocationAddActivity.class);
				intent.putExtra("search_text", search_text);
				activity.setResult(1, intent);
				activity.finish();
			}
		};
		Intent intent = new Intent(this, SearchMainActivity.class);
		intent.putExtra("address", "address");
		IntentBundle.add("search", search);
		intent.putExtra("city", getTrade().getCity());
		startActivityForResult(intent, 2);
	}
}
