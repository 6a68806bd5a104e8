/*
 * Keeps a TabHost and a ViewPager in step for CircleTwoTabActivity, acting as the pager's fragment
 * adapter and as a listener on both views. Picking a tab moves the pager and restyles the tab
 * views; swiping the pager sets the tab, which in turn fires onTabChanged. Tabs are registered
 * through addTab, whose order fixes both the tab index and the page position. Fragments are
 * created on first request and kept in fragmentCache by tab tag.
 */
package com.beldatro.client.circle;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.beldatro.R;

import java.util.ArrayList;
import java.util.Hashtable;

public class CircleTabsAdapter extends FragmentPagerAdapter implements TabHost.OnTabChangeListener,
		ViewPager.OnPageChangeListener {

	final CircleTwoTabActivity acts;
	private final Context context;
	private final TabHost tabHost;
	private final ViewPager viewPager;
	private final ArrayList tabInfos = new ArrayList();
	public final Hashtable fragmentCache = new Hashtable();

	public CircleTabsAdapter(CircleTwoTabActivity circleTwoTabActivity, FragmentActivity fragmentactivity, TabHost tabhost, ViewPager viewpager) {
		// Attaches itself as the pager adapter and as the listener on both views, so callers need
		// no further wiring.
		super(fragmentactivity.getSupportFragmentManager());
		this.acts = circleTwoTabActivity;
		context = fragmentactivity;
		tabHost = tabhost;
		viewPager = viewpager;
		tabHost.setOnTabChangedListener(this);
		viewPager.setAdapter(this);
		viewPager.setOnPageChangeListener(this);
	}

	public final void addTab(android.widget.TabHost.TabSpec tabspec, Class class1) {
		// Each tab's content comes from CircleTabContentFactory. The tag becomes the fragment
		// cache key, so a repeated tag would make two pages share one cached fragment.
		tabspec.setContent(new CircleTabContentFactory(this, context));
		String s = tabspec.getTag();
		TabInfo tabinfo = new TabInfo(this, s, class1);
		tabInfos.add(tabinfo);
		tabHost.addTab(tabspec);
		notifyDataSetChanged();
	}

	public final void updateTabStyles(TabHost tabhost) {
		// Walks the tab views by index. A null entry ends the method, leaving later tabs unstyled.
		for (int i = 0; i < acts.tabViews.length; i++) {
			View view = acts.tabViews[i];
			if (view == null) {
				return;
			}
			TextView textview = (TextView) view.findViewById(R.id.tv_tab);
			ImageView imageview = (ImageView) view.findViewById(R.id.img_bg);
			// The selected tab gets 16dp orange text and the item background. The right button's
			// label depends on whether index 0 or 1 is selected, and currentTab records that
			// index.
			if (tabhost.getCurrentTab() == i) {
				textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F);
				textview.setTextColor(0xffff7e00);
				imageview.setImageResource(R.drawable.tab_itembg);
				if (i == 0) {
					acts.rightButton.setVisibility(View.VISIBLE);
					acts.rightButton.setText("资料");
				} else if (i == 1) {
					acts.rightButton.setVisibility(View.VISIBLE);
					acts.rightButton.setText("发起");
				}
				acts.currentTab = i;
			} else {
				// Unselected tabs go back to 15dp grey text with no background image.
				textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15F);
				textview.setTextColor(0xff858585);
				imageview.setImageResource(0);
			}
		}

	}

	@Override
	public int getCount() {
		return tabInfos.size();
	}

	@Override
	public Fragment getItem(int position) {
		TabInfo tabinfo = (TabInfo) tabInfos.get(position);
		// Because lookup is by tag, each tab's fragment is built once, with Fragment.instantiate
		// using the TabInfo's class and args.
		Fragment fragment = (Fragment) fragmentCache.get(tabinfo.tag);
		if (fragment == null) {
			fragment = Fragment.instantiate(context, tabinfo.clazz.getName(), tabinfo.args);
			fragmentCache.put(tabinfo.tag, fragment);
		}
		return fragment;
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}

	@Override
	public void onPageScrolled(int i, float f, int j) {
	}

	@Override
	public void onPageSelected(int position) {
		TabWidget tabwidget = tabHost.getTabWidget();
		int i = tabwidget.getDescendantFocusability();
		// Blocking focus during the switch stops the tab widget
		// from taking focus from the pager; the previous setting is restored afterwards.
		tabwidget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		tabHost.setCurrentTab(position);
		tabwidget.setDescendantFocusability(i);
	}

	@Override
	public void onTabChanged(String s) {
		int i = tabHost.getCurrentTab();
		// The tab index equals the page position because addTab appends to both in the same order.
		viewPager.setCurrentItem(i);
		updateTabStyles(tabHost);
	}
}
