/*
 * Chains a user-info fetch after login. A non-null result whose code is nonzero leads to
 * fetchUserInfo with the same callback. A null result or code 0 instead sends the callback a
 * user-info object with code 0 and a login-failed reason.
 */
package com.ralbeFen.WeChat;

class LoginFallbackCallback implements WeChatApi.LoginCallback
{
	final WeChatApi api;
	final WeChatApi.UserInfoCallback callback;

	LoginFallbackCallback(WeChatApi api, WeChatApi.UserInfoCallback callback)
	{
		super();

		this.api = api;
		this.callback = callback;
	}

	@Override
	public void onResult(WeChatLoginResult result)
	{
		boolean ok = false;

		if (result != null)
		{
			if (result.getRetCode() != 0)
			{
				ok = true;
			}
		}

		if (ok)
			api.fetchUserInfo(callback);
		else
		{
			WeChatUserInfo ret = new WeChatUserInfo();
			ret.setRetCode(0);
			ret.setReason("更新用户信息错误，登录失败");
			callback.onResult(ret);
		}
	}
}
