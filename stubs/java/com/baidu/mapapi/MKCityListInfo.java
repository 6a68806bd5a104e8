// Stand-in for the old map SDK's MKCityListInfo (a plain stand-in of com.baidu.mapapi).
package com.baidu.mapapi;

public class MKCityListInfo {
	public String city;
}
