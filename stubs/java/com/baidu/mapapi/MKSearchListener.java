// Stand-in for the old map SDK's search listener (a plain stand-in of com.baidu.mapapi). The
// callbacks not every listener of the app implements are empty default methods.
package com.baidu.mapapi;

public interface MKSearchListener {
	void onGetAddrResult(MKAddrInfo result, int iError);

	void onGetPoiResult(MKPoiResult result, int type, int iError);

	void onGetDrivingRouteResult(MKDrivingRouteResult result, int iError);

	default void onGetSuggestionResult(MKSuggestionResult result, int iError) {
	}

	default void onGetBusDetailResult(MKBusLineResult result, int iError) {
	}

	default void onGetTransitRouteResult(MKTransitRouteResult result, int iError) {
	}

	default void onGetWalkingRouteResult(MKWalkingRouteResult result, int iError) {
	}

	default void onGetPoiDetailSearchResult(int type, int iError) {
	}
}
