/*
 * Checks form fields one at a time and copies non-empty values into a shared parameter map. For
 * each call, setParams finds the input by its id name and reads its text. An empty field shows a
 * toast naming the field, takes focus and returns false. Chaining calls with && stops at the first
 * empty field.
 */
package com.mivinor.vc.util;

import android.view.View;
import android.widget.TextView;

import com.elt.framwork.app.CodeActivity;
import com.elt.framwork.util.ResUtil;
import com.mivinor.vc.R;
import com.melvalix.framework.util.StringUtil;

import java.util.Map;

/**
 * 表单校验：输入框不能为空，通过的值放入参数
 * ClassName: CheckFieldHelper 
 * 
 */
public class CheckFieldHelper {

	/**
	 * The caller's map, filled in place, so the caller sees each accepted value.
	 */
	private final Map<String, Object> params;
	private final CodeActivity activity;

	public CheckFieldHelper(Map<String, Object> params, CodeActivity activity) {
		this.params = params;
		this.activity = activity;
	}

	/**
	 * setParams:读取名为 edit_name 的输入框，为空时提示“标签+不能为空”并返回false，
	 * 否则以 key 放入参数. <br/>
	 *
	 * @param key 参数名
	 * @param edit_name 输入框的id名
	 * @param text_name 标签的id名，没有这个标签时用输入框的提示文字
	 */
	public boolean setParams(String key, String edit_name, String text_name) {
		// Views are resolved from resource names at run time through ResUtil.
		TextView edit = (TextView) activity.findViewById(ResUtil.getViewId(edit_name, 0));
		String value = edit.getText().toString();
		if (StringUtil.isEmpty(value)) {
			View text = activity.findViewById(ResUtil.getViewId(text_name, 0));
			// Falls back to the input's hint when no TextView label is found. A null label gives
			// an empty prefix.
			CharSequence label = text instanceof TextView ? ((TextView) text).getText() : edit.getHint();
			activity.toast((label == null ? "" : label) + activity.getString(R.string.not_null));
			edit.requestFocus();
			return false;
		}
		// Reached only for non-empty text, so a failed check leaves the map unchanged for that
		// key.
		params.put(key, value);
		return true;
	}
}
