/*
 * Marks the pay api initialized only when base init succeeded and WeChatApi reports pay support.
 * It then calls the optional pay callback. In every other case the flag keeps its current value
 * and nothing is called.
 */
package com.ralbeFen.WeChat;

class PayInitListener implements WeChatApi.InitCallback
{
	final WeChatPayApi payApi;
	final WeChatPayApi.PayInitCallback callback;

	PayInitListener(WeChatPayApi payApi, WeChatPayApi.PayInitCallback callback)
	{
		super();

		this.payApi = payApi;
		this.callback = callback;
	}

	@Override
	public void onInitFinish(boolean success)
	{
		if (success)
		{
			if (WeChatApi.getInstance().isSupportPay())
			{
				payApi.initialized = true;

				if (callback != null)
					callback.onInitFinish();
			}
		}
	}
}
