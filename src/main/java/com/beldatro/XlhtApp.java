/*
 * Application entry point that sets up logging, the location database, AppSettings, the thread
 * manager and a crash handler when the process starts, and shuts them down on exit. A static
 * context captured in onCreate is what stopServices uses to find and stop the message service.
 */
package com.beldatro;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import android.toolkit.Logger;
import android.toolkit.ThreadManager;
import com.beldatro.Tools.CommonUtils;
import com.beldatro.Tools.ConfigReader;
import com.beldatro.client.data.LocationDbHelper;
import com.beldatro.client.service.MessageService;
import com.beldatro.client.utils.ActivityStack;

public class XlhtApp extends Application {
	private String location = "当前位置用户";
	private double longitude;
	private double latitude;
	private static Context appContext;	
	public static void exitApp() {
		stopServices();
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	private static void stopServices() {
		Logger.debug(new Object[]{"stopservice:2"});
		// Activities close first, then the threads and the database, and the message service is
		// stopped only if it is running.
		ActivityStack.finishAll();
		ThreadManager.shutdown();
		LocationDbHelper.closeInstance();
		if (CommonUtils.isServiceRunning(appContext,
				MessageService.class.getName())) {
			appContext.stopService(new Intent(appContext,
					MessageService.class));
		}
		
	}

	public final String getLocation() {
		return location;
	}

	public final void setLocation(String location) {
		this.location = location;
	}

	public final void setLongitude(double longitude) {
		this.longitude = longitude;

	}

	public final double getLongitude() {
		return this.longitude;

	}

	public final void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public final double getLatitude() {
		return this.latitude;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if(appContext==null){
			// Kept static because exitApp and stopServices are static and need it.
			appContext = getApplicationContext();	
		}		
		Logger.setTag("duopeng");
		Logger.setLevel(new ConfigReader(this, "log.properties").getInt("loglevel"));
		LocationDbHelper.initInstance(this);
		AppSettings.init(this);
		ThreadManager.init();
		// Installed last, because the handler reads the previous default handler while it is being
		// built so it can pass crashes on to it.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
	}

	@Override
	public void onTerminate() {
		stopServices();
		super.onTerminate();
	}
}
