/*
 * A subclass supplies the blocking work, the success and failure handlers and, when showNotice is
 * set, the BgNoticeable that shows loading and error states. Each startTask call runs the work on
 * a new thread.
 */
package com.selritra.raiders.ui.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selritra.raiders.R;

/**
 * Runs execBizTask() off the main thread and hands its result to onBizResult() on it; a null
 * result is a network error.
 */
public abstract class BaseNetTasks {

	private Context mContext;
	private boolean mShowNotice;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public BaseNetTasks(Context context, boolean showNotice) {
		mContext = context;
		mShowNotice = showNotice;
	}

	public void startTask() {
		if (mShowNotice) {
			// Shown before the thread starts, so the loading notice stays up for the whole wait.
			getBgNoticeable().showNotice(mContext.getString(R.string.loading), -1, false);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Object result = execBizTask();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						onResult(result);
					}
				});
			}
		}).start();
	}

	private void onResult(Object result) {
		if (result == null) {
			String text = mContext.getString(R.string.net_error);
			if (mShowNotice) {
				// The error notice is refreshable, so a tap on it reaches onRefresh when the
				// BgNoticeable is a NoticeFragment.
				getBgNoticeable().showNotice(text, -1, true);
			}
			onFail(text);
			return;
		}
		if (mShowNotice) {
			getBgNoticeable().hideNotice();
		}
		onBizResult(result);
	}

	public abstract Object execBizTask();

	public abstract void onBizResult(Object result);

	public abstract void onFail(String text);

	public abstract BgNoticeable getBgNoticeable();
}
