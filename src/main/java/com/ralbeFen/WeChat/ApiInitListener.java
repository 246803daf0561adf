/*
 * Handles the end of WeChat API initialization. When the platform is supported it marks the api
 * initialized and, unless told to skip, runs the api's info setup. Success is reported to the
 * callback only when that setup returns true and a callback is set.
 */
package com.ralbeFen.WeChat;

class ApiInitListener implements WeChatApi.InitListener {
    final WeChatApi api;
    final boolean skipCallback;
    final WeChatApi.InitCallback callback;

    ApiInitListener(WeChatApi api, boolean skipCallback, WeChatApi.InitCallback callback) {
        this.api = api;
        this.skipCallback = skipCallback;
        this.callback = callback;
    }

    @Override
    public void onInitFinish(boolean isSupport) {
        if(isSupport) {
            this.api.initFinished = true;
            if(!this.skipCallback && this.api.initWXInfo() && this.callback != null) {
                this.callback.onInitFinish(true);
            }
        }
    }
}
