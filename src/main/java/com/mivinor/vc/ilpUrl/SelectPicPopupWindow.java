/*
 * Bottom popup offering take photo, pick photo and cancel. The caller's single listener handles
 * both photo buttons, so it must tell them apart by view id. Cancel only dismisses. The popup
 * spans the full width and wraps its height.
 */
package com.mivinor.vc.ilpUrl;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mivinor.vc.R;

/**
 * 拍照或从相册选择图片的底部弹出框（layout alert_dialog）
 * ClassName: SelectPicPopupWindow 
 * 
 */
public class SelectPicPopupWindow extends PopupWindow {

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		View menuView = context.getLayoutInflater().inflate(R.layout.alert_dialog, null);
		menuView.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
		menuView.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
		menuView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(menuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Lets the popup take focus, so it receives key events such as Back.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}
}
