/*
 * Keeps one Volley request queue per process, created on first use from the application context so
 * the queue never holds the calling activity. Callers add requests to it and cancel them by tag.
 * getRequestUrl is a separate static helper that turns a parameter map into a query string on a
 * URL.
 */
package com.selritra.raiders.utility;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.selritra.raiders.net.base.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The app's one Volley request queue.
 */
public class MyVolley {

	private static MyVolley sInstance;
	private RequestQueue mRequestQueue;

	private MyVolley(Context context) {
		mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
	}

	/**
	 * Synchronized so two threads can't both see null and build two queues; the context passed on
	 * later calls is ignored.
	 */
	public static synchronized MyVolley getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new MyVolley(context);
		}
		return sInstance;
	}

	public <T> void addToRequestQueue(Request<T> request) {
		mRequestQueue.add(request);
	}

	public void cancelAll(Object tag) {
		mRequestQueue.cancelAll(tag);
	}

	/**
	 * Only values are encoded, keys go in raw, in the order entrySet yields them: url "a" with x=1
	 * and y=2 gives "a?x=1&y=2", and an empty map returns the url unchanged.
	 */
	public static String getRequestUrl(String url, RequestParams params, boolean encode) {
		StringBuilder builder = new StringBuilder(url);
		String separator = "?";
		for (Map.Entry<String, String> entry : params.entrySet()) {
			String value = entry.getValue();
			if (encode) {
				try {
					// If UTF-8 were unsupported the raw value would be appended instead.
					value = URLEncoder.encode(value, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			builder.append(separator).append(entry.getKey()).append('=').append(value);
			separator = "&";
		}
		return builder.toString();
	}
}
