/*
 * Checks the video tabs 3 to 6, each a grid filled from VideoBiz with a notice when empty, and
 * checks playback: a cached video plays from its stored file and others from their URL. Every play
 * is recorded at the head of the history list, and playing does not add to the cached list.
 */
package com.selritra.raiders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.selritra.raiders.biz.VideoBiz;
import com.selritra.raiders.entity.Video;
import com.selritra.raiders.ui.activity.MainActivity;
import com.selritra.raiders.ui.activity.PlayVideoActivity;
import com.selritra.raiders.ui.fragment.VideoCacheFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VideoTest extends Host {

	private static final String URL = "http://apps.service.example/video/lesson1.bin";

	@Test
	public void eachTabListsItsVideosOrItsNotice() {
		// Each entry goes into its own list; only the cached one has a local path.
		VideoBiz store = VideoBiz.getInstance(mApp);
		store.putVideo(new Video("seen", URL, null), VideoCacheFragment.TYPE_HISTORY);
		store.putVideo(new Video("liked", URL, null), VideoCacheFragment.TYPE_COLLECT);
		store.putVideo(new Video("kept", URL, "/files/lesson1.bin"), VideoCacheFragment.TYPE_CACHED);
		MainActivity activity = launch();
		// Expected first item for tabs 3 to 6; null means that tab's grid is empty and its
		// no_caching notice shows.
		String[] shown = {"seen", "liked", null, "kept"};
		for (int tab = 3; tab <= 6; tab++) {
			showTab(activity, tab);
			GridView grid = (GridView) activity.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.fvh_gv_videos);
			// The notice is the second child of the grid's parent.
			TextView notice = (TextView) ((ViewGroup) grid.getParent()).getChildAt(1);
			if (shown[tab - 3] == null) {
				assertEquals(0, grid.getAdapter().getCount());
				assertEquals(activity.getString(R.string.no_caching), notice.getText().toString());
			} else {
				assertEquals(shown[tab - 3], grid.getAdapter().getItem(0).toString());
				assertEquals(View.GONE, notice.getVisibility());
			}
		}
	}

	@Test
	public void playsCachedFromFileOthersFromUrlAndRecordsHistory() {
		VideoBiz store = VideoBiz.getInstance(mApp);
		store.putVideo(new Video("kept", URL, "/files/lesson1.bin"), VideoCacheFragment.TYPE_CACHED);
		String other = "http://apps.service.example/video/lesson2.bin";
		store.putVideo(new Video("liked", other, null), VideoCacheFragment.TYPE_COLLECT);
		MainActivity activity = launch();
		showTab(activity, 6);
		GridView cached = (GridView) activity.getSupportFragmentManager().getFragments().get(6).getView().findViewById(R.id.fvh_gv_videos);
		cached.performItemClick(null, 0, 0);
		// A cached video plays through setVideoPath with its stored file.
		assertEquals("/files/lesson1.bin", shadowOf(play(shadowOf(activity).getNextStartedActivity())).getVideoPath());
		showTab(activity, 4);
		GridView liked = (GridView) activity.getSupportFragmentManager().getFragments().get(4).getView().findViewById(R.id.fvh_gv_videos);
		liked.performItemClick(null, 0, 0);
		// A video without a file plays from its URL.
		assertEquals(other, shadowOf(play(shadowOf(activity).getNextStartedActivity())).getVideoURIString());
		// Newest play first: liked, then kept.
		assertEquals("liked", store.getHistoryVideos().get(0).getName());
		assertEquals("kept", store.getHistoryVideos().get(1).getName());
		assertEquals(1, store.getVideoCached().size());
	}

	private static VideoView play(Intent intent) {
		PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
		// The player puts its VideoView as the first child of the content frame.
		return (VideoView) ((ViewGroup) player.findViewById(R.id.at_fl_content)).getChildAt(0);
	}
}
