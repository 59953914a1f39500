package com.melvalix.framework.gps;

import com.mivinor.vc.vo.GPSPoint;

/**
 * 
 * GPS服务
 * ClassName: IGPSService 
 *  
 */
public interface IGPSService {
 //get Map Point by GPS
	
	GPSPoint  getMapPonintByGPS();
}
