package com.mintegral.msdk.base.common.e;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the ad SDK's task loader: runs a task off the main thread. */
public class b {
	private static final ExecutorService a = Executors.newCachedThreadPool();

	public b(Context context) {
	}

	public final void b(Runnable task) {
		a.execute(task);
	}
}
