/*
 * Shows self-rendered native ads through two custom views: a dialog view for interstitials and a
 * banner view for banners. Interstitials are loaded up front and stored by param id only when
 * loading succeeds, so opening an id that is still loading or that failed fails at once. Banners
 * have no separate load step: loadBanner prepares an overlay container, and openBanner starts the
 * load and places the banner by the param's x and y values once it arrives. Splash, offer wall and
 * video calls do nothing here.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaiduNativeAD.NativeBannerView;
import com.norneVio.BaiduNativeAD.NativeDialogView;
import com.norneVio.BaiduUtils.BaiduMobAPI;
import com.norneVio.BaseADAgent;

import java.util.HashMap;

public class BaiduMobNativeAgent extends BaseADAgent {
    public static final String AGENTNAME = "baiduNative";
    public static final String TAG = "BaiduMobNativeAgent";

    @Override
    public boolean init(Activity context) {
        super.init(context);
        onInitFinish();
        return true;
    }

    @Override
    public void loadAdSource(ADSourceParam sourceParam) {
        // Only the SDK wrapper is initialized; no app id is kept.
        BaiduMobAPI.getInstance().init(mActivity, sourceParam.getAppId());
    }


    @Override
    public void loadSplash(ADParam param) {

    }

    @Override
    public void openSplash(ADParam param)
    {

    }

    @Override
    public void loadOfferWall(ADParam param){

    }

    @Override
    public void openOfferWall(ADParam param)
    {

    }

    /**
     * Entries are added on load success and removed on close; failed loads never enter the map.
     */
    HashMap<Integer, NativeDialogView> mIntersitialAdMap = new HashMap<>();
    @Override
    public void loadIntersitial(final ADParam param)
    {
        Log.i(TAG, "BaiduMobNativeAgent.loadBanner");
        String code = param.getCode();
        final NativeDialogView nativeDialog = new NativeDialogView(mActivity,"", code);
        nativeDialog.loadInProcess(new NativeDialogView.DialogADListener(){
            @Override
            public void onADLoaded(NativeDialogView dialogView){
                Log.i(TAG, "NativeIntersitial:onADLoaded");
                ADManager.getInstance().onADTJ(param, 0, 1);
                param.setStatusLoadSuccess();
                // The map holds the captured dialog view, which becomes available to
                // openIntersitial only from this point on.
                mIntersitialAdMap.put(param.getId(), nativeDialog);
            }
            @Override
            public void onADError(NativeDialogView dialogView, int errorCode,String message){
                Log.i(TAG,String.format("NativeIntersitial onADError, error code: %d, error msg: %s", errorCode, message));
                ADManager.getInstance().onADTJ(param, 0, 0);
                param.setStatusLoadFail();
            }

            @Override
            public void onADPresent(NativeDialogView dialogView){
                Log.i(TAG, "NativeIntersitial:onADPresent");
                ADManager.getInstance().onADTJ(param, 1, 1);
                param.setStatusOpened();
                param.openSuccess();
            }

            @Override
            public void onADClosed(NativeDialogView dialogView){
                Log.i(TAG, "NativeIntersitial:onADClosed");
                param.setStatusClosed();
                mIntersitialAdMap.remove(param.getId());
            }

            @Override
            public void onADClicked(NativeDialogView dialogView){
                Log.i(TAG, "NativeIntersitial:onADClicked");
                ADManager.getInstance().onADTJ(param, 2, 1);
                param.onClicked();
            }

        });
    }

    @Override
    public void openIntersitial(ADParam param)
    {
        NativeDialogView showingInterstitialAd = mIntersitialAdMap.get(param.getId());
        if( showingInterstitialAd != null)
        {
            showingInterstitialAd.showAD();
        }
        else{
            param.openFail();
        }
    }

    @Override
    public void closeIntersitial(ADParam param)
    {
        NativeDialogView showingInterstitialAd = mIntersitialAdMap.get(param.getId());
        if( showingInterstitialAd != null)
        {
            // Ids not in the map are ignored; the param's status is not changed here.
            showingInterstitialAd.cancleAD();
        }
    }

    private RelativeLayout mBannerAdContainer;
    @Override
    public void loadBanner(ADParam param) {
        Log.i(TAG, "BaiduMobNativeAgent.loadBanner");
        // The container fills the content area and is created once; clearing it drops any banner
        // still attached before a new open.
        if( mBannerAdContainer == null) {
            mBannerAdContainer = new RelativeLayout(mActivity);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mActivity.addContentView(mBannerAdContainer, params);
        }

        mBannerAdContainer.removeAllViews();

        param.setStatusLoadSuccess();

    }

    private NativeBannerView showingNativeBannerView;
    @Override
    public void openBanner(final ADParam param) {
        String code = param.getCode();
        // The view gets the param and the container; showingNativeBannerView is replaced as soon
        // as loading starts, so the latest open owns the slot when its load completes.
        final NativeBannerView nativeBanner = new NativeBannerView(mActivity, "", code, param, mBannerAdContainer);
        nativeBanner.loadInProcess(new NativeBannerView.BannerADListener() {
            @Override
            public void onADLoaded(NativeBannerView bannerView) {
                Log.i(TAG, "NativeBanner:onADLoaded");
                ADManager.getInstance().onADTJ(param, 0, 1);
                // If the banner was closed while loading, the loaded view is not attached.
                if( param.getStatus() == ADParam.ADItemStaus_Closed)
                    return;
                openNativeBanner(param);
            }

            @Override
            public void onADError(NativeBannerView bannerView, int errorCode, String message) {
                Log.i(TAG, String.format("NativeBanner onADError, error code: %d, error msg: %s", errorCode, message));
                ADManager.getInstance().onADTJ(param, 0, 0);
                param.setStatusLoadFail();
                // Both statuses fail because openBanner itself started this load.
                param.openFail();
            }

            @Override
            public void onADPresent(NativeBannerView bannerView) {
                Log.i(TAG, "NativeBanner:onADPresent");
                ADManager.getInstance().onADTJ(param, 1, 1);
                param.setStatusOpened();
                param.openSuccess();
            }

            @Override
            public void onADClosed(NativeBannerView bannerView) {
                Log.i(TAG, "NativeBanner:onADClosed");
                param.setStatusClosed();
            }


            @Override
            public void onADClicked(NativeBannerView bannerView) {
                Log.i(TAG, "NativeBanner:onADClicked");
                ADManager.getInstance().onADTJ(param, 2, 1);
                param.onClicked();

            }
        });
        showingNativeBannerView = nativeBanner;
    }

    final void openNativeBanner(ADParam param)
    {
        // Fails the open when loadBanner never created the container.
        if( mBannerAdContainer != null && showingNativeBannerView != null) {
            // A view can have only one parent, so it is detached from any earlier one first.
            if( showingNativeBannerView.getParent() != null) {
                ((ViewGroup)showingNativeBannerView.getParent()).removeView(showingNativeBannerView);
            }
            setBannerLayoutParam(param);
            mBannerAdContainer.addView(showingNativeBannerView);
            showingNativeBannerView.showAD();
        }
        else
        {
            param.openFail();
        }
    }

    @Override
    public void closeBanner(ADParam param) {
        // Needs an earlier openBanner, since showingNativeBannerView is used without a null check.
        showingNativeBannerView.cancleAD();
        showingNativeBannerView.destroyDrawingCache();
        mBannerAdContainer.removeAllViews();
        param.setStatusClosed();
    }

    private void setBannerLayoutParam(ADParam param){

        // The cast requires the container's layout params to be FrameLayout.LayoutParams.
        FrameLayout.LayoutParams rlg=(FrameLayout.LayoutParams)this.mBannerAdContainer.getLayoutParams();

        // Empty values become -1 and non-numeric ones throw NumberFormatException. Example: x "20"
        // and y "" give margins 20, -1, -1, -1 with gravity BOTTOM.
        String xstr = param.getValue("x");
        int x=-1;
        if(xstr.length()>0){
            x= Integer.parseInt(xstr);
        }
        String ystr = param.getValue("y");
        int y= -1;
        if(ystr.length()>0){
            y= Integer.parseInt(ystr);
        }
        rlg.setMargins(x, y, -1, -1);

        // Each branch replaces gravity rather than combining it, so with both values empty
        // CENTER_HORIZONTAL is overwritten by BOTTOM.
        if(x==-1){
            rlg.gravity= Gravity.CENTER_HORIZONTAL;
        }
        if(y==-1){
            rlg.gravity= Gravity.BOTTOM;
        }

        Log.d(TAG, " x=="+x+ "  y=="+y);

        this.mBannerAdContainer.setLayoutParams(rlg);
    }

    @Override
    public void loadVideo(ADParam param)
    {

    }

    @Override
    public void openVideo(ADParam param) {
    }

    @Override
    public void closeVideo(ADParam param){

    }

    @Override
    public String getAgentName() {
        return AGENTNAME;
    }
}
