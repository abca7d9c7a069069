// Stand-in for the Baidu geocoder (com.baidu.mapapi.search.geocode.GeoCoder): knows only addresses given by addKnownAddress.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.HashMap;
import java.util.Map;

public class GeoCoder {
	private static final Map<String, LatLng> known = new HashMap<String, LatLng>();

	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	/** 测试调用：登记一个地址的坐标(bd09ll) */
	public static void addKnownAddress(String address, double lat, double lng) {
		synchronized (known) {
			known.put(address, new LatLng(lat, lng));
		}
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** 结果在主线程异步返回；未登记的地址返回无坐标的结果 */
	public boolean geocode(GeoCodeOption option) {
		final String address = option.address;
		final LatLng location;
		synchronized (known) {
			// Answers by exact match on the address text in the registered table, not by a network
			// query; an unknown address gets a result with a null location.
			location = known.get(address);
		}
		final OnGetGeoCoderResultListener target = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (target != null) {
					target.onGetGeoCodeResult(new GeoCodeResult(address, location));
				}
			}
		});
		return true;
	}
}
