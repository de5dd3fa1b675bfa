/*
 * Shows the diseases related to one symptom, read from the "symptom" fragment argument.
 * getContentView builds the list and its SymptomDescAdapter, then calls loadData; onRefresh calls
 * loadData again. loadData shows a loading notice and sends a Volley GET tagged with the fragment.
 * On success it parses the response into SymptomDesc objects for the adapter; on a parse or
 * network failure it shows a network-error notice. onDestroyView cancels every request carrying
 * that tag.
 */
package com.selritra.raiders.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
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

/**
 * 相关疾病界面
 */
public class RelatedDiseaseFragment extends NoticeFragment {

	private static final String TAG = "RelatedDiseaseFragment";
	private ListView mSymListView;
	private String mSymptom;
	private SymptomDescAdapter mAdapter;

	@Override
	protected View getContentView() {
		View rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_related_disease, null);
		// The fragment must be created with arguments holding "symptom"; that value is sent as the
		// category parameter of every load.
		mSymptom = getArguments().getString("symptom");
		mSymListView = (ListView) rootView.findViewById(R.id.frd_lv_list);
		// The adapter is attached before loadData runs, so the response callback always finds
		// mAdapter set.
		mAdapter = new SymptomDescAdapter(getActivity());
		mSymListView.setAdapter(mAdapter);
		loadData();
		return rootView;
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		loadData();
	}

	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("category", mSymptom);
		// The loading notice stays until onResponse hides it. The error paths instead replace it
		// with the net_error notice, passing true where this call passes false.
		showNotice(getString(R.string.loading), -1, false);
		// The request has no body, so the category parameter travels in the URL that getRequestUrl
		// builds.
		String url = MyVolley.getRequestUrl("http://apps.service.example/healthinterface/getrelatelist.ashx", params, true);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				JsonObjectRequest.Method.GET, url, null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject object) {
						// The notice is hidden before parsing, so a JSONException below can still
						// put up the error notice.
						hideNotice();
						MyLog.d(TAG, "object=" + object.toString());
						ArrayList<SymptomDesc> desclist = new ArrayList<SymptomDesc>();
						try {
							// Expects a top-level "data" array. Gson maps each element onto
							// SymptomDesc by field name. A missing "data" throws JSONException,
							// which shows the network-error notice.
							JSONArray array = object.getJSONArray("data");
							SymptomDesc desc;
							Gson gson = new Gson();
							for (int i = 0; i < array.length(); i++) {
								desc = gson.fromJson(array.getJSONObject(i).toString(),
										SymptomDesc.class);
								desclist.add(desc);
							}
							// The adapter gets the list only after every element has parsed, so
							// one bad element leaves the previous list in place. An empty "data"
							// array gives an empty list and no notice.
							mAdapter.setData(desclist);
						} catch (JSONException e) {
							e.printStackTrace();
							showNotice(getString(R.string.net_error), -1, true);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						MyLog.d(TAG, "volley error:" + error.getMessage());
						showNotice(getString(R.string.net_error), -1, true);
					}
				});
		// The tag is what lets onDestroyView's cancelAll(this) find this request.
		jsonObjectRequest.setTag(this);
		MyVolley.getInstance(getActivity()).addToRequestQueue(
				jsonObjectRequest);

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancelling by tag stops Volley from delivering a late response to callbacks that would
		// touch this destroyed view.
		MyVolley.getInstance(getActivity()).cancelAll(this);
	}
}
