package com.mivinor.vc.ilp.userhome;

import android.view.View;

import com.mivinor.vc.BeanActivity;

/**
 * Returns no title and a layout id of 0, so it sets up no content of its own.
 */
public class Edit_Info extends BeanActivity{

	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected String titleId() {
		return null;
	}

	@Override
	protected int contentViewId() {
		return 0;
	}
	
	
}
