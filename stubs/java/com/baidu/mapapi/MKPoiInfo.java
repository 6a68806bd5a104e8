// Stand-in for the old map SDK's MKPoiInfo (a plain stand-in of com.baidu.mapapi): one place.
package com.baidu.mapapi;

public class MKPoiInfo {
	public GeoPoint pt;
	public String address;
	public String name;
	String city;
}
