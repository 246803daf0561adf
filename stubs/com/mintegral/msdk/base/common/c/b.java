package com.mintegral.msdk.base.common.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;

/** Stand-in for the ad SDK's image loader: loads an image URL on a worker, answers on the main thread. */
public class b {
	private final Handler a = new Handler(Looper.getMainLooper());

	public static b a(Context context) {
		return new b();
	}

	public final void a(final String url, final c listener) {
		new Thread(() -> {
			Bitmap bitmap = null;
			String error = "no image";
			try (InputStream in = new URL(url).openStream()) {
				bitmap = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				error = e.toString();
			}
			final Bitmap image = bitmap;
			final String message = error;
			a.post(() -> {
				if (image != null) {
					listener.onSuccessLoad(image, url);
				} else {
					listener.onFailedLoad(message, url);
				}
			});
		}).start();
	}
}
