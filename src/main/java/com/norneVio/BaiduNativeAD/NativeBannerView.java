package com.norneVio.BaiduNativeAD;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.norneVio.ADParam;
import com.norneVio.BaiduUtils.AutoAdjustSizeTextView;
import com.norneVio.BaiduUtils.RoundImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * The banner twin of NativeDialogView: requests one native ad and draws it as a row
 * (icon, title, description, close button) the agent places in its container.
 */
public class NativeBannerView extends FrameLayout {
	/**
	 * Uses the agent's log tag, so banner logs read together with the agent's.
	 */
	private static final String TAG = "BaiduMobNativeAgent";

	private final Activity mActivity;
	private final RelativeLayout mContainer;
	private final BaiduNative mAdClient;
	private NativeResponse mAdData;
	private BannerADListener mListener;

	public interface BannerADListener {
		void onADLoaded(NativeBannerView bannerView);
		void onADError(NativeBannerView bannerView, int errorType, String errorMessage);
		void onADPresent(NativeBannerView bannerView);
		void onADClosed(NativeBannerView bannerView);
		void onADClicked(NativeBannerView bannerView);
	}

	/**
	 * appId is not used here: the app id was set by loadAdSource. Without x the banner is centred in
	 * its container, without y it sits at the container's bottom; with both, the container's margins place it.
	 */
	public NativeBannerView(Activity activity, String appId, String codeId, ADParam param, RelativeLayout container) {
		super(activity);
		mActivity = activity;
		mContainer = container;
		RelativeLayout.LayoutParams place = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// An empty value counts as absent, since getValue returns an empty string for missing
		// keys.
		if (param.getValue("x").length() == 0)
			place.addRule(RelativeLayout.CENTER_HORIZONTAL);
		if (param.getValue("y").length() == 0)
			place.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		setLayoutParams(place);
		// The client is made once per view; each loadInProcess sends a new request on it.
		mAdClient = new BaiduNative(activity, codeId, new BaiduNative.BaiduNativeNetworkListener() {
			@Override
			public void onNativeLoad(List<NativeResponse> list) {
				// Only the first ad is kept. showAD reads mAdData, so it belongs after onADLoaded.
				mAdData = list.get(0);
				if (mListener != null) {
					mListener.onADLoaded(NativeBannerView.this);
				}
			}

			@Override
			public void onNativeFail(NativeErrorCode code) {
				Log.d(TAG, "banner onFailed: " + code);
				if (mListener != null) {
					// The error type is always 0 here, and the message is the error code's text.
					mListener.onADError(NativeBannerView.this, 0, code.toString());
				}
			}
		});
	}

	public void loadInProcess(BannerADListener listener) {
		// The listener is set before the request, so an early answer still finds it.
		mListener = listener;
		RequestParameters requestParameters = new RequestParameters.Builder().downloadAppConfirmPolicy(1).build();
		mAdClient.makeRequest(requestParameters);
	}

	/** Builds the row from the loaded ad: 20:3 on the screen's short side. */
	public void showAD() {
		// Clears an earlier row, so calling showAD again does not stack views.
		removeAllViews();
		int width = Math.min(NativeDialogView.getScreenWidth(mActivity), NativeDialogView.getScreenHeight(mActivity));
		// Example: a 1080x1920 screen gives width 1080 and height 1080*3/20 = 162 px. Integer
		// division rounds down.
		int height = width * 3 / 20;
		LinearLayout row = new LinearLayout(mActivity);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setBackgroundColor(Color.WHITE);
		addView(row, new FrameLayout.LayoutParams(width, height));

		final RoundImageView icon = new RoundImageView(mActivity);
		icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The icon is a square as tall as the row, placed left of the texts.
		row.addView(icon, new LinearLayout.LayoutParams(height, height));
		// The row is built without waiting for the icon; the bitmap is set whenever the listener
		// gets it.
		new NormalLoadPictrue().getPicture(mAdData.getIconUrl(), new NormalLoadPictrue.PicLoadListener() {
			@Override
			public void onLoaded(Bitmap bitmap) {
				icon.setImageBitmap(bitmap);
			}
		});

		LinearLayout texts = new LinearLayout(mActivity);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setPadding(NativeDialogView.dpToPx(8), 0, NativeDialogView.dpToPx(8), 0);
		// With width 0 and weight 1, the text column takes all the room the icon and padding
		// leave.
		row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		TextView title = new TextView(mActivity);
		title.setTypeface(Typeface.DEFAULT_BOLD);
		title.setTextColor(Color.BLACK);
		title.setSingleLine();
		title.setText(mAdData.getTitle());
		texts.addView(title);
		// The description shrinks its font to fit one line instead of being cut off.
		AutoAdjustSizeTextView description = new AutoAdjustSizeTextView(mActivity);
		description.setTextColor(Color.DKGRAY);
		description.setText(mAdData.getDesc());
		texts.addView(description, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// The impression is recorded on the row once per showAD call, before the click handler is
		// set.
		mAdData.recordImpression(row);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The game hears of the click before the ad SDK handles it.
				if (mListener != null) {
					mListener.onADClicked(NativeBannerView.this);
				}
				mAdData.handleClick(v);
			}
		});

		ImageView close = new ImageView(mActivity);
		try {
			// The close image comes from the app's assets. If it cannot be read, the button is
			// still added, without an image.
			InputStream is = mActivity.getAssets().open("bnclose.png");
			close.setImageBitmap(BitmapFactory.decodeStream(is));
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		close.setScaleType(ImageView.ScaleType.FIT_XY);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancleAD();
			}
		});
		// The close button is a third of the row height (e.g. 162/3 = 54 px), in the top-right
		// corner over the row.
		addView(close, new FrameLayout.LayoutParams(height / 3, height / 3, Gravity.TOP | Gravity.RIGHT));

		// onADPresent comes only once the whole row is built.
		if (mListener != null) {
			mListener.onADPresent(this);
		}
	}

	/** Takes the banner out of its container and reports it closed. */
	public void cancleAD() {
		// The banner leaves mContainer before onADClosed, so the listener sees it already
		// detached.
		mContainer.removeView(this);
		if (mListener != null) {
			mListener.onADClosed(this);
		}
	}
}
