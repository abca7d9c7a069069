// Stand-in for the Baidu route search's walking route result (com.baidu.mapapi.search.route.WalkingRouteResult).
package com.baidu.mapapi.search.route;

public class WalkingRouteResult {
}
