package com.selritra.raiders;

public class RaiderUtil {

	/**
	 * The display name of a category: the text before the first '|', or the whole name.
	 */
	public static String splitCategory(String category) {
		int index = category.indexOf('|');
		return index < 0 ? category : category.substring(0, index);
	}
}
