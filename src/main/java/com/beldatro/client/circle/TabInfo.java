/*
 * Describes one tab by its tag and class, together with its owning adapter; this constructor
 * always leaves args null.
 */
package com.beldatro.client.circle;

import android.os.Bundle;

// Defines tab information
  final class TabInfo{
		final String tag;
		final Class clazz;
		final Bundle args;
		final CircleTabsAdapter owner;
		TabInfo(CircleTabsAdapter adapter, String _tag, Class _class) {
			owner=adapter;
			tag = _tag;
			clazz = _class;
			args = null;
		}
	}
