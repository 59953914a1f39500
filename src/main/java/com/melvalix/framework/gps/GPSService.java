/*
 * Hands out one GPSPoint, created with the service, and returns that same object on every call.
 */
package com.melvalix.framework.gps;

import com.mivinor.vc.vo.GPSPoint;

/**
 * 
 * ClassName: GPSService 
 *
 */
public class GPSService implements  IGPSService {

	@Override
	public GPSPoint getMapPonintByGPS() {
		return point;
	}

	/**
	 * point
	 */
	private final GPSPoint point = new GPSPoint();

}
