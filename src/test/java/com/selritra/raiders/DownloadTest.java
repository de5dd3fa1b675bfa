/*
 * Checks the downloads tab: videos stored as caching are listed, "start all" fetches them through
 * the stub server's video path, and each finished one leaves the list and appears on the cached
 * tab with bytes equal to the stub file. The second case plants the first 1000 bytes of a file to
 * see the download resume with a Range request.
 */
package com.selritra.raiders;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selritra.raiders.biz.VideoBiz;
import com.selritra.raiders.entity.Video;
import com.selritra.raiders.ui.activity.MainActivity;
import com.selritra.raiders.ui.fragment.VideoCacheFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class DownloadTest extends Host {

	private void startDownloads(String... names) throws Exception {
		for (String name : names) {
			VideoBiz.getInstance(mApp).putVideo(new Video(name, "http://apps.service.example/video/" + name, null),
					VideoCacheFragment.TYPE_CACHING);
		}
		MainActivity activity = launch();
		// Tab 7 holds the caching list and tab 6 the cached grid.
		showTab(activity, 7);
		ListView list = (ListView) activity.findViewById(R.id.fc_lv_raiders);
		waitFor(() -> list.getAdapter().getCount() == names.length);
		TextView label = (TextView) activity.findViewById(R.id.fc_iv_stop_text);
		assertEquals("全部开始", label.getText().toString());
		// The label flips to pause at once; the list then empties as downloads complete.
		activity.findViewById(R.id.fc_ll_start_all).performClick();
		assertEquals("全部暂停", label.getText().toString());
		waitFor(() -> list.getAdapter().getCount() == 0);
		showTab(activity, 6);
		// Fragments are picked from the fragment manager by tab index, so their order there has to
		// match the tab bar.
		GridView cached = (GridView) activity.getSupportFragmentManager().getFragments().get(6).getView().findViewById(R.id.fvh_gv_videos);
		assertEquals(names.length, cached.getAdapter().getCount());
		for (String name : names) {
			assertArrayEquals(Files.readAllBytes(new File("stubs/video", name).toPath()),
					Files.readAllBytes(new File(mApp.getFilesDir(), name).toPath()));
		}
	}

	@Test
	public void startAllMovesFinishedDownloadsToCached() throws Exception {
		startDownloads("lesson1.bin", "lesson2.bin");
		assertEquals(0, VideoBiz.getInstance(mApp).getVideoCaching().size());
	}

	@Test
	public void resumesPartialFile() throws Exception {
		byte[] whole = Files.readAllBytes(new File("stubs/video/lesson1.bin").toPath());
		// Written under the download's own name in filesDir, where the app saves finished files.
		Files.write(new File(mApp.getFilesDir(), "lesson1.bin").toPath(), Arrays.copyOf(whole, 1000));
		startDownloads("lesson1.bin");
		// The stub records the Range header, so 1000 existing bytes must give "bytes=1000-"; the
		// 206 rest plus the kept prefix was already compared with the whole file in
		// startDownloads.
		assertEquals("bytes=1000-", mServer.lastRange);
	}
}
