/*
 * Builds a strip of eight text tabs, one per fragment, and adds every fragment hidden into one
 * frame up front, so switching tabs only hides and shows and each fragment keeps its state.
 * showTab does the switch. It tracks the shown index and resets both title slots. It adds a text
 * view to the right slot for MedicalFragment. It routes title clicks to the shown fragment when
 * that fragment implements OnTitleClickListener.
 */
package com.selritra.raiders.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.raiders.R;
import com.selritra.raiders.ui.fragment.InquiryFragment;
import com.selritra.raiders.ui.fragment.MedicalFragment;
import com.selritra.raiders.ui.fragment.NavigationFragment;
import com.selritra.raiders.ui.fragment.VideoCacheFragment;
import com.selritra.raiders.ui.fragment.VideoCachingFragment;

/**
 * The tabs of the app; tab 0 is the inquiry.
 */
public class MainActivity extends TitleActivity {

	/**
	 * Index i names fragment i of mFragments, so both arrays must keep the same length and order.
	 */
	private static final String[] TAB_NAMES = {"问诊", "医疗", "疾病", "历史", "收藏", "缓存中", "已缓存", "下载"};
	private Fragment[] mFragments = {new InquiryFragment(), new MedicalFragment(), new NavigationFragment(),
			new VideoCacheFragment(VideoCacheFragment.TYPE_HISTORY), new VideoCacheFragment(VideoCacheFragment.TYPE_COLLECT),
			new VideoCacheFragment(VideoCacheFragment.TYPE_CACHING), new VideoCacheFragment(VideoCacheFragment.TYPE_CACHED),
			new VideoCachingFragment()};
	/**
	 * Stays -1 until the first showTab, so that call has nothing to hide.
	 */
	private int mCurrentTabIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		LinearLayout tabs = (LinearLayout) findViewById(R.id.am_ll_tabs);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < mFragments.length; i++) {
			transaction.add(R.id.am_fl_content, mFragments[i]).hide(mFragments[i]);
			TextView tab = new TextView(this);
			tab.setText(TAB_NAMES[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(30, 0, 30, 0);
			// The tag carries the tab index; onClick treats any view with an Integer tag as a tab
			// and passes other clicks to TitleActivity.
			tab.setTag(i);
			tab.setOnClickListener(this);
			tabs.addView(tab, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		transaction.commit();
		showTab(0);
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof Integer) {
			showTab((Integer) v.getTag());
		} else {
			super.onClick(v);
		}
	}

	/**
	 * Hides the shown tab and shows the given one, whose fragment then sets the title.
	 */
	private void showTab(int index) {
		if (index == mCurrentTabIndex) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (mCurrentTabIndex >= 0) {
			transaction.hide(mFragments[mCurrentTabIndex]);
		}
		mCurrentTabIndex = index;
		Fragment fragment = mFragments[index];
		setTitleText(TAB_NAMES[index]);
		// Both slots are cleared first so that a view set for the previous tab does not linger.
		setTitleView(0, null, 0, 0);
		setTitleView(1, null, 0, 0);
		if (fragment instanceof MedicalFragment) {
			// the app wall
			TextView wall = new TextView(this);
			wall.setText("精品");
			wall.setTextColor(0xFFFFFFFF);
			setTitleView(1, wall, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A fragment without the interface gets null, so title-slot taps are ignored while it
		// shows.
		setOnTitleClickListener(fragment instanceof OnTitleClickListener ? (OnTitleClickListener) fragment : null);
		transaction.show(fragment).commit();
	}

	public int getCurrentTabIndex() {
		return mCurrentTabIndex;
	}
}
