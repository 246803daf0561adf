/*
 * Runs the UPPayAssistEx payment plugin for the transaction number in the "tn" extra, maps the
 * plugin's pay_result in onActivityResult to 0, -1 or -2, passes it to UpPay.sendResult and then
 * finishes. When launched with ctlFlag "initial" it only moves its task to the back. The static
 * mHandler and mInstance let other threads show a toast (what 2) or finish the latest instance
 * (what 3). timerCancle stores the current time in shared preferences and sends that finish after
 * a random wait of 1 to 15 minutes.
 */
package com.google.purchase.uppay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.unionpay.UPPayAssistEx;

import java.util.Random;

public class UpPayActivity extends Activity{

	private static final String TAG            = "UpPayActivity";
    /**
     * Return values of UPPayAssistEx.startPay; startUpPay shows the install dialog only for the
     * not-installed and need-upgrade codes.
     */
    private final static int PLUGIN_NOT_INSTALLED  = -1;
    private final static int PLUGIN_VALID          = 0;
    private final static int PLUGIN_NEED_UPGRADE   = 2;
    /**
     * Overwritten by each onCreate and never cleared; both message cases below dereference it.
     */
    static UpPayActivity mInstance;
    /**
     * Built during class initialization without a Looper argument, so it binds to the thread that
     * first loads this class.
     */
    static Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                {
                    String str = (String)msg.obj;
                    Toast.makeText(mInstance, str, Toast.LENGTH_SHORT).show();
                }
                    break;
                case 3:
                {
                    mInstance.finish();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mInstance = this;

        Log.i(TAG, "onCreate");

        Intent it = getIntent();
        String strFlag = null;
        strFlag = it.getStringExtra("ctlFlag");

        Log.i(TAG, "flag=" + strFlag);

        // The null check comes first, so a missing flag falls through to the tn branch.
        if( null != strFlag && strFlag.equals("initial")){
            moveTaskToBack(false);
        }else {
            String strTn = it.getStringExtra("tn");

            // Without a tn no payment starts and no result is reported; the activity stays open
            // until it is touched or finished by the timer.
            if(null  != strTn) {
                startUpPay(strTn);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
    }

    private void startUpPay(String str){
        // The plugin's outcome comes back through onActivityResult.
        int ret = UPPayAssistEx.startPay(this, null, null, str, "00");
        // Both dialog buttons report failure and finish the activity; the positive one first asks
        // the plugin to install.
        if(ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
            Log.e(TAG," plugin not found or need upgrade!!!");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UPPayAssistEx.installUPPayPlugin(UpPayActivity.this);
                    UpPay.sendResult(-1);
                    UpPayActivity.this.finish();
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UpPay.sendResult(-1);
                    UpPayActivity.this.finish();
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
        Log.e(TAG, ret+"");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stays -1 when data is null or pay_result holds any other string, so these cases are
        // reported as failure.
        int status = -1;
            /*
             * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
			 */
        if (null != data) {
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                status = 0;

            } else if (str.equalsIgnoreCase("fail")) {
                status = -1;
            } else if (str.equalsIgnoreCase("cancel")) {
                status = -2;
            }
        }

        // Sent for every outcome, including cancel, before the activity closes.
        UpPay.sendResult(status);
        finish();
    }
    /**
     * Can be called from a background thread; the toast is shown on mHandler's thread, with
     * mInstance as its context.
     */
    public void showUIToast(String str){
        Message msg = mHandler.obtainMessage(2);
        msg.obj = str;
        msg.sendToTarget();
    }

    public void timerCancle(){
        recordInitMills();
        Thread timerThread = new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    Log.i(TAG,"timerCancle thread");
                    // For a nextInt of 37 this gives 37 % 15 + 1 = 8, so the next line makes it
                    // 480000 ms.
                    int sleep = Math.abs(new Random(System.currentTimeMillis()).nextInt())%15+1;
                    sleep = sleep * 1000*60;
                    Log.i(TAG,"sleep="+sleep);

                    sleep(sleep);//ms

                    Log.i(TAG,"timerCancle exit");
                    // Finishes whichever instance mInstance holds when the timer fires, which need
                    // not be the one that started it.
                    mHandler.obtainMessage(3).sendToTarget();

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        timerThread.start();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            Log.i(TAG,"onTouchEvent");
            // Finishing here sends no result to UpPay.
            finish();
        }
        return super.onTouchEvent(event);
    }

    private void recordInitMills(){
        // Mode 0 is MODE_PRIVATE; commit writes synchronously on the calling thread.
        SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences("RecordInitTime",0).edit();
        long ms = System.currentTimeMillis();
        edit.putLong("mills",ms);
        edit.commit();
    }

    private void gotoMainActivity(){
        // Starts this app's own launcher activity.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(intent);
    }
}
