/*
 * Passes each WeChat user-info result unchanged to the generic social callback.
 */
package com.ralbeFen.WeChat;

class UserInfoForwardCallback implements WeChatApi.UserInfoCallback
{
	final com.ralbeFen.SocialCallback callback;
	final WeChatSocialAgent agent;

	UserInfoForwardCallback(WeChatSocialAgent agent, com.ralbeFen.SocialCallback callback)
	{
		super();

		this.agent = agent;
		this.callback = callback;
	}

	@Override
	public void onResult(WeChatUserInfo result)
	{
		callback.onResult(result);
	}
}
