/*
 * Handles map search results for MyMapActivity. A reverse-geocode address replaces the overlays
 * with the location overlay and one marker, moves the map there and copies the address into
 * searchKey. A POI result draws one marker per POI or, when only cities come back, searches again
 * in the first city. A suggestion result fills searchKey's dropdown. Errors on the address and POI
 * paths hide the progress bars, and the route and bus callbacks do nothing.
 */
package com.beldatro.client.circle.control;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ArrayAdapter;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.OverlayItem;
import com.baidu.mapapi.PoiOverlay;
import com.beldatro.R;
import com.beldatro.client.utils.CommonUtils;

final class MapSearchListener implements MKSearchListener{
	MapSearchListener(MyMapActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onGetAddrResult(MKAddrInfo result, int iError) {
		// Any nonzero error only calls hideProgressBars; the map is left as it is.
		if (iError != 0) {
			MyMapActivity.hideProgressBars(activity);
        } else {
        	// Hides the popup and clears every overlay so markers from an earlier search
        	// disappear. The location overlay is added back first when present.
        	activity.popView.setVisibility(View.GONE);
			activity.mapView.getOverlays().clear();
			if(activity.locationOverlay != null)
			    activity.mapView.getOverlays().add(activity.locationOverlay); 
			Drawable drawable = activity.getResources().getDrawable(R.drawable.point);
			// The box spans -18 dp to 18 dp across and -30 dp to 0 vertically, so its bottom
			// center is the origin. At density 2 that is -36,-60 to 36,0 pixels.
			drawable.setBounds(-CommonUtils.dpToPx(activity, 18), -CommonUtils.dpToPx(activity, 30), CommonUtils.dpToPx(activity, 18), 0);
			MarkerItemOverlay custom = new MarkerItemOverlay(activity, drawable);
			GeoPoint geoPoint = result.geoPt;
			// Title and snippet are both the address; MarkerItemOverlay.onTap shows the title in
			// the popup.
			String strTitle = result.strAddr;
            String strSnippet = result.strAddr;
			custom.addItem(new OverlayItem(geoPoint, strTitle, strSnippet));
			activity.mapView.getOverlays().add(custom);
			// Redraws the map after its overlay list changed.
			activity.mapView.invalidate();
			//移动地图到该Poi
		    activity.mapView.getController().animateTo(result.geoPt);
		    MyMapActivity.hideProgressBars(activity);
		    activity.searchKey.setText(result.strAddr);
        }
	}
	/**
	 * Route and bus line results are not used, so these callbacks stay empty.
	 */
	@Override
	public final void onGetBusDetailResult(MKBusLineResult result, int iError) {
	}
	@Override
	public final void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
	}
	@Override
	public final void onGetPoiResult(MKPoiResult result, int type, int iError) {
		// 错误号可参考MKEvent中的定义
        if (iError != 0 || result == null) {
        	// An error code or a null result only hides the progress bars and leaves the map as it
        	// is.
        	MyMapActivity.hideProgressBars(activity);
            return;
        }

        // With POIs, markers are drawn. With none but a city list, a new search is started in the
        // first city using the current search text, and its answer arrives here again. With
        // neither, nothing is called.
        if(result.getCurrentNumPois() > 0){   
        	// poiOverlay itself is never added to the map; it only turns the POIs into items whose
        	// point, title and snippet are copied into markers.
        	final PoiOverlay poiOverlay = new PoiOverlay(activity, activity.mapView);
            // 此处往PoiOverlay中添加Poi数据
            poiOverlay.setData(result.getAllPoi());
            
            activity.popView.setVisibility(View.GONE);
            // Unlike the address path, the location overlay is not restored after this clear.
            activity.mapView.getOverlays().clear();
            // Each POI gets its own drawable and MarkerItemOverlay, so three POIs add three
            // overlays.
            for(int i=0; i<poiOverlay.size();i++){
            	Drawable drawable = activity.getResources().getDrawable(R.drawable.point);
    			drawable.setBounds(-CommonUtils.dpToPx(activity, 18), -CommonUtils.dpToPx(activity, 30), CommonUtils.dpToPx(activity, 18), 0);
            	MarkerItemOverlay custom = new MarkerItemOverlay(activity, drawable);
            	GeoPoint geoPoint = poiOverlay.getItem(i).getPoint();
    			String strTitle = poiOverlay.getItem(i).getTitle();
                String strSnippet = poiOverlay.getItem(i).getSnippet();
    			custom.addItem(new OverlayItem(geoPoint, strTitle, strSnippet));
    			activity.mapView.getOverlays().add(custom);
            }
            // The map then centers on the first POI, index 0.
            activity.mapView.invalidate();
            //移动地图到该Poi
		    activity.mapView.getController().animateTo(result.getPoi(0).pt);
		    MyMapActivity.hideProgressBars(activity);
        } else if (result.getCityListNum() > 0) {
            //当检索到城市列表时，选择第一个城市，在该城市内发起Poi检索
        	activity.mkSearch.poiSearchInCity(result.getCityListInfo(0).city, activity.searchKey.getText().toString());
        }
	}
	@Override
	public final void onGetSuggestionResult(MKSuggestionResult result, int iError) {
		// On an error or null result, the previous suggestions and dropdown stay as they were.
		if (iError != 0 || result == null) {
            return;
        }
		// Each entry is the city followed by the key, so city "A" and key "B" give "AB".
		activity.suggestions = new String[result.getSuggestionNum()];     
        for(int i=0; i<result.getSuggestionNum(); i++){    
        	activity.suggestions[i] = result.getSuggestion(i).city + result.getSuggestion(i).key;        
        }

        // A new adapter with the autotext_item layout replaces searchKey's adapter on every
        // result, so the dropdown lists only this result's entries.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.autotext_item, activity.suggestions);    
        activity.searchKey.setAdapter(adapter);    
        adapter.notifyDataSetChanged();
	}
	@Override
	public final void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
	}
	@Override
	public final void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
	}
	
	final MyMapActivity activity;
}
