/*
 * Second level of the location picker: it lists the cities of one province, picked by an index
 * from the starting Intent, using a RegionDao and a CityListAdapter2 filled by CityLoadTask. City
 * taps go to CityItemClickListener, search-result taps to CityLikeClickListener and the back
 * button to CityBackClickListener. The back key starts a new UserLocationActivity rather than just
 * returning to the previous one.
 */
package com.beldatro.client.usercenter;

import android.content.Intent;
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
 * @description 用户模块--二级城市选择页面
 */
public class UserLocationCityActivity extends BaseActivity {
    // 返回按钮
    private ImageButton backButton;
    // 城市列表
    ListView cityListView;
    // 搜索结果列表
    private ListView searchResultListView;
    // 数据库操作类
    RegionDao cityDataManager;
    // 城市列表信息集合
    List<String> cities;
    // 搜素结果集合
    List<String> searchResults;
    // 定义一个LinearLayout
    private LinearLayout searchLayout;
    // 城市列表适配器
    CityListAdapter2 cityAdapter;
    // SharedPreferences
    SharedPreferences prefs;
    // 省份的position
    int position;

    /**
     * @description onCreate方法,程序入口
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The province index comes from the "position" extra, defaulting to 0. When the
        // "likePromaryId" flag in the "config" preferences is true, the "likePromaryId" extra
        // replaces that index and the flag is written back as false with commit, which saves
        // synchronously, so the override is used only once each time the flag is set. Views,
        // RegionDao and index are assigned before the load task and listeners are created with
        // this activity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlht_city_selecter);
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
        // 初始化Intent
        Intent intent = getIntent();
        // 获取省份的position
        position = intent.getIntExtra("position", 0);
        // 读取likePromaryId标记
        boolean canLike = this.prefs.getBoolean("likePromaryId", false);
        // 如果标记为true
        if (canLike) {
            // 重新获取position
            position = intent.getIntExtra("likePromaryId", 0);
            // 初始化编辑器
            SharedPreferences.Editor editor = this.prefs.edit();
            // 保存信息
            editor.putBoolean("likePromaryId", false);
            // 提交信息
            editor.commit();
        }
        // 初始化UserLocationCityActivity,开启异步加载城市列表
        new CityLoadTask(UserLocationCityActivity.this).execute();
        // 返回按钮事件监听器
        backButton.setOnClickListener(new CityBackClickListener(UserLocationCityActivity.this));
        // 城市列表的点击事件
        cityListView.setOnItemClickListener(new CityItemClickListener(UserLocationCityActivity.this));
        // 搜索列表的点击事件
        searchResultListView.setOnItemClickListener(new CityLikeClickListener(UserLocationCityActivity.this));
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
        // 如果返回键被点击
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Starts a fresh UserLocationActivity and finishes this one with no animation;
            // returning true stops the default back handling.
            startActivity(new Intent(UserLocationCityActivity.this, UserLocationActivity.class));
            finish();
            overridePendingTransition(R.anim.noaction,
                    R.anim.noaction);
            return true;
        } else {
            // 继续执行父类的其他点击事件
            return super.onKeyDown(keyCode, event);
        }
    }
}
