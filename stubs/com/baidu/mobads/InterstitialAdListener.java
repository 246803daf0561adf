package com.baidu.mobads;

/** Stand-in for Baidu's interstitial listener (see InterstitialAd). */
public interface InterstitialAdListener {
	void onAdReady();

	void onAdPresent();

	void onAdClick(InterstitialAd ad);

	void onAdDismissed();

	void onAdFailed(String reason);
}
