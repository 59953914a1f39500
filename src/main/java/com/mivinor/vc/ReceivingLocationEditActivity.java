/*
 * Shows the address form layout with the current trade's name placed in line_edit_1 and made
 * non-clickable, and sets up the edit lines through EditFieldHelper. The header's left button
 * closes the screen.
 */
package com.mivinor.vc;

import android.view.View;

import com.elt.framwork.app.CodeActivity;
import com.mivinor.vc.util.EditFieldHelper;
import com.mivinor.vc.view.HeaderHelper;
import com.melvalix.framework.app.ApplicationInfor;

/**
 * 收货地址编辑 VC
 */
public class ReceivingLocationEditActivity extends CodeActivity {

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
		ApplicationInfor app = (ApplicationInfor) getApplication();
		String tradeName = app.getTrade().getTrade_name();
		// The trade name comes from the application object and is shown read-only.
		id(R.id.line_edit_1).text(tradeName).clickAble(false);
		EditFieldHelper.initLine(this, 4);
	}

	private void initHeader() {
		HeaderHelper.with(this).initLeftBut(null, new View.OnClickListener() {
			public void onClick(View v) {
				ReceivingLocationEditActivity.this.finish();
			}
		}).initTitleText(getIntent().getStringExtra("title"), null).initRightBut(getString(R.string.finish), new View.OnClickListener() {
			public void onClick(View v) {

			}
		});
	}

}
