package com.norneVio;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The agents' ad statistics: each report is kept as "code:stage:ok"
 * (stage 0 load, 1 show, 2 click; ok 1 success, 0 failure) and logged.
 */
public class ADManager {
	private static final String TAG = "ADManager";
	private static ADManager sInstance;

	private final List<String> mReports = new ArrayList<>();

	public static synchronized ADManager getInstance() {
		if (sInstance == null) {
			sInstance = new ADManager();
		}
		return sInstance;
	}

	public void onADTJ(ADParam param, int stage, int ok) {
		String report = param.getCode() + ":" + stage + ":" + ok;
		Log.i(TAG, "onADTJ id=" + param.getId() + " " + report);
		// Adding is synchronized on the list, so reports from several threads do not collide.
		synchronized (mReports) {
			mReports.add(report);
		}
	}

	/** The reports made so far, oldest first. */
	public List<String> getReports() {
		// Returns the live list, not a copy; iterate it under synchronized on the list while
		// reports can still arrive.
		return mReports;
	}
}
