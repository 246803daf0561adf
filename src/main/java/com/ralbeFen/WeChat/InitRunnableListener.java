/*
 * Runs the wrapped action only when init reports success; on failure nothing runs and nothing is
 * reported.
 */
package com.ralbeFen.WeChat;

class InitRunnableListener implements WeChatApi.InitCallback
{
	final Runnable runnable;
	final WeChatSocialAgent agent;

	InitRunnableListener(WeChatSocialAgent agent, Runnable runnable)
	{
		super();

		this.agent = agent;
		this.runnable = runnable;
	}

	@Override
	public void onInitFinish(boolean success)
	{
		if (success)
		{
			runnable.run();
		}
	}
}
