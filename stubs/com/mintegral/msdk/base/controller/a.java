package com.mintegral.msdk.base.controller;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Stand-in for the ad SDK's controller: the app id the game set (meta-data com.mintegral.msdk.appid). */
public class a {
	private static final a a = new a();
	private String b = "";

	public static a d() {
		return a;
	}

	/** Takes the app id from the game's manifest. */
	public final void a(Context context) {
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			Object id = meta == null ? null : meta.get("com.mintegral.msdk.appid");
			b = id == null ? "" : String.valueOf(id);
		} catch (PackageManager.NameNotFoundException e) {
			b = "";
		}
	}

	/** The app id, "" when none is set. */
	public final String k() {
		return b;
	}
}
