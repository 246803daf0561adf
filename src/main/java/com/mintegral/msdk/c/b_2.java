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
	/**
	 * Main-looper handler: retries run on the UI thread, and removeCallbacksAndMessages(null)
	 * drops all of them at once.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Set by each a() call. makeShortcut, nextShortcutCode and hasPermission need a() to have run
	 * first.
	 */
	private Context context;

	/**
	 * Requests campaigns and makes a shortcut of the first one; the activity (may be null) is finished
	 * when done. Without an activity the request runs as ShortcutRequest.
	 */
	public final void a(Context context, Activity activity) {
		// The application context is kept, not the activity, which gets finished along the way.
		this.context = context.getApplicationContext();
		if (activity == null) {
			// Runs synchronously on the caller's thread; only retries go through the handler.
			new ShortcutRequest(this, this.context).run();
			return;
		}
		a_2.a().a(this.context, a_2.b_3, new ShortcutActivityCallback(this, activity, this.context, settings()));
	}

	// The app's settings, or the defaults when there are none.
	static com.mintegral.msdk.b.a_2 settings() {
		com.mintegral.msdk.b.b.a();
		com.mintegral.msdk.b.a_2 setting = com.mintegral.msdk.b.b.b(com.mintegral.msdk.base.controller.a.d().k());
		if (setting == null) {
			com.mintegral.msdk.b.b.a();
			setting = com.mintegral.msdk.b.b.b();
		}
		return setting;
	}

	/** Loads the campaign's icon; ShortcutIconListener makes the shortcut from it. */
	final void makeShortcut(CampaignEx campaign, Activity activity) {
		com.mintegral.msdk.base.common.c.b.a(context).a(campaign.getIconUrl(), new ShortcutIconListener(this, activity, context, campaign));
	}

	/** The code of the next shortcut for an app name: how many were recorded for it before. */
	final int nextShortcutCode(String appName) {
		return com.mintegral.msdk.base.b.f.a(com.mintegral.msdk.base.b.i.a(context)).a(appName);
	}

	static void finishActivity(Activity activity) {
		if (activity != null) {
			activity.finish();
		}
	}

	// A campaign is here: a later request retryLater queued is no longer needed.
	static void cancelRetry(b_2 manager, Context context, com.mintegral.msdk.b.a_2 setting) {
		// In this class only retryLater posts to the handler, so clearing everything cancels just
		// those retries.
		manager.handler.removeCallbacksAndMessages(null);
	}

	static boolean hasPermission(b_2 manager, String permission) {
		return manager.context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	// Asks the launcher for a shortcut (the campaign's name and icon) that opens the campaign's link.
	static void installShortcut(Context context, Bitmap icon, CampaignEx campaign, Activity activity) {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, campaign.getAppName());
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse(campaign.getClickUrl())));
		// duplicate=false asks the launcher not to add a second shortcut with the same name.
		shortcut.putExtra("duplicate", false);
		context.sendBroadcast(shortcut);
		// The activity is finished only after the broadcast has been sent.
		finishActivity(activity);
	}

	static void recordShortcut(b_2 manager, CampaignEx campaign, com.mintegral.msdk.b.a_2 setting,
			com.mintegral.msdk.base.b.f dao, int code) {
		// The record stores the code computed before the install, together with setting.i().
		dao.a(campaign, code, setting.i());
	}

	// The server asked to come back later: the request runs again (without an activity) after the settings' wait.
	static void retryLater(b_2 manager, Context context, com.mintegral.msdk.b.a_2 setting) {
		// setting.j() is the delay in milliseconds given to postDelayed.
		manager.handler.postDelayed(new ShortcutRequest(manager, context), setting.j());
	}
}
