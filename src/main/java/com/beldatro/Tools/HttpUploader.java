/*
 * Builds a multipart/form-data POST by hand over HttpURLConnection. upload writes an optional file
 * part framed by a time-based boundary, then the closing delimiter, and reads the whole response
 * into memory. contentType picks the part's Content-Type, and copy streams bytes in 8 KB chunks
 * for both the request body and the response.
 */
package com.beldatro.Tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Posts one file as multipart/form-data to a URL that already carries the other parameters in
 * its query string.
 */
public final class HttpUploader {

	private static final String LINE_END = "\r\n";

	/**
	 * Sends file as the part named "file" (no part when file is null) and returns the response
	 * body. Throws IOException on a non-2xx status.
	 */
	public static byte[] upload(File file, String url) throws IOException {
		// The millisecond clock makes the boundary differ between calls. By multipart rules the
		// boundary must not occur inside the file bytes.
		String boundary = "----Boundary" + System.currentTimeMillis();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(60000);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

			OutputStream out = conn.getOutputStream();
			try {
				if (file != null) {
					StringBuilder head = new StringBuilder();
					head.append("--").append(boundary).append(LINE_END);
					head.append("Content-Disposition: form-data; name=\"file\"; filename=\"")
							.append(file.getName()).append("\"").append(LINE_END);
					head.append("Content-Type: ").append(contentType(file.getName())).append(LINE_END);
					head.append(LINE_END);
					out.write(head.toString().getBytes("UTF-8"));
					InputStream in = new FileInputStream(file);
					try {
						copy(in, out);
					} finally {
						in.close();
					}
					out.write(LINE_END.getBytes("UTF-8"));
				}
				// The closing delimiter is the boundary followed by "--". With no file, it is the
				// entire body.
				out.write(("--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
			} finally {
				out.close();
			}

			int code = conn.getResponseCode();
			// A status outside 200–299, such as 404, throws before any response body is read.
			if (code < 200 || code > 299) {
				throw new IOException("upload failed, HTTP " + code + ": " + url);
			}
			InputStream body = conn.getInputStream();
			try {
				ByteArrayOutputStream result = new ByteArrayOutputStream();
				copy(body, result);
				return result.toByteArray();
			} finally {
				body.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	private static String contentType(String name) {
		String lower = name.toLowerCase();
		// .amr is checked first so that voice clips get audio/amr. Other names use the JDK's guess
		// from the extension, falling back to octet-stream.
		if (lower.endsWith(".amr")) {
			return "audio/amr";
		}
		String type = URLConnection.guessContentTypeFromName(lower);
		return type != null ? type : "application/octet-stream";
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
	}
}
