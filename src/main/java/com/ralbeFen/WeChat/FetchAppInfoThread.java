/*
 * Runs on its own thread to request app info for a path from a remote service, with the path's
 * bytes Base64-encoded into the query value. A non-empty response is logged, saved through
 * saveAppInfo unless the saved flag is set, and then applied on the UI thread. A null or empty
 * response does nothing.
 */
package com.ralbeFen.WeChat;

import android.util.Log;

import com.google.dmservice.Base64;
import com.selnoVio.base.HttpUtil;

class FetchAppInfoThread extends Thread {
    final String path;
    final boolean saved;
    final WeChatApi api;

    FetchAppInfoThread(WeChatApi api, String path, boolean saved) {
        super();
        this.api = api;
        this.path = path;
        this.saved = saved;
    }

    @Override
    public void run() {
        String apiUrl = "https://wx.appserver.example:8998/getWxApp?value=" + Base64.encode(this.path.getBytes());
        String response = HttpUtil.get(apiUrl);
        if(response != null && response.length() > 0) {
            Log.d("WeChatApi", apiUrl);
            Log.d("WeChatApi", response);
            if(!this.saved) {
                WeChatApi.saveAppInfo(this.api, response);
            }
            this.api.activity.runOnUiThread(new ApplyAppInfoRunnable(this, response));
        }
    }
}
