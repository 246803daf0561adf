package com.mintegral.msdk.b;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the ad SDK's settings store: settings per app id, and the defaults. */
public class b {
	private static b a;
	private static final Map<String, a_2> b = new ConcurrentHashMap<>();
	private static final long c = 30 * 60 * 1000L;

	public static synchronized b a() {
		if (a == null) {
			a = new b();
		}
		return a;
	}

	/** The settings of an app id, null when there is no app id. */
	public static a_2 b(String appId) {
		if (appId == null || appId.isEmpty()) {
			return null;
		}
		return b.computeIfAbsent(appId, id -> new a_2(id, c));
	}

	/** The default settings. */
	public static a_2 b() {
		return new a_2("", c);
	}
}
