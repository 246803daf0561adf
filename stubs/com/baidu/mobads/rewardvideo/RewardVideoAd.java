package com.baidu.mobads.rewardvideo;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.baidu.mobads.AdService;

/**
 * Stand-in for Baidu's reward video: load answers downloaded or failed (see AdService); show of a
 * ready video plays it in a full-screen dialog (not cancelable by back) lasting VIDEO_MS of unpaused
 * time; its click reaches the listener and its close reports the share played (completion when whole).
 */
public class RewardVideoAd {
	public static final long VIDEO_MS = 15000;

	public interface RewardVideoAdListener {
		void onVideoDownloadSuccess();

		void onVideoDownloadFailed();

		void playCompletion();

		void onAdShow();

		void onAdClick();

		void onAdClose(float playScale);

		void onAdFailed(String reason);
	}

	private final Context mContext;
	private final String mCode;
	private final RewardVideoAdListener mListener;
	private boolean mReady;
	private long mPlayed;
	private long mResumedAt = -1;

	public RewardVideoAd(Context context, String code, RewardVideoAdListener listener) {
		mContext = context;
		mCode = code;
		mListener = listener;
	}

	public void load() {
		AdService.later(new Runnable() {
			@Override
			public void run() {
				String refusal = AdService.refusal(mCode);
				if (refusal != null) {
					mListener.onAdFailed(refusal);
				} else {
					mReady = true;
					mListener.onVideoDownloadSuccess();
				}
			}
		});
	}

	public boolean isReady() {
		return mReady;
	}

	public void show() {
		if (!mReady) {
			return;
		}
		mReady = false;
		mPlayed = 0;
		mResumedAt = SystemClock.uptimeMillis();
		final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setCancelable(false);
		dialog.setContentView(AdService.plainAd(mContext, "Baidu reward video " + mCode, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onAdClick();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pause();
				dialog.dismiss();
				float scale = Math.min(1f, mPlayed / (float) VIDEO_MS);
				if (scale >= 1f) {
					mListener.playCompletion();
				}
				mListener.onAdClose(scale);
			}
		}));
		dialog.show();
		mListener.onAdShow();
	}

	public void pause() {
		if (mResumedAt >= 0) {
			mPlayed += SystemClock.uptimeMillis() - mResumedAt;
			mResumedAt = -1;
		}
	}

	public void resume() {
		if (mResumedAt < 0 && mPlayed > 0 && mPlayed < VIDEO_MS) {
			mResumedAt = SystemClock.uptimeMillis();
		}
	}
}
