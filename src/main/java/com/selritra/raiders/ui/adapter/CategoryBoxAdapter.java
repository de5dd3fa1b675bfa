/*
 * Shows each Category through its toString. On a tap it publishes the cell's position to the
 * NavigationSubject of this adapter's type, so every observer of that type learns the choice.
 */
package com.selritra.raiders.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.selritra.raiders.entity.Category;
import com.selritra.raiders.ui.fragment.NavigationSubject;

import java.util.List;

/**
 * The category grid; a tap on a cell chooses that category.
 */
public class CategoryBoxAdapter extends ArrayAdapter<Category> {

	private String mType;

	public CategoryBoxAdapter(Context context, String type) {
		super(context, android.R.layout.simple_list_item_1);
		mType = type;
	}

	public void setData(List<Category> list) {
		clear();
		addAll(list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// The listener is set again each time a view is bound, so a recycled view reports its
		// current position.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NavigationSubject.getInstance(mType).requestChange(position);
			}
		});
		return view;
	}
}
