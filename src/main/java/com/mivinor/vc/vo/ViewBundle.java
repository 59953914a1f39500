package com.mivinor.vc.vo;

import java.io.Serializable;

/**
 * 
 * ClassName: ViewBundle
 * 
 *
 */
public class ViewBundle implements Serializable {

	/**
	 * serial ID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 图标ID
	 */
	private int iconId;

	/**
	 * 获取
	 * 
	 * @return iconId
	 */
	public int getIconId() {
		// iconId is 0 until set.
		return iconId;
	}

	/**
	 * 设置
	 * 
	 * @param iconId
	 *            iconId
	 */
	public ViewBundle setIconId(int iconId) {
		this.iconId = iconId;
		return this;
	}

	/**
	 * Build with with() and chain the setters, which each return this. The fixed serialVersionUID
	 * lets instances serialized before a compatible field change still be read.
	 */
	public static ViewBundle with() {
		return new ViewBundle();
	}

	/**
	 * 主菜单ID
	 */
	private String optionId;

	/**
	 * 获取
	 * 
	 * @return optionId
	 */
	public String getOptionId() {
		return optionId;
	}

	/**
	 * 设置
	 * 
	 * @param optionId
	 *            optionId
	 */
	public ViewBundle setOptionId(String optionId) {
		this.optionId = optionId;
		return this;
	}

	/**
	 * 主菜单名称
	 */
	private String modules_name;

	/**
	 * 获取
	 * 
	 * @return modules_name
	 */
	public String getModules_name() {
		return modules_name;
	}

	/**
	 * 设置
	 * 
	 * @param modules_name
	 *            modules_name
	 */
	public ViewBundle setModules_name(String modules_name) {
		this.modules_name = modules_name;
		return this;
	}

	/**
	 * 上级菜单ID
	 */
	private String parent_optionId;

	/**
	 * 获取parent_optionId
	 * 
	 * @return parent_optionId
	 */
	public String getParent_optionId() {
		return parent_optionId;
	}

	/**
	 * 设置parent_optionId
	 * 
	 * @param parent_optionId
	 *            the parent_optionId to set
	 */
	public ViewBundle setParent_optionId(String parent_optionId) {
		this.parent_optionId = parent_optionId;
		return this;
	}

}
