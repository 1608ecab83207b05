// Stand-in for the Baidu map SDK's MapPoi: a point of interest on the map. The stand-in map
// draws no points of interest, so none is ever tapped.
package com.baidu.mapapi.map;

public class MapPoi {
}
