package com.mintegral.msdk.c;

import android.app.Activity;
import android.content.Context;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.c.a.a;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Callback used when b_2.a got an activity. Every outcome but a delivered campaign finishes the
 * activity here; for a campaign, ShortcutIconListener takes that over.
 */
final class ShortcutActivityCallback implements a {
	final b_2 manager;
	final Activity activity;
	final Context context;
	final com.mintegral.msdk.b.a_2 setting;

	ShortcutActivityCallback(b_2 manager, Activity activity, Context context, com.mintegral.msdk.b.a_2 setting) {
		this.manager = manager;
		this.activity = activity;
		this.context = context;
		this.setting = setting;
	}

	@Override
	public final void a(List<CampaignEx> list) {
		if (list != null && list.size() > 0) {
			// Wrapping an already held strong reference never makes get() return null here.
			WeakReference<Activity> reference = new WeakReference<>(activity);
			if (reference.get() != null) {
				// Only the first campaign becomes a shortcut.
				manager.makeShortcut(list.get(0), reference.get());
			}
			return;
		}
		// An empty or null list falls through to the same finishActivity call as failure.
		b_2.finishActivity(activity);
	}

	@Override
	public final void a() {
		b_2.finishActivity(activity);
	}

	@Override
	public final void b() {
		// retryLater runs before finishActivity is called on the activity.
		b_2.retryLater(manager, context, setting);
		b_2.finishActivity(activity);
	}
}
