package com.beldatro.Tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.toolkit.HttpUtils;
import android.widget.TextView;

import com.beldatro.R;
import com.beldatro.client.image.ImageLoader;
import com.beldatro.client.utils.EmotionParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * View, time and image helpers. Server timestamps are "yyyy-MM-dd HH:mm:ss"; distances are metres.
 */
public final class CommonUtils {

	private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Scale factor ImageLoadTask applies to a loaded Drawable.
	 */
	public static float pageSize = 1.0F;

	/**
	 * Absolute path of the last file saveBitmap wrote; ChatRoomActivity also sets it directly.
	 */
	public static String savedFilePath;

	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List services = am.getRunningServices(Integer.MAX_VALUE);
		if (services == null) {
			return false;
		}
		for (int i = 0; i < services.size(); i++) {
			ActivityManager.RunningServiceInfo info = (ActivityManager.RunningServiceInfo) services.get(i);
			if (info.service != null && className.equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Downloads an http:// URL; any other string names a file in the chat store (own messages keep
	 * their local file name). Throws when nothing could be loaded.
	 */
	public static Bitmap loadBigImage(String url) throws Exception {
		Bitmap bitmap;
		if (android.toolkit.CommonUtils.isHttpUrl(url)) {
			InputStream in = HttpUtils.getStream(url);
			if (in == null) {
				throw new IOException("download failed: " + url);
			}
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} else {
			bitmap = BitmapFactory.decodeFile(ImageLoader.getChatFile(url).getAbsolutePath());
		}
		if (bitmap == null) {
			throw new IOException("cannot decode image: " + url);
		}
		return bitmap;
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int width = Math.max(drawable.getIntrinsicWidth(), 1);
		int height = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * A bitmap of the same size with everything outside the centred circle transparent.
	 */
	public static Bitmap roundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawCircle(width / 2.0F, height / 2.0F, Math.min(width, height) / 2.0F, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return output;
	}

	/**
	 * Shows a distance in metres as kilometres, e.g. "1530" as "1.53km"; empty when not a number.
	 */
	public static void setDistanceText(String metres, TextView view) {
		try {
			view.setText(formatDistance(Double.parseDouble(metres.trim())) + "km");
		} catch (RuntimeException e) {
			view.setText("");
		}
	}

	/**
	 * Shows how long ago a server timestamp was: "刚刚", "N分钟前", "N小时前", "N天前", or the date
	 * after 30 days. Text that is not a timestamp is shown as is.
	 */
	public static void setRelativeTime(String time, TextView view) {
		Date date = parse(time);
		if (date == null) {
			view.setText(time == null ? "" : time);
			return;
		}
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000L;
		if (minutes < 1) {
			view.setText("刚刚");
		} else if (minutes < 60) {
			view.setText(minutes + "分钟前");
		} else if (minutes < 24 * 60) {
			view.setText((minutes / 60) + "小时前");
		} else if (minutes < 30 * 24 * 60) {
			view.setText((minutes / (24 * 60)) + "天前");
		} else {
			view.setText(format(date, "yyyy-MM-dd"));
		}
	}

	/**
	 * Shows the age on the sex badge: sex "1" is male, anything else female.
	 */
	public static void setSexText(String sex, String age, TextView view) {
		view.setText(age == null ? "" : age);
		view.setBackgroundResource("1".equals(sex) ? R.drawable.ic_sex_male : R.drawable.ic_sex_female);
	}

	/**
	 * Sets text with its emotion tags ("[害羞]" etc.) drawn as icons.
	 */
	public static void setTextWithEmoji(Context context, String text, TextView view) {
		if (text == null) {
			view.setText("");
			return;
		}
		view.setText(EmotionParser.getInstance().parseEmotions(context, text));
	}

	/**
	 * Metres to kilometres with two decimals, without the unit: 1530 gives "1.53".
	 */
	public static String formatDistance(double metres) {
		return String.format(Locale.US, "%.2f", metres / 1000.0D);
	}

	public static String getNowTimestamp() {
		return format(new Date(), SERVER_FORMAT);
	}

	/**
	 * The current time down to milliseconds, for file names and message ids.
	 */
	public static String getDateTimeStamp() {
		return format(new Date(), "yyyyMMddHHmmssSSS");
	}

	/**
	 * The current time in the toMonthDayTime form, for items shown before the server has them.
	 */
	public static String getShortDateTime() {
		return format(new Date(), "MM-dd HH:mm");
	}

	/**
	 * Today as "yyyyMMdd", comparable with toCompactDate.
	 */
	public static String getDateStamp() {
		return format(new Date(), "yyyyMMdd");
	}

	public static String toCompactDate(String time) {
		return reformat(time, "yyyyMMdd");
	}

	public static String toHourMinute(String time) {
		return reformat(time, "HH:mm");
	}

	public static String toChineseMonthDay(String time) {
		return reformat(time, "MM月dd日");
	}

	/**
	 * "MMddHHmm" digits, e.g. "03051430"; ChatMessageAdapter subtracts two of these as integers and
	 * shows a new time header when they differ by more than 5 (minutes, within the same hour).
	 */
	public static String toMonthDayHourMinute(String time) {
		return reformat(time, "MMddHHmm");
	}

	public static String toMonthDayTime(String time) {
		return reformat(time, "MM-dd HH:mm");
	}

	public static String toDateMinute(String time) {
		return reformat(time, "yyyy-MM-dd HH:mm");
	}

	public static String toDateHourMinuteSpaced(String time) {
		return reformat(time, "yyyy-MM-dd  HH:mm");
	}

	public static String toMonthDayTimeSpaced(String time) {
		return reformat(time, "MM-dd  HH:mm");
	}

	/**
	 * Asks for a square 300x300 crop returned inline as a bitmap, delivered with request code 3.
	 */
	public static void cropImage(Activity activity, Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivityForResult(intent, 3);
	}

	/**
	 * Writes bitmap as PNG to the chat file store under fileName, where the comment adapters read
	 * local images from, and remembers the path in savedFilePath.
	 */
	public static void saveBitmap(Bitmap bitmap, String fileName) throws IOException {
		File file = ImageLoader.getChatFile(fileName);
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} finally {
			out.close();
		}
		savedFilePath = file.getAbsolutePath();
	}

	private static Date parse(String time) {
		if (time == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(SERVER_FORMAT).parse(time.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	private static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * A server timestamp in another pattern; text that is not a timestamp comes back unchanged.
	 */
	private static String reformat(String time, String pattern) {
		Date date = parse(time);
		return date == null ? time : format(date, pattern);
	}
}
