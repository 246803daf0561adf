package com.dataeye.tracking.sdk.trackingAPI;

import android.content.Context;

import com.dataeye.DCAgent;

/** Stand-in for DataEye's tracking (ad attribution) agent: its app id and channel and sessions, recorded by DCAgent. */
public class DCTrackingAgent {
	public static String appId;
	public static String channel;

	public static void initWithAppIdAndChannelId(Context context, String appId, String channel) {
		DCTrackingAgent.appId = appId;
		DCTrackingAgent.channel = channel;
		DCAgent.record("DCTrackingAgent.init", appId, channel);
	}

	public static void resume(Context context) {
		DCAgent.record("DCTrackingAgent.resume", appId);
	}

	public static void pause(Context context) {
		DCAgent.record("DCTrackingAgent.pause", appId);
	}
}
