/*
 * Gives TabHost a blank View with zero minimum width and height for every tab, whatever tag s it
 * is asked for. Each call creates a new View from the stored context.
 */
package com.beldatro.client.circle.control;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

final class DummyTabContentFactory implements TabHost.TabContentFactory {

    final CircleTabActivity.TabsAdapter adapter;

    private final Context context;

    public DummyTabContentFactory(CircleTabActivity.TabsAdapter tabsadapter, Context context1) {
        super();
        adapter = tabsadapter;
        context = context1;
    }

    public final View createTabContent(String s) {
        View view = new View(context);
        view.setMinimumWidth(0);
        view.setMinimumHeight(0);
        return view;
    }
}
