/*
 * Sends a text share on the UI thread after storing its callback on the api. The message body is
 * appId when it is non-empty, otherwise the title.
 */
package com.ralbeFen.WeChat;

import com.tencent.mm.opensdk.modelmsg.WXTextObject;

class ShareTextRunnable implements Runnable {
    final DelayedShareTextRunnable runnable;

    ShareTextRunnable(DelayedShareTextRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        this.runnable.api.shareCallback = this.runnable.callback;
    	WXTextObject textObject;
    	if(this.runnable.appId.length() > 0) {
            textObject = new WXTextObject(this.runnable.appId);
        } else {
            textObject = new WXTextObject(this.runnable.title);
        }
        // appId is also passed as the description, and no thumbnail is given.
        this.runnable.api.shareMediaObject(this.runnable.title, this.runnable.appId, this.runnable.scene, null, textObject);
    }
}
