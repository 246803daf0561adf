/*
 * Holds the arguments of one webpage share: URL, title, description, scene and thumbnail. When run
 * on a worker thread, it sleeps 100 ms and then posts a ShareWebpageRunnable, which builds and
 * sends the message on the UI thread.
 */
package com.ralbeFen.WeChat;

import android.graphics.Bitmap;

class DelayedShareWebpageRunnable implements Runnable {
    final WeChatApi api;
    final WeChatApi.ShareCallback callback;
    final String url;
    final String title;
    final String description;
    final int scene;
    final Bitmap thumb;

    DelayedShareWebpageRunnable(WeChatApi api, WeChatApi.ShareCallback callback, String url,
    		String title, String description, int scene, Bitmap thumb) {
        this.api = api;
        this.callback = callback;
        this.url = url;
        this.title = title;
        this.description = description;
        this.scene = scene;
        this.thumb = thumb;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(100);
            this.api.activity.runOnUiThread(new ShareWebpageRunnable(this));
        }
        catch(InterruptedException e) {
            e.printStackTrace();
        }
    }
}
