/*
 * Receives the page position a NavigationSubject broadcasts to its observers.
 */
package com.selritra.raiders.ui.fragment;

public interface INaviObserver {

	void onSubjectChanged(int position);
}
