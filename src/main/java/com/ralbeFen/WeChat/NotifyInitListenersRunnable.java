/*
 * Drains the api's pending init listeners. Each non-null listener is told init succeeded, and
 * every entry, null or not, is removed through the iterator, so each queued entry fires at most
 * once.
 */
package com.ralbeFen.WeChat;

import java.util.Iterator;

class NotifyInitListenersRunnable implements Runnable {
    final WeChatApi api;

    NotifyInitListenersRunnable(WeChatApi api) {
        this.api = api;
    }

    @Override
    public void run() {
        Iterator<WeChatApi.InitListener> iterator = this.api.initListeners.iterator();
        while(iterator.hasNext()) {
            WeChatApi.InitListener listener = iterator.next();
            if(listener != null) {
                listener.onInitFinish(true);
            }
            iterator.remove();
        }
    }
}
