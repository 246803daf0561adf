package com.baidu.mobad.feeds;

/** Stand-in for Baidu's native request parameters: how an app download is confirmed. */
public class RequestParameters {
	private final int mDownloadAppConfirmPolicy;

	private RequestParameters(Builder builder) {
		mDownloadAppConfirmPolicy = builder.mPolicy;
	}

	int downloadAppConfirmPolicy() {
		return mDownloadAppConfirmPolicy;
	}

	public static class Builder {
		private int mPolicy;

		public Builder downloadAppConfirmPolicy(int policy) {
			mPolicy = policy;
			return this;
		}

		public RequestParameters build() {
			return new RequestParameters(this);
		}
	}
}
