package com.ralbeFen.WeChat;

import com.ralbeFen.SocialResult;

import org.json.JSONObject;

public class WeChatLoginResult extends SocialResult
{
	/** The answer of sns/oauth2/access_token. */
	public static class AccessTokenResult
	{
		public String accessToken = "";
		public String openid = "";
	}

	/**
	 * Filled only by a successful parse. Otherwise both fields stay empty strings.
	 */
	private final AccessTokenResult accessTokenResult = new AccessTokenResult();

	public WeChatLoginResult()
	{
		super();
	}

	public AccessTokenResult getWeChatLoginAccessTokenResult()
	{
		return accessTokenResult;
	}

	/** Reads the sns/oauth2/access_token answer; true (retCode 1) when it gives a token. */
	boolean parse(String json)
	{
		// Starts as a failure, so an early return or an exception leaves retCode 0 with a reason.
		setRetCode(0);
		setReason("微信登录失败，获取授权信息失败");

		try
		{
			JSONObject obj = new JSONObject(json);

			// WeChat's error answers carry errmsg instead of access_token.
			if (!obj.has("access_token"))
			{
				setReason("微信登录失败：" + obj.optString("errmsg"));
				return false;
			}

			accessTokenResult.accessToken = obj.getString("access_token");
			accessTokenResult.openid = obj.optString("openid");
			setRetCode(1);
			setReason("微信登录成功");
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
