package com.mivinor.vc.vo;

import android.view.View;

/**
 * 
 * ClassName: LineVo 
 *
 */
public class LineVo {

	/**
	 * The Integer ids stay null until set.
	 */
	private Integer lineId;
	
	/**
	 * 获取
	 *
	 * @return lineId
	 */
	public Integer getLineId() {
		return lineId;
	}

	/**
	 * 设置
	 *
	 * @param lineId lineId
	 */
	public LineVo setLineId(Integer lineId) {
		this.lineId = lineId;
		return this;
	}
	/**
	 * 图标ID
	 */
	private Integer iconId;

	/**
	 * 获取
	 *
	 * @return iconId
	 */
	public Integer getIconId() {
		return iconId;
	}

	/**
	 * 设置
	 *
	 * @param iconId iconId
	 */
	public LineVo setIconId(Integer iconId) {
		this.iconId = iconId;
		return this;
	}

	/**
	 * The constructor is private. Build with LineVo.with() and chain the setters, which each
	 * return this.
	 */
	private LineVo() {

	}

	public  static LineVo with() {
		return new LineVo();
	}

	private Integer textId;

	/**
	 * 获取
	 *
	 * @return textId
	 */
	public Integer getTextId() {
		return textId;
	}

	/**
	 * 设置
	 *
	 * @param textId textId
	 */
	public LineVo setTextId(Integer textId) {
		this.textId = textId;
		return this;
	}
	
	private View.OnClickListener click;

	/**
	 * 获取
	 *
	 * @return click
	 */
	public View.OnClickListener getClick() {
		return click;
	}

	/**
	 * 设置
	 *
	 * @param click click
	 */
	public LineVo setClick(View.OnClickListener click) {
		this.click = click;
		return this;
	}
	
	

}
