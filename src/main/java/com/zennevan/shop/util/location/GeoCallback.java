/*
 * Receives the latitude and longitude of a resolved address.
 */
package com.zennevan.shop.util.location;

/**
 * 地址解析结果回调，坐标为 bd09ll
 */
public interface GeoCallback {
	void callbackGeo(double latitude, double longitude);
}
