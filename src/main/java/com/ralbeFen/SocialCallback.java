package com.ralbeFen;

public interface SocialCallback
{
	/**
	 * Called with one SocialResult, whose retCode is 1 ok, 0 fail or 2 cancel.
	 */
	void onResult(SocialResult result);
}
