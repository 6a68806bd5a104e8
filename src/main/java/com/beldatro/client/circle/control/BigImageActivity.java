/*
 * Full-screen pager of a user's photos: onCreate picks the photo list (intent extras for another
 * user, local storage for the current user), builds one page per photo, starts fetching each
 * regular image, and loads the larger version only for the starting page. A BigImagePageListener
 * receives the page views for later page changes. Both the back button and the back key close the
 * screen with the same slide-down animation.
 */
package com.beldatro.client.circle.control;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.image.ImageLoader;
import com.beldatro.client.result.UserInfoPhotoListItem;
import com.beldatro.client.utils.BaseActivity;
import com.beldatro.client.utils.LocalDataHelper;
import com.beldatro.client.view.ExViewPager;

import java.util.ArrayList;
import java.util.List;

public class BigImageActivity extends BaseActivity {

	private Button saveButton;
	private TextView titleView;
	private ImageButton backButton;
	TextView countView;
	private TextView sizeView;
	List<UserInfoPhotoListItem> pictures = new ArrayList<UserInfoPhotoListItem>();

	// Scales the bitmap to 600 x 600 pixels
	static Bitmap scaleBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// The two axes scale independently, so aspect ratio is not kept: a 1200 x 800 bitmap gets
		// factors 0.5 and 0.75.
		matrix.postScale(600.0F / width, 600.0F / height);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}

	static String toBigPicAddr(String picAddr) {
		// Inserts "_big" before the last extension, e.g. "photos/a.jpg" becomes
		// "photos/a_big.jpg"; a name with no dot makes the substring on the next line throw
		// StringIndexOutOfBoundsException.
		String ext = picAddr.substring(picAddr.lastIndexOf(".") + 1);
		String newFilename = picAddr.substring(0, picAddr.lastIndexOf(".")) + "_big" + "." + ext;
		return newFilename;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bg_back:
			finish();
			overridePendingTransition(R.anim.noaction, R.anim.action_down);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.big_image);

		overridePendingTransition(R.anim.action_up, R.anim.noaction);
		saveButton = (Button) findViewById(R.id.bg_save);
		saveButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.bg_title);
		titleView.setText(getIntent().getStringExtra("username"));
		backButton = (ImageButton) findViewById(R.id.bg_back);
		backButton.setOnClickListener(this);

		countView = (TextView) findViewById(R.id.bg_count);
		sizeView = (TextView) findViewById(R.id.bg_size);
		pictures.clear();
		// Another user's photos arrive serialized in the "filenames" extra; the current user's
		// list is read from LocalDataHelper instead, replacing the list object.
		if (!getIntent().getExtras().getString("id").equals(AppSettings.getUserId())) {
			ArrayList ls = (ArrayList) getIntent().getSerializableExtra("filenames");
			pictures.addAll(ls);
		} else {
			pictures = LocalDataHelper.loadUserPhotoList(AppSettings.getUserId());
		}
		sizeView.setText("/" + String.valueOf(pictures.size()));
		// The counter shows pos + 1 over the total, e.g. pos 2 with 5 photos reads "3" and "/5".
		countView.setText(String.valueOf(getIntent().getExtras().getInt("pos", 0) + 1));

		List<View> pageViews = new ArrayList<View>();
		for (int i = 0; i < pictures.size(); i++) {
			RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.big_image_item, null);
			ImageView imageView = (ImageView) layout.findViewById(R.id.biit_image);
			// Each page starts loading the regular-size file; the callback is given that page's
			// ImageView to fill.
			ImageLoader.fetchFile(((UserInfoPhotoListItem) pictures.get(i)).pic_addr, new BigImageLoadCallback(this, imageView));
			pageViews.add(layout);
		}
		ExViewPager pager = (ExViewPager) findViewById(R.id.viewpager);
		BigImagePagerAdapter pagerAdapter = new BigImagePagerAdapter(this, pageViews);

		pager.setAdapter(pagerAdapter);
		pagerAdapter.notifyDataSetChanged();

		int begin = getIntent().getExtras().getInt("pos", 0);
		pager.setCurrentItem(begin);
		// An empty photo list, or a pos at or beyond its size, makes this get throw
		// IndexOutOfBoundsException.
		String bigImageAddr = toBigPicAddr(((UserInfoPhotoListItem) pictures.get(begin)).pic_addr);
		View firstImage = pageViews.get(begin);
		BigImageLoader loader = new BigImageLoader(this, firstImage);
		loader.loadImage(bigImageAddr);
		pager.setOnPageChangeListener(new BigImagePageListener(this, pageViews));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Only the down action of the back key is consumed here; every other key goes to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			overridePendingTransition(R.anim.noaction, R.anim.action_down);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
