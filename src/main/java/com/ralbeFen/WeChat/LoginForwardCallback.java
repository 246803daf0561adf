/*
 * Adapts the WeChat login callback to the generic social callback by passing each login result on
 * unchanged.
 */
package com.ralbeFen.WeChat;

class LoginForwardCallback implements WeChatApi.LoginCallback
{
	final com.ralbeFen.SocialCallback callback;
	final WeChatSocialAgent agent;

	LoginForwardCallback(WeChatSocialAgent agent, com.ralbeFen.SocialCallback callback)
	{
		super();

		this.agent = agent;
		this.callback = callback;
	}

	@Override
	public void onResult(WeChatLoginResult result)
	{
		callback.onResult(result);
	}
}
