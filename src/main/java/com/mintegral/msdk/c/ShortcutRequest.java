package com.mintegral.msdk.c;

import android.content.Context;

/**
 * The request without an activity. It runs directly from b_2.a, or later from the handler post in
 * retryLater.
 */
final class ShortcutRequest implements Runnable {
	final b_2 manager;
	final Context context;

	ShortcutRequest(b_2 manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public final void run() {
		// Settings are read at run time, so a delayed retry sees the current values.
		a_2.a().a(context, a_2.b_3, new ShortcutRequestCallback(this, b_2.settings()));
	}
}
