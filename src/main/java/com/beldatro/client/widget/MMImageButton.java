/*
 * Compound view that inflates a layout holding an ImageView and a TextView into itself and shows
 * one of them at a time. setImageFlag chooses which one is visible. The text shows by default,
 * because the flag starts false and the constructor applies it.
 */
package com.beldatro.client.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldatro.R;

/**
 * 带图标的按钮
 * 默认使用文字的按钮，设置图标后代替文字
 * 
 */
public class MMImageButton extends LinearLayout {

	private String title;
	private Drawable titleLogo;

	private TextView titleText;
	private ImageView titleImage;
	
	private boolean imageFlag = false;
	
	public MMImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.image_button, this);
		
		titleImage = (ImageView)findViewById(R.id.title_btn_iv);
		titleText = (TextView)findViewById(R.id.title_btn_tv);
		
		setImageFlag(imageFlag);
	}

	/**
	 * Exactly one child is visible after this call; the hidden one is GONE, so it takes no layout
	 * space.
	 */
	public void setImageFlag(boolean imageFlag) {
		this.imageFlag = imageFlag;
		if(imageFlag){
			titleImage.setVisibility(VISIBLE);
			titleText.setVisibility(GONE);
		}
		else{
			titleImage.setVisibility(GONE);
			titleText.setVisibility(VISIBLE);
		}
	}

	public void setTitle(int titleId) {
		title = getResources().getString(titleId);
		titleText.setText(titleId);
	}
	
	public void setTitle(String title) {
		this.title = title;
		titleText.setText(title);
	}

	/**
	 * Only sets the drawable; the image stays hidden until setImageFlag(true) is called.
	 */
	public void setTitleLogo(Drawable titleLogo) {
		this.titleLogo = titleLogo;
		titleImage.setImageDrawable(titleLogo);
	}

}
