/*
 * Sets up the bottom submit bar. Creating it with with(activity) sizes and pads submit_line at
 * once; submit_but_click and set_price are then chained on the returned helper.
 */
package com.mivinor.vc.util;

import android.view.View;

import com.elt.framwork.app.CodeActivity;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.R;

public class SubmitLineHelper{
	private final CodeActivity activity;
	
	public static final SubmitLineHelper with(CodeActivity activity){
		return new SubmitLineHelper(activity);
	}
	
	private SubmitLineHelper(CodeActivity activity){
		this.activity = activity;
		init(activity);
	}
	
	private void init(CodeActivity activity){
		// The vertical padding is half the horizontal list padding.
		activity.id(R.id.submit_line).height(ScreenAdaptiveHelper.wdp*12)
		.padding(ConstantParams.list_padding, ConstantParams.list_padding/2,
				ConstantParams.list_padding, ConstantParams.list_padding/2);
	}
	
	public SubmitLineHelper submit_but_click(View.OnClickListener click){
		activity.id(R.id.submit_but).width(ScreenAdaptiveHelper.wdp*20)
			.height(ScreenAdaptiveHelper.wdp*8).padding(ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp,
					ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp)
			.click(click);
		return this;
	}
	
	public SubmitLineHelper set_price(String price){
		// set_price("12.50") shows "总金额：¥12.50"; the caller formats the amount.
		activity.id(R.id.price_sum).text("总金额："+"¥" + price);
		return this;
	}
}
