// Stand-in for the Baidu map SDK's MKAddrInfo: a geocoding result (type 1 is a reverse geocode).
package com.baidu.mapapi.search;

public class MKAddrInfo {
	public int type;
	public MKGeocoderAddressComponent addressComponents = new MKGeocoderAddressComponent();
}
