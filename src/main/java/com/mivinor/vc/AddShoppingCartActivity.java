/*
 * Lays out an add-to-cart panel sized in multiples of ScreenAdaptiveHelper.wdp and wires its
 * controls. The minus and plus buttons step the whole number in the num field. The finish button
 * closes the screen, and the submit button's handler is empty. Both step handlers reread and
 * reparse the field on every tap, so they work from whatever the user has typed.
 */
package com.mivinor.vc;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.elt.framwork.app.CodeActivity;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;

/**
 * 添加购物车
 * 
 */
public class AddShoppingCartActivity extends CodeActivity {

	@Override
	public void init() {
		super.init();
		setContentView(R.layout.add_shopping_cart);
		initView();
	}

	private void initView() {
		// Sizes below are multiples of wdp: the image is 10 wdp square, the step buttons 4 wdp,
		// the finish button 6 wdp, with 1 wdp padding around most views.
		id(R.id.body).padding(ScreenAdaptiveHelper.wdp,
				ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp,
				ScreenAdaptiveHelper.wdp);

		id(R.id.img).height(ScreenAdaptiveHelper.wdp * 10)
				.width(ScreenAdaptiveHelper.wdp * 10);
		id(R.id.title).padding(ScreenAdaptiveHelper.wdp, 0, 0, 0);
		id(R.id.price).padding(ScreenAdaptiveHelper.wdp, 0, 0, 0);

		id(R.id.subtract)
				.height(ScreenAdaptiveHelper.wdp * 4)
				.width(ScreenAdaptiveHelper.wdp * 4)
				.padding(ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp,
						ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp)
				.click(new OnClickListener() {
					@Override
					public void onClick(View v) {
					}

				});

		id(R.id.subtract)
				.height(ScreenAdaptiveHelper.wdp * 4)
				.width(ScreenAdaptiveHelper.wdp * 4)
				.padding(ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp,
						ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp)
				.click(new OnClickListener() {
					@Override
					public void onClick(View v) {
						EditText numEdit = (EditText) id(R.id.num).getView();
						// The 1-to-9 digit limit also keeps parseInt in range: the largest
						// accepted text, 999999999, is below Integer.MAX_VALUE.
						if (!numEdit.getText().toString().matches("\\d{1,9}"))
							return; // 空的或不是数字：不改数量
						Integer num = Integer.parseInt(numEdit
								.getText().toString());
						// The quantity never drops below 1 here. At 1 a toast is shown and the
						// text is kept, while 5 becomes 4. An entry such as 007 parses as 7 and is
						// rewritten as 6.
						if (num == 1) {
							Toast.makeText(getApplication(), "", Toast.LENGTH_SHORT).show();
						} else {
							numEdit.setText(num - 1 + "");
						}
					}

				});

		id(R.id.add)
				.height(ScreenAdaptiveHelper.wdp * 4)
				.width(ScreenAdaptiveHelper.wdp * 4)
				.padding(ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp,
						ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp)
				.click(new OnClickListener() {
					@Override
					public void onClick(View v) {
						EditText numEdit = (EditText) id(R.id.num).getView();
						if (!numEdit.getText().toString().matches("\\d{1,9}"))
							return; // 空的或不是数字：不改数量
						Integer num = Integer.parseInt(numEdit
								.getText().toString());
						// Adding one to the largest accepted value gives 1000000000, which still
						// fits in an int. That 10-digit text then fails the pattern on the next
						// tap, so both buttons leave it unchanged.
						numEdit.setText(num + 1 + "");
					}

				});

		id(R.id.finish)
				.height(ScreenAdaptiveHelper.wdp * 6)
				.width(ScreenAdaptiveHelper.wdp * 6)
				.padding(ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp,
						ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp)
				.click(new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}

				});

		id(R.id.submit).padding(ScreenAdaptiveHelper.wdp,
				ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp,
				ScreenAdaptiveHelper.wdp).click(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

	}

}
