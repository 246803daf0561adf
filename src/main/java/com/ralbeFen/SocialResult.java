package com.ralbeFen;

/** A social/pay result: retCode 1 ok, 0 fail, 2 cancel, and the reason. */
public class SocialResult
{
	/**
	 * Until set, a result reads as a failure (0) with an empty reason.
	 */
	private int retCode = 0;
	private String reason = "";

	public SocialResult()
	{
	}

	public int getRetCode()
	{
		return retCode;
	}

	public void setRetCode(int retCode)
	{
		this.retCode = retCode;
	}

	public String getReason()
	{
		return reason;
	}

	public void setReason(String reason)
	{
		this.reason = reason;
	}
}
