/*
 * Handles the result of loading a campaign's icon image. A failure ends the activity. A success
 * picks a setting and calls cancelRetry, then only when the launcher install-shortcut permission
 * is held does it take a code from the manager, install the shortcut and record it with that code.
 */
package com.mintegral.msdk.c;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.mintegral.msdk.b.b;
import com.mintegral.msdk.base.b.f;
import com.mintegral.msdk.base.b.i;
import com.mintegral.msdk.base.common.c.c;
import com.mintegral.msdk.base.controller.a;
import com.mintegral.msdk.base.entity.CampaignEx;

final class ShortcutIconListener implements c {
	final b_2 manager;
	final Activity activity;
	final Context context;
	final CampaignEx campaign;

	ShortcutIconListener(b_2 manager, Activity activity, Context context, CampaignEx campaign) {
		this.manager = manager;
		this.activity = activity;
		this.context = context;
		this.campaign = campaign;
	}

	@Override
	public final void onFailedLoad(String message, String url) {
		// Image load failure goes straight to finishActivity with the activity.
		b_2.finishActivity(activity);
	}

	@Override
	public final void onSuccessLoad(Bitmap bitmap, String url) {
		f dao = f.a(i.a(context));
		b.a();
		// Uses the setting keyed by a.d().k(), falling back to the no-argument b.b() lookup when
		// that yields null.
		com.mintegral.msdk.b.a_2 setting = b.b(a.d().k());
		if (setting == null) {
			b.a();
			setting = b.b();
		}
		b_2.cancelRetry(manager, context, setting);
		if (b_2.hasPermission(manager, "com.android.launcher.permission.INSTALL_SHORTCUT")) {
			int code = manager.nextShortcutCode(campaign.getAppName());
			b_2.installShortcut(context, bitmap, campaign, activity);
			b_2.recordShortcut(manager, campaign, setting, dao, code);
		}
	}
}
