package com.baidu.mobad.feeds;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for one Baidu native ad: its texts, its image and icon addresses (on the stand-in server)
 * and its landing page; an impression is counted, a click opens the landing page.
 */
public class NativeResponse {
	private final String mTitle;
	private final String mDesc;
	private final String mImageUrl;
	private final String mIconUrl;
	private final String mLandingUrl;
	private int mImpressions;

	NativeResponse(String title, String desc, String imageUrl, String iconUrl, String landingUrl) {
		mTitle = title;
		mDesc = desc;
		mImageUrl = imageUrl;
		mIconUrl = iconUrl;
		mLandingUrl = landingUrl;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getDesc() {
		return mDesc;
	}

	public String getImageUrl() {
		return mImageUrl;
	}

	public String getIconUrl() {
		return mIconUrl;
	}

	public void recordImpression(View view) {
		mImpressions++;
		Log.d("BaiduNative", "impression " + mImpressions + " of " + mTitle);
	}

	public void handleClick(View view) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mLandingUrl));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		view.getContext().startActivity(intent);
	}
}
