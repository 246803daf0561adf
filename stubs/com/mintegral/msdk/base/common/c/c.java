package com.mintegral.msdk.base.common.c;

import android.graphics.Bitmap;

/** Stand-in for the ad SDK's image loader listener (called on the main thread). */
public interface c {
	void onFailedLoad(String message, String url);

	void onSuccessLoad(Bitmap bitmap, String url);
}
