package com.selritra.raiders.ui.fragment;

import android.os.Bundle;

import com.selritra.raiders.entity.Category;

public class FragmentFactory {

	/**
	 * A page of the category pager: the diseases of the category.
	 */
	public static BaseFragment createInstance(String type, Category category) {
		BaseFragment fragment = new RelatedDiseaseFragment();
		Bundle args = new Bundle();
		args.putString("symptom", category.getCategory());
		fragment.setArguments(args);
		return fragment;
	}
}
