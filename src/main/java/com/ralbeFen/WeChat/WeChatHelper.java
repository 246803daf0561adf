/*
 * Final class whose only member is a private constructor, so it cannot be instantiated.
 */
package com.ralbeFen.WeChat;

public final class WeChatHelper
{
	private WeChatHelper()
	{
	}

}
