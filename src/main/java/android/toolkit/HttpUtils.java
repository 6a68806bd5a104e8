/*
 * Blocking HTTP helpers built on Apache HttpClient, each creating a fresh DefaultHttpClient per
 * call. A status from 200 to 299 returns the response or its content stream, left open for the
 * caller to read. Any other status shuts down the client's connection manager and yields null, and
 * exceptions are logged and also yield null. postFormAsString chains postStream with
 * CommonUtils.readString to turn a form POST into text.
 */
package android.toolkit;

import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 基于HttpClient的简单http方法
 * 
 */
public final class HttpUtils {

	public static InputStream getStream(String url) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet request = new HttpGet(url);
		Logger.debug("HTTP GET: " + url);
		try {
			HttpResponse response = httpclient.execute(request);

			int code = response.getStatusLine().getStatusCode();
			Logger.debug("code:" + response.getStatusLine().getStatusCode()
					+ " " + response.getStatusLine().getReasonPhrase());

			if (code >= 200 && code <= 299) {
				return response.getEntity().getContent();
			}
			httpclient.getConnectionManager().shutdown();
		} catch (Exception ex) {
			Logger.error(ex);
		}
		return null;
	}

	private static InputStream postStream(String url,
			final List formparams) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost request = new HttpPost(url);
		Logger.debug("HTTP POST: " + url);
		try {
			if (formparams != null) {
				// Form pairs are URL-encoded as UTF-8 into the body; with null params the POST is
				// sent with no body.
				request.setEntity(new UrlEncodedFormEntity(formparams, "UTF-8"));
			}

			HttpResponse response = httpclient.execute(request);

			int code = response.getStatusLine().getStatusCode();
			Logger.debug("code:" + response.getStatusLine().getStatusCode()
					+ " " + response.getStatusLine().getReasonPhrase());

			if (code >= 200 && code <= 299) {
				return response.getEntity().getContent();
			}
			httpclient.getConnectionManager().shutdown();
		} catch (Exception ex) {
			Logger.error(ex);
		}
		return null;
	}

	/**
	 * 
	 * @param url
	 * @param formparams
	 * @param encoding
	 *            返回串内容的编码
	 * @return 响应内容, 失败时为null
	 */
	public static String postFormAsString(String url,
			final List formparams, String encoding) {
		String result = null;
		try {
			// Null here means a non-2xx status or a failed request. readString also returns null
			// if reading or decoding fails, so null covers every failure.
			InputStream is = postStream(url, formparams);
			if (is != null) {
				result = CommonUtils.readString(is, encoding);
			}
		} catch (Exception e) {
			Logger.error(e);
		}
		return result;
	}

	/**
	 * Works like getStream but hands back the whole response, so the caller can read headers as
	 * well as the entity.
	 */
	public static HttpResponse getResponse(String url) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet request = new HttpGet(url);
		Logger.debug("HTTP GET: " + url);
		try {
			HttpResponse response = httpclient.execute(request);

			int code = response.getStatusLine().getStatusCode();
			Logger.debug("code:" + response.getStatusLine().getStatusCode()
					+ " " + response.getStatusLine().getReasonPhrase());

			if (code >= 200 && code <= 299) {
				return response;
			}
			httpclient.getConnectionManager().shutdown();
		} catch (Exception ex) {
			Logger.error(ex);
		}
		return null;
	}
}
