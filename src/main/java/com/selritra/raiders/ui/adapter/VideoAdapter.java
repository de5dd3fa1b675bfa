/*
 * Shows videos by name and keeps the exact list last passed to setData for getData to return,
 * while the adapter holds its own list of the same items.
 */
package com.selritra.raiders.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.selritra.raiders.entity.Video;
import com.selritra.raiders.ui.fragment.ItemEditable;

import java.util.ArrayList;

/**
 * A grid cell per video with its name.
 */
public class VideoAdapter extends ArrayAdapter<Video> implements ItemEditable {

	private ArrayList<Video> mData = new ArrayList<Video>();

	public VideoAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
	}

	public void setData(ArrayList<Video> list) {
		mData = list;
		clear();
		addAll(list);
	}

	public ArrayList<Video> getData() {
		return mData;
	}
}
