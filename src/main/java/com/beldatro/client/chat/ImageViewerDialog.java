/*
 * Dialog that shows one image from a URL with a progress bar until it arrives. The constructor
 * inflates the layout and keeps the views in package-private fields that ImageLoadTask later reads
 * and updates. onCreate installs the layout and passes the URL to the task; a tap anywhere on the
 * layout dismisses the dialog.
 */
package com.beldatro.client.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.toolkit.task.DelayedTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.beldatro.R;

/**
 * 查看图片详情对话框
 */
public final class ImageViewerDialog extends AlertDialog implements android.view.View.OnClickListener {

	/**
	 * 构造方法
	 * @param context 上下文对象实例 
	 * @param imgurl 图片地址
	 */
	public ImageViewerDialog(final Context context,String imgurl) {
		super(context);
		this.context  = context;
		inflater  = LayoutInflater.from(this.context);
		// Inflated with a null parent because the layout becomes the dialog content in onCreate.
		rootLayout = (FrameLayout) inflater.inflate(R.layout.imageviewerdialog, null);
		imageView = (ImageView) rootLayout.findViewById(R.id.ivImage);
		// The listener is on the root layout, so a tap on the image or the background closes the
		// dialog.
		rootLayout.setOnClickListener(this);
		progressBar = (ProgressBar) rootLayout.findViewById(R.id.ProgressBar01); 
		imageUrl = imgurl;
		drawable = null;
	}

	/**
	 * 点击任意位置关闭对话框
	 * @see android.view.View.OnClickListener#onClick(View)
	 */
	@Override
	public final void onClick(final View v)
	{
		this.dismiss();
	}	

	/**
	 * @see Dialog#onCreate(Bundle)
	 */
	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(this.rootLayout);
		// The URL is handed over only at creation, so imageUrl must be set in the constructor
		// before the dialog is shown.
		loader.setData(imageUrl);
	}

	private Drawable drawable;

	private LayoutInflater inflater;

	private String imageUrl;
	/**
	 * 图片载入任务
	 */
	private DelayedTask loader = new ImageLoadTask(this);
	
	/**
	 * 上下文对象
	 */
	Context context;
	
	/**
	 * 根元素
	 */
	FrameLayout rootLayout;
	
	/**
	 * 图片
	 */
	ImageView imageView;
	
	/**
	 * 滚动条
	 */
	ProgressBar progressBar;
}
