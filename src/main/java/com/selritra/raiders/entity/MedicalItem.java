/*
 * A menu entry shown by its name; getMedicalList builds the fixed two-entry menu in the order its
 * javadoc gives.
 */
package com.selritra.raiders.entity;

import java.util.ArrayList;

public class MedicalItem {

	private String name;

	public MedicalItem(String name) {
		this.name = name;
	}

	/**
	 * The medical menu: 0 self-diagnosis, 1 the web search.
	 */
	public static ArrayList<MedicalItem> getMedicalList() {
		ArrayList<MedicalItem> list = new ArrayList<MedicalItem>();
		list.add(new MedicalItem("自诊"));
		list.add(new MedicalItem("医疗搜索"));
		return list;
	}

	@Override
	public String toString() {
		return name;
	}
}
