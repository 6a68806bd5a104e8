/*
 * Last registration step: the user sets a head image, crops it, and submits the full registration.
 * Username and password are read from the launching intent in onCreate. Nickname, sex and birthday
 * are read from the same extras at submit time, under the keys the previous step writes. Image
 * results arrive in onActivityResult: request codes 1 and 2 start cropping, and request code 3
 * decodes the cropped file from a fixed cache path and displays it, which sets hasHeadImage.
 * Submission also needs a network connection before the register task and the loading view start.
 */
package com.beldatro.client.usercenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.view.Window;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.api.RegisterRequest;
import com.beldatro.client.image.ImageLoader;
import com.beldatro.client.utils.BaseActivity;
import com.beldatro.crop.CropActivity;

import java.io.File;

/**
 * 注册完成，选择头像
 */
public class RegisterDoneActivity extends BaseActivity {
	/** 用裁剪后的头像文件启动任务 */
	void uploadHeadImage() {
		// Reads the same cache file that is decoded after a crop result, so it depends on a
		// completed crop.
		File file = new File(getCacheDir(), "CROPIMG.png");
		new AvatarUploadTask(this, file).execute();
	}

	private void startCrop(String path) {
		Intent intent = new Intent(this, CropActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("circleCrop", "true");
		// The two equal aspect values give a 1:1 ratio, so the crop is square. Request code 3
		// sends the result back to the crop branch of onActivityResult.
		bundle.putInt("aspectX", 599);
		bundle.putInt("aspectY", 599);
		bundle.putString("path", path);
		intent.putExtras(bundle);
		startActivityForResult(intent, 3);
	}

	void startLoginTask(String name, String pwd) {
		new RegisterTask(this, name, pwd).execute();
	}

	final void showNotice(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setNegativeButton(getResources().getText(R.string.sure), new RegisterDoneDismissListener(this));
		builder.show();
	}

	private ImageView iconView;
	private LinearLayout picturesLayout;
	private LinearLayout cameraLayout;
	private Button registerDoneButton;
	/**
	 * Becomes true only after a crop result decodes to a non-null bitmap; the submit button is
	 * blocked until then.
	 */
	private boolean hasHeadImage = false;

	String username;
	String password;

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bitmap = null;
		// A cancelled camera, gallery or crop result is ignored.
		if (resultCode != RESULT_CANCELED) {
			// Request code 1 crops the fixed HeadImage.png under the image root; request code 2
			// resolves a file path from the returned Uri.
			if (requestCode == 1)
				startCrop(ImageLoader.getRootFile("HeadImage.png").getAbsolutePath());
			if (requestCode == 2) {
				String selectedImage = null;
				Uri selectedImageUri = data.getData();
				// A null Uri passes null on to startCrop.
				if (selectedImageUri == null) {
					selectedImage = null;
				} else {
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					// The media store DATA column is read from the first row. An empty cursor
					// leaves the path as an empty string, and a null cursor falls back to the
					// Uri's own path.
					Cursor cursor = managedQuery(selectedImageUri, filePathColumn, null, null, null);
					if (cursor != null) {
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						selectedImage = "";
						if (cursor.moveToFirst())
							selectedImage = cursor.getString(column_index);

					} else {// 查询不到时直接使用Uri中的路径
						selectedImage = selectedImageUri.getPath();
					}
				}
				startCrop(selectedImage);
			}
			if (requestCode == 3) {
				// Extras are treated as the sign of success. The temporary HeadImage.png is
				// deleted before the cropped file is decoded.
				if (data.getExtras() != null) {
					ImageLoader.deleteRootFile("HeadImage.png");
					try {
						bitmap = BitmapFactory.decodeFile(getCacheDir() + "/CROPIMG.png");
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (bitmap != null) {
						iconView.setImageBitmap(bitmap);
						hasHeadImage = true;
					} else
						Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
				}
				// Any request code other than 3, including 1 and 2 after their crop has started,
				// is also passed to the superclass.
				System.gc();
			} else
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 点击事件监听
	 */
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.rd_pictrues_ll:

			pickImage();
			break;

		case R.id.rd_camera_ll:

			takePhoto();
			break;

		case R.id.rd_regist_done:

			// Checks run in order, head image first and then connectivity; only after both pass is
			// the request built.
			if (!hasHeadImage) {
				showNotice("提示", "请设置头像");
			} else if (!AppSettings.isNetworkConnected()) {
				showNotice("提示", "网络不可用,请检查网络设置");
			} else {
				// Extras must be non-null here. The birthday, nickname and sex keys are the ones
				// RegisterNextActivity puts in its bundle.
				Bundle bundle = getIntent().getExtras();
				RegisterRequest request = new RegisterRequest();
				request.username = username;
				request.password = password;
				request.birthday = bundle.getString("birthday");
				request.nickname = bundle.getString("nickname");
				request.sex = bundle.getString("sex");
				android.toolkit.task.BackgroundTask task = new RegisterDoneTask(this, request);
				task.execute();
				showLoading(new RegisterDoneTaskCallback(this, task));
			}
			break;
		}
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// FEATURE_NO_TITLE must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register_done);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			username = extras.getString("username");
			password = extras.getString("pwd");
		}
        iconView = (ImageView)findViewById(R.id.rd_icon);
        picturesLayout = (LinearLayout) findViewById(R.id.rd_pictrues_ll);
        cameraLayout = (LinearLayout) findViewById(R.id.rd_camera_ll);
        registerDoneButton = (Button) findViewById(R.id.rd_regist_done);

        iconView.setOnClickListener(this);
        picturesLayout.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        registerDoneButton.setOnClickListener(this);
        // The back view gets its own listener instead of going through onClick.
        findViewById(R.id.rd_back).setOnClickListener(new RegisterDoneBackClickListener(this));
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes with the slide-right animation.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
