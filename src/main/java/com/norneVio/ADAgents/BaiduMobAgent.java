/*
 * Routes ad requests for one ad network through its SDK. Splash opens a separate activity.
 * Interstitials are built per request and held in a map by param id until opened. A single
 * bottom-anchored container hosts one banner AdView at a time. One shared RewardVideoAd serves
 * every video request. loadAdSource must run before any load, because it sets the app id and click
 * limit and initializes the SDK wrapper. Video state lives in three param fields: the param
 * loading, one queued behind it, and the param being shown. The listener advances that queue on
 * close or failure, and every SDK callback reports through ADManager and moves the param's status.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.norneVio.ADManager;
import com.norneVio.ADManagerNative;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaiduUtils.BaiduMobAPI;
import com.norneVio.BaseADAgent;

import org.json.JSONObject;

import java.util.HashMap;

public class BaiduMobAgent extends BaseADAgent {
    public static final String AGENTNAME = "baidu";
    private static final String TAG = "BaiduMobAgent";

    /**
     * Stays empty until loadAdSource runs; its only use here is to be handed to the splash
     * activity.
     */
    private String mAppid = "";
    BaseADAgent.ADAgentRecord mADRecord;
    /**
     * Read in loadAdSource, so it is zero until then; compared against the recorded clicks before
     * each interstitial load.
     */
    int clickLimit;

    @Override
    public boolean init(Activity context) {
        super.init(context);
        // Click counts persist in this preferences file; recordClicked in the interstitial
        // listener adds to them and isReachLimit reads them back.
        mADRecord = new BaseADAgent.ADAgentRecord(context, "ADPrefsFileBaidu");
        onInitFinish();
        return true;
    }

    @Override
    public void loadAdSource(ADSourceParam sourceParam) {
        mAppid = sourceParam.getAppId();
        BaiduMobAPI.getInstance().init(mActivity, mAppid);

        clickLimit = ADManagerNative.getClickLimitNum();
    }


    @Override
    public void loadSplash(ADParam param) {
        // No request is made here; the splash is marked loaded at once, and fetching happens when
        // openSplash starts the splash activity.
        param.setStatusLoadSuccess();
    }

    @Override
    public void openSplash(ADParam param)
    {
        // The code, the app id and the whole param travel as Intent extras, so ADParam has to be
        // storable in an Intent.
        Intent baiduIntent = new Intent(mActivity, BaiduSplashActivity.class);
        baiduIntent.putExtra("code", param.getCode());
        baiduIntent.putExtra("appid", mAppid);
        baiduIntent.putExtra("adparam", param);
        mActivity.startActivity(baiduIntent);
    }

    @Override
    public void loadOfferWall(ADParam param){

    }

    @Override
    public void openOfferWall(ADParam param)
    {

    }

    /**
     * Holds ads that were built but not yet shown, keyed by param id; showingInterstitialAd is
     * whichever one openIntersitial fetched last.
     */
    HashMap<Integer, InterstitialAd> mInterstitialAdMap = new HashMap<>();
    InterstitialAd showingInterstitialAd;
    @Override
    public void loadIntersitial(ADParam param) {

        // Once recorded clicks reach the limit, the load fails immediately and no SDK request is
        // made.
        if( mADRecord.isReachLimit(clickLimit)){
            param.setStatusLoadFail();

            return ;
        }
        String code = param.getCode();
        InterstitialAd mAd;
        // Each load builds a new InterstitialAd keyed by param id; the entry is removed again on
        // dismiss or load failure, and destroyed on failure.
        mAd = new InterstitialAd(mActivity, code);
        //广告加载监听设置
        mAd.setListener(new InterstitialAdListener()
        {
            @Override
            public void onAdReady() {
                //广告缓存成功
                Log.i(TAG, "InterstitialAd onAdReady");
                ADManager.getInstance().onADTJ(param, 0, 1);
                param.setStatusLoadSuccess();


            }

            @Override
            public void onAdPresent() {
                //广告展现
                Log.i(TAG, "InterstitialAd onAdPresent");
                ADManager.getInstance().onADTJ(param, 1, 1);
                param.openSuccess();
            }

            //广告点击事件
            @Override
            public void onAdClick(InterstitialAd ad) {
                Log.i(TAG, "InterstitialAd onAdClick " + ad);
                ADManager.getInstance().onADTJ(param, 2, 1);
                // The persisted count grows here and is checked by the next loadIntersitial.
                mADRecord.recordClicked();
                param.onClicked();
            }

            @Override
            public void onAdDismissed() {
                //关闭广告事件
                Log.i(TAG, "InterstitialAd onAdDismissed");
                resetGameFocus();
                // Destroys the ad that openIntersitial fetched last, which is the one being
                // dismissed, before its map entry is dropped.
                showingInterstitialAd.destroy();
                mInterstitialAdMap.remove(param.getId());
                param.setStatusClosed();

            }

            @Override
            public void onAdFailed(String reason){
                //广告缓存失败
                Log.i(TAG, "InterstitialAd onAdFailed   reason = " + reason);
                ADManager.getInstance().onADTJ(param, 0, 0);
                mInterstitialAdMap.remove(param.getId());
                mAd.destroy();
                param.setStatusLoadFail();
            }
        });
        mAd.loadAd();
        // An ad this id held before is destroyed, unless it is the one showing.
        InterstitialAd old = mInterstitialAdMap.put(param.getId(), mAd);
        if( old != null && old != showingInterstitialAd)
            old.destroy();


    }

    @Override
    public void openIntersitial(ADParam param)
    {
        // Null when this id was never loaded, failed, or was already dismissed, and the open then
        // fails.
        showingInterstitialAd = mInterstitialAdMap.get(param.getId());
        if( showingInterstitialAd != null)
        {
            showingInterstitialAd.showAd(mActivity);
        }
        else{
            param.openFail();
        }
    }

    @Override
    public void closeIntersitial(ADParam param)
    {

    }

    private FrameLayout mBannerAdContainer=null;
    @Override
    public void loadBanner(ADParam param) {
        // The container is made once, full width at the bottom of the content view, and reused by
        // later loads; no network request happens here.
        if( mBannerAdContainer == null) {
            mBannerAdContainer = new FrameLayout(mActivity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER;
            mActivity.addContentView(mBannerAdContainer, params);
        }
        Log.i(TAG, "load banner");
        param.setStatusLoadSuccess();
    }

    private AdView adView;
    @Override
    public void openBanner(ADParam param) {
        // loadBanner must have run first, since it creates the container. Clearing it drops any
        // earlier AdView, destroyed, before the new one is added.
        mBannerAdContainer.removeAllViews();
        if( adView != null)
            adView.destroy();
        Log.i(TAG, "open banner");
        // A fresh AdView is built from the param's code on every open; its listener reports
        // against this param.
        adView = new AdView(mActivity, param.getCode());
        adView.setListener(new AdViewListener(){
            @Override
            public void onAdReady(AdView adView) {
                Log.i(TAG, "banner-onAdReady");
            }

            @Override
            public void onAdShow(JSONObject response){
                Log.i(TAG, "banner-onAdShow-" + response.toString());
                param.openSuccess();
                ADManager.getInstance().onADTJ(param, 1, 1);
            }

            @Override
            public void onAdClick(JSONObject response) {
                Log.i(TAG, "banner-onAdClick-" + response.toString());
                ADManager.getInstance().onADTJ(param, 2, 1);
                param.onClicked();
            }

            @Override
            public void onAdFailed(String message){
                Log.i(TAG, "banner-onAdFailed-" + message);
                ADManager.getInstance().onADTJ(param, 0, 0);
                param.openFail();
            }

            // A banner rotation reports the same pair as a successful interstitial or video load.
            @Override
            public void onAdSwitch() {
                Log.i(TAG, "banner-onAdSwitch");
                ADManager.getInstance().onADTJ(param, 0, 1);
            }

            @Override
            public void onAdClose(JSONObject response) {
                Log.i(TAG, "banner-onAdClose-" + response.toString());
                param.setStatusClosed();
            }
        });
        mBannerAdContainer.addView(adView);
    }

    @Override
    public void closeBanner(ADParam param) {
        mBannerAdContainer.removeView(adView);
        if( adView != null)
        {
            adView.destroy();
        }
        param.setStatusClosed();
        Log.d(TAG,"closeBanner-------");
    }

    private HashMap<Integer, RewardVideoAd> mVideoMap = new HashMap<>();

    /**
     * Created on the first loadVideo with that param's code; later loads reuse this instance and
     * so the first code.
     */
    private RewardVideoAd mRewardVideoAd = null;


    @Override
    public void loadVideo(final ADParam param) {
        Log.d(TAG,"loadVideo,id="+param.getId());
        // Trace: load A creates the ad and sets loadVideoParam to A. Load B while A is pending
        // sets nextLoadVideoParam to B, and a later load C replaces B, so only the latest waiting
        // param is kept. When A closes or fails, C is loaded through the else branch.
        if( mRewardVideoAd == null){
            loadVideoParam = param;
            mRewardVideoAd = new RewardVideoAd(mActivity, param.getCode(), new RewardVideoAd.RewardVideoAdListener() {
                @Override
                public void onVideoDownloadSuccess() {
                    // 视频下载完成
                    if( loadVideoParam != null){
                        ADManager.getInstance().onADTJ(loadVideoParam,  0,  1);
                        loadVideoParam.setStatusLoadSuccess();
                    }

                Log.d(TAG,"loadVideo-----"+"onVideoDownloadSuccess()"+",postADStatus");
                }

                @Override
                public void onVideoDownloadFailed() {
                    // 视频下载失败
                    if( loadVideoParam != null) {
                        ADManager.getInstance().onADTJ(loadVideoParam,  0,  0);
                        loadVideoParam.setStatusLoadFail();
                    }

                    Log.d(TAG,"loadVideo-----"+"onVideoDownloadFailed()"+",postADStatus");
                }

                @Override
                public void playCompletion() {
                }

                @Override
                public void onAdShow() {
                    // 广告展示
                    Log.d(TAG,"loadVideo-----"+"onAdShow()"+",postADStatus");
                    // While this is true, onBackPressed consumes the back key.
                    isVideoPlaying = true;
                }

                @Override
                public void onAdClick() {
                    // 广告点击
                    Log.d(TAG,"loadVideo-----"+"onAdClick()"+",postADStatus");
                    if(openVideoParam != null){
                        ADManager.getInstance().onADTJ(openVideoParam,  2,  1);
                        openVideoParam.onClicked();
                    }

                }

                @Override
                public void onAdClose(float playScale) {
                    // 激励视频关闭
                    if( openVideoParam != null) {
                        openVideoParam.openSuccess();
                        openVideoParam.setStatusClosed();
                        ADManager.getInstance().onADTJ(openVideoParam,  1,  1);
                        openVideoParam = null;
                    }
                    isVideoPlaying = false;
                    Log.d(TAG,"loadVideo-----"+"onAdClose()  "+playScale+",postADStatus");
                    //延时后隐藏导航栏
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            hideBottomUIMenu();
                        }
                    }, 200);
                    // Clearing the load param lets the queued param below start a fresh load on
                    // the existing ad.
                    if( loadVideoParam != null)
                        loadVideoParam = null;
                    if( nextLoadVideoParam != null){
                        ADParam nextParam = nextLoadVideoParam;
                        nextLoadVideoParam = null;
                        loadVideo(nextParam);
                    }
                }

                @Override
                public void onAdFailed(String reason) {
                    // 广告失败
                    Log.d(TAG,"loadVideo-----"+"onAdFailed mess = "+reason+",postADStatus");
                    // A failure ends the current load and immediately starts any queued one.
                    if( loadVideoParam != null) {
                        ADManager.getInstance().onADTJ(loadVideoParam,  0,  0);
                        loadVideoParam.setStatusLoadFail();
                        loadVideoParam = null;
                    }
                    if( nextLoadVideoParam != null){
                        ADParam nextParam = nextLoadVideoParam;
                        nextLoadVideoParam = null;
                        loadVideo(nextParam);
                    }
                    // Also fails the param of an openVideo call whose video has not closed yet.
                    if( openVideoParam != null) {
                        openVideoParam.openFail();
                    }
                }
            });
            mRewardVideoAd.load();
        }
        else{
            if( loadVideoParam != null) {
                nextLoadVideoParam = param;
            }
            else{
                loadVideoParam = param;
                mRewardVideoAd.load();
            }

        }

    }

    @Override
    public void openVideo(ADParam param) {
        Log.d(TAG,"openVideo-----"+"id="+param.getId());
        // Stored before show so that the click and close callbacks report against this param.
        openVideoParam = param;

        if (mRewardVideoAd!= null && mRewardVideoAd.isReady()) {
            mRewardVideoAd.show();
        } else{
            // Without a ready ad, the open fails and the param closes at once.
            param.openFail();
            param.setStatusClosed();
        }
    }

    @Override
    public void closeVideo(ADParam param){

    }

    @Override
    public String getAgentName() {
        return AGENTNAME;
    }

    ADParam loadVideoParam = null;
    ADParam nextLoadVideoParam = null;
    ADParam openVideoParam = null;
    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // Forwards the activity lifecycle to the video ad once it exists.
        if (mRewardVideoAd!= null) {
            mRewardVideoAd.resume();
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        if (mRewardVideoAd!= null) {
            mRewardVideoAd.pause();
        }
    }

    boolean isVideoPlaying = false;
    public boolean onBackPressed() {
        // Returning true consumes the back press while a rewarded video is showing.
        if (mRewardVideoAd!= null  && isVideoPlaying) {
            return true;

        }
        return super.onBackPressed();
    }

    /**
     * API 12–18 hide the navigation bar. On 19 and later, sticky immersive mode hides
     * the navigation and status bars, and a swipe shows them only briefly. API 11 and below does
     * nothing.
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = mActivity.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = mActivity.getWindow().getDecorView();
            //隐藏
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
