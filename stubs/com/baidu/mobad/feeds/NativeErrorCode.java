package com.baidu.mobad.feeds;

/** Stand-in for Baidu's native error codes: no app id set, or the ad request failed. */
public enum NativeErrorCode {
	CONFIG_ERROR,
	LOAD_AD_FAILED
}
