package com.norneVio.BaiduUtils;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.AdView;

/** Sets the Baidu ad service up for the agents: the app id every ad request is made under. */
public class BaiduMobAPI {
	private static BaiduMobAPI sInstance;
	private Context mContext;

	public static synchronized BaiduMobAPI getInstance() {
		if (sInstance == null) {
			sInstance = new BaiduMobAPI();
		}
		return sInstance;
	}

	public void init(Activity activity, String appId) {
		// Keeps the application context, so the stored context outlives the activity.
		mContext = activity.getApplicationContext();
		// Each init replaces the app id for all later requests.
		AdView.setAppSid(activity, appId);
	}

	/** The application context of the last init, null before it. */
	public Context getContext() {
		return mContext;
	}
}
