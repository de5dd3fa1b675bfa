/*
 * Lists the questions and answers tied to a symptom given in the "symptom" argument, using the
 * same request flow as the related-disease list. loadData shows a loading notice, sends a tagged
 * GET and expects a body of the form {"data":{"items":[{"title":…,"answer":…}]}}. Each item
 * becomes a SymptomDesc whose title is the display name and whose answer is the definition. A bad
 * body or a network failure shows the net_error notice. onDestroyView cancels requests by tag.
 */
package com.selritra.raiders.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.selritra.raiders.R;
import com.selritra.raiders.entity.SymptomDesc;
import com.selritra.raiders.log.MyLog;
import com.selritra.raiders.net.base.RequestParams;
import com.selritra.raiders.ui.adapter.SymptomDescAdapter;
import com.selritra.raiders.utility.MyVolley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RelatedQuestionFragment extends NoticeFragment {
	private static final String TAG = "RelatedQuestionFragment";
	private ListView mQuestionListView;
	private String mSymptom;
	private SymptomDescAdapter mAdapter;

	@Override
	protected View getContentView() {
		View rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_related_question, null);
		// The fragment must be created with arguments holding "symptom", because it becomes the
		// category query parameter.
		mSymptom = getArguments().getString("symptom");
		mQuestionListView = (ListView) rootView.findViewById(R.id.frq_lv_list);
		mAdapter = new SymptomDescAdapter(getActivity());
		mQuestionListView.setAdapter(mAdapter);
		loadData();
		return rootView;
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		loadData();

	}

	private void loadData() {
		// The notice is shown before the URL is built; the order does not matter because the
		// request is queued only at the end.
		showNotice(getString(R.string.loading), -1, false);
		RequestParams params = new RequestParams();
		params.put("category", mSymptom);
		String url = MyVolley.getRequestUrl("http://apps.service.example/healthinterface/getasklist.ashx", params, true);
		MyLog.d(TAG, "url=" + url);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				JsonObjectRequest.Method.GET, url, null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject object) {
						hideNotice();
						MyLog.d(TAG, "object="+object.toString());
						ArrayList<SymptomDesc> desclist = new ArrayList<SymptomDesc>();
						try {
							
							// The items array is nested one level down, under data.items. A
							// missing "data" object, a missing "items" key or a non-array value
							// throws JSONException.
							JSONArray array = object.getJSONObject("data")
									.getJSONArray("items");
							for (int i = 0; i < array.length(); i++) {
								JSONObject entity = array.getJSONObject(i);
								// Objects are filled by hand, so only the show name and definition
								// are set. getString throws if any item lacks "title" or "answer",
								// and then the whole list is dropped.
								SymptomDesc desc = new SymptomDesc();
								desc.setShowName(entity.getString("title"));
								desc.setDefinition(entity.getString("answer"));
								desclist.add(desc);
							}
							// An empty items array clears nothing into a notice; the list simply
							// shows no rows.
							mAdapter.setData(desclist);
						} catch (JSONException e) {
							e.printStackTrace();
							showNotice(getString(R.string.net_error), -1, true);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// This error path logs nothing and shows only the notice.
						showNotice(getString(R.string.net_error), -1, true);
					}
				});
		// The tag lets cancelAll(this) in onDestroyView drop the request.
		jsonObjectRequest.setTag(this);
		MyVolley.getInstance(getActivity()).addToRequestQueue(
				jsonObjectRequest);

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		MyVolley.getInstance(getActivity()).cancelAll(this);
	}
}
