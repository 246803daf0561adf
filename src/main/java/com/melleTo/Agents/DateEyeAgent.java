/*
 * Bridges the game's BaseTJAgent analytics hooks to the DataEye SDK, passing lifecycle, account,
 * payment, item, level and custom-event calls on to the DC* classes. onCreate has to run before
 * the other hooks, because it fills Util.context, reads app IDs and the report mode from the
 * manifest and initializes both SDK agents. The userId field is shared state: onCreate seeds it
 * from Utils.get_imei(), a non-null profileSignIn(String) replaces it, and both pay overloads send
 * it with the tracking payment.
 */
package com.melleTo.Agents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dataeye.DCAccount;
import com.dataeye.DCAgent;
import com.dataeye.DCEvent;
import com.dataeye.DCItem;
import com.dataeye.DCVirtualCurrency;
import com.dataeye.plugin.DCLevels;
import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.google.dmservice.Util;
import com.google.extra.platform.Utils;
import com.melleTo.BaseTJAgent;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

public class DateEyeAgent extends BaseTJAgent {
	private String userId = null;

	/**
	 * Returns the String meta-data value for metaKey, or "" when the package lookup fails or the
	 * app has no meta-data bundle; a key missing from an existing bundle yields null from
	 * Bundle.get.
	 */
	private static String readMetaData(Context context, String metaKey) {
		try {
			PackageManager packageManager = context
					.getPackageManager();
			ApplicationInfo applicationInfo = packageManager
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if ((applicationInfo != null)
					&& (applicationInfo.metaData != null)) {
				return (String) applicationInfo.metaData.get(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return "";
	}
	@Override
	public boolean init(Activity context) {
		return true;
	}

	@Override
	public void onCreate(Activity context) {
		// Fills Util.context only when nothing set it earlier, and stores the application context
		// so it outlives this activity.
		if (Util.context == null)
			Util.context = context.getApplicationContext();
		String channel = Utils.getChannel();
		DCAgent.setUploadInterval(60);
		userId = Utils.get_imei();
		// Only the exact value "DC_AFTER_LOGIN" selects mode 2; any other value, including "" or a
		// missing key, selects mode 1.
		if ("DC_AFTER_LOGIN".equals(readMetaData(context, "DC_REPORT_MODE")))
			DCAgent.setReportMode(2);
		else
			DCAgent.setReportMode(1);
		DCAgent.initConfig(context, readMetaData(context, "DC_APPID"), channel);
		DCTrackingAgent.initWithAppIdAndChannelId(context,
				readMetaData(context, "DC_TRACKING_APPID"), channel);
	}

	@Override
	public void onResume(Activity context) {
		DCAgent.onResume(context);
		DCTrackingAgent.resume(context);
	}

	@Override
	public void onPause(Activity context) {
		DCAgent.onPause(context);
		DCTrackingAgent.pause(context);
	}

	@Override
	public void onDestroy(Activity context) {
		// Signals exit first, then forces an upload instead of waiting for the interval of 60 set
		// in onCreate.
		DCAgent.onKillProcessOrExit();
		DCAgent.uploadNow();
	}

	@Override
	public void setDebugMode(boolean debug) {
		DCAgent.setDebugMode(debug);
	}

	@Override
	public void setOpenGLContext(GL10 gl) {
	}

	@Override
	public void profileSignIn(String userId) {
		// A null userId keeps the stored id for later payments but is still passed to both login
		// calls.
		if (userId != null)
			this.userId = userId;
		DCAccount.login(userId);
		DCTrackingPoint.login(userId);
	}

	@Override
	public void profileSignIn(String provider, String userId) {
		// Unlike the one-argument overload, this leaves the stored userId unchanged, so payments
		// keep reporting the earlier id.
		DCAccount.login(userId, provider);
		DCTrackingPoint.login(userId);
	}

	@Override
	public void profileSignOff() {
		DCAccount.logout();
	}

	@Override
	public void pay(double money, double coin, int source) {
		// The item string is built from the coin amount, e.g. coin 60.0 gives "coin:60.0", and
		// source 3 is sent as "3"; the currency is always "CNY".
		DCVirtualCurrency.paymentSuccess("", "coin:" + coin, money,
				"CNY", source + "");
		// The second argument is the current time in milliseconds as a decimal string, so each
		// call sends a new value.
		DCTrackingPoint.paymentSuccess(userId, String.valueOf(System.currentTimeMillis()),
				money, "CNY", source + "");
	}

	@Override
	public void pay(double money, String item, int count, double price,
			int source) {
		DCVirtualCurrency.paymentSuccess("", item, money,
				"CNY", source + "");
		DCTrackingPoint.paymentSuccess(userId, String.valueOf(System.currentTimeMillis()),
				money, "CNY", source + "");
	}

	@Override
	public void bonus(double coin, int source) {
	}

	@Override
	public void buy(String item, int amount, double price) {
		// The item name fills both of the first two arguments, and the cast to long truncates the
		// price: 9.99 becomes 9.
		DCItem.buy(item, item, amount, (long) price, "coin", "");
	}

	@Override
	public void use(String item, int amount, double price) {
		DCItem.consume(item, item, amount, "use");
	}

	@Override
	public void bonus(String item, int amount, double price, int source) {
		DCItem.get(item, item, amount, "bonus");
	}

	@Override
	public void startLevel(String level) {
		DCLevels.begin(level);
	}

	@Override
	public void finishLevel(String level, String score) {
		DCLevels.complete(level);
	}

	@Override
	public void failLevel(String level, String reason) {
		DCLevels.fail(level, reason);
	}

	@Override
	public void setPlayerLevel(int level) {
		DCAccount.setLevel(level);
	}

	@Override
	public void event(Context context, String eventId) {
		DCEvent.onEvent(eventId);
	}

	@Override
	public void event(Context context, String eventId, String attribute) {
		DCEvent.onEvent(eventId, attribute);
	}

	@Override
	public void event(Context context, String eventId,
			HashMap<String, String> attributes) {
		DCEvent.onEvent(eventId, attributes);
	}

	@Override
	public void eventValue(Context context, String eventId,
			HashMap<String, String> attributes, int value) {
		DCEvent.onEventDuration(eventId, attributes, value);
	}

	@Override
	public void onActivityResult(Activity context, int requestCode,
			int resultCode, Intent data) {
	}
}
