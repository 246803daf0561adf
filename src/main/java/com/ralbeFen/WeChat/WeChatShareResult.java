package com.ralbeFen.WeChat;

import com.ralbeFen.SocialResult;

/**
 * Adds nothing to SocialResult. Its retCode and reason come from WeChatApi.setResult.
 */
public class WeChatShareResult extends SocialResult
{
	public WeChatShareResult()
	{
		super();
	}
}
