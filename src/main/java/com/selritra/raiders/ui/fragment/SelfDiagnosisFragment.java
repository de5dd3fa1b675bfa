/*
 * Drives a two-list self-diagnosis screen: symptom categories on one side and the items of the
 * chosen category on the other. loadData fetches every category and parses each one with Gson into
 * a Symptom. It marks the first category checked and fills both adapters. Choosing another
 * category feeds that category's items to the item list through the SymptomAdapter select
 * listener. Clicking an item opens SymptomDetailActivity. The host activity must be a
 * TitleActivity, because showing the fragment sets its title.
 */
package com.selritra.raiders.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.selritra.raiders.R;
import com.selritra.raiders.entity.Symptom;
import com.selritra.raiders.ui.activity.SymptomDetailActivity;
import com.selritra.raiders.ui.activity.TitleActivity;
import com.selritra.raiders.ui.adapter.SymItemAdapter;
import com.selritra.raiders.ui.adapter.SymptomAdapter;
import com.selritra.raiders.utility.MyVolley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自诊fragment
 */
public class SelfDiagnosisFragment extends NoticeFragment {

	private SymItemAdapter mSymItemAdapter;
	private SymptomAdapter mSymptomAdapter;
	private ListView mSymptomList;
	private ListView mItemList;

	@Override
	public View getContentView() {
		View rootView = getActivity().getLayoutInflater().inflate(
				R.layout.activity_diagnosis, null);
		mSymptomList = (ListView) rootView.findViewById(R.id.ad_lv_category);
		mItemList = (ListView) rootView.findViewById(R.id.ad_lv_item);
		mSymptomAdapter = new SymptomAdapter(getActivity());
		mSymptomList.setAdapter(mSymptomAdapter);
		mSymItemAdapter = new SymItemAdapter(getActivity());
		mItemList.setAdapter(mSymItemAdapter);
		// The category adapter reports selection changes itself; this listener only swaps the item
		// list to the chosen category's items.
		mSymptomAdapter
				.setOnSelectListener(new SymptomAdapter.OnSelectListener() {

					@Override
					public void onSelectChanged(Symptom symptom) {
						mSymItemAdapter.setData(symptom.getSymptomItem());
					}
				});

		mItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getItem must return a String here, or the cast throws. The clicked item's text
				// goes under both the "symptom" and the "disease" extras.
				Intent intent = new Intent(getActivity(),
						SymptomDetailActivity.class);
				intent.putExtra("symptom",
						(String) parent.getAdapter().getItem(position));
				intent.putExtra("disease",
						(String) parent.getAdapter().getItem(position));
				startActivity(intent);
			}
		});
		loadData();
		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The title is shown and set only when the fragment becomes visible, not when it is
		// hidden. The cast throws ClassCastException if the host is not a TitleActivity.
		if (!hidden) {
			((TitleActivity) getActivity()).requestShowTitle();
			((TitleActivity) getActivity()).setTitleText("自诊");
		}
	}

	private void loadData() {
		showNotice(getString(R.string.loading), -1, false);
		// The category list takes no parameters, so the URL is fixed and every refresh asks for
		// the same data.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				JsonObjectRequest.Method.GET, "http://apps.service.example/healthinterface/getcategory.ashx", null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						hideNotice();
						ArrayList<Symptom> symptomlist = new ArrayList<Symptom>();
						try {
							JSONArray array = response.getJSONArray("data");
							for (int i = 0; i < array.length(); i++) {
								JSONObject syObject = array.getJSONObject(i);
								Gson gson = new Gson();
								// Gson fills Symptom by matching JSON field names, so the nested
								// item list must arrive under the name Symptom uses.
								Symptom symptom = gson.fromJson(
										syObject.toString(), Symptom.class);
								symptomlist.add(symptom);
							}
							// preselect the first category when there is one
							if (!symptomlist.isEmpty()) {
								// The first category is checked before it reaches the adapter. Its
								// items are pushed to the item adapter directly here, not through
								// the select listener. For example, a response with three
								// categories leaves the first one checked and the item list
								// showing its items.
								symptomlist.get(0).setChecked(true);
								mSymItemAdapter.setData(symptomlist.get(0)
										.getSymptomItem());
							}
							// With an empty "data" array neither list gets a checked entry, and
							// the category list is set to empty.
							mSymptomAdapter.setData(symptomlist);
						} catch (JSONException e) {
							e.printStackTrace();
							// A missing "data" key or a malformed element abandons the whole list
							// and shows the error notice.
							showNotice(getString(R.string.net_error), -1, true);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						showNotice(getString(R.string.net_error), -1, true);
					}
				});
		// The tag lets onDestroyView cancel the pending request through cancelAll(this).
		jsonObjectRequest.setTag(this);
		MyVolley.getInstance(getActivity()).addToRequestQueue(
				jsonObjectRequest);
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		loadData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		MyVolley.getInstance(getActivity()).cancelAll(this);
	}
}
