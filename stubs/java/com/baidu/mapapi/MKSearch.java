// Stand-in for the old map SDK's search service (a plain stand-in of com.baidu.mapapi). It searches
// for real, on the small place list places.csv shipped beside it (name,address,city,latitude,
// longitude), and delivers each result to the listener on the main thread; no result is error 100.
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class MKSearch {
	// The SDK's code for "no result".
	private static final int ERROR_RESULT_NOT_FOUND = 100;
	// The result types of onGetPoiResult: places, or only the cities that have some.
	private static final int TYPE_POI_LIST = 11;
	private static final int TYPE_CITY_LIST = 7;
	private static List<MKPoiInfo> places;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public void init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
	}

	// Places whose name or address holds the key, in the city when one is given. When the city has
	// none but other cities do, the result lists those cities instead.
	public void poiSearchInCity(final String city, final String key) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				ArrayList<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
				Set<String> elsewhere = new LinkedHashSet<String>();
				String k = key == null ? "" : key.trim();
				for (MKPoiInfo place : k.isEmpty() ? new ArrayList<MKPoiInfo>() : places()) {
					if (place.name.contains(k) || place.address.contains(k)) {
						if (city == null || city.isEmpty() || place.city.contains(city) || city.contains(place.city)) {
							found.add(place);
						} else {
							elsewhere.add(place.city);
						}
					}
				}
				ArrayList<MKCityListInfo> cities = new ArrayList<MKCityListInfo>();
				if (found.isEmpty()) {
					for (String name : elsewhere) {
						MKCityListInfo info = new MKCityListInfo();
						info.city = name;
						cities.add(info);
					}
				}
				if (found.isEmpty() && cities.isEmpty()) {
					listener.onGetPoiResult(null, TYPE_POI_LIST, ERROR_RESULT_NOT_FOUND);
				} else {
					listener.onGetPoiResult(new MKPoiResult(found, cities), found.isEmpty() ? TYPE_CITY_LIST : TYPE_POI_LIST, 0);
				}
			}
		});
	}

	// The address of the place nearest the point; poiList holds the ten nearest places, nearest first.
	public void reverseGeocode(final GeoPoint point) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				ArrayList<MKPoiInfo> near = new ArrayList<MKPoiInfo>(places());
				if (near.isEmpty()) {
					listener.onGetAddrResult(null, ERROR_RESULT_NOT_FOUND);
					return;
				}
				near.sort(Comparator.comparingDouble((MKPoiInfo place) -> distance(place.pt, point)));
				MKAddrInfo info = new MKAddrInfo();
				info.geoPt = point;
				info.strAddr = near.get(0).address;
				info.poiList = new ArrayList<MKPoiInfo>(near.subList(0, Math.min(10, near.size())));
				listener.onGetAddrResult(info, 0);
			}
		});
	}

	// The names holding the text, each with its city.
	public void suggestionSearch(final String text) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				ArrayList<MKSuggestionInfo> found = new ArrayList<MKSuggestionInfo>();
				String t = text == null ? "" : text.trim();
				for (MKPoiInfo place : t.isEmpty() ? new ArrayList<MKPoiInfo>() : places()) {
					if (place.name.contains(t)) {
						MKSuggestionInfo info = new MKSuggestionInfo();
						info.city = place.city;
						info.key = place.name;
						found.add(info);
					}
				}
				if (found.isEmpty()) {
					listener.onGetSuggestionResult(null, ERROR_RESULT_NOT_FOUND);
				} else {
					listener.onGetSuggestionResult(new MKSuggestionResult(found), 0);
				}
			}
		});
	}

	// Squared distance in degrees, with longitude shrunk by the latitude's cosine; enough to rank.
	private static double distance(GeoPoint a, GeoPoint b) {
		double dLat = (a.getLatitudeE6() - b.getLatitudeE6()) / 1E6;
		double dLon = (a.getLongitudeE6() - b.getLongitudeE6()) / 1E6 * Math.cos(Math.toRadians(b.getLatitudeE6() / 1E6));
		return dLat * dLat + dLon * dLon;
	}

	private static synchronized List<MKPoiInfo> places() {
		if (places == null) {
			List<MKPoiInfo> list = new ArrayList<MKPoiInfo>();
			InputStream in = Objects.requireNonNull(MKSearch.class.getResourceAsStream("places.csv"),
					"com/baidu/mapapi/places.csv is not on the class path");
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
				reader.readLine(); // header
				for (String line; (line = reader.readLine()) != null;) {
					String[] f = line.split(",");
					if (f.length < 5) {
						continue; // blank line
					}
					MKPoiInfo place = new MKPoiInfo();
					place.name = f[0].trim();
					place.address = f[1].trim();
					place.city = f[2].trim();
					place.pt = new GeoPoint((int) Math.round(Double.parseDouble(f[3].trim()) * 1E6),
							(int) Math.round(Double.parseDouble(f[4].trim()) * 1E6));
					list.add(place);
				}
			} catch (IOException e) {
				throw new IllegalStateException("cannot read places.csv", e);
			}
			places = list;
		}
		return places;
	}
}
