package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.BaiduUtils.BaiduMobAPI;

/**
 * Shows one Baidu splash ad for BaiduMobAgent.openSplash (extras "code", "appid", "adparam"),
 * reports it through the param and ADManager, and finishes when the splash is over or failed.
 */
public class BaiduSplashActivity extends Activity {
	private static final String TAG = "BaiduSplashActivity";
	private ADParam mParam;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String code = intent.getStringExtra("code");
		// The param arrives serialized. ADParam.readResolve swaps in the game's live param with
		// the same id when it still exists, so the status set here reaches the game.
		mParam = (ADParam) intent.getSerializableExtra("adparam");
		RelativeLayout container = new RelativeLayout(this);
		setContentView(container);
		// The app id is set before the SplashAd is created, because the ad request is made under
		// it.
		BaiduMobAPI.getInstance().init(this, intent.getStringExtra("appid"));
		new SplashAd(this, container, new SplashAdListener() {
			@Override
			public void onAdPresent() {
				Log.i(TAG, "splash onAdPresent");
				// A show reports stage 1, ok 1. A failure reports stage 0, ok 0, and a click stage
				// 2, ok 1.
				ADManager.getInstance().onADTJ(mParam, 1, 1);
				mParam.openSuccess();
			}

			@Override
			public void onAdDismissed() {
				Log.i(TAG, "splash onAdDismissed");
				mParam.setStatusClosed();
				finish();
			}

			@Override
			public void onAdFailed(String reason) {
				Log.i(TAG, "splash onAdFailed " + reason);
				ADManager.getInstance().onADTJ(mParam, 0, 0);
				mParam.openFail();
				// A failure also closes the param, so the game sees both the failed open and the
				// end of the splash.
				mParam.setStatusClosed();
				finish();
			}

			@Override
			public void onAdClick() {
				Log.i(TAG, "splash onAdClick");
				ADManager.getInstance().onADTJ(mParam, 2, 1);
				mParam.onClicked();
			}
		}, code, true);
	}
}
