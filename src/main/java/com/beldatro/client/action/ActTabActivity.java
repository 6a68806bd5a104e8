/*
 * Hosts three activity tabs (nearby, mine, history) as fragments in a ViewPager, with a TabHost
 * drawing the tab strip. TabsAdapter links the two views: choosing a tab moves the pager, and
 * swiping the pager selects the matching tab. Each tab change restyles the indicators and records
 * currentTab. The second tab is selected at start, and the title-bar button opens the create
 * screen through CreateActClickListener.
 */
package com.beldatro.client.action;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.beldatro.R;
import com.beldatro.client.circle.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 活动标签页
 * */
public class ActTabActivity extends BaseFragmentActivity {
	private TabHost tabHost;
	private ViewPager viewPager;
	private TabsAdapter tabsAdapter;
	ImageButton createButton;
	View[] tabViews;
	/**
	 * Index of the highlighted tab, written by updateTabStyles. It starts at 1 to match "tab2",
	 * which onCreate selects.
	 */
	int currentTab = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_tab);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		createButton = (ImageButton) findViewById(R.id.circle_right_button);

		viewPager = (ViewPager) findViewById(R.id.pager);
		// The adapter registers itself as the pager's adapter and as the listener on both views,
		// so it has to exist before any tab is added.
		tabsAdapter = new TabsAdapter(this, this, tabHost, viewPager);
		tabViews = new View[3];
		tabViews[0] = createTabIndicator("附近活动");
		tabsAdapter.addTab(
				tabHost.newTabSpec("tab1").setIndicator(tabViews[0]),
				ActNearActivity.class);

		tabViews[1] = createTabIndicator("我的活动");
		tabsAdapter.addTab(
				tabHost.newTabSpec("tab2").setIndicator(tabViews[1]),
				ActActivity.class);
		
		tabViews[2] = createTabIndicator("历史活动");
		tabsAdapter.addTab(
				tabHost.newTabSpec("tab3").setIndicator(tabViews[2]),
				ActHistoryActivity.class);

		// Selecting by tag fires onTabChanged, which moves the pager to the page at the same
		// index.
		tabHost.setCurrentTabByTag("tab2");
		tabsAdapter.updateTabStyles(tabHost);

		createButton.setOnClickListener(new CreateActClickListener(this));

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The current tag is saved under "tab" only when a tag is set.
		if (tabHost != null && !TextUtils.isEmpty(tabHost.getCurrentTabTag())) {
			outState.putString("tab", tabHost.getCurrentTabTag());
		}
	}

	/**
	 * Tab选项卡的样式
	 */
	private View createTabIndicator(String title) {
		View view = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
		TextView tvTab = (TextView) view.findViewById(R.id.tv_tab);
		tvTab.setText(title);
		return view;
	}

	/**
	 * Tab的适配器
	 */
	public class TabsAdapter extends FragmentPagerAdapter implements
			ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {

		/**
		 * Tab标签信息
		 */
		final class TabInfo {
			final String tag;
			final Class clazz;
			final Bundle args;

			/**
			 * args is always null, so every fragment is instantiated without arguments.
			 */
			TabInfo(String _tag, Class _class) {
				this.tag = _tag;
				this.clazz = _class;
				this.args = null;
			}
		}

		/**
		 * 虚设的Tab内容
		 */
		final class DummyTabContentFactory implements TabHost.TabContentFactory {
			private final Context context;

			public DummyTabContentFactory(Context context) {
				this.context = context;
			}

			@Override
			public View createTabContent(String tag) {
				// TabHost needs a content view for each tab, but the real pages live in the
				// ViewPager, so each tab gets an empty view of zero size.
				View v = new View(context);
				v.setMinimumWidth(0);
				v.setMinimumHeight(0);
				return v;
			}
		}

		/**
		 * 标签信息列表
		 */
		private final ArrayList tabs = new ArrayList();
		/**
		 * Keyed by tab tag, so getItem returns the same instance whenever it is asked again for
		 * that tab.
		 */
		public final Hashtable fragments = new Hashtable();// 按标签缓存的Fragment
		private final Context context;
		private final TabHost tabHost;
		private final ViewPager viewPager;
		final ActTabActivity activity;
		

		public TabsAdapter(ActTabActivity act_tab, FragmentActivity activity,
				TabHost tabHost, ViewPager pager) {
			super(activity.getSupportFragmentManager());
			this.activity = act_tab;
			this.context = activity;
			this.tabHost = tabHost;
			this.viewPager = pager;
			this.tabHost.setOnTabChangedListener(this);// 为TabHost设置Tab选项卡切换监听
			this.viewPager.setAdapter(this);
			this.viewPager.setOnPageChangeListener(this);// 为ViewPager设置页面改变监听
		}

		/**
		 * 添加一个Tab
		 */
		public final void addTab(TabHost.TabSpec tabSpec, Class clazz) {
			// The content has to be set before tabHost.addTab. The call to notifyDataSetChanged
			// lets the pager pick up the new count.
			tabSpec.setContent(new DummyTabContentFactory(context));
			String tag = tabSpec.getTag();
			TabInfo info = new TabInfo(tag, clazz);
			tabs.add(info);
			tabHost.addTab(tabSpec);
			notifyDataSetChanged();
		}

		/**
		 * 更新Tab选项卡的文本样式
		 */
		public final void updateTabStyles(TabHost tabHost) {
			// 修改选中时的TextView的大小和颜色
			for (int i = 0; i < activity.tabViews.length; i++) {
				View v = activity.tabViews[i];
				if (v == null) {
					break;
				}
				TextView tv = (TextView) v.findViewById(R.id.tv_tab);
				ImageView iv = (ImageView) v.findViewById(R.id.img_bg);
				// The selected tab gets 16dip text, its own color and the tab_itembg background.
				// The other tabs get 15dip text and no image (resource 0).
				if (tabHost.getCurrentTab() == i) {
					tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					tv.setTextColor(0xFFFF7E00);
					iv.setImageResource(R.drawable.tab_itembg);
					activity.createButton.setImageResource(R.drawable.icon_act_create);
					activity.currentTab = i;
					
				} else {
					tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
					tv.setTextColor(0xFF858585);
					iv.setImageResource(0);
					
				}
			}

		}

		@Override
		public int getCount() {
			return tabs.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Fragments are created lazily from the class name and cached by tag.
			TabInfo info = (TabInfo) tabs.get(position);
			Fragment fragment = (Fragment) fragments.get(info.tag);
			if (fragment == null) {
				fragment = Fragment.instantiate(context, info.clazz.getName(),
						info.args);
				fragments.put(info.tag, fragment);
			}
			return fragment;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * 页面改变监听
		 */
		@Override
		public void onPageSelected(int position) {
			TabWidget widget = tabHost.getTabWidget();
			int oldFocusability = widget.getDescendantFocusability();
			// Focus is blocked for the tab widget's children while the tab changes, so a swipe
			// does not pull focus into the strip. The previous setting is restored afterwards.
			widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			// This fires onTabChanged, which calls setCurrentItem with the position the pager
			// already shows and then restyles the tabs.
			tabHost.setCurrentTab(position);
			widget.setDescendantFocusability(oldFocusability);

		}

		/**
		 * Tab标签改变监听
		 */
		@Override
		public void onTabChanged(String tabId) {
			int position = tabHost.getCurrentTab();
			viewPager.setCurrentItem(position);

			updateTabStyles(tabHost);
		}
	}
}
