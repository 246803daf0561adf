package com.google.dmservice;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/**
 * Device and app identity the billing core reads. {@link #context} is kept by the first SDK call
 * that has one (Purchase.getProductId / getProjectId).
 */
public class Util {

	/**
	 * Null until set; the IMSI and meta-data readers then fall back to null and 0 through their
	 * catch.
	 */
	public static Context context = null;

	/** The active SIM's IMSI, or null when it cannot be read (no SIM, no permission). */
	public static String gbmcGetActiveImsi() {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getSubscriberId();
		} catch (Exception e) {
			return null;
		}
	}

	public static int gbmcGetProjectId() {
		return getMetaInt("com.google.purchase.projectid");
	}

	public static int gbmcGetProductId() {
		return getMetaInt("com.google.purchase.productid");
	}

	/**
	 * Converts between byte orders, e.g. 0x01020304 becomes 0x04030201.
	 */
	public static int gbmcSwapInt(int value) {
		return Integer.reverseBytes(value);
	}

	public static short gbmcSwapShort(short value) {
		return Short.reverseBytes(value);
	}

	/** A manifest meta-data value as text, or null when absent. */
	public static String getMetaString(Context c, String name) {
		try {
			ApplicationInfo info = c.getPackageManager().getApplicationInfo(c.getPackageName(),
					PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares no meta-data at all.
			Object value = info.metaData == null ? null : info.metaData.get(name);
			return value == null ? null : String.valueOf(value);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * A missing, blank or non-numeric value gives 0, as does a null context.
	 */
	private static int getMetaInt(String name) {
		try {
			return Integer.parseInt(getMetaString(context, name).trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
