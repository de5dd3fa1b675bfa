package com.selritra.raiders.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The items of a symptom category; getItem returns the item's name.
 */
public class SymItemAdapter extends ArrayAdapter<String> {

	public SymItemAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
	}

	public void setData(List<String> list) {
		clear();
		addAll(list);
	}
}
