// Stand-in for the Baidu route search's driving route result (com.baidu.mapapi.search.route.DrivingRouteResult).
package com.baidu.mapapi.search.route;

public class DrivingRouteResult {
}
