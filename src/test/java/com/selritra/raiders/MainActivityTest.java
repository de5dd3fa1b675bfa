/*
 * Checks that MainActivity opens on tab 0 with its title and only the first fragment visible, and
 * that clicking tab 1 changes the index, the title and which fragment is shown.
 */
package com.selritra.raiders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.selritra.raiders.ui.activity.MainActivity;

import java.util.List;

import org.junit.Test;

public class MainActivityTest extends Host {

	@Test
	public void opensOnInquiryAndSwitchesTabs() throws Exception {
		MainActivity activity = launch();
		List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
		assertEquals(0, activity.getCurrentTabIndex());
		assertEquals("问诊", ((TextView) activity.findViewById(R.id.at_tv_title)).getText().toString());
		assertFalse(fragments.get(0).isHidden());
		assertTrue(fragments.get(1).isHidden());
		showTab(activity, 1);
		assertEquals(1, activity.getCurrentTabIndex());
		assertEquals("医疗", ((TextView) activity.findViewById(R.id.at_tv_title)).getText().toString());
		// Polled rather than asserted at once, so a hide applied on a later looper pass still
		// counts.
		waitFor(() -> fragments.get(0).isHidden());
		assertFalse(fragments.get(1).isHidden());
	}
}
