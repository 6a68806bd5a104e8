// Stand-in for the old map SDK's MKSuggestionInfo (a plain stand-in of com.baidu.mapapi).
package com.baidu.mapapi;

public class MKSuggestionInfo {
	public String city;
	public String key;
}
