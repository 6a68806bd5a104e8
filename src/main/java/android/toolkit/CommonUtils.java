package android.toolkit;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.List;

public final class CommonUtils {

	private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 ** 使用传入的值来优化得到合适尺寸的bitmap
	 * 
	 * @param targetFile
	 *            源文件
	 * @param expectPixelsShort
	 *            期望的宽度像素
	 * @param expectPixelsLong
	 *            期望的高度像素
	 * @return 返回适合的bitmap对象, 可能是原始的bitmap , 也可能是经过压缩的.
	 */
	public static Bitmap decodeSampledBitmap(File targetFile,
			int expectPixelsShort, int expectPixelsLong) {
		if (targetFile == null || targetFile.exists() == false) {
			return null;
		}
		Bitmap res = null;
		try {
			BitmapFactory.Options options = null;
			// A bounds-only pass is made only when both sizes are positive; otherwise options
			// stays null and the file decodes at full size.
			if (expectPixelsShort > 0 && expectPixelsLong > 0) {
				// 期望的数值大于0 才做优化 所以进入这块
				options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true; // 仅得到外层框架的宽长
				InputStream is = new FileInputStream(targetFile);
				try {
					BitmapFactory.decodeStream(is, null, options);
				} finally {
					closeStream(is);
				}

				/**
				 * 按照长宽方向 来得到max
				 */
				double sRatioWide = 1.0 * options.outWidth / expectPixelsShort;
				double sRatioHigh = 1.0 * options.outHeight / expectPixelsLong;
				// For example, a 1000x1500 image with 300x400 expected gives ratios 3.33 and 3.75.
				// The larger ratio wins so both sides fit, and floor(3.75 + 0.5) = 4. Values below
				// 1 are treated by the decoder as 1.
				double max = Math.max(sRatioWide, sRatioHigh);
				options.inJustDecodeBounds = false;
				options.inSampleSize = (int) Math.floor(max + 0.5); // 四舍5入

				options.inPreferredConfig = Bitmap.Config.RGB_565; // 不再使用argb
																	// 节省一半
																	// 内存

				// 下面两个属性可以节省内存 inInputShareable和inPurgeable
				options.inInputShareable = true;
				options.inPurgeable = true;
			}
			// The bounds pass consumed the first stream, so the file is opened again for the real
			// decode.
			InputStream is2 = new FileInputStream(targetFile);
			try {
				res = BitmapFactory.decodeStream(is2, null, options);
			} finally {
				closeStream(is2);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return res;
	}

	/**
	 * 以string形式读取流内容
	 * 
	 * @param is
	 * @param encoding
	 * @return 读取到的字符串, 失败时为null
	 */
	public static String readString(InputStream is, String encoding) {
		try {
			// A null from readAllBytes and an unknown encoding both end in null.
			byte[] res = CommonUtils.readAllBytes(is);
			if (res != null) {
				return new String(res, encoding);
			}
		} catch (Exception ex) {
			Logger.error(ex);
		}
		return null;
	}

	public final static void closeCursor(Cursor c) {
		if (c != null) {
			c.close();
		}
	}

	public final static boolean isEmpty(String text) {
		return (text == null || text.length() == 0);
	}

	/**
	 * The caller's stream is left open; if any read throws, null is returned and the partial data
	 * is dropped.
	 */
	private final static byte[] readAllBytes(InputStream is) {
		byte[] res = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
			final byte[] buf = new byte[1024];
			int s = -1;
			while ((s = is.read(buf)) >= 0) {
				baos.write(buf, 0, s);
			}
			res = baos.toByteArray();
			baos.close();
		} catch (Exception ex) {
			Logger.error(ex);
		}
		return res;
	}

	public final static void closeStream(InputStream is) {
		try {
			if (is != null) {
				is.close();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * 把is中内容直接存储为file文件
	 * 
	 * @param is
	 * @param file
	 * @return 是否成功
	 */
	public static boolean copyToFile(InputStream is, File file) {
		boolean res = true;

		try {
			FileOutputStream fos = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[1024];
				int c = -1;
				while ((c = is.read(buffer)) >= 0) {
					fos.write(buffer, 0, c);
				}
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (Exception ex) {
			Logger.error(ex);
			res = false;
		}
		return res;
	}

	public final static boolean isHttpUrl(String url) {
		if (!CommonUtils.isEmpty(url) && url.length() >= 10) {
			return url.startsWith("http://");
		}
		return false;
	}

	public final static boolean isListEmpty(List list) {
		return list == null || list.isEmpty();
	}

	public final static String md5(String s) {
		String res = null;
		try {
			MessageDigest messagedigest = MessageDigest.getInstance("MD5");
			messagedigest.update(s.getBytes());
			byte[] bytes = messagedigest.digest();
			StringBuffer stringbuffer = new StringBuffer(32);
			for (int i = 0; i < bytes.length; i++) {
				// The masks stop negative bytes from sign-extending. Each byte gives two digits,
				// high nibble first (e.g. -1 becomes "FF"), so 16 bytes make 32 characters. A null
				// s throws inside the try and yields null.
				char c0 = HEX_DIGITS[bytes[i] & 0xf];
				stringbuffer.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
				stringbuffer.append(c0);
			}

			res = stringbuffer.toString();
		} catch (Exception ex) {
			Logger.error(ex);
			res = null;
		}
		return res;
	}

}
