package com.mintegral.msdk.c;

import android.content.Context;

final class a$1 implements Runnable {
	final a_2 d;
	final Context a_4;
	final com.mintegral.msdk.c.a.a b_3;
	final int c;

	a$1(a_2 outer, Context context, com.mintegral.msdk.c.a.a callback, int type) {
		d = outer;
		a_4 = context;
		b_3 = callback;
		c = type;
	}

	@Override
	public final void run() {
		// Runs on the loader's worker: requests this type's campaigns; a$1$1 gets the answer.
		new com.mintegral.msdk.base.common.net.a(a_4).a(c, new a$1$1(this));
	}
}
