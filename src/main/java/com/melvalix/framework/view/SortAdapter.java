/*
 * Builds each category tab from the sort_item_tab_view layout, filling its text and icon from
 * resource ids stored under the name and icon keys. Each tab takes one weighted share of a row ten
 * wdp high.
 */
package com.melvalix.framework.view;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elt.framwork.app.CodeActivity;
import com.elt.framwork.util.CodeQuery;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.R;
import com.mivinor.vc.util.ConstantParams;

import java.util.Map;

public class SortAdapter extends BaseSimpleAdapter<Map<String, Object>> {

	private final CodeActivity activity;

	public SortAdapter(CodeActivity activity) {
		this.activity = activity;
	}
	@Override
	public View setConvertView(int position, Map<String, Object> data,
			View convertView, ViewGroup p) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				ScreenAdaptiveHelper.wdp * 10);

		params.weight = 1;
		CodeQuery result = activity.inflate(R.layout.sort_item_tab_view)
				.params(params);
		result.id(R.id.sort_item).width(ScreenAdaptiveHelper.wdp * 27);
		// Only the third tab, at position 2, gets a transparent divider.
		if (check_line_visition(position)) {
			result.id(R.id.line).getView().setBackgroundColor(Color.TRANSPARENT);
		}
		// The stored id is turned into text with + "" and then parsed, so either an Integer or its
		// string works; a null or non-numeric value throws NumberFormatException.
		result.id(R.id.sort_item_text)
				.padding(ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp,
						ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp)
				.text(activity.getString(Integer.parseInt(data.get("name")
						+ "")));

		int iconId = Integer.parseInt(data.get("icon") + "");

		result.id(R.id.sort_item_icon)
				.height(ConstantParams.icon_wh / 2)
				.width(ConstantParams.icon_wh / 2).bgResource(iconId);

		// Sets the width again, to 25 wdp, overriding the 27 set above, and turns off clicking on
		// the item.
		result.id(R.id.sort_item).width(ScreenAdaptiveHelper.wdp * 25)
				.clickAble(false);
		return result.getRoot();
	}

	private boolean check_line_visition(int position) {
		return position == 2;
	}
}
