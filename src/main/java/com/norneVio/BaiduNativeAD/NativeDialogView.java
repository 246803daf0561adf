/*
 * Shows one native ad in a dialog whose views are all built in code: a white frame holding a
 * vertical container (an icon-and-text header row, a single text line, and an image area with a
 * corner logo), plus a close button in the frame's top-right corner. The constructor creates a
 * BaiduNative client that reports to the inner AdListener. loadInProcess stores the
 * DialogADListener and sends the request, and AdListener keeps the first response in mAdData.
 * showAD must follow a successful load, because addView reads mAdData, and it relies on onCreate
 * (run by show) to size everything from the smaller screen side. Images arrive through
 * NormalLoadPictrue, and dismissal reports onADClosed.
 */
package com.norneVio.BaiduNativeAD;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.norneVio.BaiduUtils.AutoAdjustSizeTextView;
import com.norneVio.BaiduUtils.RoundImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class NativeDialogView extends Dialog{
	
	private BaiduNative mAdClient;
	private boolean mIsReady = false;
	private FrameLayout frame;
	/**
	 * Set only by AdListener.onNativeLoad; addView dereferences it, so it must be non-null before
	 * showAD is called.
	 */
	NativeResponse mAdData;
	
	private Context mContext;
	private Activity mActivity;
	DialogADListener mListener = null;
	/**
	 * Stays 0 until onCreate runs; it is the pixel side length that drives the frame, text rows
	 * and image sizes.
	 */
	int width = 0;
	/**
	 * Factors applied to the close-button bitmap; scaleY is copied from scaleX in onCreate.
	 */
	private float scaleX = 0;
	private float scaleY = 0;
	private ViewGroup rootLayout;
	private LinearLayout titleContanier;
	private AutoAdjustSizeTextView description;
	private TextView title;
	RoundImageView icon;
	private LinearLayout rootContanier;
	ImageView mWebImgView;
	private ImageView mCloseImgView;
	
	/**
	 * The load calls (onADLoaded or onADError) come from AdListener. onADPresent fires in showAD
	 * before the views are built, onADClicked fires before the click is forwarded, and onADClosed
	 * fires on every dismissal.
	 */
	public interface DialogADListener{
		void onADPresent(NativeDialogView adDialog);
		void onADClicked(NativeDialogView adDialog);
		void onADError(NativeDialogView adDialog, int errorType, String errorMessage);
		void onADLoaded(NativeDialogView adDialog);
		void onADClosed(NativeDialogView adDialog);
	}
	/**
	 * The context is cast to Activity, so passing any other Context throws ClassCastException;
	 * addView later casts it again for the display metrics.
	 */
	public NativeDialogView(Context context,String appId,String codeId){
		super(context);
		mContext = context;
		mActivity = (Activity) context;
		if (mAdClient == null) {
			mAdClient = new BaiduNative(getContext(),codeId, new AdListener());
		}
		// Fires for the close button, cancleAD and the back key alike, since each ends in dismiss;
		// touches outside are disabled in showAD.
		this.setOnDismissListener(new DialogInterface.OnDismissListener(){

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (mListener!=null) {
					mListener.onADClosed(NativeDialogView.this);
				}
			} 

		});
	}

	class AdListener implements BaiduNative.BaiduNativeNetworkListener {
		@Override
		public void onNativeLoad(List<NativeResponse> responses) {
            Log.d("BaiduMobNativeAgent", "onSuccess");
            // Only the first response is kept; an empty list would throw IndexOutOfBoundsException
            // here.
            mAdData = responses.get(0);
			Log.d("BaiduMobNativeAgent", "onSuccess adData.getImgUrl():" + mAdData.getImageUrl());
            if (mListener!=null) {
			mListener.onADLoaded(NativeDialogView.this);
			}
		}

		@Override
    	public void onNativeFail(NativeErrorCode errorCode) {
			Log.d("BaiduMobNativeAgent", "onFailed: " + errorCode.toString());
        	if (mListener!=null) {
        		// The error type is always 0; callers can only tell errors apart by the error
        		// code's string.
        		mListener.onADError(NativeDialogView.this,0, errorCode.toString());
        	}
		}
	}
	
	/**
	 * Builds the ad tree under frame in order: the container, the header row (icon and text), the
	 * text line, then the image area from creatRootLayout, then the close button added last so it
	 * sits on top in the frame.
	 */
	private void addView() {
		Log.d("BaiduMobNativeAgent", "addView");
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width);
        lp.gravity = Gravity.CENTER;
		rootContanier = new LinearLayout(getContext());
		rootContanier.setOrientation(LinearLayout.VERTICAL);
		rootContanier.setGravity(Gravity.CENTER);
		frame.addView(rootContanier);

		Log.d("BaiduMobNativeAgent", "addView2");
		// Header height is width/9*2 in integer math, e.g. width 864 gives 96*2 = 192 px.
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,width/9*2);
		lp2.gravity = Gravity.CENTER_VERTICAL;
		titleContanier = new LinearLayout(getContext());
		titleContanier.setLayoutParams(lp2);
		titleContanier.setOrientation(LinearLayout.HORIZONTAL);
		titleContanier.setGravity(Gravity.CENTER_VERTICAL);
		titleContanier.setPadding(dpToPx(8), 0, dpToPx(8), 0);
		rootContanier.addView(titleContanier);
		
		Log.d("BaiduMobNativeAgent", "addView3");
		icon = new RoundImageView(getContext());
        Log.d("BaiduMobNativeAgent", "addView31");
		// Square icon of width/5, e.g. 864/5 = 172 px; the bitmap is set later on the Handler
		// thread when the download finishes.
		FrameLayout.LayoutParams lp4 = new FrameLayout.LayoutParams(width/5,width/5);
		lp4.gravity = Gravity.CENTER_VERTICAL;
		icon.setLayoutParams (lp4); 
		icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Log.d("BaiduMobNativeAgent", "addView32");
		new NormalLoadPictrue().getPicture(mAdData.getIconUrl(), new NormalLoadPictrue.PicLoadListener(){
			@Override
			public void onLoaded(Bitmap bitmap) {
				icon.setImageBitmap(bitmap);
			}

		});
		titleContanier.addView(icon);

		Log.d("BaiduMobNativeAgent", "addView4");
		title = new TextView(getContext());
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, width/9*2);
		lp3.gravity = Gravity.CENTER_VERTICAL;
		title.setLayoutParams(lp3);
		title.setPadding(dpToPx(8), 0, 0, 0);
		title.setGravity(Gravity.CENTER_VERTICAL);
		title.setTypeface(Typeface.DEFAULT_BOLD);
		title.setSingleLine();
		// Grows the current default text size by 4 px.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.getTextSize() + 4);
		title.setTextColor(Color.BLACK);
		title.setSingleLine();
		// The header shows getDesc, while the text line below shows getTitle.
		title.setText(mAdData.getDesc());
		titleContanier.addView(title);
		
		Log.d("BaiduMobNativeAgent", "addView5");
		description = new AutoAdjustSizeTextView(getContext());
		// A single line width wide and width/9 high (864 gives 96 px), with 8 dp below it.
		LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(width, width/9);
		lp5.gravity = Gravity.CENTER;
		lp5.setMargins(0, 0, 0, dpToPx(8));
		description.setLayoutParams(lp5);
		description.setGravity(Gravity.CENTER_VERTICAL);
		description.setTypeface(Typeface.SANS_SERIF);
		description.setSingleLine();
		description.setTextColor(Color.BLACK);
		description.setPadding(dpToPx(8), 0, dpToPx(8), 0);
		description.setText(mAdData.getTitle());
		rootContanier.addView(description);
		
		Log.d("BaiduMobNativeAgent", "addView6");
		creatRootLayout();
		rootContanier.addView(rootLayout);

		// The impression and the click are both tied to the whole container, so a tap anywhere on
		// header, text or image counts as a click.
		mAdData.recordImpression(rootContanier);
		rootContanier.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener!=null) {
					mListener.onADClicked(NativeDialogView.this);
				}
				// The listener is told first, then the click is handed to the response.
				mAdData.handleClick(v);
			}
		});
		
		Log.d("BaiduMobNativeAgent", "addView10");
		mCloseImgView = new ImageView(mContext);
		FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp1.gravity = Gravity.TOP|Gravity.RIGHT;
		mCloseImgView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				NativeDialogView.this.dismiss();
			}
			
		});
		AssetManager am = getContext().getResources().getAssets();
		Bitmap bmp = null;
		try {
			// If the asset can't be read, bmp stays null and the button is added with no image.
			InputStream is = am.open("bnclose.png");
			bmp = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (bmp!=null) {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
			Matrix matrix = new Matrix();
			matrix.postScale(scaleX, scaleY); // 长和宽放大缩小的比例
			// The scale stretches the bitmap, e.g. a 40 px icon with scale 3 becomes 120 px.
			Bitmap resizeBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
			mCloseImgView .setImageBitmap(resizeBmp); 
		}
		frame.addView(mCloseImgView, lp1);
		Log.d("BaiduMobNativeAgent", "addView11");
	}
	

	/**
	 * Creates rootLayout, width wide, with the main image and a logo overlaid in its bottom-left
	 * corner; the image size is corrected only once its download completes.
	 */
	private void creatRootLayout() {
		Log.d("BaiduMobNativeAgent", "addView7");
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width,ViewGroup.LayoutParams.MATCH_PARENT);
		rootLayout = new FrameLayout(getContext());
		rootLayout.setLayoutParams(lp);
		mWebImgView = new ImageView(mContext);
        mWebImgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mWebImgView.setScaleType(ImageView.ScaleType.FIT_XY);
        rootLayout.addView(mWebImgView);
		new NormalLoadPictrue().getPicture(mAdData.getImageUrl(), new NormalLoadPictrue.PicLoadListener(){

			@Override
			public void onLoaded(Bitmap bitmap) {
				// Height-to-width ratio, e.g. a 600x300 bitmap gives 0.5, so at width 864 the view
				// becomes 864x432.
				float  w = (float) bitmap.getHeight() /(float) bitmap.getWidth();
				Log.d("BaiduMobNativeAgent","float w ="+w);
				Log.d("BaiduMobNativeAgent","bitmap.getHeight ="+bitmap.getHeight());
				Log.d("BaiduMobNativeAgent","bitmap.getWidth ="+bitmap.getWidth());
				mWebImgView .setImageBitmap(bitmap);
				Log.d("BaiduMobNativeAgent","mWebImgView.getLayoutParams().width"+mWebImgView .getLayoutParams().width);
				Log.d("BaiduMobNativeAgent","mWebImgView.getLayoutParams().height"+mWebImgView .getLayoutParams().height);
		        ViewGroup.LayoutParams lp = mWebImgView .getLayoutParams();   
		        lp.width = width;   
		        lp.height = (int) (width * w);   
		        mWebImgView .setLayoutParams(lp);   
		        Log.d("BaiduMobNativeAgent","mWebImgView.getLayoutParams().width"+mWebImgView .getLayoutParams().width);
				Log.d("BaiduMobNativeAgent","mWebImgView.getLayoutParams().height"+mWebImgView .getLayoutParams().height);
		        
			}
			
		});
		Log.d("BaiduMobNativeAgent", "addView8");
		FrameLayout.LayoutParams lp10 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ImageView logoView = new ImageView(mContext);
		// The drawable is looked up by name at runtime; if the package has no such drawable,
		// getIdentifier returns 0.
		int logoID = mContext.getResources().getIdentifier("vigame_baidu_guanggao", "drawable", mContext.getPackageName());
		logoView.setImageResource(logoID);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dpToPx(25), dpToPx(25));
		params.gravity = Gravity.LEFT|Gravity.BOTTOM;
		logoView.setScaleType(ImageView.ScaleType.FIT_XY);
		logoView.setLayoutParams(params);
		rootLayout.addView(logoView);
		Log.d("BaiduMobNativeAgent", "addView9");
	}

	public void loadInProcess(DialogADListener listener){
		mListener = listener;
		if (mAdClient != null) {
			// The listener is stored before the request, so the load callbacks reach it.
			RequestParameters requestParameters = new RequestParameters.Builder().downloadAppConfirmPolicy(1).build();
			mAdClient.makeRequest(requestParameters);
		}
		Log.d("BaiduMobNativeAgent", "loadAD");
	}
	/**
	 * show() runs onCreate the first time, which sets width. That is why the layout is built only
	 * after show(). Each call replaces the frame of the call before.
	 */
	public void showAD(){	
		Log.d("BaiduMobNativeAgent", "showAD");
		// The first show() runs onCreate, which sets width; the frame below is therefore sized
		// after it.
		show();
		if (mListener!=null) {
			mListener.onADPresent(this);
		}
		Log.d("BaiduMobNativeAgent", "showAD end");
		FrameLayout.LayoutParams contanierLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// Drops the frame from an earlier showAD so repeated shows don't stack content.
		if (frame != null) {
			((ViewGroup) frame.getParent()).removeView(frame);
		}
		frame = new FrameLayout(getContext());
		frame.setLayoutParams(contanierLp);
		frame.setBackgroundColor(Color.WHITE);
		FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(width,ViewGroup.LayoutParams.WRAP_CONTENT);
		// The content is width wide, e.g. 864 px on a 1080-wide portrait screen.
		addContentView(frame, contentLp);
		setCanceledOnTouchOutside(false);
		addView();

	}
	public void cancleAD(){
		dismiss();
	}
	public boolean isReady(){
		return mIsReady;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before any content is added, hence before super.onCreate
		// and before showAD adds the frame.
		requestFeature();
		super.onCreate(savedInstanceState);

		int screenWidth = getScreenWidth(getContext());
		int screenHeight = getScreenHeight(getContext());
		// Sizes come from the smaller side: for 1080x1920, width = 108*8 = 864 and scaleX =
		// 1080/350 = 3 in integer math.
		if(screenWidth < screenHeight){
			width = (screenWidth/10)*8;
			scaleX = screenWidth/350;
		}else{
			width = (screenHeight/10)*8;
			scaleX = screenHeight/350;
		}
		scaleY = scaleX;
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}

    /**
     * 去掉标题栏
     */
    private void requestFeature() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
	
    /**
     * Uses the system display density, e.g. 8 dp at density 2.75 gives round(22.0) = 22 px.
     */
    public static int dpToPx(final float dpValue) {
        return Math.round(dpValue * Resources.getSystem().getDisplayMetrics().density);
    }
    
    /**
     * Reads the full display metrics through WindowManager, not the dialog's own size.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
}
