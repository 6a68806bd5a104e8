package com.beldatro.Tools;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads a .properties file from the app's assets. A missing or unreadable file reads as empty.
 */
public final class ConfigReader {

	private final Properties props = new Properties();

	public ConfigReader(Context context, String file) {
		InputStream in = null;
		try {
			in = context.getAssets().open(file);
			props.load(in);
		} catch (Exception e) {
			props.clear();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Returns 0 when the key is missing or its value is not an integer.
	 */
	public int getInt(String key) {
		try {
			return Integer.parseInt(props.getProperty(key, "").trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public String getString(String key, String def) {
		return props.getProperty(key, def);
	}
}
