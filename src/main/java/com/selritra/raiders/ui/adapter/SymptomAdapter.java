/*
 * Lists Symptom categories and colours the checked one with the highlight colour. A tap checks
 * only the tapped one, redraws the list and reports it to the OnSelectListener. The checked state
 * lives on the Symptom objects themselves, so it carries over a setData that passes the same
 * objects back.
 */
package com.selritra.raiders.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selritra.raiders.R;
import com.selritra.raiders.entity.Symptom;

import java.util.List;

/**
 * The symptom categories; the checked one is marked, and a tap checks another.
 */
public class SymptomAdapter extends ArrayAdapter<Symptom> {

	private OnSelectListener mOnSelectListener;

	public SymptomAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
	}

	public void setData(List<Symptom> list) {
		clear();
		addAll(list);
	}

	public void setOnSelectListener(OnSelectListener listener) {
		mOnSelectListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		final Symptom symptom = getItem(position);
		view.setTextColor(getContext().getResources().getColor(
				symptom.isChecked() ? R.color.navi_high_text : R.color.navi_normal_text));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 0; i < getCount(); i++) {
					// Compares by reference, so exactly one item in the adapter ends up checked.
					getItem(i).setChecked(getItem(i) == symptom);
				}
				notifyDataSetChanged();
				// A listener must be set before the first tap; nothing here checks for null.
				mOnSelectListener.onSelectChanged(symptom);
			}
		});
		return view;
	}

	public interface OnSelectListener {

		void onSelectChanged(Symptom symptom);
	}
}
