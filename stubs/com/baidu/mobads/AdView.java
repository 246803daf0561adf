package com.baidu.mobads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for Baidu's banner view: once created it requests its ad (see AdService), then shows the
 * plain ad inside itself; click and close reach the listener. setAppSid is the service's app id.
 */
public class AdView extends FrameLayout {
	private final String mCode;
	private AdViewListener mListener;
	private boolean mDestroyed;

	public static void setAppSid(Context context, String appSid) {
		AdService.sAppSid = appSid;
	}

	public AdView(Context context, String code) {
		super(context);
		mCode = code;
		AdService.later(new Runnable() {
			@Override
			public void run() {
				answer();
			}
		});
	}

	public void setListener(AdViewListener listener) {
		mListener = listener;
	}

	private void answer() {
		if (mDestroyed || mListener == null) {
			return;
		}
		String refusal = AdService.refusal(mCode);
		if (refusal != null) {
			mListener.onAdFailed(refusal);
			return;
		}
		mListener.onAdReady(this);
		addView(AdService.plainAd(getContext(), "Baidu banner " + mCode, new OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onAdClick(AdService.info(mCode));
			}
		}, new OnClickListener() {
			@Override
			public void onClick(View v) {
				setVisibility(View.GONE);
				mListener.onAdClose(AdService.info(mCode));
			}
		}));
		mListener.onAdShow(AdService.info(mCode));
	}

	public void destroy() {
		mDestroyed = true;
		removeAllViews();
	}
}
