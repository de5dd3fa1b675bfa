/*
 * Subclasses supply getContentView, and onCreateView stacks it under a full-size white notice view
 * in a FrameLayout. showNotice sets the text, an optional top image and whether a tap calls
 * onRefresh. By default onRefresh only hides the notice, and a subclass can override it to reload.
 * getItemEditableAdapter returns null unless overridden.
 */
package com.selritra.raiders.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selritra.raiders.ui.task.BgNoticeable;

/**
 * A fragment whose content can be covered by a notice; a refreshable notice reloads on a tap.
 */
public abstract class NoticeFragment extends BaseFragment implements View.OnClickListener, BgNoticeable {

	private TextView mNoticeView;
	private boolean mRefreshable;

	protected abstract View getContentView();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(getActivity());
		mNoticeView = new TextView(getActivity());
		mNoticeView.setGravity(Gravity.CENTER);
		mNoticeView.setBackgroundColor(0xFFFFFFFF);
		// Starts hidden; showNotice makes it visible.
		mNoticeView.setVisibility(View.GONE);
		mNoticeView.setOnClickListener(this);
		root.addView(mNoticeView);
		// the content may show a notice while it is made, so the notice view comes first
		root.addView(getContentView(), 0);
		return root;
	}

	@Override
	public void showNotice(String text) {
		showNotice(text, -1, false);
	}

	@Override
	public void showNotice(String text, int imageRes, boolean refreshable) {
		mNoticeView.setText(text);
		// -1 means no image; any other value is used as the top drawable resource.
		mNoticeView.setCompoundDrawablesWithIntrinsicBounds(0, imageRes == -1 ? 0 : imageRes, 0, 0);
		mRefreshable = refreshable;
		mNoticeView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideNotice() {
		mNoticeView.setVisibility(View.GONE);
	}

	public void onRefresh() {
		hideNotice();
	}

	@Override
	public void onClick(View v) {
		// A notice shown as not refreshable ignores taps.
		if (v == mNoticeView && mRefreshable) {
			onRefresh();
		}
	}

	public ItemEditable getItemEditableAdapter() {
		return null;
	}
}
