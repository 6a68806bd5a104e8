/*
 * Static logging front end over android.util.Log, sharing one tag and one minimum level across all
 * callers. Each call joins its arguments with single spaces, expanding Throwables to their stack
 * traces and null to "null", and writes the result at the call's priority.
 */
package android.toolkit;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class Logger {

	// 默认等级, 设置一次后将一直生效, 直到再次修改. 0 表示关闭日志
	// 可以是Log.DEBUG, Log.INFO , Log.WARN , Log.ERROR
	private static int level = 1;
	private static String tag = "xlog";

	public static void setLevel(int l) {
		level = l;
	}

	public static void setTag(String s) {
		Logger.tag = s;
	}

	public static void debug(Object... messages) {
		log(Log.DEBUG, Logger.tag, messages);
	}

	public static void warn(Object... messages) {
		log(Log.WARN, Logger.tag, messages);
	}

	public static void error(Object... messages) {
		log(Log.ERROR, Logger.tag, messages);
	}

	public static void verbose(Object... messages) {
		log(Log.VERBOSE, Logger.tag, messages);
	}

	private static void log(int level2, String tag2, Object... messages) {

		boolean shouldLog = true;
		if (level == 0) {
			shouldLog = false;
		}

		// Priorities below the level are dropped. With setLevel(Log.WARN), debug (3) and verbose
		// (2) are skipped while warn and error print; the default of 1 lets everything through,
		// and 0 turns logging off.
		if (shouldLog && level2 < level) {
			shouldLog = false;
		}
		if (shouldLog) {
			String finalMessage;
			int l = messages.length;
			if (l == 0) {
				finalMessage = "";
			} else {
				StringBuffer sb = new StringBuffer(l * 8 + 8);
				boolean isFirst = true;
				for (Object o : messages) {
					if (isFirst) {
						isFirst = false;
					} else {
						sb.append(" ");
					}
					String element = null;
					if (o == null) {
						element = "null";
					} else if (o instanceof Throwable) {
						Throwable tt = (Throwable) o;
						StringWriter sw = new StringWriter(128);
						PrintWriter pw = new PrintWriter(sw);
						tt.printStackTrace(pw);
						element = sw.toString();
					} else if (o instanceof String) {
						element = (String) o;
					} else {
						element = o.toString();
					}
					sb.append(element);
				}
				finalMessage = sb.toString();
			}
			Log.println(level2, tag2, finalMessage);
		}
	}

}
