package com.baidu.mobads;

import org.json.JSONObject;

/** Stand-in for Baidu's banner listener (see AdView). */
public interface AdViewListener {
	void onAdReady(AdView adView);

	void onAdShow(JSONObject response);

	void onAdClick(JSONObject response);

	void onAdFailed(String reason);

	void onAdSwitch();

	void onAdClose(JSONObject response);
}
