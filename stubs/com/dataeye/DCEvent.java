package com.dataeye;

import java.util.Map;
import java.util.TreeMap;

/** Stand-in for DataEye's custom events, recorded by DCAgent (attributes in key order). */
public class DCEvent {
	public static void onEvent(String eventId) {
		DCAgent.record("DCEvent.onEvent", eventId);
	}

	public static void onEvent(String eventId, String label) {
		DCAgent.record("DCEvent.onEvent", eventId, label);
	}

	public static void onEvent(String eventId, Map<String, String> map) {
		DCAgent.record("DCEvent.onEvent", eventId, new TreeMap<>(map));
	}

	public static void onEventDuration(String eventId, Map<String, String> map, long duration) {
		DCAgent.record("DCEvent.onEventDuration", eventId, new TreeMap<>(map), duration);
	}
}
