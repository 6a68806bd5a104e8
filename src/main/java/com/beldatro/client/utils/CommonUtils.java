/*
 * Static helpers shared by the client: dp-to-pixel conversion, a chunked file copy, a free-space
 * check on external storage, and length and pattern checks for nickname, title, content and
 * account input. The methods keep no state between calls. The public static fields are plain
 * holders that other code reads and writes. getInstance creates an instance on its first call and
 * returns that same one afterwards.
 */
package com.beldatro.client.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.TypedValue;

import com.beldatro.AppSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * @Description: 共用类
 */
public final class CommonUtils {
	
	public static boolean enableLogging = false;  
	public static boolean sdCardReady = false;  
		
	public static String storagePath = "";
	
	public static HashMap cache = new HashMap();
	
	protected static CommonUtils instance = null;

	/**
	 * 将dp转成像素
	 */
	public static int dpToPx(Context context, float dp) {
		// applyDimension multiplies dp by the display density and the cast truncates, so 1.5 dp at
		// density 1.5 gives 2.25 and returns 2.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	public static CommonUtils getInstance() {
		if (instance == null)
			instance = new CommonUtils();
		return instance;
	}

	/**
	 * 拷贝文件
	 */
	public static void copyFile(File sourceFile, File targetFile,
			Boolean forceOverWite) {
		// Returns without copying anything when the source is missing, is a directory or cannot be
		// read.
		if ((!sourceFile.exists()) || (!sourceFile.isFile())
				|| (!sourceFile.canRead()))
			return;
		File outFile = null;
		if (!targetFile.getParentFile().exists())
			targetFile.getParentFile().mkdirs();
		// An existing target is deleted and rewritten only when forceOverWite is true; otherwise
		// the existing target is left as it is and nothing is copied.
		if ((targetFile.exists()) && (forceOverWite)) {
			targetFile.delete();
		} else if (targetFile.exists()) {
			return;
		}
		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;
		try {
			outFile = targetFile;

			inputStream = new FileInputStream(
					sourceFile);
			outputStream = new FileOutputStream(
					outFile);
			byte[] buffer = new byte[1024];
			int i = 0;
			// Copies in 1 KB chunks until read returns -1 at end of file. Errors are logged, and
			// each stream is closed in its own try so that a failed close of one still lets the
			// other close.
			do {
				i = inputStream.read(buffer);
				if (i <= 0)
					break;
				outputStream.write(buffer, 0, i);
			} while (true);
		} catch (Exception e) {
			android.toolkit.Logger.error(e);
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
			} catch (Exception e) {
				android.toolkit.Logger.error(e);
			}
			try {
				if (outputStream != null)
					outputStream.close();
			} catch (Exception e) {
				android.toolkit.Logger.error(e);
			}
		}

	}

	public static boolean isSdCardAvailable() {
		boolean v = false;
		// Stays false unless storage is mounted and the configured path is non-empty.
		String storageState = Environment.getExternalStorageState() ;
		if (!storageState.equals(Environment.MEDIA_MOUNTED)) {//判断是否存在SD卡
		} else {
			String sdCardPath = AppSettings.getExternalStoragePath();//获取SD卡的目录
			if (!"".equals(sdCardPath)) {
				StatFs sf = new StatFs(sdCardPath);
				long bSize = sf.getBlockSize();
				long bCount = sf.getAvailableBlocks();
				// Free space in whole MiB, truncated: 2000 blocks of 4096 bytes is 8,192,000
				// bytes, which divides to 7 and just meets the 7 MiB minimum checked next.
				long mAvaiable = (bSize * bCount) / (1024 * 1024);
				v = (7 > mAvaiable) ? false : true;
			}
		}
		return v;
	}

	/**
	 * 验证昵称是否合法
	 */
	public static boolean isValidNickname(String nickname) {
		// Accepts 2 to 30 characters inclusive and rejects null.
		return (nickname != null && nickname.length() >= 2 && nickname
				.length() <= 30);
	}

	/**
	 * 验证标题是否合法
	 */
	public static boolean isValidTitle(String title) {
		return (title != null && title.length() >= 2 && title.length() <= 50);
	}
	/**
	 * 验证内容
	 */
	public static boolean isValidContent(String content){
		// Accepts 2 to 49 characters, because both bounds are strict.
		return content.length()>1&&content.length()<50;
	}

	/**
	 * 判断是否含有中文字符
	 */
	public static boolean containsMultiByte(String str) {
		boolean b = false;
		// Looks at the first byte of the default-charset encoding of each suffix, which is the
		// first byte of character i, and stops at the first byte above 128. An empty string
		// returns false.
		for (int i = 0; i < str.length(); i++)
			if ((0xFF & str.substring(i).getBytes()[0]) > 128) {
				b = true;
				break;
			}
		return b;
	}

	/**
	 * 校验是否合法的邮箱或者手机号码
	 */
	public static boolean isValidPhoneOrEmail(String account) {
		String emailRegex = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
		String mobileRegex = "^(13[0,1,2,3,4,5,6,7,8,9]|145|147|15[0,1,2,3,5,6,7,8,9]|18[0,2,3,5,6,7,8,9])\\d{8}$";

		// Both patterns are compiled on each call, and the result is true if either one matches
		// the whole string. The email pattern needs letters or digits at the start and end of the
		// local part and of the domain. The mobile pattern needs one of the listed prefixes
		// followed by 8 digits.
		boolean flag = Pattern.compile(emailRegex).matcher(account).matches();
		flag |= Pattern.compile(mobileRegex).matcher(account).matches();
		return flag;
	}
}
