/*
 * Stand-in for the ad service (not rebuilt here): the app wall shows a plain notice that it has
 * no ads.
 */
package com.selritra.raiders.replace;

import android.content.Context;
import android.widget.Toast;

public class Advert implements IAdvert {

	private Context mContext;

	private Advert(Context context) {
		mContext = context;
	}

	public static IAdvert getInstance(Context context) {
		return new Advert(context);
	}

	@Override
	public void showAppWall() {
		Toast.makeText(mContext, "应用墙：此处没有广告", Toast.LENGTH_SHORT).show();
	}
}
