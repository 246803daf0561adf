package com.google.psoffers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selnoVio.base.HttpUtil;

public class Utils {

	/** The active network's type name ("WIFI", "MOBILE"), or "" when offline. */
	public static String getNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "";
		}
		// Falls back to the numeric type, e.g. "1", when the network has no type name.
		return info.getTypeName() != null ? info.getTypeName() : "" + info.getType();
	}

	public static boolean checkPermission(Context context, String permission) {
		// Also true when the calling process, not only this app, holds the permission.
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/** Reports a notice's exposure to its URL (callers run it off the main thread). */
	public static void exposure(String url, String data) {
		HttpUtil.get(url);
	}
}
