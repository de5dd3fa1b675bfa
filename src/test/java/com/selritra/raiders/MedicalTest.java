/*
 * Checks the medical tab's menu: the first item starts DiagnosisActivity, the second starts a
 * WebActivity loading the medical search URL with the device id, and the title bar's right button
 * shows the stub ad wall's toast.
 */
package com.selritra.raiders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.selritra.raiders.ui.activity.DiagnosisActivity;
import com.selritra.raiders.ui.activity.MainActivity;
import com.selritra.raiders.ui.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MedicalTest extends Host {

	@Test
	public void menuOpensDiagnosisAndSearchAndTheAppWall() {
		MainActivity activity = launch();
		showTab(activity, 1);
		ListView list = (ListView) activity.findViewById(R.id.fm_lv_list);
		assertEquals("自诊", list.getAdapter().getItem(0).toString());
		assertEquals("医疗搜索", list.getAdapter().getItem(1).toString());
		list.performItemClick(null, 0, 0);
		assertEquals(DiagnosisActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		list.performItemClick(null, 1, 1);
		Intent search = shadowOf(activity).getNextStartedActivity();
		// The intent is replayed into a real WebActivity to read the URL it loads.
		WebView page = (WebView) Robolectric.buildActivity(WebActivity.class, search).setup().get().findViewById(R.id.aw_wb_webview);
		// Here from is empty and source is 1, unlike the inquiry page's source 2.
		assertEquals("http://search.example:7031/api/search?from=&appName=%E5%81%A5%E5%BA%B7%E5%8A%A9%E6%89%8B&source=1"
				+ "&ime=860000000000001&bid=com.selritra.raiders&channel=official", shadowOf(page).getLastLoadedUrl());
		activity.findViewById(R.id.at_fl_right).performClick();
		assertEquals("应用墙：此处没有广告", ShadowToast.getTextOfLatestToast());
	}
}
