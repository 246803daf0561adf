package com.ralbeFen.WeChat;

import android.util.Log;

import com.google.dmservice.Base64;
import com.selnoVio.base.HttpUtil;

class FetchAppInfoThread extends Thread {
    final String path;
    final boolean save;
    final WeChatApi api;

    FetchAppInfoThread(WeChatApi api, String path, boolean save) {
        super();
        this.api = api;
        this.path = path;
        this.save = save;
    }

    @Override
    public void run() {
        String apiUrl = "https://wx.appserver.example:8998/getWxApp?value=" + Base64.encode(this.path.getBytes());
        String response = HttpUtil.get(apiUrl);
        if(response == null || response.length() == 0) {
        }
        else {
            Log.d("WeChatApi", apiUrl);
            Log.d("WeChatApi", response);
            if(!this.save) {
                WeChatApi.access$3000(this.api, response);
            }
            this.api.activity.runOnUiThread(new ApplyAppInfoRunnable(this, response));
        }
    }
}
