/*
 * A disease or question row: toString gives the name a list shows, and getDefinition gives the
 * text under it.
 */
package com.selritra.raiders.entity;

public class SymptomDesc {

	private String showName;
	private String definition;

	public String getDefinition() {
		return definition;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public void setDefinition(String definition) {
		this.definition = definition;
	}

	@Override
	public String toString() {
		return showName;
	}
}
