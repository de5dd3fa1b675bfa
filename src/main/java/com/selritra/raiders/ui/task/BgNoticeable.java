package com.selritra.raiders.ui.task;

/**
 * A view that shows a notice over its content.
 */
public interface BgNoticeable {

	void showNotice(String text);

	void showNotice(String text, int imageRes, boolean refreshable);

	void hideNotice();
}
