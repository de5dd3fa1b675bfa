package com.selritra.raiders.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.selritra.raiders.ui.fragment.InquiryFragment;

/**
 * Hands a new message from the page, which arrives off the main thread, to the main thread.
 */
public class NotifyService extends Service {

	private MyBinder mBinder = new MyBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	public class MyBinder extends Binder {

		private Handler mHandler = new Handler(Looper.getMainLooper());

		public void notifyMessage(final InquiryFragment.NotifyListener listener) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.checkMessage();
				}
			});
		}
	}
}
