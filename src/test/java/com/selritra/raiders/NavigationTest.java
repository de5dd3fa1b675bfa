/*
 * Checks the navigation tab. Category labels from the stub server fill a strip above a ViewPager,
 * and the strip, the pager and a drop-down grid of categories stay in step: a click in either
 * moves the pager and highlights the matching label. Further cases check that a failed load shows
 * the error as a toast, and that an activity already destroyed no longer moves its pager when a
 * new activity's strip is clicked.
 */
package com.selritra.raiders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selritra.raiders.ui.activity.MainActivity;
import com.selritra.raiders.ui.adapter.BasePagerAdapter;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class NavigationTest extends Host {

	@Test
	public void tabsPagerAndGridMoveTogether() throws Exception {
		MainActivity activity = launch();
		showTab(activity, 2);
		ViewGroup navi = (ViewGroup) activity.findViewById(R.id.fn_ll_navi);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.fn_vp_content);
		// The strip gets its labels only once the categories arrive.
		waitFor(() -> navi.getChildCount() == 3);
		assertEquals("头部", ((TextView) navi.getChildAt(0)).getText().toString());
		assertEquals("腹部", ((TextView) navi.getChildAt(2)).getText().toString());
		// The selected label takes this color; the first starts selected.
		int high = activity.getResources().getColor(R.color.navi_high_text);
		assertEquals(high, ((TextView) navi.getChildAt(0)).getCurrentTextColor());
		navi.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(high, ((TextView) navi.getChildAt(1)).getCurrentTextColor());
		View box = activity.findViewById(R.id.fn_ll_category_box);
		// The arrow opens the box holding the category grid.
		activity.findViewById(R.id.fn_iv_arrow).performClick();
		assertEquals(View.VISIBLE, box.getVisibility());
		GridView grid = (GridView) activity.findViewById(R.id.fn_gv_category);
		grid.getAdapter().getView(2, null, grid).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(high, ((TextView) navi.getChildAt(2)).getCurrentTextColor());
		// After a grid pick the box must be hidden within one second of virtual time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, box.getVisibility());
		// The first page's own fragment loads its diseases, two for the first category.
		ListView diseases = (ListView) ((BasePagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.frd_lv_list);
		waitFor(() -> diseases.getAdapter().getCount() == 2);
	}

	@Test
	public void failureShowsTopNotice() throws Exception {
		cutNetwork();
		MainActivity activity = launch();
		waitFor(() -> activity.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void closedActivityNoLongerFollows() throws Exception {
		// Kept to check that, once destroyed, this activity's pager stops following strip clicks.
		ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
		ViewPager old = (ViewPager) closed.get().findViewById(R.id.fn_vp_content);
		waitFor(() -> old.getAdapter() != null);
		// Destroyed only after its pager got an adapter, so it had been fully set up.
		closed.pause().stop().destroy();
		MainActivity activity = launch();
		ViewGroup navi = (ViewGroup) activity.findViewById(R.id.fn_ll_navi);
		waitFor(() -> navi.getChildCount() == 3);
		navi.getChildAt(1).performClick();
		// The old pager stays on page 0 while the new one moves to page 1.
		assertEquals(0, old.getCurrentItem());
	}
}
