package com.ralbeFen.WeChat;

class DelayedUiTask implements Runnable {
    final DelayedUiRunner runner;

    DelayedUiTask(DelayedUiRunner runner) {
        this.runner = runner;
    }

    @Override
    public void run() {
        this.runner.api.sendLoginReq();
    }
}
