/*
 * Loads the image at the path in the intent extras and lets the user pan, zoom and rotate it under
 * a fixed square frame. It then saves the part inside the frame as an aspectX by aspectY bitmap.
 * onCreate sizes the frame, reads the extras, shows a progress dialog and starts LoadImageTask,
 * and startCrop hands the loaded bitmap to the ZoomView. The bitmap field is the shared image:
 * rotateBitmap replaces it, and saveCrop maps the frame back to its pixels through the view's
 * rectSrc and rectDst. A successful save ends with RESULT_OK.
 */
package com.beldatro.crop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import android.toolkit.Logger;
import com.beldatro.R;
import com.beldatro.client.utils.CommonUtils;

/**
 * 图片裁剪,参数为正方形的边长和图片路径
 */
public class CropActivity extends Activity implements View.OnClickListener {

	private final String logTag = "PhotoViewRDS";

	private final Boolean swapAxes = true;
	private final Boolean rotateEnabled = false;

	/**
	 * Frame margins in dp: onCreate places foregroundView with them, and saveCrop converts them to
	 * pixels to find the same square on screen.
	 */
	private final int leftMargin = 10;
	private final int rightMargin = 10;
	private final int topMargin = 75;

	Bitmap bitmap = null;
	/** 屏幕宽度，LoadImageTask据此选择解码尺寸 */
	int screenWidth;
	private int exifOrientation = 0;
	private double rotation = 0.0;

	private String imagePath = "";

	private ZoomState zoomState;
	ZoomView zoomView;
	private ZoomListener zoomListener;

	private ImageView foregroundView;
	ProgressDialog progressDialog;

	// 按钮

	/** 左旋转按钮 */
	private ImageButton leftButton;
	/** 右旋转按钮 */
	private ImageButton rightButton;
	/** 取消按钮 */
	private ImageButton cancelButton;
	/** 保存按钮 */
	private ImageButton saveButton;

	/** 正方形大小 */
	int aspectX;
	/** 正方形大小 */
	private int aspectY;

	/** 旋转前的原图 */
	private Bitmap source;

	/**
	 * 执行左右旋转操作
	 * 
	 * @param angle
	 *            90或-90
	 * @return Bitmap对象
	 */
	private Bitmap rotateBitmap(final int angle) {

		source = bitmap;
		// If allocation fails, bitmap is restored to source and the method returns null.
		bitmap = null;
		System.gc();
		final Matrix matrix = new Matrix();
		// Rotating about the centre leaves the image off-centre in the swapped-size canvas, so the
		// translation part is replaced below.
		matrix.setRotate(angle, source.getWidth() / 2F, source.getHeight() / 2F);
		float translateX = 0;
		float translateY = 0;
		// For 90 a point (x, y) ends at (h - y, x), and for any other angle, handled as -90, it
		// ends at (y, w - x). For example, a 400 by 300 image turned by 90 gets translation (300,
		// 0) and a 300 by 400 result.
		if (angle == 90) {
			translateX = source.getHeight();
		} else {
			translateY = source.getWidth();
		}

		final float[] v = new float[9];
		matrix.getValues(v);

		// postTranslate adds to the existing translation, so subtracting the current left and top
		// makes the total exactly (translateX, translateY).
		final float left = v[Matrix.MTRANS_X];
		final float top = v[Matrix.MTRANS_Y];
		if (angle == 90) {
			matrix.postTranslate(translateX - left, translateY - top);

		} else {
			matrix.postTranslate(translateX - left, translateY - top);
		}

		try {
			bitmap = Bitmap.createBitmap(source.getHeight(), source.getWidth(),
					Bitmap.Config.RGB_565);
		} catch (OutOfMemoryError ex) {
			ex.printStackTrace();
			Toast.makeText(this, "内存不足，请清理内存", Toast.LENGTH_LONG).show();
			bitmap = source;
			return null;
		}

		final Paint paint = new Paint();
		final Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(source, matrix, paint);

		recycleBitmap(source);

		return bitmap;
	}

	/**
	 * 保存裁剪后图片
	 * 
	 * @return true or false
	 */
	private Boolean saveCrop() {

		Bitmap cropped = null;

		// Returns false while no usable image is held, either because the field is still null or
		// because the bitmap has been recycled.
		if (bitmap == null || bitmap.isRecycled()) {
			return false;
		} else {

			final int lMargin = CommonUtils.dpToPx(getApplicationContext(),
					leftMargin);
			final int rMargin = CommonUtils.dpToPx(getApplicationContext(),
					rightMargin);
			final int tMargin = CommonUtils.dpToPx(getApplicationContext(),
					topMargin);

			final Display display = getWindowManager().getDefaultDisplay();
			if (display == null) {
				return false;
			} else {

				// 取得屏幕参数
				final int displayWidth = display.getWidth();
				final int displayHeight = display.getHeight();
				// Distance from the frame's bottom edge to the screen bottom; the frame is square,
				// so its height equals the width between the side margins. With 30 px side
				// margins, a 225 px top margin and a 1080 by 1920 display, the frame is 1020 px
				// and bMargin is 675.
				final int bMargin = displayHeight
						- tMargin
						- (displayWidth - lMargin - rMargin);

				final int imageWidth = bitmap.getWidth();
				final int imageHeight = bitmap.getHeight();

				// 原图中的裁剪边界
				int left;
				int right;
				int top;
				int bottom;
				// 裁剪框内未被图片覆盖的边距
				int leftOffset;
				int rightOffset;
				int topOffset;
				int bottomOffset;

				// Source pixels per screen pixel in the view; a 2000 px wide source shown 1000 px
				// wide gives 2.
				final double scale = (double) (zoomView.rectSrc.right - zoomView.rectSrc.left)
						/ (zoomView.rectDst.right - zoomView.rectDst.left);

				// If the shown image starts at or right of the frame's left edge, the crop starts
				// at source column 0 and the gap inside the frame becomes leftOffset. Otherwise,
				// with rectDst.left -50, lMargin 30 and scale 2, left is (30 + 50) * 2 = 160.
				if (zoomView.rectDst.left >= lMargin) {
					left = 0;
					leftOffset = zoomView.rectDst.left - lMargin;
				} else {
					leftOffset = 0;
					if (zoomView.rectSrc.left == 0) {
						left = (int) ((lMargin - zoomView.rectDst.left) * scale);

					} else {
						// When the view shows only part of the source, the frame edge is counted
						// lMargin scaled screen pixels on from rectSrc.left.
						left = zoomView.rectSrc.left + (int) (lMargin * scale);
					}
				}
				// These clamps keep each source edge within the image and each offset between zero
				// and the frame width.
				if (left < 0) {
					left = 0;

				} else if (left > imageWidth) {
					left = imageWidth;
				}

				if (leftOffset < 0) {
					leftOffset = 0;
				} else if (leftOffset > displayWidth - rMargin - lMargin) {
					leftOffset = displayWidth - rMargin - lMargin;
				}

				// The right, top and bottom edges follow the same two cases, measured from
				// displayWidth - rMargin, tMargin and displayHeight - bMargin.
				if (zoomView.rectDst.right <= displayWidth - rMargin) {
					rightOffset = displayWidth - rMargin - zoomView.rectDst.right;
					right = imageWidth;
				} else {
					rightOffset = 0;
					if (zoomView.rectSrc.right == imageWidth) {
						right = imageWidth
								- (int) ((rMargin - (displayWidth - zoomView.rectDst.right)) * scale);
					} else {
						right = zoomView.rectSrc.right - (int) (rMargin * scale);
					}

				}
				if (right < 0) {
					right = 0;

				} else if (right > imageWidth) {
					right = imageWidth;
				}

				if (rightOffset > displayWidth - rMargin - lMargin) {
					rightOffset = displayWidth - rMargin - lMargin;
				} else if (rightOffset < 0) {
					rightOffset = 0;
				}

				if (zoomView.rectDst.top >= tMargin) {
					top = 0;
					topOffset = zoomView.rectDst.top - tMargin;
				} else {
					topOffset = 0;
					if (zoomView.rectSrc.top == 0) {
						top = (int) ((tMargin - zoomView.rectDst.top) * scale);

					} else {
						top = zoomView.rectSrc.top + (int) (tMargin * scale);
					}
				}
				if (top < 0) {
					top = 0;

				} else if (top > imageHeight) {
					top = imageHeight;
				}
				// displayHeight - bMargin - tMargin equals the frame width, so the vertical
				// offsets share the horizontal limit.
				if (topOffset < 0) {
					topOffset = 0;
				} else if (topOffset > displayHeight - bMargin - tMargin) {
					topOffset = displayHeight - bMargin - tMargin;
				}

				if (zoomView.rectDst.bottom <= displayHeight - bMargin) {
					bottomOffset = displayHeight - zoomView.rectDst.bottom - bMargin;
					bottom = imageHeight;
				} else {
					bottomOffset = 0;
					if (zoomView.rectSrc.bottom == imageHeight) {
						bottom = imageHeight
								- (int) ((bMargin - (displayHeight - zoomView.rectDst.bottom)) * scale);
					} else {
						bottom = zoomView.rectSrc.bottom - (int) (bMargin * scale);
					}
				}
				if (bottom < 0) {
					bottom = 0;

				} else if (bottom > imageHeight) {
					bottom = imageHeight;
				}
				if (bottomOffset > displayHeight - bMargin - tMargin) {
					bottomOffset = displayHeight - bMargin - tMargin;
				} else if (bottomOffset < 0) {
					bottomOffset = 0;
				}

				final int cropWidth = aspectX;
				final int cropHeight = aspectY;

				// Output pixels per screen pixel of the frame: with aspectX 200 and a 1000 px
				// frame, ratioX is 0.2, so a 50 px leftOffset leaves 10 blank output columns.
				// Because the frame is square, the same ratio serves the vertical offsets.
				final double ratioX = (double) cropWidth
						/ (double) (displayWidth - lMargin - rMargin);
				final int cropLeft = (int) (ratioX * leftOffset);
				final int cropRight = (int) (ratioX * rightOffset);
				final int cropTop = (int) (ratioX * topOffset);
				final int cropBottom = (int) (ratioX * bottomOffset);

				final Rect cropRect = new android.graphics.Rect(left, top,
						right, bottom);
				// dstRect is the part of the output that the image covers; the rest keeps the
				// opaque black fill drawn below.
				final Rect dstRect = new android.graphics.Rect(cropLeft, cropTop,
						cropWidth - cropRight, cropHeight - cropBottom);

				// The source height is recomputed from dstRect's aspect so the copy is not
				// stretched: a 200 by 200 dstRect and a 400 px wide cropRect give a 400 px tall
				// cropRect.
				cropRect.bottom = cropRect.top
						+ (int) ((dstRect.bottom - dstRect.top)
								/ (double) (dstRect.right - dstRect.left) * (cropRect.right - cropRect.left));

				final Matrix matrix = new Matrix();
				final float sx = (float) (dstRect.right - dstRect.left)
						/ (cropRect.right - cropRect.left);
				final float sy = (float) (dstRect.bottom - dstRect.top)
						/ (cropRect.bottom - cropRect.top);
				matrix.setScale(sx, sy);

				// Bundle.getInt yields 0 when a key is missing, so without both sizes no output is
				// allocated and the save returns false.
				if (cropWidth > 0 && cropHeight > 0) {

					try {
						cropped = Bitmap.createBitmap(cropWidth, cropHeight,
								Bitmap.Config.RGB_565);
					} catch (OutOfMemoryError ex) {

						ex.printStackTrace();
						Logger.error(logTag, ex.getMessage());
						return false;
					}
				}
				if (cropped == null) {
					return false;
				}

				final Canvas canvas = new Canvas(cropped);
				canvas.drawARGB(0xFF, 0, 0, 0);

				final Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setFilterBitmap(true);

				canvas.drawBitmap(bitmap, cropRect, dstRect, paint);
				// The loaded bitmap is recycled only once the crop has been saved.

				double rotate = 0.0;

				if (rotateEnabled) {

					if (exifOrientation > 0 && exifOrientation <= 8) {
						switch (exifOrientation) {
						case 1:
							rotate = 270;
							break;
						case 3:
							if (swapAxes) {
								rotate = 90;
							} else {
								rotate = 270;
							}
							break;
						default:
							break;
						}

					} else if (rotation > 0) {
						if (swapAxes && rotation != 90) {
							rotate = 90;
						} else {
							rotate = 270;
						}

					}
				}
				Bitmap rotatedBitmap = cropped;
				if (rotate > 0.0) {

					final Matrix rotation = new Matrix();
					rotation.postRotate((float) rotate);

					Bitmap tmpBitmap = null;
					try {
						if (cropped.getWidth() > 0 && cropped.getHeight() > 0) {
							tmpBitmap = Bitmap.createBitmap(cropped, 0, 0,
									cropped.getWidth(), cropped.getHeight(),
									rotation, true);
						}
					} catch (OutOfMemoryError ex) {
						ex.printStackTrace();
						Logger.error(logTag, ex.getMessage());

						return false;
					}

					recycleBitmap(cropped);

					rotatedBitmap = tmpBitmap;
				}
				try {
					// Any exception from saving returns false, which keeps the activity open,
					// because onClick finishes only after a true result.
					BitmapSaver.saveScaledBitmap(this, aspectX, rotatedBitmap, "CROPIMG.png");

					Logger.verbose(logTag, "save cut photo ok");
				} catch (Exception ex) {

					Logger.error(ex);
					return false;
				}

				// On success both the output and the loaded bitmap are freed, after which onClick
				// finishes the activity.
				recycleBitmap(rotatedBitmap);
				recycleBitmap(bitmap);

			}
			return true;
		}
	}

	/**
	 * Skips null or already recycled bitmaps, so several paths may pass the same one; System.gc
	 * only asks the runtime to collect.
	 */
	private static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		System.gc();
	}

	/**
	 * 显示提示对话框
	 */
	static void showMessageDialog(final CropActivity activity, final String title, final String message) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setNegativeButton(activity.getResources().getText(R.string.sure),
				new ConfirmClickListener(activity));
		builder.show();
	}

	/**
	 * 图片加载完成后开始裁剪
	 */
	final void startCrop() {
		zoomView.setImage(bitmap);
	}

	/**
	 * Runs before each finish call in onClick; after a successful save the bitmap is already
	 * recycled, and recycleBitmap skips it.
	 */
	private void resetRotation() {
		recycleBitmap(bitmap);
		rotation = 0;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// The return value is ignored: when rotation runs out of memory, the bitmap field holds
		// the unrotated image again and the view re-shows it.
		case R.id.crop_rotate_left:
			// 左旋转
			rotateBitmap(-90);
			zoomView.setImage(bitmap);
			break;
		case R.id.crop_rotate_right:
			// 右旋转
			rotateBitmap(90);
			zoomView.setImage(bitmap);
			break;
		// 取消
		case R.id.crop_rotate_cancle:
			resetRotation();
			finish();
			break;
		// 裁切
		case R.id.crop_rotate_save:
			// The result intent carries the action inline-data and an empty extras bundle; the
			// image itself was written by BitmapSaver in saveCrop.
			if (saveCrop()) {
				resetRotation();
				final Bundle myData = new Bundle();
				final Intent resultData = new Intent().setAction("inline-data")
						.putExtras(myData);
				setResult(RESULT_OK, resultData);
				finish();
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.crop_view);
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		final Display display = getWindow().getWindowManager().getDefaultDisplay();
		// The full width is kept in screenWidth before 20 dp, the sum of both side margins, is
		// subtracted to size the square frame.
		int displayWidth = display.getWidth();
		screenWidth = displayWidth;

		displayWidth = displayWidth
				- CommonUtils.dpToPx(this, 20.0f);
		foregroundView = (ImageView) findViewById(R.id.foregroundView);

		// foregroundView becomes a square of that width, placed at the same margins that saveCrop
		// later assumes.
		final LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) foregroundView
				.getLayoutParams();
		imageParams.width = displayWidth;
		imageParams.height = displayWidth;

		imageParams.setMargins(
				CommonUtils.dpToPx(this, leftMargin),
				CommonUtils.dpToPx(this, topMargin),
				CommonUtils.dpToPx(this, rightMargin), 0);
		foregroundView.setLayoutParams(imageParams);

		zoomView = (ZoomView) findViewById(R.id.photoView);
		cancelButton = (ImageButton) findViewById(R.id.crop_rotate_cancle);
		saveButton = (ImageButton) findViewById(R.id.crop_rotate_save);
		leftButton = (ImageButton) findViewById(R.id.crop_rotate_left);
		rightButton = (ImageButton) findViewById(R.id.crop_rotate_right);

		// 监听器初始化
		cancelButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		final Bundle extras = getIntent().getExtras();

		if (extras != null) {

			aspectX = extras.getInt("aspectX");
			aspectY = extras.getInt("aspectY");
			imagePath = extras.getString("path");
		}

		// The dialog is indeterminate and not cancelable, so the back key cannot close it.
		progressDialog = ProgressDialog.show(CropActivity.this, "",
				"处理中，请稍候...", true, false);
		progressDialog.show();
		// 异步加载图片
		new LoadImageTask(CropActivity.this).execute(new String[] { imagePath });
		// 初始化缩放状态
		if (zoomState != null) {
			zoomState.deleteObservers();
			zoomState = null;
		}
		zoomState = new ZoomState();
		if (zoomState != null) {

			zoomView.setZoomState(zoomState);

			if (zoomListener != null) {
				zoomListener = null;
			}

			zoomListener = new ZoomListener();
			if (zoomListener != null) {
				zoomListener.setZoomState(zoomState);

				zoomView.setOnTouchListener(zoomListener);

				zoomState.setScale(1 / 2f);
				zoomState.setMinZoom(1 / 2f);
				zoomState.setBaseScale(1.0f);
				zoomState.notifyObservers();
			}
		}
	}
}
