package com.mintegral.msdk.click;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.mintegral.msdk.base.entity.CampaignEx;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's click handling: a() pre-handles a deep-link campaign (its link kept for a
 * quick jump), b() is the click (opens the campaign's link). What it was told is kept in {@link #c}
 * ("a:" or "b:" + package) and logged.
 */
public class a {
	public static final List<String> c = new ArrayList<>();
	private final Context a;
	private final String b;
	private final List<String> d = new ArrayList<>();

	public a(Context context, String appId) {
		a = context.getApplicationContext();
		b = appId;
	}

	public final void a(CampaignEx campaign) {
		d.add(campaign.getClickUrl());
		c.add("a:" + campaign.getPackageName());
		Log.i("MtgClick", "pre-handled " + campaign.getPackageName() + " for app " + b);
	}

	public final void b(CampaignEx campaign) {
		c.add("b:" + campaign.getPackageName());
		Log.i("MtgClick", "click " + campaign.getPackageName() + " for app " + b + (d.contains(campaign.getClickUrl()) ? " (pre-handled)" : ""));
		Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(campaign.getClickUrl()));
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		a.startActivity(open);
	}
}
