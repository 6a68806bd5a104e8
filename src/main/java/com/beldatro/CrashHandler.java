package com.beldatro;

final class CrashHandler implements Thread.UncaughtExceptionHandler {

	final XlhtApp app;
	// The platform's handler, which ends the process; read before this one is installed.
	final Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();

	CrashHandler(XlhtApp app) {
		this.app = app;
	}

	@Override
	public final void uncaughtException(final Thread t, final Throwable e) {
		e.printStackTrace();
		if (next != null) {
			next.uncaughtException(t, e);
		}
	}

	
}
