/*
 * Gson target for a submit result with status and msg, plus two static flags that any screen can
 * read or set.
 */
package com.mivinor.vc.ilpUrl;

/**
 * 提交结果（由Gson解析），以及两个全局标记
 * ClassName: Msg 
 * 
 */
public class Msg {

	/**
	 * 有新的订单消息时为true，首页显示消息提示
	 */
	public static boolean ilp_msg = false;
	/**
	 * 正在显示进行中订单的地图时为true
	 */
	public static boolean is_map = false;

	/**
	 * "1" 为成功
	 */
	private String status;
	private String msg;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
