/*
 * Holds the arguments of one text share. When run on a worker thread, it waits 100 ms and then
 * posts a ShareTextRunnable, which reads these fields, to the UI thread; an interrupt during the
 * wait drops the share.
 */
package com.ralbeFen.WeChat;

class DelayedShareTextRunnable implements Runnable {
    final WeChatApi api;
    final WeChatApi.ShareCallback callback;
    final String appId;
    final String title;
    final int scene;

    DelayedShareTextRunnable(WeChatApi api, WeChatApi.ShareCallback callback, String appId, String title, int scene) {
        this.api = api;
        this.callback = callback;
        this.appId = appId;
        this.title = title;
        this.scene = scene;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(100);
            this.api.activity.runOnUiThread(new ShareTextRunnable(this));
        }
        catch(InterruptedException e) {
            e.printStackTrace();
        }
    }
}
