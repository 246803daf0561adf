/*
 * Holds the arguments of one image share. When run on a worker thread, it sleeps 100 ms and then
 * posts a ShareImageRunnable, which reads these fields, to the activity's UI thread.
 */
package com.ralbeFen.WeChat;

import android.graphics.Bitmap;

class DelayedShareImageRunnable implements Runnable {
    final WeChatApi api;
    final WeChatApi.ShareCallback callback;
    final Bitmap image;
    final String title;
    final String description;
    final int scene;

    DelayedShareImageRunnable(WeChatApi api, WeChatApi.ShareCallback callback, Bitmap image, String title, String description, int scene) {
        this.api = api;
        this.callback = callback;
        this.image = image;
        this.title = title;
        this.description = description;
        this.scene = scene;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(100);
            this.api.activity.runOnUiThread(new ShareImageRunnable(this));
        }
        catch(InterruptedException e) {
            e.printStackTrace();
        }
    }
}
