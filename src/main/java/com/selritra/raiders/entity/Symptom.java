package com.selritra.raiders.entity;

import com.selritra.raiders.RaiderUtil;

import java.util.ArrayList;

/**
 * A symptom category of getcategory.ashx with its items; Gson fills it by field name.
 */
public class Symptom {

	private String category;
	private ArrayList<String> symptomItem;
	private boolean checked;

	public ArrayList<String> getSymptomItem() {
		return symptomItem;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public String toString() {
		return RaiderUtil.splitCategory(category);
	}
}
