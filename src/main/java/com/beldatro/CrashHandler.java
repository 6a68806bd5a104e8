package com.beldatro;

final class CrashHandler implements Thread.UncaughtExceptionHandler {

	final XlhtApp app;

	CrashHandler(XlhtApp app) {
		this.app = app;
	}

	@Override
	public final void uncaughtException(final Thread t, final Throwable e) {
		e.printStackTrace();
	}

	
}
