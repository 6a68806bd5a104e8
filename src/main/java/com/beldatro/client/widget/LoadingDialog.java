/*
 * Dialog that shows a frame animation while work is in progress. onCreate inflates the layout and
 * takes the ImageView's background as the AnimationDrawable kept in the animation field. show and
 * dismiss first call the base Dialog. Each then runs StartAnimationTask or StopAnimationTask,
 * which reads that field and starts or stops the animation through the static helpers here.
 */
package com.beldatro.client.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.beldatro.R;

/**
 * 等待对话框
 */
public final class LoadingDialog extends Dialog implements android.view.View.OnClickListener {

    private ImageView loadingImage;
    private OnCancelListener cancelListener;
    AnimationDrawable animation;

    /**
     * 带参构造器
     * @param context 上下文
     */
    public LoadingDialog(final Context context) {
        super(context, R.style.dialog_router);
    }
    
    /**
     * 初始化
     */
    public static void init() {

    }

    /**
     * 开始动画
     * @param animation Animation对象
     */
    protected static void startAnimation(final AnimationDrawable animation) {
        // Skips a null field, which is set only in onCreate, and never restarts an animation that
        // is already running.
        if (animation != null && !animation.isRunning()) {
            animation.run();
        }
    }

    /**
     * 停止动画
     * @param animation Animation对象
     */
    protected static void stopAnimation(final AnimationDrawable animation) {
        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
    }

    /**
     * 停止动画并关闭对话框
     */
    @Override
    public final void dismiss() {
        super.dismiss();
        new StopAnimationTask(this).execute();
    }

    @Override
    public final void onClick(View view) {
    }

    /**
     * 创建方法
     */
    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_loading);
        loadingImage = (ImageView)findViewById(R.id.iv_loading);
        loadingImage.setBackgroundResource(R.anim.loading);
        // The cast succeeds only when the loading resource inflates to an AnimationDrawable; the
        // field is package-visible so the two animation tasks can read it.
        animation = (AnimationDrawable)loadingImage.getBackground();
    }

    /**
     * 设置取消事件监听器
     * @param listener OnCancelListener对象
     */
    @Override
    public final void setOnCancelListener(final OnCancelListener listener) {
        super.setOnCancelListener(listener);
        this.cancelListener = listener;
    }

    /**
     * 开始动画
     */
    @Override
    public final void show() {
        super.show();
        new StartAnimationTask(this).execute();
    }
}
