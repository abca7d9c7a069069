/*
 * Declares a screen that can receive map clicks, map POI clicks and walking, transit and driving
 * route-plan results through its listener interfaces. As shown, each callback returns without
 * acting, the POI click handler returns false, and the layout hook returns 0 while initUI and
 * initData do nothing.
 */
package com.zennevan.shop.home;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

public class RoutePlanActivity extends BaseActivity implements OnMapClickListener,OnGetRoutePlanResultListener{

    @Override
    protected int getLayout() {
        return 0;
    }

    @Override
    protected void initUI(View convertView) {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {

    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        return false;
    }

    @Override
    public void onMapClick(LatLng point) {

    }
}
