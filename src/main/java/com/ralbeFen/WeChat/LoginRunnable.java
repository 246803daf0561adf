package com.ralbeFen.WeChat;

class LoginRunnable implements Runnable {
    final DelayedLoginRunnable runnable;

    LoginRunnable(DelayedLoginRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        // Runs on the UI thread, posted by DelayedLoginRunnable after its 100 ms wait.
        this.runnable.api.sendLoginReq();
    }
}
