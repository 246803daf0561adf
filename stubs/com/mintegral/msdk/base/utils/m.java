package com.mintegral.msdk.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.mintegral.msdk.base.entity.CampaignEx;

/** Stand-in for the ad SDK's app utils: install checks. */
public class m {
	/** Whether the package is installed on the device. */
	public static boolean a(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Whether the campaign is offered even to users who have the app (a retargeting offer). */
	public static boolean a(CampaignEx campaign) {
		return campaign.getRetargetOffer() == 1;
	}
}
