package com.dataeye;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the DataEye analytics service's agent: keeps its configuration and every report the
 * game makes (in memory, and logged) until uploadNow moves them to {@link #uploaded}.
 */
public class DCAgent {
	public static String appId;
	public static String channel;
	public static int reportMode;
	public static int uploadInterval;
	public static boolean debug;
	public static boolean resumed;
	/** Reports not uploaded yet, and those uploadNow sent, as "call[args]". */
	public static final List<String> pending = new ArrayList<>();
	public static final List<String> uploaded = new ArrayList<>();

	/** Keeps one report of the DataEye classes. */
	public static synchronized void record(String call, Object... args) {
		String report = call + Arrays.deepToString(args);
		Log.i("DataEye", report);
		pending.add(report);
	}

	public static void setUploadInterval(int seconds) {
		uploadInterval = seconds;
		record("setUploadInterval", seconds);
	}

	public static void setReportMode(int mode) {
		reportMode = mode;
		record("setReportMode", mode);
	}

	public static void initConfig(Context context, String appId, String channel) {
		DCAgent.appId = appId;
		DCAgent.channel = channel;
		record("initConfig", appId, channel);
	}

	public static void onResume(Context context) {
		resumed = true;
		record("onResume", context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		resumed = false;
		record("onPause", context.getClass().getSimpleName());
	}

	public static void onKillProcessOrExit() {
		resumed = false;
		record("onKillProcessOrExit");
	}

	/** Sends every pending report (to {@link #uploaded}). */
	public static synchronized void uploadNow() {
		Log.i("DataEye", "upload " + pending.size() + " reports of app " + appId);
		uploaded.addAll(pending);
		pending.clear();
	}

	public static void setDebugMode(boolean debug) {
		DCAgent.debug = debug;
		record("setDebugMode", debug);
	}
}
