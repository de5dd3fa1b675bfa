/*
 * Fetches a category list from a web service and maps it to Category objects. One shared UtilBiz
 * holds the application context; getRaidersCategory queues a Volley GET whose future serves as
 * both result and error listener, then blocks on that future and converts each element of the
 * reply's "data" array through Gson.
 */
package com.selritra.raiders.biz;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;
import com.selritra.raiders.entity.Category;
import com.selritra.raiders.log.MyLog;
import com.selritra.raiders.net.base.RequestParams;
import com.selritra.raiders.utility.MyVolley;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class UtilBiz {

	private static final String TAG = "UtilBiz";
	private static UtilBiz sInstance;
	private Context mContext;

	private UtilBiz(Context context) {
		mContext = context.getApplicationContext();
	}

	/**
	 * Synchronized so that racing first calls build only one instance; later calls ignore their
	 * context argument.
	 */
	public static synchronized UtilBiz getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new UtilBiz(context);
		}
		return sInstance;
	}

	/**
	 * Fetches the categories of the given type; blocks, so it runs off the main thread.
	 * Returns null on failure.
	 */
	public ArrayList<Category> getRaidersCategory(String type) {
		RequestParams params = new RequestParams();
		params.put("type", type);
		String url = MyVolley.getRequestUrl("http://apps.service.example/healthinterface/getcategory.ashx", params, true);
		RequestFuture<JSONObject> future = RequestFuture.newFuture();
		MyVolley.getInstance(mContext).addToRequestQueue(
				new JsonObjectRequest(Request.Method.GET, url, null, future, future));
		try {
			// Waits at most 30 seconds; a timeout, a request error, a missing "data" array or a
			// Gson failure all fall to the catch, which returns null.
			JSONArray array = future.get(30, TimeUnit.SECONDS).getJSONArray("data");
			ArrayList<Category> list = new ArrayList<Category>();
			Gson gson = new Gson();
			for (int i = 0; i < array.length(); i++) {
				list.add(gson.fromJson(array.getJSONObject(i).toString(), Category.class));
			}
			return list;
		} catch (Exception e) {
			MyLog.d(TAG, "getRaidersCategory failed:" + e);
			return null;
		}
	}
}
