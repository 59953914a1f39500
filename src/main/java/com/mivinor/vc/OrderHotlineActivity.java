/*
 * Shows the order hotline screen, whose call button places a phone call to the number written in
 * the layout's hotlinePhone text. The rest of the code sizes and pads the views in wdp units from
 * ScreenAdaptiveHelper.
 */
package com.mivinor.vc;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.view.HeaderHelper;

public class OrderHotlineActivity extends com.melvalix.framework.app.BaseActivity {

	String phoneNum = "";

	@Override
	public void init() {
		super.init();
		setContentView(R.layout.order_hotline);
		initHeader();
		initView();

	}

	private void initView() {
		// The number is read once from the layout text, so whatever that text shows is what gets
		// dialled.
		phoneNum = "" + id(R.id.hotlinePhone).getText();
		id(R.id.orderHotlineImg).padding(ScreenAdaptiveHelper.wdp * 5, ScreenAdaptiveHelper.wdp * 10, 0,
				ScreenAdaptiveHelper.wdp)
				.width(ScreenAdaptiveHelper.wdp * 36).height(ScreenAdaptiveHelper.wdp * 36);
		id(R.id.synopsis).padding(ScreenAdaptiveHelper.wdp * 6, ScreenAdaptiveHelper.wdp,
				ScreenAdaptiveHelper.wdp * 6, ScreenAdaptiveHelper.wdp * 10);
		id(R.id.phoneTip).padding(ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp,
				ScreenAdaptiveHelper.wdp, 0);
		id(R.id.hotlinePhone).padding(ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp,
				ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp * 10);
		id(R.id.hotlineCallBtn).width(ScreenAdaptiveHelper.wdp * 40).height(ScreenAdaptiveHelper.wdp * 10)
				.click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// ACTION_CALL dials at once instead of opening the dialer, and Android
						// requires the CALL_PHONE permission for it.
						Intent phoneIntent = new Intent(
								"android.intent.action.CALL", Uri.parse("tel:"
										+ phoneNum));
						startActivity(phoneIntent);

					}
				});
	}

	private void initHeader() {
		HeaderHelper.with(this)
				.initLeftBut(null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				})
				.initTitleText(getString(R.string.order_hotline), null)
				.visitionRight(View.GONE);
	}

}
