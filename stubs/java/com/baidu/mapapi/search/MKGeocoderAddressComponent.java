// Stand-in for the address parts of the Baidu map SDK's MKAddrInfo.
package com.baidu.mapapi.search;

public class MKGeocoderAddressComponent {
	public String street;
}
