/*
 * Keeps one subject per type string in a static map, creating it on first request; registered
 * observers are notified in registration order.
 */
package com.selritra.raiders.ui.fragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Tells every observer of one category type which page is chosen.
 */
public class NavigationSubject {

	private static final HashMap<String, NavigationSubject> sInstances = new HashMap<String, NavigationSubject>();
	private ArrayList<INaviObserver> mObservers = new ArrayList<INaviObserver>();

	public static synchronized NavigationSubject getInstance(String type) {
		NavigationSubject subject = sInstances.get(type);
		if (subject == null) {
			subject = new NavigationSubject();
			sInstances.put(type, subject);
		}
		return subject;
	}

	public void registerObserver(INaviObserver observer) {
		// Registering twice has no effect, so an observer hears each change once.
		if (!mObservers.contains(observer)) {
			mObservers.add(observer);
		}
	}

	public void unregisterObserver(INaviObserver observer) {
		mObservers.remove(observer);
	}

	/**
	 * Runs on the caller's thread, which is the UI thread for taps coming from CategoryBoxAdapter.
	 */
	public void requestChange(int position) {
		for (INaviObserver observer : mObservers) {
			observer.onSubjectChanged(position);
		}
	}
}
