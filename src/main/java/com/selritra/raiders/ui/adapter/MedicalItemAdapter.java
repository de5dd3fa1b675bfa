/*
 * Lists MedicalItems by their names in the given order; setData replaces the whole contents.
 */
package com.selritra.raiders.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.selritra.raiders.entity.MedicalItem;

import java.util.List;

public class MedicalItemAdapter extends ArrayAdapter<MedicalItem> {

	public MedicalItemAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
	}

	public void setData(List<MedicalItem> list) {
		clear();
		addAll(list);
	}
}
