package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for Baidu's splash ad: once created it requests its ad (see AdService) and shows the plain
 * ad in the container for SHOW_MS; click reaches the listener (when canClick), the close mark skips,
 * and the end of the time or the skip dismisses it.
 */
public class SplashAd {
	public static final long SHOW_MS = 5000;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ViewGroup mContainer;
	private final SplashAdListener mListener;
	private View mAdView;

	public SplashAd(final Context context, ViewGroup container, SplashAdListener listener, final String adPlaceId, final boolean canClick) {
		mContainer = container;
		mListener = listener;
		AdService.later(new Runnable() {
			@Override
			public void run() {
				String refusal = AdService.refusal(adPlaceId);
				if (refusal != null) {
					mListener.onAdFailed(refusal);
					return;
				}
				mAdView = AdService.plainAd(context, "Baidu splash " + adPlaceId, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (canClick) {
							mListener.onAdClick();
						}
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						end();
					}
				});
				mContainer.addView(mAdView);
				mListener.onAdPresent();
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						end();
					}
				}, SHOW_MS);
			}
		});
	}

	private void end() {
		if (mAdView == null) {
			return;
		}
		mContainer.removeView(mAdView);
		mAdView = null;
		mHandler.removeCallbacksAndMessages(null);
		mListener.onAdDismissed();
	}
}
