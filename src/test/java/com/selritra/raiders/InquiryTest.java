/*
 * Checks the inquiry tab's WebView: its first load is the search page carrying device id, package,
 * channel and the last known position. The back arrow asks before going back to the home page, and
 * a notify call through the page's "native" interface shows a new-message dialog only while
 * another tab is shown; that dialog's OK button starts MainActivity.
 */
package com.selritra.raiders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.webkit.WebView;

import com.selritra.raiders.ui.activity.MainActivity;
import com.selritra.raiders.ui.fragment.InquiryFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class InquiryTest extends Host {

	/**
	 * The query carries Host's device id; appName is percent-encoded UTF-8.
	 */
	private static final String PAGE = "https://search.example/api/search?ime=860000000000001&bid=com.selritra.raiders"
			+ "&appChannel=official&appVersion=1.0&appName=%E5%81%A5%E5%BA%B7%E5%8A%A9%E6%89%8B&source=2&os=android"
			+ "&channel=yybfuke&transition=fuke";

	@Test
	public void loadsPageThenLocationAndNotifiesFromAnotherTab() {
		MainActivity activity = launch();
		WebView page = (WebView) activity.findViewById(R.id.aw_wb_webview);
		// Latitude and longitude come from the GPS fix that Host set.
		String home = PAGE + "&latitude=31.25&longitude=121.5";
		assertEquals(home, shadowOf(page).getLastLoadedUrl());
		// the page moves on; the arrow asks to go back to the home page
		page.loadUrl("http://search.example/ask");
		// These two entries give the page a history to go back through.
		shadowOf(page).pushEntryToHistory(home);
		shadowOf(page).pushEntryToHistory("http://search.example/ask");
		activity.findViewById(R.id.at_fl_left).performClick();
		// Confirming the dialog must reload the home page.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(home, shadowOf(page).getLastLoadedUrl());
		// With tab 3 shown the inquiry tab is no longer current, which is when a notify becomes a
		// dialog.
		showTab(activity, 3);
		notify(page);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新消息", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noDialogWhileInquiryShown() {
		notify((WebView) launch().findViewById(R.id.aw_wb_webview));
		// With the inquiry tab current, the notify call must not open a dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	private static void notify(WebView page) {
		((InquiryFragment.JSInterface) shadowOf(page).getJavascriptInterface("native")).notify("hi");
		shadowOf(Looper.getMainLooper()).idle();
	}
}
