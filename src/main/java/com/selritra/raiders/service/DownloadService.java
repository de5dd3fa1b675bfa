/*
 * Clients bind, take the service from DownloadBinder, set one OnProgressListener and call startAll
 * or pauseAll. startAll walks a copy of the caching list on one background thread. download
 * resumes each file with a Range header and posts each percent to the main thread. A finished file
 * moves the video to VideoBiz's cached list and drops it from mDownloadList on the main thread.
 */
package com.selritra.raiders.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.selritra.raiders.biz.VideoBiz;
import com.selritra.raiders.entity.Video;
import com.selritra.raiders.log.MyLog;
import com.selritra.raiders.ui.fragment.VideoCacheFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads the caching videos into the app's files, one after another; a paused download keeps
 * its partial file and resumes from it.
 */
public class DownloadService extends Service {

	private static final String TAG = "DownloadService";
	private DownloadBinder mBinder = new DownloadBinder();
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private ArrayList<Video> mDownloadList;
	private OnProgressListener mListener;
	private volatile boolean mRunning;

	public interface OnProgressListener {

		void onProgress(Video video, int percent);

		void onFinish(Video video);
	}

	public class DownloadBinder extends Binder {

		public DownloadService getService() {
			return DownloadService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	public ArrayList<Video> getDownloadList() {
		// Read from the database on the first call; afterward the same list is returned, and
		// finished downloads remove entries from it.
		if (mDownloadList == null) {
			mDownloadList = VideoBiz.getInstance(this).getVideoCaching();
		}
		return mDownloadList;
	}

	public void setOnProgressListener(OnProgressListener listener) {
		mListener = listener;
	}

	public void startAll() {
		mRunning = true;
		// Copies the list so the worker thread iterates a snapshot while finishes remove from the
		// shared list on the main thread.
		final ArrayList<Video> videos = new ArrayList<Video>(getDownloadList());
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (Video video : videos) {
					try {
						download(video);
					} catch (IOException e) {
						MyLog.d(TAG, "download failed:" + e);
					}
				}
			}
		}).start();
	}

	public void pauseAll() {
		mRunning = false;
	}

	private void download(final Video video) throws IOException {
		String url = video.getUrl();
		File file = new File(getFilesDir(), url.substring(url.lastIndexOf('/') + 1));
		long done = file.length();
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestProperty("Range", "bytes=" + done + "-");
		// Any reply other than 206 means the whole file is coming, so counting restarts at zero
		// and the stream below overwrites instead of appending.
		if (connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
			done = 0;
		}
		// E.g. 400 bytes already on disk and a 206 reply with content length 600 give a total of
		// 1000, and each buffer then reports done*100/total.
		long total = done + connection.getContentLength();
		InputStream in = connection.getInputStream();
		FileOutputStream out = new FileOutputStream(file, done > 0);
		byte[] buffer = new byte[4096];
		int count;
		while (mRunning && (count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
			done += count;
			final int percent = (int) (done * 100 / total);
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mListener != null) {
						mListener.onProgress(video, percent);
					}
				}
			});
		}
		out.close();
		in.close();
		// Holds only when every byte arrived; a paused loop leaves done below total, and the
		// partial file stays for the next Range request.
		if (done == total) {
			video.setPath(file.getPath());
			VideoBiz.getInstance(this).putVideo(video, VideoCacheFragment.TYPE_CACHED);
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mDownloadList.remove(video);
					if (mListener != null) {
						mListener.onFinish(video);
					}
				}
			});
		}
	}
}
