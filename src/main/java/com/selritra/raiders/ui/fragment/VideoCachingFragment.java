/*
 * Shows the videos currently downloading, with one button that starts or pauses them all.
 * getContentView builds the list and the button, then binds DownloadService. When the service
 * connects, the adapter becomes its progress listener and its downloader, and receives the
 * service's download list. startState records which action the button last applied and is flipped
 * on each tap. onDestroyView unbinds the service and clears the listener.
 */
package com.selritra.raiders.ui.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selritra.raiders.R;
import com.selritra.raiders.entity.Video;
import com.selritra.raiders.log.MyLog;
import com.selritra.raiders.service.DownloadService;
import com.selritra.raiders.ui.adapter.VideoCacheAdapter;

import java.util.ArrayList;

public class VideoCachingFragment extends NoticeFragment implements View.OnClickListener {

	private static final String TAG = "VideoCachingFragment";
	private LinearLayout mStartAll;
	private ImageView mStartAllImage;
	private TextView mStartAllText;
	/**
	 * true means every download was last started, so the button offers "pause all". The field
	 * outlives the view, so a rebuilt view shows the label that matches.
	 */
	private boolean startState = false;
	private ListView mCachingListView;
	private VideoCacheAdapter mAdapter;
	private DownloadService.DownloadBinder mDownloadBinder;

	@Override
	public ItemEditable getItemEditableAdapter() {
		return mAdapter;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fc_ll_start_all:
			updateDownloadState();
			break;
		default:
			break;
		}

	}

	/**
	 * Each call toggles the state. For example, with startState false, a tap sets it true, shows
	 * the pause icon and "全部暂停", and calls startAll; the next tap reverses all of this and calls
	 * pauseAll.
	 */
	public void updateDownloadState() {
		if (startState) {
			mStartAllImage.setImageResource(R.drawable.caching_start);
			mStartAllText.setText("全部开始");
			startState = false;
			mAdapter.pauseAll();
		} else {
			mStartAllImage.setImageResource(R.drawable.caching_pause);
			mStartAllText.setText("全部暂停");
			startState = true;
			mAdapter.startAll();
		}
	}

	@Override
	protected View getContentView() {
		View rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_caching, null);
		mCachingListView = (ListView) rootView.findViewById(R.id.fc_lv_raiders);
		mAdapter = new VideoCacheAdapter(getActivity());
		mCachingListView.setAdapter(mAdapter);
		mStartAll = (LinearLayout) rootView.findViewById(R.id.fc_ll_start_all);
		mStartAll.setOnClickListener(this);
		mStartAllImage = (ImageView) rootView.findViewById(R.id.fc_iv_stop);
		mStartAllText = (TextView) rootView.findViewById(R.id.fc_iv_stop_text);
		// The icon and text are restored from startState, because a rebuilt view starts from the
		// layout's defaults.
		if (!startState) {
			mStartAllImage.setImageResource(R.drawable.caching_start);
			mStartAllText.setText("全部开始");
		} else {
			mStartAllImage.setImageResource(R.drawable.caching_pause);
			mStartAllText.setText("全部暂停");
		}
		// Binding happens after mAdapter exists, because onServiceConnected hands mAdapter to the
		// service.
		bindDownloadService();
		return rootView;
	}

	private void bindDownloadService() {
		Intent intent = new Intent(getActivity(), DownloadService.class);
		getActivity().bindService(intent, mDownloadConnection,
				Context.BIND_AUTO_CREATE);
	}

	/**
	 * Nothing is reset on disconnect, so mDownloadBinder keeps the old binder.
	 */
	private ServiceConnection mDownloadConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast works only when the binder the service returns is its DownloadBinder.
			mDownloadBinder = (DownloadService.DownloadBinder) service;
			DownloadService downloadService = mDownloadBinder.getService();
			MyLog.d(TAG, "service connect:setOnProgressListener");
			downloadService.setOnProgressListener(mAdapter);
			mAdapter.setDownloader(downloadService);
			ArrayList<Video> videolist = downloadService.getDownloadList();
			// The empty notice is based on this first read; the adapter is then filled from a
			// second getDownloadList call.
			if (videolist.size() == 0) {
				showNotice(getString(R.string.no_caching));
			}
			mAdapter.setData(downloadService.getDownloadList());
		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The listener is cleared even after unbinding, so the service stops reporting progress to
		// an adapter whose views are gone. mDownloadBinder is null if the service never connected,
		// and then there is nothing to clear.
		getActivity().unbindService(mDownloadConnection);
		if (mDownloadBinder != null) {
			mDownloadBinder.getService().setOnProgressListener(null);
		}
	}
}
