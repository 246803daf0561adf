/*
 * Sends a webpage share on the UI thread. It first stores the share callback on the api, replacing
 * any earlier one, then wraps the URL in a webpage object with the given title, description, scene
 * and thumbnail.
 */
package com.ralbeFen.WeChat;

import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

class ShareWebpageRunnable implements Runnable {
    final DelayedShareWebpageRunnable runnable;

    ShareWebpageRunnable(DelayedShareWebpageRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        this.runnable.api.shareCallback = this.runnable.callback;
        WXWebpageObject webpageObject = new WXWebpageObject(this.runnable.url);
        this.runnable.api.shareMediaObject(this.runnable.title, this.runnable.description, this.runnable.scene, this.runnable.thumb, webpageObject);
    }
}
