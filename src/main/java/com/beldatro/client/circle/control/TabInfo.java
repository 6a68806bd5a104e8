/*
 * Holds one tab's tag and class for CircleTabActivity.TabsAdapter; args is always null because the
 * only constructor sets it to null.
 */
package com.beldatro.client.circle.control;

import android.os.Bundle;

final class TabInfo {

    final CircleTabActivity.TabsAdapter adapter;

    final Bundle args;

    final String tag;

    final Class tabClass;

    TabInfo(CircleTabActivity.TabsAdapter tabsadapter, String s, Class class1) {
        super();
        adapter = tabsadapter;
        tag = s;
        tabClass = class1;
        args = null;
    }
}
