/*
 * Hosts three circle lists as fragments in a ViewPager kept in step with a TabHost. onCreate
 * starts a refresh task and adds the three tabs through TabsAdapter. It then selects the
 * my-circles tab when the local store holds circles for the user, or else the recommended tab plus
 * a request for the user's circles. TabsAdapter caches one fragment per tab tag. A tab change
 * moves the pager and restyles the tab views, and a page swipe changes the tab. The right button's
 * label follows the selected tab.
 */
package com.beldatro.client.circle.control;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.api.ApiUrls;
import com.beldatro.client.api.NearbyRequest;
import com.beldatro.client.circle.BaseFragmentActivity;
import com.beldatro.client.utils.LocalDataHelper;

import java.util.ArrayList;
import java.util.Hashtable;

public class CircleTabActivity extends BaseFragmentActivity {
	TabHost tabHost;
	private ViewPager viewPager;
	TabsAdapter tabsAdapter;
	View[] tabViews;
	Button rightButton;
	/**
	 * Index of the highlighted tab, kept current by updateTabs.
	 */
	int currentTab=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_tab);
		new CircleTabRefreshTask(this).execute();
		
		// state is inherited; it is set to 1 here and sent below as the page number.
		state = 1;
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
	    tabHost.setup();
	    rightButton=(Button)findViewById(R.id.circle_right_button);
	    viewPager = (ViewPager) findViewById(R.id.pager);
	    tabsAdapter = new TabsAdapter(this, tabHost, viewPager);
	    // Slots are filled in tab order, so indices match TabHost positions and updateTabs can
	    // compare them with getCurrentTab.
	    tabViews=new View[3];
	    tabViews[0]=createTabView("附近圈子");
	    tabsAdapter.addTab(tabHost.newTabSpec("tab1").setIndicator(tabViews[0]),
	    		CircleNearActivity.class);
	    tabViews[1]=createTabView("我的圈子");
	    tabsAdapter.addTab(tabHost.newTabSpec("tab2").setIndicator(tabViews[1]),
	    		CircleMyActivity.class);
	    tabViews[2]=createTabView("推荐圈子");
	    tabsAdapter.addTab(tabHost.newTabSpec("tab3").setIndicator(tabViews[2]),
	    		CirclePutActivity.class);
	    // A non-zero local count selects tab2. Otherwise tab3 is selected and page state of the
	    // user's circles is requested.
	    int invateNum=LocalDataHelper.getCircleCount(AppSettings.getUserId());
	    if(invateNum!=0){//显示我的圈子
	    	tabHost.setCurrentTabByTag("tab2"); 
	    	tabsAdapter.updateTabs(tabHost);
	    }else{//显示推荐圈子
	    	tabHost.setCurrentTabByTag("tab3"); 
	    	tabsAdapter.updateTabs(tabHost);
	    	NearbyRequest request = new NearbyRequest();
	    	request.uid=AppSettings.getUid();
	    	request.userId=AppSettings.getUserId();
		    request.pageNum=String.valueOf(state);
		    request.setUrl(ApiUrls.myCircles);
			new CircleTabLoadTask(this, request).execute();
	    }
	    rightButton.setOnClickListener(new CircleTabAddListener(this));
	    tabHost.setFocusable(false);
	}
	/**
	 * 创建tab组件
	 */
	private View createTabView( String title) {
		View v = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
		TextView tab_tv = (TextView) v.findViewById(R.id.tv_tab); 
		tab_tv.setText(title);
		return v;
	}
	
	 /**
	  * The constructor registers the adapter as the ViewPager's adapter and page listener and as
	  * the TabHost's tab listener. Tabs must therefore be added through addTab so that both
	  * widgets share the same order.
	  */
	 public class TabsAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
        private final ArrayList<TabInfo> tabInfos = new ArrayList<TabInfo>();
        private final Context context;
        private final TabHost tabHost;
        private final ViewPager viewPager;

        /**the object save all fragment object for update data*/
    	public final Hashtable fragmentCache= new Hashtable();

        public TabsAdapter(FragmentActivity activity, TabHost tabHost,
                ViewPager viewPager) {
            super(activity.getSupportFragmentManager());

            this.context = activity;
            this.tabHost = tabHost;
            this.viewPager = viewPager;
            this.tabHost.setOnTabChangedListener(this);
            this.viewPager.setAdapter(this);
            this.viewPager.setOnPageChangeListener(this);
        }

        public final void addTab(TabHost.TabSpec tabSpec, Class clss) {
            // TabHost needs content for each spec; the fragments themselves are shown by the pager
            // through getItem.
            tabSpec.setContent(new DummyTabContentFactory(this, this.context));

            String tag = tabSpec.getTag();

            TabInfo tabInfo = new TabInfo(this, tag, clss);
            this.tabInfos.add(tabInfo);
            this.tabHost.addTab(tabSpec);
            // Lets the pager see the new page count.
            this.notifyDataSetChanged();
        }
        
        /**
    	 * 更新tabs状态
    	 */
    	public final void updateTabs(TabHost tabHost){
    		// Stops at the first unfilled slot. The selected tab gets 16 dp orange text and the
    		// background image, the others 15 dp grey text and none. Index 1 labels the right
    		// button for creating a circle, and any other index labels it for search.
    		for(int i=0;i<tabViews.length;i++){
    			if(tabViews[i]==null){
					break;
				}
    			TextView tv = (TextView)tabViews[i].findViewById(R.id.tv_tab);
    			ImageView img_bg=(ImageView)tabViews[i].findViewById(R.id.img_bg);
    	  		if(tabHost.getCurrentTab()==i){//选中
    				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    				tv.setTextColor(0xffff7e00);
    				img_bg.setImageResource(R.drawable.tab_itembg);
    				if(i==1){
    					rightButton.setText("创建圈子");
    				}else{
    					rightButton.setText("搜索圈子");
    				}
    				currentTab=i;
    			}else{//不选中
    				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
    				tv.setTextColor(0xff858585);
    				img_bg.setImageResource(0);
    			}
    		}
    	}

        public final int getCount() {
            return this.tabInfos.size();
        }

        /**
         * Looks the fragment up by tab tag first and instantiates and caches it only on first use,
         * so each tag maps to a single instance reachable through fragmentCache.
         */
        public final Fragment getItem(int i) {
            TabInfo tabInfo = (TabInfo) this.tabInfos.get(i);
            
            String tag=tabInfo.tag;
        	Fragment fragment = (Fragment) fragmentCache.get(tag);
        	if (fragment==null){
        		fragment = Fragment.instantiate(this.context, tabInfo.tabClass.getName(), tabInfo.args);
        		fragmentCache.put(tag, fragment);
        	}
            return fragment;
        }

        public final void onPageScrollStateChanged(int i) {
        }

        public final void onPageScrolled(int i, float v, int i2) {
        }

        /**
         * Focus into the tab widget is blocked while the tab switches, then the previous setting
         * is restored, so a swipe does not move focus onto the tabs.
         */
        public final void onPageSelected(int i) {
            TabWidget tabWidget = tabHost.getTabWidget();
            int descendantFocusability = tabWidget.getDescendantFocusability();

            tabWidget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

            tabHost.setCurrentTab(i);

            tabWidget.setDescendantFocusability(descendantFocusability);
        }

        /**
         * Moving the pager to an item it already shows does not report a new page, and TabHost
         * ignores a switch to its current tab, so the two listeners do not call each other
         * endlessly.
         */
        public final void onTabChanged(String tabId) {
        	 int position = tabHost.getCurrentTab();
        	 viewPager.setCurrentItem(position);
        	 updateTabs(tabHost);
        }
        
       }
	@Override
	public void onClick(View v) {
		
	}
	 @Override
	 protected void onSaveInstanceState(Bundle outState) {
	        super.onSaveInstanceState(outState);
	        // Saves the current tab tag under "tab" only when one is set.
	        if (null != tabHost && !TextUtils.isEmpty(tabHost.getCurrentTabTag()))
	            outState.putString("tab", tabHost.getCurrentTabTag());
	 }
}
