/*
 * Handles map search results for the nearby-map screen; only POI results are acted on and the
 * other callbacks are empty. A POI reply either redraws the map with one tappable marker overlay
 * per result and moves to the first, or, when this city has no hits but cities are listed, repeats
 * the search in the first listed city with the activity's address.
 */
package com.beldatro.client.circle.control;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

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

/**
 * <p>
 * 搜索监听者
 * </p>
 */
final class SearchListener implements MKSearchListener {

	final NearbyMapActivity activity;

	SearchListener(NearbyMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGetAddrResult(MKAddrInfo res, int error) {
	}

	@Override
	public final void onGetBusDetailResult(MKBusLineResult result, int iError) {
	}

	@Override
	public final void onGetDrivingRouteResult(MKDrivingRouteResult res,
			int error) {
	}

	@Override
	public final void onGetPoiResult(MKPoiResult res, int type, int error) {
		// The spinner is hidden first so it stops on every outcome, errors included.
		activity.progressBar.setVisibility(android.view.View.GONE);
		// Any non-zero error code or a missing result gives the same toast.
		if (error != 0 || res == null) {
			Toast.makeText(activity, "输入数据错误", Toast.LENGTH_SHORT).show();
			return;
		}
		if (res.getCurrentNumPois() > 0) {
			// 将poi结果显示到地图上
			PoiOverlay poiOverlay = new PoiOverlay(activity, activity.mapView);
			poiOverlay.setData(res.getAllPoi());
			activity.popView.setVisibility(android.view.View.GONE);
			// All earlier overlays are removed, so markers from a previous search do not pile up.
			activity.mapView.getOverlays().clear();
			for (int i = 0; i < poiOverlay.size(); i++) {
				// Each result gets its own PointOverlay holding a single item.
				Drawable marker = activity.getResources().getDrawable(
						R.drawable.point);
				// Bounds run from (-18dp, -30dp) to (18dp, 0), a 36 x 30 dp box whose bottom
				// centre sits on the point.
				marker.setBounds(-CommonUtils.dpToPx(activity, 18.0F), -CommonUtils
						.dpToPx(activity, 30.0F), CommonUtils.dpToPx(activity, 18.0F),
						0);
				PointOverlay itemizedOverlay = new PointOverlay(activity, marker);
				GeoPoint point = poiOverlay.getItem(i).getPoint();
				String title = poiOverlay.getItem(i).getTitle();
				String snippet = poiOverlay.getItem(i).getSnippet();
				OverlayItem overlayitem = new OverlayItem(point, title, snippet);
				itemizedOverlay.addItem(overlayitem);
				activity.mapView.getOverlays().add(itemizedOverlay);
			}
			activity.mapView.invalidate();
			// Moves to the first POI, which exists because the count is above zero.
			activity.mapView.getController().animateTo(res.getPoi(0).pt);
		} else if (res.getCityListNum() > 0) {
			// 本市没有结果时，在返回的第一个城市中重新搜索
			activity.search.poiSearchInCity(res.getCityListInfo(0).city,
					activity.address);
		}
	}

	@Override
	public final void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
	}

	@Override
	public final void onGetTransitRouteResult(MKTransitRouteResult res,
			int error) {
	}

	@Override
	public final void onGetWalkingRouteResult(MKWalkingRouteResult res,
			int error) {
	}

}
