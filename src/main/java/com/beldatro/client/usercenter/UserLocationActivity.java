/*
 * First level of the location picker: it inflates the location selector layout, opens the "config"
 * preferences that the city screens also read, creates a RegionDao and starts LocationLoadTask to
 * fill the list. Taps on the list go to LocationItemClickListener, taps on search results to
 * LocationProvinceClickListener and the back button to LocationBackClickListener. The list,
 * adapter and data fields are package-private, so the task and listener classes in this package
 * can reach them through the activity they are given.
 */
package com.beldatro.client.usercenter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.beldatro.R;
import com.beldatro.client.cache.RegionDao;
import com.beldatro.client.utils.BaseActivity;

import java.util.List;

/**
 * @description 用户模块--一级城市选择页面
 */
public class UserLocationActivity extends BaseActivity {
    // 返回按钮
    private ImageButton backButton;
    // 城市列表
    ListView cityListView;
    // 搜索结果列表
    private ListView searchResultListView;
    // 数据库操作类
    RegionDao cityDataManager;
    // 城市列表信息集合
    List<String> provinces;
    // 搜素结果集合
    List<String> searchResults;
    // 定义一个LinearLayout
    private LinearLayout searchLayout;
    // 城市列表适配器
    LocationListAdapter locationAdapter;
    // SharedPreferences
    SharedPreferences prefs;

    /**
     * @description onCreate方法,程序入口
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlht_city_selecter_location);
        // 通过ID得到城市List
        cityListView = (ListView) findViewById(R.id.lvCity);
        // 通过ID得到搜索结果List
        searchResultListView = (ListView) findViewById(R.id.lvSearchRes);
        // 通过ID得到返回按钮
        backButton = (ImageButton) findViewById(R.id.btnBack);
        // 搜索LinearLayout
        searchLayout = (LinearLayout) findViewById(R.id.llShowSearch);
        // SharedPreferences
        prefs = getSharedPreferences("config", MODE_PRIVATE);
        // 初始化行政地域操作类
        cityDataManager = new RegionDao();
        // 初始化UserLocationActivity,开启异步加载城市列表
        new LocationLoadTask(UserLocationActivity.this).execute();
        // 返回按钮事件监听器
        backButton.setOnClickListener(new LocationBackClickListener(UserLocationActivity.this));
        // 城市列表的点击事件
        cityListView.setOnItemClickListener(new LocationItemClickListener(UserLocationActivity.this));
        // 搜索列表的点击事件
        searchResultListView.setOnItemClickListener(new LocationProvinceClickListener(UserLocationActivity.this));
    }

    /**
     * Overrides the base onClick with no action; this screen's views use the dedicated listeners
     * set in onCreate.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * @description 事件监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key closes the screen with a slide-right animation, and returning true stops the
        // default back handling from also running.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
