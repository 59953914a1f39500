// Stand-in for the Baidu location SDK's LocationClientOption. The LocationClient stand-in has no
// device to tune, so the options change nothing.
package com.baidu.location;

public class LocationClientOption {

	public void setOpenGps(boolean open) {
	}

	public void setAddrType(String type) {
	}

	public void setCoorType(String type) {
	}

	public void setScanSpan(int millis) {
	}

	public void disableCache(boolean disable) {
	}

	public void setPoiNumber(int number) {
	}

	public void setPoiDistance(float metres) {
	}

	public void setPoiExtraInfo(boolean extra) {
	}

	public void setPriority(int priority) {
	}
}
