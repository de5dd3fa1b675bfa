package com.selritra.raiders;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.selritra.raiders.ui.activity.MainActivity;

import org.junit.Test;

/**
 * The start, kept out of the test run: launches MainActivity as its host would and prints what
 * the window shows. Run with the README's start command.
 */
public class Start extends Host {

	@Test
	public void start() {
		MainActivity activity = launch();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("title: " + ((TextView) activity.findViewById(R.id.at_tv_title)).getText());
		ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.am_ll_tabs);
		StringBuilder labels = new StringBuilder("tabs:");
		for (int i = 0; i < tabs.getChildCount(); i++) {
			labels.append(' ').append(((TextView) tabs.getChildAt(i)).getText());
		}
		System.out.println(labels);
		WebView page = (WebView) activity.findViewById(R.id.aw_wb_webview);
		System.out.println("tab " + activity.getCurrentTabIndex() + " shows the page " + shadowOf(page).getLastLoadedUrl());
	}
}
