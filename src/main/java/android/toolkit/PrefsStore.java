/*
 * Thin wrapper over one private SharedPreferences file. open must run before any get or put, since
 * prefs is null until then.
 */
package android.toolkit;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {

	private SharedPreferences prefs = null;

	public final void open(Context context, String filename) {
		prefs = context.getSharedPreferences(filename,
				android.content.Context.MODE_PRIVATE);
	}

	public final void putLong(String key, long value) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putLong(key, value);
		// commit writes synchronously and its success result is ignored. Each put commits on its
		// own, so several puts cost several writes.
		edit.commit();
	}

	public final void putString(String key, String value) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(key, value);
		edit.commit();
	}

	public final void putBoolean(String key, boolean value) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}

	public final long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	public final String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public final boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}
}
