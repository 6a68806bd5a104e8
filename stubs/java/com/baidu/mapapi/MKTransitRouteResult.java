// Stand-in for the old map SDK's MKTransitRouteResult (a plain stand-in of com.baidu.mapapi): a parameter type
// only, since the app starts no route or bus search.
package com.baidu.mapapi;

public class MKTransitRouteResult {
}
