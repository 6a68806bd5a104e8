/*
 * Keeps process-wide app settings in static fields. Some live only in memory and others are
 * written through to a named preference store. init must run first: it opens the store, loads the
 * saved ids and login flag, reads device, package and channel details, and gets the connectivity
 * service that isNetworkConnected needs. The setters for uid, user id and login state update the
 * field and the store together, while location, flag, push id and session start last only as long
 * as the process. Interval and last-time values are read from the store on every call, with a
 * default when nothing was stored.
 */
package com.beldatro;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;

import android.toolkit.CommonUtils;
import android.toolkit.Logger;
import android.toolkit.PrefsStore;
import com.beldatro.Tools.ConfigReader;
import com.beldatro.client.image.ImageLoader;

public final class AppSettings {

	private static PrefsStore prefs = new PrefsStore();

	private static Context appContext = null;
	/**
	 * Empty means no saved account, and init restores the login flag only when this is non-empty.
	 */
	private static String uid = "";
	// 用户id
	private static String userId = "";
	private static String deviceId = "";
	private static String subscriberId = "";
	// 当前版本号
	private static String versionName = "";
	// 当前版本
	private static int versionCode = 0;
	private static String packageName = "";
	// 服务器变量
	private static int serverIndex = 0;

	private static String channelId = "";

	private static String location = "";
	// 当前用户标示
	private static String flag = "3";

	private static long sessionStart = 0 ;

	private static ConnectivityManager connectivityManager = null;

	private static String pushId = null;
	// user is login state or not
	private static boolean loggedIn = false;

	public static long getNoMessageInterval() {
		// Returns 3*60*60 = 10800 when nothing was stored.
		return getLong("noMessageInterval", 3 * 60 * 60);
	}

	public static void setNoMessageInterval(final long interval) {
		putLong("noMessageInterval", interval);
	}

	public static void init(final Context context) {
		appContext = context;
		// Must come before every read below, because all of them go through prefs.
		prefs.open(context, "duopeng");

		/**
		 * 设置用户的唯一标示
		 */
		userId = getString("userid", "");

		/**
		 * 设置用户uid
		 */
		uid = getString("uid", "");
		// Without a saved uid, loggedIn stays false even if "islogin" was stored as true.
		if (!CommonUtils.isEmpty(uid)) {
			loggedIn = getBoolean("islogin", false);
		}

		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Without the permission, the SecurityException is logged and any field not yet assigned
		// keeps its empty default.
		try {
			deviceId = tm.getDeviceId();
			subscriberId = tm.getSubscriberId();
		}
		catch (final SecurityException e) {
			Logger.error(e);
		}

		try {
			packageName = context.getPackageName();
			// A failure here is logged, and any version field not yet assigned keeps its default
			// of "" or 0.
			versionCode = context.getPackageManager().getPackageInfo(
					packageName, 0).versionCode;
			versionName = context.getPackageManager().getPackageInfo(
					packageName, 0).versionName;
		}
		catch (final Exception e) {
			Logger.error(e);
		}

		// The second argument is the default channel id handed to ConfigReader.
		channelId = new ConfigReader(context, "channel.properties").getString(
				"id", "000001");
		Logger.debug(new Object[]{"Channel ID: " + channelId});

		// 初始化图片loader
		ImageLoader.initCacheDirs(context);

		// Kept for isNetworkConnected, which calls it directly and so needs init to have run.
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public static void setPushId(final String id) {
		pushId = id;
	}

	private static void putLong(final String key, final long value) {
		prefs.putLong(key, value);
	}

	public static void putString(final String key, final String value) {
		prefs.putString(key, value);

	}

	public static void putBoolean(final String key, final boolean value) {
		prefs.putBoolean(key, value);

	}

	public static void setLoggedIn(final boolean isLogin) {
		loggedIn = isLogin;
		// The field and the store are updated together, so a later init can restore the same
		// state.
		putBoolean("islogin", loggedIn);

	}

	/**
	 * 轮巡时间间隔
	 */
	public static long getPollingInterval() {
		// Returns 60*60 = 3600 when nothing was stored.
		return getLong("pollingGetMessageInterval", 60 * 60);
	}

	private static long getLong(final String key, final long default_) {
		return prefs.getLong(key, default_);
	}

	public static String getString(final String key, final String default_) {
		return prefs.getString(key, default_);
	}

	public static void setPollingInterval(final long interval) {
		putLong("pollingGetMessageInterval", interval);
	}

	public static void setUid(final String uid) {
		// An empty id is only logged, and it is still stored.
		if (CommonUtils.isEmpty(uid)) {
			Logger.warn("setUID with empty!!");
		}

		AppSettings.uid = uid;
		putString("uid", uid);

	}

	public static boolean getBoolean(final String key, final boolean default_) {
		return prefs.getBoolean(key, default_);
	}

	public static String getPushId() {
		return pushId;
	}

	public static void setSessionStart(final long startTime) {
		sessionStart = startTime;
	}

	public static void setUserId(final String id) {
		if (CommonUtils.isEmpty(id)) {
			Logger.warn("setUserID by value empty!!");
		}
		AppSettings.userId = id;
		putString("userid", id);
	}

	public static int getServerIndex() {
		// Zero means "not read yet": the first call reads server.properties and caches the result,
		// so later changes to the file are not seen. For example, "server2" gives 2, while a
		// missing or unknown value gives -1, which is also cached and so is logged only once.
		if (serverIndex == 0) {
			final String server = new ConfigReader(appContext,
					"server.properties").getString("server", "");
			if ("server1".equals(server)) {
				serverIndex = 1;
			}
			else {
				if ("server2".equals(server)) {
					serverIndex = 2;
				}
				else {
					if ("server3".equals(server)) {
						serverIndex = 3;
					}
					else {
						serverIndex = -1;
						Logger.error("server config error: ", "server=", server);
					}
				}
			}
		}

		return serverIndex;
	}

	public static void setLocation(final String location) {
		AppSettings.location = location;
	}

	/** 用户最近操作的时间 */
	public static long getUserLastOperate() {
		// Returns 0 until markUserOperate has stored a time, and stored values are epoch
		// milliseconds.
		return getLong("user_last_operate", 0);
	}

	/**
	 * 设置用户标示
	 */
	public static void setFlag(final String flag) {
		AppSettings.flag = flag;
	}

	public static void markUserOperate() {
		putLong("user_last_operate", System.currentTimeMillis());
	}

	/** 用户最近轮询查询的时间 */
	public static long getUserLastPoll() {
		// Returns 0 until markUserPoll has stored an epoch-millisecond time.
		return getLong("user_last_poll", 0);
	}

	public static void markUserPoll() {
		putLong("user_last_poll", System.currentTimeMillis());
	}

	/**
	 * Returns current application context.
	 * 
	 * @return current application context.
	 */
	public static Context getAppContext() {
		return appContext;
	}

	public static String getPlatform() {
		return "android";
	}

	public static String getChannelId() {
		return channelId;
	}

	public static String getVersionName() {
		return versionName;
	}

	/**
	 * Returns phone's device id.
	 * 
	 * @return device id
	 */
	public static String getDeviceId() {
		return deviceId;
	}

	public static String getSubscriberId() {
		return subscriberId;
	}

	/** 返回网络的连接状态 */
	public static boolean isNetworkConnected() {
		final NetworkInfo activeNetwork = connectivityManager
				.getActiveNetworkInfo();
		// With no active network this returns false rather than failing.
		return activeNetwork != null && activeNetwork.isConnected();
	}

	/** 返回服务器登录的状态 */
	public static boolean isLoggedIn() {
		return loggedIn;
	}

	public static String getUid() {
		return uid;
	}

	/** 用户的唯一标示 */
	public static String getUserId() {
		return userId;
	}

	/** 返回外部存储(SD卡)的根路径 */
	public static String getExternalStoragePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/* Checks if external storage is mounted */
	public static boolean isExternalStorageMounted() {
		/* 检测SD卡是否准备好 */
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			// Only the fully mounted state counts, so a read-only mount gives false.
			return true;
		}
		return false;
	}

	public static String getLocation() {
		return location;
	}

	/**
	 * 返回用户标示
	 */
	public static String getFlag() {
		return flag;
	}

	public static long getSessionStart() {
		return sessionStart;
	}
	
	
}
