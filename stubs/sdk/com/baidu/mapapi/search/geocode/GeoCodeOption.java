// Stand-in for the Baidu geocoder's request (com.baidu.mapapi.search.geocode.GeoCodeOption).
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {
	String address;

	public GeoCodeOption address(String address) {
		this.address = address;
		return this;
	}
}
