/*
 * Keeps the history, collected, caching and cached video lists in a private SQLite database. The
 * one instance opens the database and creates its table when first built. putVideo and getVideos
 * synchronize on that instance. A list reads back newest first because getVideos orders by
 * descending rowid, which later inserts normally make larger.
 */
package com.selritra.raiders.biz;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selritra.raiders.entity.Video;
import com.selritra.raiders.ui.fragment.VideoCacheFragment;

import java.util.ArrayList;

/**
 * The video store: one table of videos, each row in one list (a VideoCacheFragment.TYPE_*).
 */
public class VideoBiz {

	private static VideoBiz sInstance;
	private SQLiteDatabase mDb;

	private VideoBiz(Context context) {
		mDb = context.getApplicationContext().openOrCreateDatabase("video.db", Context.MODE_PRIVATE, null);
		mDb.execSQL("create table if not exists video(name text, url text, path text, type integer)");
	}

	public static synchronized VideoBiz getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new VideoBiz(context);
		}
		return sInstance;
	}

	public ArrayList<Video> getHistoryVideos() {
		return getVideos(VideoCacheFragment.TYPE_HISTORY);
	}

	public ArrayList<Video> getCollectedVideo() {
		return getVideos(VideoCacheFragment.TYPE_COLLECT);
	}

	public ArrayList<Video> getVideoCaching() {
		return getVideos(VideoCacheFragment.TYPE_CACHING);
	}

	public ArrayList<Video> getVideoCached() {
		return getVideos(VideoCacheFragment.TYPE_CACHED);
	}

	/**
	 * Puts the video at the top of the list of the given type; a cached video leaves the caching
	 * list.
	 */
	public synchronized void putVideo(Video video, int type) {
		// For any type but TYPE_CACHED, from equals type and only the target list is cleared; e.g.
		// putVideo(v, TYPE_CACHED) deletes v's url rows of TYPE_CACHED and TYPE_CACHING, then
		// inserts one TYPE_CACHED row.
		int from = type == VideoCacheFragment.TYPE_CACHED ? VideoCacheFragment.TYPE_CACHING : type;
		// Deleting first keeps at most one row per url in a list and makes the new row the newest,
		// so it heads the list.
		mDb.execSQL("delete from video where url = ? and type in (?, ?)", new Object[] {video.getUrl(), type, from});
		mDb.execSQL("insert into video(name, url, path, type) values(?, ?, ?, ?)",
				new Object[] {video.getName(), video.getUrl(), video.getPath(), type});
	}

	private synchronized ArrayList<Video> getVideos(int type) {
		ArrayList<Video> list = new ArrayList<Video>();
		Cursor cursor = mDb.rawQuery("select name, url, path from video where type = ? order by rowid desc",
				new String[] {String.valueOf(type)});
		while (cursor.moveToNext()) {
			list.add(new Video(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
		}
		cursor.close();
		return list;
	}
}
