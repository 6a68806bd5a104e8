/*
 * Dispatches each message to the callbacks registered under its what code in HandlerHub.callbacks,
 * calling them in list order until one returns true; a callback that throws is logged and skipped.
 */
package android.toolkit;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

final class GlobalHandlerCallback implements Handler.Callback {

	@Override
	public final boolean handleMessage(Message msg) {
		Handler.Callback[] scs = null;
		synchronized (HandlerHub.callbacks) {
			ArrayList al = HandlerHub.callbacks.get(Integer
					.valueOf(msg.what));
			if (al == null) {
				return false;
			}
			// The list is copied while locked, so callbacks run outside the lock and may register
			// or unregister without disturbing this loop.
			scs = (Handler.Callback[]) (al.toArray(new Handler.Callback[al
					.size()]));

		}
		boolean res = false;
		if (scs != null) {
			for (int i = 0, s = scs.length; i < s; ++i) {
				try {
					if (scs[i] != null && scs[i].handleMessage(msg) == true) {
						Log.w("toolkit",
								"global handler callback.handleMessage return true!!");
						res = true; //中断后续 handle
						break;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return res;
	}
}
