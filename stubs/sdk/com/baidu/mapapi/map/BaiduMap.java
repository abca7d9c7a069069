// Stand-in for the Baidu map renderer (com.baidu.mapapi.map.BaiduMap), only its click-listener type.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}
}
