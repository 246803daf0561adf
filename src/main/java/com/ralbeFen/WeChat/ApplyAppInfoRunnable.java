/*
 * Hands a fetched app-info response back to the UI thread and applies it to the activity through
 * the fetching thread's api instance.
 */
package com.ralbeFen.WeChat;

class ApplyAppInfoRunnable implements Runnable {
    final String file;
    final FetchAppInfoThread thread;

    ApplyAppInfoRunnable(FetchAppInfoThread thread, String file) {
        this.thread = thread;
        this.file = file;
    }

    @Override
    public void run() {
        this.thread.api.applyAppInfo(this.thread.api.activity, this.file);
    }
}
