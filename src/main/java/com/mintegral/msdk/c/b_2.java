package com.mintegral.msdk.c;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.mintegral.msdk.base.entity.CampaignEx;

/**
 * Makes a launcher shortcut of the first shortcut campaign.
 */
public final class b_2 {
	private final Handler e = new Handler(Looper.getMainLooper());
	private Context f;

	/**
	 * Requests campaigns and makes a shortcut of the first one; the activity (may be null) is finished
	 * when done. Without an activity the request runs as b$2.
	 */
	public final void a(Context context, Activity activity) {
		f = context.getApplicationContext();
		if (activity == null) {
			new b$2(this, f).run();
			return;
		}
		a_2.a().a(f, a_2.b_3, new b$3(this, activity, f, d()));
	}

	// The app's settings, or the defaults when there are none.
	static com.mintegral.msdk.b.a_2 d() {
		com.mintegral.msdk.b.b.a();
		com.mintegral.msdk.b.a_2 setting = com.mintegral.msdk.b.b.b(com.mintegral.msdk.base.controller.a.d().k());
		if (setting == null) {
			com.mintegral.msdk.b.b.a();
			setting = com.mintegral.msdk.b.b.b();
		}
		return setting;
	}

	/** Loads the campaign's icon; b$1 makes the shortcut from it. */
	final void a(CampaignEx campaign, Activity activity) {
		com.mintegral.msdk.base.common.c.b.a(f).a(campaign.getIconUrl(), new b$1(this, activity, f, campaign));
	}

	/** The code of the next shortcut for an app name: how many were recorded for it before. */
	final int c(String appName) {
		return com.mintegral.msdk.base.b.f.a(com.mintegral.msdk.base.b.i.a(f)).a(appName);
	}

	static void access$2500(Activity activity) {
		if (activity != null) {
			activity.finish();
		}
	}

	// A campaign is here: a later request access$3100 queued is no longer needed.
	static void access$2600(b_2 manager, Context context, com.mintegral.msdk.b.a_2 setting) {
		manager.e.removeCallbacksAndMessages(null);
	}

	static boolean access$2700(b_2 manager, String permission) {
		return manager.f.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	// Asks the launcher for a shortcut (the campaign's name and icon) that opens the campaign's link.
	static void access$2900(Context context, Bitmap icon, CampaignEx campaign, Activity activity) {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, campaign.getAppName());
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse(campaign.getClickUrl())));
		shortcut.putExtra("duplicate", false);
		context.sendBroadcast(shortcut);
		access$2500(activity);
	}

	static void access$3000(b_2 manager, CampaignEx campaign, com.mintegral.msdk.b.a_2 setting,
			com.mintegral.msdk.base.b.f dao, int code) {
		dao.a(campaign, code, setting.i());
	}

	// The server asked to come back later: the request runs again (without an activity) after the settings' wait.
	static void access$3100(b_2 manager, Context context, com.mintegral.msdk.b.a_2 setting) {
		manager.e.postDelayed(new b$2(manager, context), setting.j());
	}
}
