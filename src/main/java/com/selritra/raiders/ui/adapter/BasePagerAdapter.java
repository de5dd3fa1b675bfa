/*
 * Serves pager pages from a list of BaseFragments; setData swaps the whole list and notifies the
 * pager, and getItem and getCount read it by position.
 */
package com.selritra.raiders.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selritra.raiders.ui.fragment.BaseFragment;

import java.util.ArrayList;

public class BasePagerAdapter extends FragmentPagerAdapter {

	/**
	 * Starts empty, so getCount is 0 before setData.
	 */
	private ArrayList<BaseFragment> mFragments = new ArrayList<BaseFragment>();

	public BasePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setData(ArrayList<BaseFragment> fragments) {
		mFragments = fragments;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
}
