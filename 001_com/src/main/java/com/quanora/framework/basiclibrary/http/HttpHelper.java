/*
 * Builds request URLs and form-encoded parameter strings, and manages process-wide HTTPS defaults
 * for the connection code. initURL validates the URL with hasProtocol and appends parameters
 * produced by getRequestURLParam. getRequestURLParam picks a Map, JSONObject or String form by the
 * parameter's type. trustAllHosts and DO_NOT_VERIFY supply TLS behaviour for HttpsURLConnection,
 * and a static flag makes trustAllHosts install its default socket factory at most once.
 */
package com.quanora.framework.basiclibrary.http;

import com.quanora.framework.basiclibrary.log.PALog;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.json.JSONObject;

public class HttpHelper {
	private static final String TAG = HttpHelper.class.getSimpleName();

	/**
	 * 拼装 url
	 * 
	 * @param url
	 *            Url地址
	 * @param param
	 *            通过？拼接的参数
	 * @param className
	 *            请求类名
	 * @return 拼装结果
	 */
	public static String initURL(String url, Object param, String className) {
		try {
			// A null or malformed URL, or one with an unknown protocol, yields null rather than an
			// exception.
			if (!hasProtocol(url)) {
				return null;
			}
			if (param != null) {
				StringBuilder reUrl = new StringBuilder();
				String requestParam = getRequestURLParam(param);
				// A literal '?' is always added: url U with map {a: "1"} becomes U?a=1, and a
				// parameter that yields an empty string still leaves a trailing '?'.
				reUrl.append(url).append("?").append(requestParam);
				url = reUrl.toString();
				return url;
			} else {
				return url;
			}
		} catch (UnsupportedEncodingException e) {
			PALog.e(TAG, "httpFrame  " + className + " threadName:"
					+ Thread.currentThread().getName() + " " + "initURL HttpHelper initURL  存在非法的传参  " + param);
			e.printStackTrace();
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public static String getRequestURLParam(Object paramData) throws UnsupportedEncodingException {
		if (paramData == null) {
			return "";
		}

		if (paramData instanceof Map) {
			return getRequestURLParam((Map<String, String>) paramData);
		} else if (paramData instanceof JSONObject) {
			return getRequestURLParam((JSONObject) paramData);
		}

		// Any other non-null type must be a String; otherwise the cast throws ClassCastException.
		return (String) paramData;
	}

	private static String getRequestURLParam(Map<String, String> mapData)
			throws UnsupportedEncodingException {
		StringBuffer data = new StringBuffer();
		if (mapData == null) {
			return data.toString();

		}
		for (String key : mapData.keySet()) {
			Object v = mapData.get(key);
			String vs = "";
			if (v instanceof byte[]) {
				vs = new String((byte[]) v);
			} else {
				vs = v + "";
			}

			// The '&' goes before every pair except the first, so {a: "1", b: "x y"} gives
			// a=1&b=x+y in map iteration order, and null values become "null".
			if (!"".equals(data.toString())) {
				data.append("&");
			}
			data.append(URLEncoder.encode(key, "UTF-8"));
			data.append("=");
			data.append(URLEncoder.encode(vs, "UTF-8"));
		}
		return data.toString();
	}

	private static String getRequestURLParam(JSONObject jsonObject) {
		Iterator<String> keys = jsonObject.keys();
		StringBuilder result = new StringBuilder();
		try {
			while (keys.hasNext()) {
				String key = keys.next();

				result.append(URLEncoder.encode(key, "UTF-8"));
				result.append('=');
				// Unlike the map form, every pair ends with '&', so {"a":"1"} gives a=1&. Values
				// must be strings because of the cast.
				result.append(URLEncoder.encode((String) jsonObject.opt(key),
						"UTF-8"));
				result.append('&');
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Encoding not supported: " + jsonObject,
					e);
		}
		return result.toString();
	}

	/**
	 * 设置全局Https SSLSocketFactory，使用系统默认的证书校验，只需调用一次
	 */
	public static void trustAllHosts() {
		// The flag is set even when installation fails, so later calls never retry; the context
		// uses the default key and trust managers.
		if (!hasTrustAllHosts) {
			// Install an SSL context backed by the platform's default trust managers
			try {
				SSLContext sc = SSLContext.getInstance("TLS");
				sc.init(null, null, new java.security.SecureRandom());
				javax.net.ssl.HttpsURLConnection
						.setDefaultSSLSocketFactory(sc.getSocketFactory());
			} catch (Exception e) {
				e.printStackTrace();
			}
			hasTrustAllHosts = true;
		}
	}

	public static String getHostFromUrl(String url) {
		String host = null;
		try {
			URL url2 = new URL(url);
			host = url2.getProtocol() + "://" + url2.getHost();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			PALog.e(TAG,"httpFrame  " + "threadName:" + Thread.currentThread().getName()
							+ " " + "getHostFromUrl " + e.getMessage());
			host = null;
		}
		return host;
	}

	public static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
		public boolean verify(String hostname, SSLSession session) {
			// Delegates to whatever default hostname verifier HttpsURLConnection holds at the
			// moment each check runs.
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}
	};

	/**
	 * 是否已设置全局SSLSocketFactory 一但调用后，不再重复设置
	 */
	private static boolean hasTrustAllHosts = false;

	/**
	 * Determine if the given URL has a protocol or not.
	 * 
	 * @param url
	 * @return true if there is a protocol, false otherwise.
	 */
	public static boolean hasProtocol(String url) {
		boolean bool = false;
		try {
			// The URL constructor itself fails for unknown protocols, so the value returned by
			// getProtocol is not needed for the result.
			URL mURL = new URL(url);
			mURL.getProtocol();
			bool = true;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			PALog.e(TAG,"httpFrame  " + "threadName:" + Thread.currentThread().getName()
							+ " " + "hasProtocol " + e.getMessage());
			bool = false;
		}
		return bool;
	}

}
