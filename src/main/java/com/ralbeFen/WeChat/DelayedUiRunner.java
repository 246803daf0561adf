package com.ralbeFen.WeChat;

class DelayedUiRunner implements Runnable {
    final WeChatApi api;

    DelayedUiRunner(WeChatApi api) {
        this.api = api;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(100);
            this.api.activity.runOnUiThread(new DelayedUiTask(this));
        }
        catch(InterruptedException e) {
            e.printStackTrace();
        }
    }
}
