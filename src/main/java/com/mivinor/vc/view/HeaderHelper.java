/*
 * Configures the title bar of a CodeActivity whose content holds R.id.header, header_left_but,
 * header_title and header_right_but. with() creates a helper whose constructor pads the header and
 * sets its height to 12*wdp. Each init or visibility method then styles one of those views and
 * returns the same helper, so calls can be chained. The activity's content view must already be
 * set, since every lookup goes through it.
 */
package com.mivinor.vc.view;

import android.view.View;

import com.elt.framwork.app.CodeActivity;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.R;
import com.mivinor.vc.util.ConstantParams;

public class HeaderHelper 
{
	private final CodeActivity activity;
	/**
	 * Private, so instances come only from with(), and creating one already applies the header
	 * padding and height.
	 */
	private HeaderHelper(CodeActivity activity)
	{
		this.activity = activity;
		activity.id(R.id.header).padding(ConstantParams.header_padding, ConstantParams.header_padding, ConstantParams.header_padding, ConstantParams.header_padding)
				.height(ScreenAdaptiveHelper.wdp * 12);
	}
	
	public static HeaderHelper with(CodeActivity activity)
	{
		return new HeaderHelper(activity);
	}
	
	/**
	 * Returns this so setup reads as one chain, e.g.
	 * with(a).initLeftBut(...).initTitleText(...).initRightBut(...).
	 */
	public HeaderHelper initLeftBut(String text,View.OnClickListener click)
	{
		activity.id(R.id.header_left_but)
				.width(ConstantParams.icon_wh).height(ConstantParams.icon_wh)
				.padding(ConstantParams.text_padding, ConstantParams.text_padding, ConstantParams.text_padding, ConstantParams.text_padding)
				.click(click);
		return this;
	}
	
	public HeaderHelper initTitleText(String text,View.OnClickListener click)
	{
		// The title width is fixed at 50*wdp whatever the length of the text.
		activity.id(R.id.header_title).text(text)
				.width(ScreenAdaptiveHelper.wdp * 50)
				.padding(ConstantParams.text_padding, ConstantParams.text_padding, ConstantParams.text_padding, ConstantParams.text_padding)
				.click(click);
		return this;
	}
	
	/**
	 * Both initRightBut overloads style the same view: this one shows text on a transparent
	 * background. The int overload instead sets a background resource and an icon_wh square, so
	 * whichever is called last sets the background.
	 */
	public HeaderHelper initRightBut(String text,View.OnClickListener click)
	{
		activity.id(R.id.header_right_but)
				.text(text)
				.bgColor(android.R.color.transparent)
				.padding(ConstantParams.text_padding, ConstantParams.text_padding, ConstantParams.text_padding, ConstantParams.text_padding)
				.click(click);
		return this;
	}
	
	public HeaderHelper initRightBut (int bgId,View.OnClickListener click)
	{
		activity.id(R.id.header_right_but)
				.bgResource(bgId)
				.width(ConstantParams.icon_wh).height(ConstantParams.icon_wh)
				.padding(ConstantParams.text_padding, ConstantParams.text_padding, ConstantParams.text_padding, ConstantParams.text_padding)
				.click(click);
		return this;
	}
	
	/**
	 * The value is passed unchanged to vision() on the left button; visitionRight does the same
	 * for the right button.
	 */
	public HeaderHelper visitionLeft(int visition)
	{
		activity.id(R.id.header_left_but).vision(visition);
		return this;
	}
	
	public HeaderHelper visitionRight(int visition)
	{
		activity.id(R.id.header_right_but).vision(visition);
		return this;
	}
}
