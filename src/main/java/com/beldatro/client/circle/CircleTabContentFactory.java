/*
 * Gives TabHost a blank View with zero minimum width and height for every tab tag, so the tabs
 * carry no content of their own.
 */
package com.beldatro.client.circle;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

// Defines tab content factory
 final class CircleTabContentFactory implements TabHost.TabContentFactory {
		private final Context context;
		final CircleTabsAdapter adapter;
		 public CircleTabContentFactory(CircleTabsAdapter adapter,Context context){
			 this.adapter=adapter;
			this.context=context;
		}
		public final View createTabContent(String tag) {
			View view = new View(context);
			view.setMinimumWidth(0);
			view.setMinimumHeight(0);
			return view;
		}
}
