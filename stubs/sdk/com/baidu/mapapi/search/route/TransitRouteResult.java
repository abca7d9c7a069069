// Stand-in for the Baidu route search's transit route result (com.baidu.mapapi.search.route.TransitRouteResult).
package com.baidu.mapapi.search.route;

public class TransitRouteResult {
}
