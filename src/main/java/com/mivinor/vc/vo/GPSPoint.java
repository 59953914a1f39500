/*
 * Mutable longitude/latitude pair, both starting at 0.0 and settable only together.
 */
package com.mivinor.vc.vo;

/**
 * 坐标点
 * ClassName: GPSPoint 
 * 
 */
public class GPSPoint {

	/**
	 * 经度
	 */
	private double x;
	/**
	 * 纬度
	 */
	private double y;

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	/**
	 * 设置坐标，先经度后纬度
	 */
	public void setGPSPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
