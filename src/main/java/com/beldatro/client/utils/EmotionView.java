/*
 * Shows the emotion icons from EmotionParser in a GridView and reports a tapped icon to an
 * EmotionMarker. Both constructors call initView, which takes the icon id list and the id-to-text
 * map from EmotionParser, inflates R.layout.emotion_main into this view and attaches an
 * EmotionGridAdapter over the same list. onItemClick maps the tapped position to an icon id and
 * then to its text, which it passes to the listener.
 */
package com.beldatro.client.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.beldatro.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 表情控件
 *
 */
public class EmotionView extends RelativeLayout implements AdapterView.OnItemClickListener {
	/**
	 * 表情标志符集合
	 */
    private ArrayList emotions;  
    /**
     * 表情索引集合
     */
    private LinkedHashMap emotionMap;  
    /**
     * GridView显示表情图集
     */
    private GridView gridView;
    /**
     * 点击表情事件
     */
    private EmotionMarker listener; 

    /**
     * 构造函数
     * @param context
     */
    public EmotionView(Context context) {
        super(context);
        initView();
    }

    /**
     * 构造函数
     * @param context
     * @param attrs
     */
    public EmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

   /**
    * 初始化
    */
    private void initView() {
        // The grid position indexes this list, so the adapter and onItemClick must use the same
        // instance to stay aligned.
        emotions = EmotionParser.getInstance().getEmotionIcons();  
        emotionMap = EmotionParser.getInstance().getEmotionMap();  
        LayoutInflater.from(getContext()).inflate(R.layout.emotion_main, this);
        gridView = (GridView) findViewById(R.id.gridView);  
        // The adapter receives the same emotions list that onItemClick indexes, keeping positions
        // consistent.
        EmotionGridAdapter adapter = new EmotionGridAdapter(this, this, emotions);  
        gridView.setAdapter(adapter);  
        gridView.setOnItemClickListener(this);  
    }
    
    /**
     * 点击表情事件
     * @param arg0
     * @param view
     * @param position
     * @param arg3
     */
    @Override
    public void onItemClick(AdapterView arg0, View view, int position, long arg3) {  
        // With no listener set, taps are ignored.
        if (this.listener != null) {  
            // The position selects an Integer id, and that boxed id is the key looked up in
            // emotionMap. For example, position 0 gives the first id in the list.
            int emotionId = (Integer) emotions.get(position);  
            listener.onEmotionClick((String) emotionMap.get(emotionId));  
        }  
    }  
  
    /**
     * 设置表情适配
     * @param listener
     */
    public void setEmotionAdapter(EmotionMarker listener) {  
        this.listener = listener;  
    }  
}
