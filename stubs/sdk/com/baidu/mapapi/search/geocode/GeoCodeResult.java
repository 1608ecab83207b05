// Stand-in for the Baidu map SDK's forward geocoding result; the stand-in GeoCoder only
// geocodes in reverse, so none is ever made.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
