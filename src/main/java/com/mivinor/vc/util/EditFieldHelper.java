/*
 * Applies fixed padding to numbered form views: rows named line0, line1… get the header padding on
 * all four sides and inputs named edit0, edit1… get the text padding, each view found by building
 * its resource name from the loop index.
 */
package com.mivinor.vc.util;

import com.elt.framwork.app.CodeActivity;
import com.elt.framwork.util.ResUtil;

/**
 * 表单行的统一边距：行的id为 line0、line1……，输入框的id为 edit0、edit1……
 * ClassName: EditFieldHelper 
 * 
 */
public class EditFieldHelper {

	/**
	 * initLine:设置 line0 到 line(count-1) 的边距. <br/>
	 */
	public static void initLine(CodeActivity activity, int count) {
		// A count of zero or less pads nothing; a count of 3 touches line0, line1 and line2.
		for (int i = 0; i < count; i++) {
			activity.id(ResUtil.getViewId("line" + i, 0)).padding(
					ConstantParams.header_padding, ConstantParams.header_padding,
					ConstantParams.header_padding, ConstantParams.header_padding);
		}
	}

	/**
	 * initEdit:设置 edit0 到 edit(count-1) 的边距. <br/>
	 */
	public static void initEdit(CodeActivity activity, int count) {
		for (int i = 0; i < count; i++) {
			activity.id(ResUtil.getViewId("edit" + i, 0)).padding(
					ConstantParams.text_padding, ConstantParams.text_padding,
					ConstantParams.text_padding, ConstantParams.text_padding);
		}
	}
}
