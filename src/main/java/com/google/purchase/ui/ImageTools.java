/*
 * Loads bitmaps from the app's assets, resizes a fixed list of them to the screen, and caches each
 * loaded result by asset path. On a cache miss, readImageFile recomputes nScale from the display
 * and decodes the asset. It runs the result through scaleBitmap only when isScaleImage finds the
 * path in mImageList. clearImageCache recycles and drops all cached bitmaps.
 */
package com.google.purchase.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 图片工具类
 * 
 */
public class ImageTools {
	/**
	 * A percentage after InitDisplayParam, for example 160 for a 1280-pixel landscape width; it is
	 * 1 only until the first initialisation.
	 */
	public static float nScale = 1;
	private static HashMap<String, Bitmap> mImageHash = new HashMap<String, Bitmap>(); // 缓存
	private static ArrayList<String> mImageList = new ArrayList<String>(); // 需要缩放的图片列表

	/** 初始化屏幕参数(把屏幕宽度缩放到800分辨率(可兼顾宽高), 图片默认按800分辨率) */
	public static void InitDisplayParam(Context context) {
		DisplayMetrics displayMetrics = new DisplayMetrics();

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		wm.getDefaultDisplay().getMetrics(displayMetrics);
		int nDeviceDensity = displayMetrics.densityDpi;
		int nScreenHeight = displayMetrics.heightPixels;
		int nScreenWidth = displayMetrics.widthPixels;

		// The product is computed in int, so fractions are dropped. An 850-pixel edge gives
		// 85000/800 = 106, which becomes 1.06 once scaleBitmap divides by 100.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			nScale = (nScreenWidth * 100) / 800;
		else
			nScale = (nScreenHeight * 100) / 800;
	}

	/** 读取图片文件 */
	public static Bitmap readImageFile(Context context, String ImageName) {
		Bitmap bmp = mImageHash.get(ImageName);
		if (bmp != null)
			return bmp;

		// Recomputed on every cache miss, so a rotation between loads changes the factor for later
		// images while cached ones keep their size.
		InitDisplayParam(context);

		AssetManager am = context.getAssets();
		try (InputStream is = am.open(ImageName)) {
			
			bmp = BitmapFactory.decodeStream(is);
			
			// The decoded original is recycled once a distinct scaled copy exists, so only one of
			// the two is kept.
			if (isScaleImage(ImageName)) {
				Bitmap scaleBmp = scaleBitmap(bmp);
				if (scaleBmp != bmp)
					bmp.recycle();
				bmp = scaleBmp;
			}

			mImageHash.put(ImageName, bmp);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Null when the asset cannot be opened; nothing is cached then, so the next call retries.
		return bmp;
	}

	/** 清除缓存图片 */
	public static void clearImageCache() {
		Iterator<Map.Entry<String, Bitmap>> iter = mImageHash.entrySet()
				.iterator();
		// Recycles each bitmap still cached, so bitmaps returned earlier must not be drawn after
		// this call.
		while (iter.hasNext()) {
			Map.Entry<String, Bitmap> entry = iter.next();
			Bitmap value = entry.getValue();
			if (value != null) {
				if (!value.isRecycled())
					value.recycle();
			}
		}

		mImageHash.clear();
	}

	public static Bitmap scaleBitmap(Bitmap srcBitmap) {
		// Dividing by 100 turns the percentage into a factor, so 160 becomes 1.6 on both axes.
		if (nScale != 1)
			return scaleBitmap(nScale / 100, nScale / 100, srcBitmap);
		return srcBitmap;
	}

	/** 缩放图像 */
	public static Bitmap scaleBitmap(float fWidthScale, float fHeightScale,
			Bitmap srcBitmap) {
		Matrix matrix = new Matrix();
		int nHeight = srcBitmap.getHeight();
		int nWidth = srcBitmap.getWidth();

		// When the height is at most one pixel, only the width is scaled. When only the width is
		// that small, only the height is scaled.
		if (nHeight > 1 && nWidth > 1) {
			matrix.postScale(fWidthScale, fHeightScale);
			return Bitmap.createBitmap(srcBitmap, 0, 0, nWidth, nHeight,
					matrix, true);
		} else if (nHeight <= 1) {
			matrix.postScale(fWidthScale, 1);
			return Bitmap.createBitmap(srcBitmap, 0, 0, nWidth, nHeight,
					matrix, true);
		} else if (nWidth <= 1) {
			matrix.postScale(1, fHeightScale);
			return Bitmap.createBitmap(srcBitmap, 0, 0, nWidth, nHeight,
					matrix, true);
		} else
			return srcBitmap;
	}

	/** 初始化缩放图片列表 */
	public static void InitImageList() { // 贴图总是按800适配
		// Cleared first so repeated calls do not duplicate entries.
		if (mImageList.size() != 0)
			mImageList.clear();

		mImageList.add("qpay/image/vertical/bg.png");
		mImageList.add("qpay/image/vertical/button1_Confirm.png");
		mImageList.add("qpay/image/vertical/button1_Confirm_Press.png");
		mImageList.add("qpay/image/vertical/button_back_Press.png");
		mImageList.add("qpay/image/vertical/logo1.png");
		mImageList.add("qpay/image/vertical/logo2.png");
		mImageList.add("qpay/image/vertical/logo3.png");
		mImageList.add("qpay/image/vertical/pay_type_1.png");
		mImageList.add("qpay/image/vertical/pay_type_2.png");
		mImageList.add("qpay/image/vertical/pay_type_3.png");
		mImageList.add("qpay/image/vertical/pay_type_4.png");
		mImageList.add("qpay/image/vertical/pay_type_5.png");
		mImageList.add("qpay/image/vertical/pay_type_6.png");
		mImageList.add("qpay/image/vertical/title1_bg.png");
		mImageList.add("qpay/image/vertical/title2_bg.png");
	}

	private static boolean isScaleImage(String imageName) {
		// Filled lazily on the first lookup, and matching is by exact asset path.
		if (mImageList.size() == 0)
			InitImageList();

		if (mImageList.contains(imageName))
			return true;

		return false;
	}
}
