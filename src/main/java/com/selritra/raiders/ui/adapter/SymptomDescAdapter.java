/*
 * Binds each SymptomDesc into the built-in two-line row: ArrayAdapter puts toString, the name,
 * into text1, and getView then sets the definition in text2.
 */
package com.selritra.raiders.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selritra.raiders.entity.SymptomDesc;

import java.util.List;

/**
 * A row per disease or question: its name over its definition.
 */
public class SymptomDescAdapter extends ArrayAdapter<SymptomDesc> {

	public SymptomDescAdapter(Context context) {
		// Naming text1 tells ArrayAdapter which TextView of the two-line layout gets the item's
		// text.
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1);
	}

	public void setData(List<SymptomDesc> list) {
		clear();
		addAll(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).getDefinition());
		return view;
	}
}
