/*
 * Serializable holder for one chosen filter (position, name and category code), so it can travel
 * as an intent extra; the constructor fills all three fields and each has a plain getter and
 * setter.
 */
package com.mivinor.vc.util;

import java.io.Serializable;

/**
 * 筛选条件，作为 intent 的 extra 在搜索结果和筛选页面之间传递
 * ClassName: Field 
 * 
 */
public class Field implements Serializable {

	/**
	 * A fixed version id keeps serialized instances readable across builds while the field set
	 * stays the same.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 选中的筛选项位置
	 */
	private int select_field;
	/**
	 * 选中项的名称
	 */
	private String name;
	/**
	 * 分类编号
	 */
	private String auto_code;

	public Field(int select_field, String name, String auto_code) {
		this.select_field = select_field;
		this.name = name;
		this.auto_code = auto_code;
	}

	public int getSelect_field() {
		return select_field;
	}

	public void setSelect_field(int select_field) {
		this.select_field = select_field;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAuto_code() {
		return auto_code;
	}

	public void setAuto_code(String auto_code) {
		this.auto_code = auto_code;
	}
}
