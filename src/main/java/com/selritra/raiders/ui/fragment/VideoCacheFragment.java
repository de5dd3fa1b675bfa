/*
 * Shows one of four locally stored video lists in a grid: history, collected, caching or cached.
 * mType, set by the constructor, picks which VideoBiz getter fills the adapter when the view is
 * built. An empty result puts up that type's notice. Tapping a cell opens PlayVideoActivity with
 * the whole list and the tapped position. Only the cached list is reloaded when the fragment is
 * shown again.
 */
package com.selritra.raiders.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.selritra.raiders.R;
import com.selritra.raiders.biz.VideoBiz;
import com.selritra.raiders.entity.Video;
import com.selritra.raiders.log.MyLog;
import com.selritra.raiders.ui.activity.PlayVideoActivity;
import com.selritra.raiders.ui.adapter.VideoAdapter;

import java.util.ArrayList;

/**
 * 视频列表界面（历史、收藏、缓存）
 */
public class VideoCacheFragment extends NoticeFragment implements AdapterView.OnItemClickListener {

	private static final String TAG = "VideoCacheFragment";
	private GridView mGridView;
	/**
	 * Set only by the one-argument constructor. A fragment built with the no-argument constructor
	 * keeps 0, which is TYPE_HISTORY.
	 */
	private int mType;
	private VideoAdapter mVideoAdapter;
	private VideoBiz mVideoBiz;
	public static final int TYPE_HISTORY = 0;
	public static final int TYPE_COLLECT = 1;
	public static final int TYPE_CACHING = 2;
	public static final int TYPE_CACHED = 3;

	public VideoCacheFragment() {
		super();
	}

	@SuppressLint("ValidFragment")
	public VideoCacheFragment(int type) {
		super();
		mType = type;
	}

	/**
	 * Returns null until getContentView has created the adapter.
	 */
	@Override
	public ItemEditable getItemEditableAdapter() {
		return mVideoAdapter;
	}

	@Override
	protected View getContentView() {
		MyLog.d(TAG, "onCreateView");
		View rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_video_history, null);
		mGridView = (GridView) rootView.findViewById(R.id.fvh_gv_videos);
		mVideoAdapter = new VideoAdapter(getActivity());
		mGridView.setAdapter(mVideoAdapter);
		mGridView.setOnItemClickListener(this);
		mVideoBiz = VideoBiz.getInstance(getActivity());
		// In each branch the adapter gets the list even when it is empty, so the grid clears and
		// the notice explains why. A type outside 0–3 loads nothing and shows no notice.
		if (mType == TYPE_HISTORY) {

			ArrayList<Video> videolist = mVideoBiz.getHistoryVideos();

			if (videolist.size() == 0) {
				showNotice(getString(R.string.no_history));
			}
			mVideoAdapter.setData(videolist);
		} else if (mType == TYPE_COLLECT) {
			ArrayList<Video> videolist = mVideoBiz.getCollectedVideo();
			if (videolist.size() == 0) {
				showNotice(getString(R.string.no_collect));
			}
			mVideoAdapter.setData(videolist);

		} else if (mType == TYPE_CACHING) {
			ArrayList<Video> videolist = mVideoBiz.getVideoCaching();
			if (videolist.size() == 0) {
				showNotice(getString(R.string.no_caching));
			}
			mVideoAdapter.setData(videolist);

		} else if (mType == TYPE_CACHED) {
			ArrayList<Video> videolist = mVideoBiz.getVideoCached();
			if (videolist.size() == 0) {
				showNotice(getString(R.string.no_cached));
			}
			mVideoAdapter.setData(videolist);

		}
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		MyLog.d(TAG, "onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		MyLog.d(TAG, "onResume");

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		MyLog.d(TAG, "onHiddenChanged:" + hidden);
		if (!hidden) {
			// Only the cached list is read again, so the history, collected and caching lists keep
			// what they had when the view was built.
			if (mType == TYPE_CACHED) {
				MyLog.d(TAG, "setdata");
				mVideoAdapter.setData(mVideoBiz.getVideoCached());
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MyLog.d(TAG, "position=" + position);
		// The adapter's current data is sent, so the position passed along indexes the same list
		// the grid shows.
		ArrayList<Video> videoList = mVideoAdapter.getData();
		Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
		// An ArrayList goes into the Intent as a Serializable extra, so each Video in it must be
		// serializable at run time.
		intent.putExtra("video", videoList);
		intent.putExtra("current_video", position);
		// The "type" extra is added only for the cached list; every other type sends no "type"
		// extra.
		if(mType == TYPE_CACHED){
			intent.putExtra("type",2);
		}
		startActivity(intent);

	}

}
