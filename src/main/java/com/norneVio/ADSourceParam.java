package com.norneVio;

/** The ad source an agent loads: the app id the ad service knows the game by. */
public class ADSourceParam {
	/**
	 * Set once in the constructor; there is no setter.
	 */
	private final String appId;

	public ADSourceParam(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}
}
