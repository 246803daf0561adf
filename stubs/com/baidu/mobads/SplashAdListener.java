package com.baidu.mobads;

/** Stand-in for Baidu's splash listener (see SplashAd). */
public interface SplashAdListener {
	void onAdPresent();

	void onAdDismissed();

	void onAdFailed(String reason);

	void onAdClick();
}
