// Stand-in for the old map SDK's MKAddrInfo (a plain stand-in of com.baidu.mapapi): a reverse
// geocoding result.
package com.baidu.mapapi;

import java.util.ArrayList;

public class MKAddrInfo {
	public GeoPoint geoPt;
	public String strAddr;
	public ArrayList<MKPoiInfo> poiList;
}
