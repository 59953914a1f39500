/*
 * Dialog showing the tpl_progress_dialog layout with the theme passed in, used as a loading
 * indicator.
 */
package com.mivinor.vc.view;

import android.app.Dialog;
import android.content.Context;

import com.mivinor.vc.R;

/**
 * 数据加载等待框
 * ClassName: CustomProgressDialog 
 * 
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.tpl_progress_dialog);
	}
}
