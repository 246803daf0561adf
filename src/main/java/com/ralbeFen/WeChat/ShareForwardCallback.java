/*
 * Passes each WeChat share result unchanged to the generic social callback.
 */
package com.ralbeFen.WeChat;

class ShareForwardCallback implements WeChatApi.ShareCallback
{
	final com.ralbeFen.SocialCallback callback;
	final WeChatSocialAgent agent;
	
	ShareForwardCallback(WeChatSocialAgent agent, com.ralbeFen.SocialCallback callback)
	{
		super();
		
		this.agent = agent;
		this.callback = callback;
	}
	
	@Override
	public void onResult(WeChatShareResult result)
	{
		callback.onResult(result);
	}
}
