package com.norneVio;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

/**
 * What every ad agent shares: the game's activity, init and lifecycle hooks, and the click record.
 * Each agent implements the load/open/close calls of the ad kinds.
 */
public abstract class BaseADAgent {
	private static final String TAG = "BaseADAgent";

	protected Activity mActivity;
	/**
	 * Set only by onInitFinish; nothing here resets it.
	 */
	private boolean mInitFinished = false;

	public boolean init(Activity activity) {
		// Always returns true here; the stored activity is what the other calls rely on.
		mActivity = activity;
		return true;
	}

	public void onInitFinish() {
		mInitFinished = true;
		Log.i(TAG, getAgentName() + " init finished");
	}

	public boolean isInitFinished() {
		return mInitFinished;
	}

	/** Gives the input focus back to the game's window after an ad took it. */
	public void resetGameFocus() {
		// Needs init or onResume first, since mActivity is null before them.
		View decor = mActivity.getWindow().getDecorView();
		decor.requestFocus();
	}

	public void onResume(Activity activity) {
		// The newest resumed activity replaces the stored one, so later ad calls use the current
		// window.
		mActivity = activity;
	}

	public void onPause(Activity activity) {
		Log.d(TAG, getAgentName() + " paused");
	}

	/** True when the agent took the back key. */
	public boolean onBackPressed() {
		return false;
	}

	public abstract void loadAdSource(ADSourceParam sourceParam);

	public abstract void loadSplash(ADParam param);

	public abstract void openSplash(ADParam param);

	public abstract void loadOfferWall(ADParam param);

	public abstract void openOfferWall(ADParam param);

	public abstract void loadIntersitial(ADParam param);

	public abstract void openIntersitial(ADParam param);

	public abstract void closeIntersitial(ADParam param);

	public abstract void loadBanner(ADParam param);

	public abstract void openBanner(ADParam param);

	public abstract void closeBanner(ADParam param);

	public abstract void loadVideo(ADParam param);

	public abstract void openVideo(ADParam param);

	public abstract void closeVideo(ADParam param);

	public abstract String getAgentName();

	/** An agent's click count, kept in its own SharedPreferences file. */
	public static class ADAgentRecord {
		private static final String KEY_CLICKS = "clickCount";
		private final SharedPreferences mPrefs;

		public ADAgentRecord(Context context, String prefsName) {
			mPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}

		public int getClickCount() {
			return mPrefs.getInt(KEY_CLICKS, 0);
		}

		public void recordClicked() {
			// apply() updates the in-memory value at once and writes the file in the background.
			mPrefs.edit().putInt(KEY_CLICKS, getClickCount() + 1).apply();
		}

		/** A limit of 0 or less means no limit. */
		public boolean isReachLimit(int limit) {
			// Example: limit 3 with 3 clicks recorded gives true; limit 0 always gives false.
			return limit > 0 && getClickCount() >= limit;
		}
	}
}
