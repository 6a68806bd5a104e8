/*
 * Base activity that every screen extends, tying each one into app-wide bookkeeping. onCreate adds
 * the activity to ActivityStack and installs the session-timeout callback. registerHandler records
 * each HandlerHub registration so that onDestroy can undo it. The loading dialog is reference
 * counted: showLoading increments loadingCount and dismissLoading decrements it, closing the
 * dialog at zero. LoadingCancelListener and onDestroy reset that shared state. Location fixes go
 * into static coordinates that every screen reads.
 */
package com.beldatro.client.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import com.beldatro.AppSettings;
import com.beldatro.Cancellable;
import com.beldatro.R;
import com.beldatro.StartActivity;
import com.beldatro.client.image.ImageLoader;
import com.beldatro.client.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础activity，所有子类activity都应该继承该activity
 * 
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener,
		LocationCallback {

	/**
	 * Static, so a fix received by any screen is visible to all of them. Both coordinates stay 0.0
	 * until the first fix arrives.
	 */
	protected static double longitude = 0.0D;
	public static double latitude = 0.0D;
	/**
	 * These are read from AppSettings once, when the instance is constructed, and default to ""
	 * when nothing is stored.
	 */
	protected String savedUsername = AppSettings.getString("username", "");
	protected String savedPassword = AppSettings.getString("password", "");
	/**
	 * Every id and callback pair passed to registerHandler, kept so onDestroy can hand each one to
	 * HandlerHub.unregister.
	 */
	private List<Pair<Integer, Handler.Callback>> handlerCallbacks = new ArrayList<Pair<Integer, Handler.Callback>>();
	
	protected LoadingDialog loadingDialog = null;
	/**
	 * Counts showLoading calls not yet matched by dismissLoading. For example, two shows and one
	 * dismiss leave the count at 1 and the dialog open.
	 */
	int loadingCount = 0;
	/**
	 * 定位helper
	 */
	protected LocationHelper locationTracker;
	/**
	 * 当前页码
	 */
	public int pageIndex = 1;
	/**
	 * Set by showLogoutAlert and cleared by LogoutClickListener. SessionTimeoutHandler checks it
	 * so that a second timeout alert is not stacked on the first.
	 */
	boolean alertShowing = false;

	@Override
	public abstract void onClick(View v);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.register(this);
		// 30001 is the same message what value that SessionTimeoutHandler accepts.
		registerHandler(30001, new SessionTimeoutHandler(
				this));
	}

	/**
	 * The same cmdId and handler instance are passed to HandlerHub.unregister in onDestroy.
	 */
	protected final void registerHandler(int cmdId, Handler.Callback handler) {
		android.toolkit.HandlerHub.register(cmdId, handler);
		handlerCallbacks.add(new Pair<Integer, Handler.Callback>(cmdId, handler));
	}

	protected void onDestroy() {

		// Unregisters each recorded pair so the hub stops holding callbacks, such as
		// SessionTimeoutHandler, that reference this destroyed activity.
		for (Pair<Integer, Handler.Callback> pair : handlerCallbacks) {
			android.toolkit.HandlerHub.unregister(pair.first, pair.second);
		}
		handlerCallbacks.clear();
		// The dialog is dropped whatever the count is, so no loading dialog outlives the activity.
		if(loadingDialog == null)
			loadingCount = 0;
		else {
			loadingCount = 0;
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		// locationTracker stays null unless a subclass assigns it.
		if(locationTracker != null)
			locationTracker.stopLocation();
		
		super.onDestroy();
	}
	
	protected void onNewIntent(Intent intent) {

		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// getInt returns 0 when the key is absent, so only an explicit 1000 closes the screen.
			int exit = bundle.getInt("intent_to");

			// 1000 表示关闭当前页面
			switch (exit) {
			case 1000:
				finish();
				break;
			default:
				break;
			}
		}

		super.onNewIntent(intent);
	}
	
	protected void onResume() {
		super.onResume();
		AppSettings.markUserOperate();
	}
	
	public final void showToast(int textId) {
		Toast.makeText(this, textId, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 显示toast
	 * @param text
	 */
	public final void showToastMessage(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 提示
	 * 
	 * @param title
	 * @param message
	 */
	protected final void showAlert(String title, String message) {
		// Skips the dialog when the activity is finishing, since its window is going away.
		if (!BaseActivity.this.isFinishing()) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle(title);
			alertDialogBuilder.setMessage(message);
			alertDialogBuilder.setNegativeButton(getResources().getText(
					R.string.sure), new DismissClickListener(
					BaseActivity.this));
			alertDialogBuilder.show();
		}
	}
	
	/**
	 * 显示向服务器发送请求后的网络返回的异常
	 */
	public final void showNetworkError() {
		
		// The message depends on connectivity: no connection points the user to network settings,
		// and otherwise the server or network is treated as busy.
		if(!AppSettings.isNetworkConnected()){
			showAlert("警告", "您的网络出现异常，请检查网络设置");
		}else{
			showAlert("警告", "网络或服务器繁忙，请稍候重试");
		}
	}
	
	/**
	 * 显示正在加载进度框
	 * 
	 * @param callback
	 *            进度框被取消时调用
	 */
	public final void showLoading(Cancellable callback) {
		// Only the first call creates the dialog. Nested calls just raise the count.
		if (loadingDialog == null) {
			try {
				loadingDialog = new LoadingDialog(this);
				loadingDialog.show();
			} catch (Exception e) {
				// If showing fails, the method returns before the increment, so the count is
				// unchanged and a later dismissLoading sees a null dialog and resets the count to
				// 0.
				loadingDialog = null;
				System.gc();
				return;
			}
			loadingDialog.init();
			loadingDialog.setCancelable(true);
			// A back-press cancel goes to LoadingCancelListener, which clears the count and dialog
			// whatever the nesting.
			loadingDialog
					.setOnCancelListener(new LoadingCancelListener(this, callback));
		}
		this.loadingCount++;
	}
	
	public final void dismissLoading() {
		if(loadingDialog == null)
			loadingCount = 0;
		else {
			loadingCount--;
			// The <= check absorbs extra dismiss calls. A count of 1 drops to 0 and closes the
			// dialog. A failed dismiss is only logged, and the reference is still cleared.
			if(loadingCount<=0) {
				loadingCount = 0;
				if(loadingDialog != null)
					try {
						loadingDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				loadingDialog = null;
			}
		}
	}

	protected final void showLogoutAlert(String title, String message) {
		if (!BaseActivity.this.isFinishing()) {
			// The flag is set before the dialog appears, so a timeout message arriving meanwhile
			// is ignored.
			alertShowing = true;
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle(title);
			alertDialogBuilder.setMessage(message);
			alertDialogBuilder.setNegativeButton(getResources().getText(
					R.string.sure), new LogoutClickListener(this));
			alertDialogBuilder.show();
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		// Only id 0 builds a dialog. Any other id returns null.
		switch (id) {
		case 0:
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.notice_title)
					.setMessage("确定退出么？")
					.setPositiveButton(R.string.sure,
							new ReloginClickListener(this))
					.setNegativeButton(R.string.cancle,
							new CloseClickListener(this)).create();
			break;
		}

		return dialog;
	}

	protected final void returnToLogin() {
		Bundle bundle = new Bundle();
		// The value 1000 under "intent_to" is what onNewIntent treats as a request to finish.
		bundle.putInt("intent_to", 1000);
		startActivityNewStack(StartActivity.class, bundle);
	}

	public final void startActivityClearTop(Class<?> cls, Bundle extras) {
		Intent intent = new Intent();
		if (extras != null) {
			intent.putExtras(extras);
		}
		intent.setClass(this, cls);
		// With CLEAR_TOP and SINGLE_TOP, an existing instance of the target has the activities
		// above it finished and receives onNewIntent instead of being recreated.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	public final void startActivityNewStack(Class<?> cls, Bundle extras) {
		Intent intent = new Intent();
		if (extras != null) {
			intent.putExtras(extras);
		}
		intent.setClass(this, cls);
		// Uses the same flags as startActivityClearTop.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	public final void startActivityForResultClearTop(Class<?> cls,
			Bundle extras, int requestCode) {
		Intent intent = new Intent();
		if (extras != null) {
			intent.putExtras(extras);
		}
		intent.setClass(this, cls);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivityForResult(intent, requestCode);
	}

	public final void finishWithResult(int resultCode, Bundle extras) {
		Intent intent = new Intent();
		if (extras != null) {
			intent.putExtras(extras);
		}
		// The result has to be set before finish so the caller receives it.
		setResult(resultCode, intent);
		finish();
		// Called right after finish so the slide animation replaces the default exit transition.
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}
	
	@Override
	public void onLocationReceived(Location location) {
		if(location != null) {
			// Both coordinates are replaced when the latitude or the longitude has changed.
			// Tracking stops after any non-null fix.
			if(location.getLatitude() - BaseActivity.latitude != 0 || location.getLongitude() - BaseActivity.longitude != 0) {
				BaseActivity.latitude = location.getLatitude();
				BaseActivity.longitude = location.getLongitude();
			}
			locationTracker.stopLocation();
		}
	}

	/**
	 * 调用拍照
	 */
	public final void takePhoto() {
		try {
			Intent getImageByCamera = new Intent(
					"android.media.action.IMAGE_CAPTURE");
			// "output" is the MediaStore.EXTRA_OUTPUT key, so the camera writes the photo to the
			// HeadImage.png file given by ImageLoader.getRootFile.
			getImageByCamera.putExtra("output",
					Uri.fromFile(ImageLoader.getRootFile("HeadImage.png")));
			// The photo comes back through onActivityResult with requestCode 1. Exceptions, such
			// as no camera app handling the intent, are turned into a toast.
			startActivityForResult(getImageByCamera, 1);
		} catch (Exception e) {
			e.printStackTrace();
			showToastMessage("拍照异常");
		}
	}
	
	/**
	 * 调用相册
	 */
	public final void pickImage() {
		try {
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			// The selection comes back through onActivityResult with requestCode 2.
			startActivityForResult(intent, 2);
		} catch (Exception e) {
			e.printStackTrace();
			showToastMessage("浏览相册异常");
		}
	}
	
	
}
