/*
 * Drives the diagnosis screens against the stub health server that Host sets up. The first test
 * loads the categories, switches the item list by clicking a category, and opens an item's detail
 * screen with its diseases and questions. The second sends requests to a dead port to raise the
 * network-error notice, then restores the port and taps the notice to reload. The third destroys
 * the detail screen while its request hangs, then lets the failure arrive, passing only if that
 * late answer throws nothing.
 */
package com.selritra.raiders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selritra.raiders.entity.Symptom;
import com.selritra.raiders.ui.activity.DiagnosisActivity;
import com.selritra.raiders.ui.activity.SymptomDetailActivity;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DiagnosisTest extends Host {

	@Test
	public void categoriesItemsAndSymptomDetail() throws Exception {
		DiagnosisActivity activity = Robolectric.buildActivity(DiagnosisActivity.class).setup().get();
		ListView categories = (ListView) activity.findViewById(R.id.ad_lv_category);
		ListView items = (ListView) activity.findViewById(R.id.ad_lv_item);
		// Answers come back on Volley's threads, so waitFor pumps the main looper until the three
		// categories have arrived.
		waitFor(() -> categories.getAdapter().getCount() == 3);
		assertEquals("头部", categories.getAdapter().getItem(0).toString());
		// The first category starts checked, and its items already fill the second list.
		assertTrue(((Symptom) categories.getAdapter().getItem(0)).isChecked());
		assertEquals("头晕", items.getAdapter().getItem(1));
		// getView builds a fresh row, so this click goes through the row's own click listener
		// rather than the list's item click.
		categories.getAdapter().getView(1, null, categories).performClick();
		assertTrue(((Symptom) categories.getAdapter().getItem(1)).isChecked());
		assertEquals("咳嗽", items.getAdapter().getItem(1));
		// The started intent is taken from the shadow and replayed into a new activity, since
		// Robolectric does not start it by itself.
		items.performItemClick(null, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		SymptomDetailActivity detail = Robolectric.buildActivity(SymptomDetailActivity.class, intent).setup().get();
		assertEquals("咳嗽", ((TextView) detail.findViewById(R.id.at_tv_title)).getText().toString());
		ListView diseases = (ListView) detail.findViewById(R.id.frd_lv_list);
		ListView questions = (ListView) detail.findViewById(R.id.frq_lv_list);
		waitFor(() -> diseases.getAdapter().getCount() == 1 && questions.getAdapter().getCount() == 1);
		assertEquals("支气管炎", diseases.getAdapter().getItem(0).toString());
		assertEquals("咳嗽一周不好怎么办？", questions.getAdapter().getItem(0).toString());
	}

	@Test
	public void networkErrorNoticeReloadsOnTap() throws Exception {
		// Saved so the working stub server can be restored once the failure has been seen.
		String port = System.getProperty("http.proxyPort");
		cutNetwork();
		DiagnosisActivity activity = Robolectric.buildActivity(DiagnosisActivity.class).setup().get();
		ListView categories = (ListView) activity.findViewById(R.id.ad_lv_category);
		// the notice stands over the content in the fragment's view
		TextView notice = (TextView) ((ViewGroup) categories.getParent().getParent()).getChildAt(1);
		waitFor(() -> notice.getText().toString().equals(activity.getString(R.string.net_error)));
		// Restoring the port before the tap lets the reload reach the stub server, after which the
		// notice must be hidden.
		System.setProperty("http.proxyPort", port);
		notice.performClick();
		waitFor(() -> categories.getAdapter().getCount() == 3);
		assertEquals(View.GONE, notice.getVisibility());
	}

	@Test
	public void leavingBeforeAnErrorArrives() throws Exception {
		// a proxy that never answers, until it closes after the screen is left
		ServerSocket silent = new ServerSocket(0);
		// The socket accepts connections but never writes, so the detail screen's request hangs.
		System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
		Intent intent = new Intent(mApp, SymptomDetailActivity.class).putExtra("symptom", "咳嗽");
		// The whole lifecycle runs through destroy while that request is still open.
		Robolectric.buildActivity(SymptomDetailActivity.class, intent).setup().pause().stop().destroy();
		silent.close();
		// Gives the network threads time to post the failure caused by the close, then idle
		// delivers it on the main thread to the destroyed screen.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
