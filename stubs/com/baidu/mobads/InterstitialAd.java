package com.baidu.mobads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for Baidu's interstitial ad: loadAd answers ready or failed (see AdService); showAd of a
 * ready ad presents a dialog holding the plain ad; its click and close (or back) reach the listener.
 */
public class InterstitialAd {
	private final String mCode;
	private InterstitialAdListener mListener;
	private boolean mReady;
	private Dialog mDialog;

	public InterstitialAd(Context context, String code) {
		mCode = code;
	}

	public void setListener(InterstitialAdListener listener) {
		mListener = listener;
	}

	public void loadAd() {
		AdService.later(new Runnable() {
			@Override
			public void run() {
				if (mListener == null) {
					return;
				}
				String refusal = AdService.refusal(mCode);
				if (refusal != null) {
					mListener.onAdFailed(refusal);
				} else {
					mReady = true;
					mListener.onAdReady();
				}
			}
		});
	}

	public void showAd(Activity activity) {
		if (!mReady) {
			return;
		}
		mReady = false;
		final Dialog dialog = new Dialog(activity);
		mDialog = dialog;
		dialog.setContentView(AdService.plainAd(activity, "Baidu interstitial " + mCode, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onAdClick(InterstitialAd.this);
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		}));
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (mListener != null) {
					mListener.onAdDismissed();
				}
			}
		});
		dialog.show();
		mListener.onAdPresent();
	}

	public void destroy() {
		mListener = null;
		mReady = false;
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog = null;
	}
}
