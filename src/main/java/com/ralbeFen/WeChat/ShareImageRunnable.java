/*
 * Runs on the UI thread. It first stores the share callback on the api, replacing any earlier one,
 * then wraps the bitmap in an image object and shares it, with the same bitmap also passed as the
 * thumbnail.
 */
package com.ralbeFen.WeChat;

import com.tencent.mm.opensdk.modelmsg.WXImageObject;

class ShareImageRunnable implements Runnable {
    final DelayedShareImageRunnable runnable;

    ShareImageRunnable(DelayedShareImageRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        this.runnable.api.shareCallback = this.runnable.callback;
        WXImageObject imageObject = new WXImageObject(this.runnable.image);
        this.runnable.api.shareMediaObject(this.runnable.title, this.runnable.description, this.runnable.scene, this.runnable.image, imageObject);
    }
}
