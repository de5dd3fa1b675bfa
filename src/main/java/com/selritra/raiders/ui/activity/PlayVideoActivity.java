/*
 * Plays a video in a VideoView placed in TitleActivity's content frame, then records it in history
 * through VideoBiz. The index extra defaults to 0, and any "type" other than 2 streams the url.
 */
package com.selritra.raiders.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.selritra.raiders.R;
import com.selritra.raiders.biz.VideoBiz;
import com.selritra.raiders.entity.Video;
import com.selritra.raiders.ui.fragment.VideoCacheFragment;

import java.util.ArrayList;

/**
 * Plays video "current_video" of the list "video": a cached one ("type" 2) from its file.
 */
public class PlayVideoActivity extends TitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<Video> videoList = (ArrayList<Video>) getIntent().getSerializableExtra("video");
		Video video = videoList.get(getIntent().getIntExtra("current_video", 0));
		setTitleText(video.getName());
		VideoView videoView = new VideoView(this);
		((ViewGroup) findViewById(R.id.at_fl_content)).addView(videoView);
		if (getIntent().getIntExtra("type", 0) == 2) {
			videoView.setVideoPath(video.getPath());
		} else {
			videoView.setVideoURI(Uri.parse(video.getUrl()));
		}
		videoView.start();
		// Putting it again moves the video to the top of history without duplicating it.
		VideoBiz.getInstance(this).putVideo(video, VideoCacheFragment.TYPE_HISTORY);
	}
}
