package com.baidu.mobad.feeds;

import android.content.Context;
import android.util.Log;

import com.baidu.mobads.AdService;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Baidu's native ad client: makeRequest answers on the main looper with one ad made from
 * the code (texts, and image/icon addresses served by standin.AdRoutes), or fails when the app id was
 * never set (CONFIG_ERROR) or the code is empty (LOAD_AD_FAILED).
 */
public class BaiduNative {
	static final String SERVER = "http://api.example:9092/mobads/";

	public interface BaiduNativeNetworkListener {
		void onNativeLoad(List<NativeResponse> responses);

		void onNativeFail(NativeErrorCode code);
	}

	private final String mCode;
	private final BaiduNativeNetworkListener mListener;

	public BaiduNative(Context context, String code, BaiduNativeNetworkListener listener) {
		mCode = code;
		mListener = listener;
	}

	public void makeRequest(final RequestParameters parameters) {
		AdService.later(new Runnable() {
			@Override
			public void run() {
				Log.d("BaiduNative", "request " + mCode + ", download confirm policy " + parameters.downloadAppConfirmPolicy());
				if (AdService.refusal(mCode) != null) {
					mListener.onNativeFail(AdService.appSidSet() ? NativeErrorCode.LOAD_AD_FAILED : NativeErrorCode.CONFIG_ERROR);
					return;
				}
				mListener.onNativeLoad(Collections.singletonList(new NativeResponse("Ad " + mCode,
						"Native ad for code " + mCode,
						SERVER + "img?w=640&h=360&code=" + mCode,
						SERVER + "img?w=96&h=96&code=" + mCode,
						SERVER + "landing?code=" + mCode)));
			}
		});
	}
}
