package com.mintegral.msdk.c;

import android.content.Context;

final class b$2 implements Runnable {
	final b_2 b_3;
	final Context a_4;

	b$2(b_2 outer, Context context) {
		b_3 = outer;
		a_4 = context;
	}

	@Override
	public final void run() {
		a_2.a().a(a_4, a_2.b_3, new b$2$1(this, b_2.d()));
	}
}
