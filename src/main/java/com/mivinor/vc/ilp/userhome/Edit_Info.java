/*
 * Gives the base activity only a fixed title and layout; clicks passed to onClick do nothing.
 */
package com.mivinor.vc.ilp.userhome;

import android.view.View;

import com.mivinor.vc.BeanActivity;
import com.mivinor.vc.R;

/**
 * 修改资料: the user_info_edit layout under its title.
 */
public class Edit_Info extends BeanActivity{

	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected String titleId() {
		return "修改资料";
	}

	@Override
	protected int contentViewId() {
		return R.layout.user_info_edit;
	}
	
	
}
