/*
 * Starts an asynchronous geocode lookup and forwards the resulting coordinates to the registered
 * callback.
 */
package com.zennevan.shop.util.location;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;

/**
 * 通过百度地理编码把地址解析为坐标(bd09ll)，结果交给 GeoCallback。
 * 地址未找到时回调 0.0, 0.0。
 */
public class GeoRequest implements OnGetGeoCoderResultListener {
	private String address;
	private GeoCallback callback;

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCallback(GeoCallback callback) {
		this.callback = callback;
	}

	public void search(String address) {
		this.address = address;
		// Each search builds a fresh GeoCoder with this object as its listener, so the callback
		// must be set before the result comes back.
		GeoCoder geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		geoCoder.geocode(new GeoCodeOption().address(address));
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// Without a callback the result is dropped.
		if (callback == null) {
			return;
		}
		LatLng location = result == null ? null : result.getLocation();
		// A null result is treated the same as a missing location.
		if (location == null) {
			callback.callbackGeo(0.0, 0.0);
		} else {
			callback.callbackGeo(location.latitude, location.longitude);
		}
	}
}
