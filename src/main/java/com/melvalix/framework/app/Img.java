/*
 * Holds one splash-image record. ImgService fills it from the first item of the loading-ad
 * response. Each field stays null when the response is empty or lacks that key.
 */
package com.melvalix.framework.app;

/**
 * 启动页图片
 * ClassName: Img 
 * 
 */
public class Img {

	/**
	 * 图片地址
	 */
	private String content_img;
	/**
	 * 名称
	 */
	private String content_name;
	/**
	 * 点击图片打开的页面
	 */
	private String url;

	public String getContent_img() {
		return content_img;
	}

	public void setContent_img(String content_img) {
		this.content_img = content_img;
	}

	public String getContent_name() {
		return content_name;
	}

	public void setContent_name(String content_name) {
		this.content_name = content_name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
