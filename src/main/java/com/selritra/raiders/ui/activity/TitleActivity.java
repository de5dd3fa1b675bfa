/*
 * Other activities extend it to get a title bar. onCreate installs the title layout, and the
 * overridden setContentView inflates a subclass's layout into the content frame below the bar, so
 * subclasses must call super.onCreate before setContentView. Taps on either slot go to one
 * OnTitleClickListener as position 0 or 1.
 */
package com.selritra.raiders.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selritra.raiders.R;

/**
 * An activity with a title bar (slot 0, the title, slot 1) over its content.
 */
public class TitleActivity extends FragmentActivity implements View.OnClickListener {

	private View mTitleBar;
	private TextView mTitleText;
	private FrameLayout[] mTitleSlots;
	private OnTitleClickListener mOnTitleClickListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super.setContentView is needed here because this class's own override would inflate into
		// a frame that does not exist yet.
		super.setContentView(R.layout.activity_title);
		mTitleBar = findViewById(R.id.at_ll_title);
		mTitleText = (TextView) findViewById(R.id.at_tv_title);
		mTitleSlots = new FrameLayout[] {(FrameLayout) findViewById(R.id.at_fl_left),
				(FrameLayout) findViewById(R.id.at_fl_right)};
		for (FrameLayout slot : mTitleSlots) {
			slot.setOnClickListener(this);
		}
	}

	/**
	 * Puts the layout under the title bar.
	 */
	@Override
	public void setContentView(int layoutResID) {
		getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.at_fl_content));
	}

	public void requestShowTitle() {
		mTitleBar.setVisibility(View.VISIBLE);
	}

	public void setTitleText(String text) {
		mTitleText.setText(text);
	}

	/**
	 * Puts the view, or nothing when it is null, in slot index of the title bar.
	 */
	public void setTitleView(int index, View view, int width, int height) {
		mTitleSlots[index].removeAllViews();
		if (view != null) {
			mTitleSlots[index].addView(view, new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
		}
	}

	public void setOnTitleClickListener(OnTitleClickListener listener) {
		mOnTitleClickListener = listener;
	}

	public void showTopNotice(String text) {
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		// Offsetting by the bar's height shows the toast just below the title bar.
		toast.setGravity(Gravity.TOP, 0, mTitleBar.getHeight());
		toast.show();
	}

	@Override
	public void onClick(View v) {
		if (mOnTitleClickListener != null) {
			// Any view other than slot 0 counts as 1, including clicks a subclass passes up from
			// its own views.
			mOnTitleClickListener.onTitleClick(v == mTitleSlots[0] ? 0 : 1);
		}
	}

	public interface OnTitleClickListener {

		void onTitleClick(int position);
	}
}
