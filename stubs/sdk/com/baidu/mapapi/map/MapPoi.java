// Stand-in for the Baidu map's clicked point of interest (com.baidu.mapapi.map.MapPoi).
package com.baidu.mapapi.map;

public class MapPoi {
}
