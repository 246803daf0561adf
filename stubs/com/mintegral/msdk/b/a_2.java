package com.mintegral.msdk.b;

/** Stand-in for the ad SDK's app settings (one app id's). */
public class a_2 {
	private final String a;
	private final long b;

	a_2(String appId, long retryMillis) {
		a = appId;
		b = retryMillis;
	}

	/** The app id these settings belong to ("" for the defaults). */
	public final String i() {
		return a;
	}

	/** How long to wait before asking again when the campaign server says so. */
	public final long j() {
		return b;
	}
}
