package com.selritra.raiders.entity;

import com.selritra.raiders.RaiderUtil;

/**
 * A disease category of getcategory.ashx; Gson fills it by field name.
 */
public class Category {

	private String category;
	private int index;

	public String getCategory() {
		return category;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public String toString() {
		return RaiderUtil.splitCategory(category);
	}
}
