package com.dataeye.plugin;

import com.dataeye.DCAgent;

/** Stand-in for DataEye's level plugin: level begin/complete/fail, recorded by DCAgent. */
public class DCLevels {
	public static void begin(String levelId) {
		DCAgent.record("DCLevels.begin", levelId);
	}

	public static void complete(String levelId) {
		DCAgent.record("DCLevels.complete", levelId);
	}

	public static void fail(String levelId, String failReason) {
		DCAgent.record("DCLevels.fail", levelId, failReason);
	}
}
