/*
 * Keeps one shared multimap from message id to Handler.Callback and a single Handler on the main
 * looper, built on first use. Registering and unregistering lock the multimap. The send methods
 * only post to that handler, so they can be called from any thread.
 */
package android.toolkit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The app's message hub: callbacks register for message ids, and a message sent here reaches
 * them on the main thread through GlobalHandlerCallback.
 */
public final class HandlerHub {

	static final ListMultiMap callbacks = new ListMultiMap();

	private static Handler handler = null;

	/**
	 * Synchronized so that threads racing on the first call still share one handler.
	 */
	public static synchronized Handler getHandler() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper(), new GlobalHandlerCallback());
		}
		return handler;
	}

	public static void register(int what, Handler.Callback callback) {
		synchronized (callbacks) {
			callbacks.put(Integer.valueOf(what), callback);
		}
	}

	public static void register(Handler.Callback callback, int... whats) {
		for (int what : whats) {
			register(what, callback);
		}
	}

	public static void unregister(int what, Handler.Callback callback) {
		synchronized (callbacks) {
			callbacks.removeValue(Integer.valueOf(what), callback);
		}
	}

	public static void unregister(Handler.Callback callback) {
		synchronized (callbacks) {
			callbacks.removeValueFromAll(callback);
		}
	}

	public static void sendEmptyMessage(int what) {
		getHandler().sendEmptyMessage(what);
	}

	public static void sendMessage(Message msg) {
		getHandler().sendMessage(msg);
	}
}
