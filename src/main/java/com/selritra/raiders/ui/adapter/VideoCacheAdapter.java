/*
 * Serves as the DownloadService's progress listener and forwards start and pause to it;
 * setDownloader must be called first. Each progress callback stores the percent for its video and
 * redraws, and a finish removes the video from the rows.
 */
package com.selritra.raiders.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selritra.raiders.entity.Video;
import com.selritra.raiders.service.DownloadService;
import com.selritra.raiders.ui.fragment.ItemEditable;

import java.util.HashMap;
import java.util.List;

/**
 * A row per downloading video: its name over its progress.
 */
public class VideoCacheAdapter extends ArrayAdapter<Video> implements ItemEditable,
		DownloadService.OnProgressListener {

	/**
	 * Keyed by the Video objects themselves; Video keeps Object's equals and hashCode, so lookups
	 * need the same instances the service reports.
	 */
	private HashMap<Video, Integer> mProgress = new HashMap<Video, Integer>();
	private DownloadService mDownloader;

	public VideoCacheAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1);
	}

	public void setData(List<Video> list) {
		clear();
		addAll(list);
	}

	public void setDownloader(DownloadService downloader) {
		mDownloader = downloader;
	}

	public void startAll() {
		mDownloader.startAll();
	}

	public void pauseAll() {
		mDownloader.pauseAll();
	}

	@Override
	public void onProgress(Video video, int percent) {
		mProgress.put(video, percent);
		notifyDataSetChanged();
	}

	@Override
	public void onFinish(Video video) {
		remove(video);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// A video with no report yet shows 0%.
		Integer percent = mProgress.get(getItem(position));
		((TextView) view.findViewById(android.R.id.text2)).setText((percent == null ? 0 : percent) + "%");
		return view;
	}
}
