package com.norneVio;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.norneVio.BaiduUtils.BaiduMobAPI;

/**
 * Stand-in for the native ad configuration (the engine's ad settings): the click limit is the
 * manifest setting com.norneVio.ad.clicklimit of the app BaiduMobAPI was set up in (0 = none).
 */
public class ADManagerNative {
	public static final String CLICK_LIMIT_KEY = "com.norneVio.ad.clicklimit";

	public static int getClickLimitNum() {
		Context context = BaiduMobAPI.getInstance().getContext();
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData == null ? 0 : info.metaData.getInt(CLICK_LIMIT_KEY, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
