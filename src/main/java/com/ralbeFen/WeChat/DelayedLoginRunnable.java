/*
 * Meant for a worker thread: it waits 100 ms, then posts a LoginRunnable to the activity's UI
 * thread, and an interrupt during the wait drops the post.
 */
package com.ralbeFen.WeChat;

class DelayedLoginRunnable implements Runnable {
    final WeChatApi api;

    DelayedLoginRunnable(WeChatApi api) {
        this.api = api;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(100);
            this.api.activity.runOnUiThread(new LoginRunnable(this));
        }
        catch(InterruptedException e) {
            e.printStackTrace();
        }
    }
}
