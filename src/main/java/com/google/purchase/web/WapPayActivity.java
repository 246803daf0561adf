/*
 * Shows a payment web page in a full-screen WebView and reports its outcome back to Purchase. The
 * page URL comes from the "linkUrl" intent extra, and a centred spinner stays until a page
 * finishes loading without an error. Page script calls onPaySuccess or onPayFailed through the
 * "wap_pay" JavaScript bridge. Each call sends a result message that carries the "jsonString"
 * extra, then closes the activity. The inner WebViewClient keeps navigation inside the view and
 * sets isOrderOk once a loaded URL contains "asyn_payment_result", and onPayFailed then reports
 * that as success.
 */
package com.google.purchase.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup.LayoutParams;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.purchase.Purchase;

public class WapPayActivity extends Activity {
	private WebView mWebView = null;
	ProgressBar mProgressBar = null;
	RelativeLayout rootLayout;
	boolean couldGoback = false;
	/**
	 * Set only by HelloWebViewClient.onPageFinished and read only by onPayFailed, so a result page
	 * that has loaded turns a later failure callback into a success report.
	 */
	boolean isOrderOk = false;
	String mLinkUrl;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout = new RelativeLayout(this);
		rootLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		rootLayout.setBackgroundColor(0xffffffff);
		setContentView(rootLayout);
		mProgressBar = new ProgressBar(this);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		mProgressBar.setLayoutParams(rl);
		mWebView = new WebView(this);

		WebSettings webSettings = mWebView.getSettings();
		// Wide viewport and overview mode fit the page to the screen width, and JavaScript must be
		// on for the "wap_pay" bridge to be callable.
		webSettings.setUseWideViewPort(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setRenderPriority(RenderPriority.HIGH);
		webSettings
				.setUserAgentString("Mozilla/5.0 (iPhone; U; CPU like Mac OS X) AppleWebKit/420.1 (KHTML, like Gecko) Version/3.0 Mobile/4A93 Safari/419.3");
		// 设置Web视图
		mWebView.addJavascriptInterface(this, "wap_pay");
		Intent intent = getIntent();
		String data = intent.getStringExtra("linkUrl");
		// A missing extra only schedules the activity to close, since nothing returns here, so the
		// views below are still built.
		if (data != null) {
			mLinkUrl = data;
			mWebView.loadUrl(mLinkUrl);
		} else {
			Toast.makeText(this, "地址不存在", Toast.LENGTH_SHORT).show();
			finish();

		}
		mWebView.setWebViewClient(new HelloWebViewClient());
		// The spinner is added before the WebView, and onPageFinished later removes it by
		// reference.
		rootLayout.removeAllViews();
		rootLayout.addView(mProgressBar);
		rootLayout.addView(mWebView);
	}

	/**
	 * Reports success whatever state the page reached.
	 */
	@JavascriptInterface
	public void onPaySuccess() {
		sendPurchaseMessage(true);
		finish();
	}

	@JavascriptInterface
	public void onPayFailed() {
		// Sends success when a result page has already loaded, and failure otherwise.
		sendPurchaseMessage(isOrderOk);
		finish();
	}

	private class HelloWebViewClient extends WebViewClient {
		/**
		 * Holds 1 after onReceivedError and 0 after each in-view navigation; while it is 1,
		 * onPageFinished leaves the spinner up and skips the order check.
		 */
		private int isOnError = 0;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading the URL here keeps every link inside this WebView, and
			// an empty URL leaves the current page as it is.
			isOnError = 0;
			if (url.length() > 0)
				view.loadUrl(url);
			return true;
		}

		public void onPageFinished(WebView view, String url) {
			Log.d("WapPay", "onPageFinished" + url);
			if (isOnError == 0) {
				view.requestFocus();
				// Setting the field to null makes the spinner removal happen only once, on the
				// first clean page finish.
				if (mProgressBar != null) {
					rootLayout.removeView(mProgressBar);
					mProgressBar = null;
				}
				// This is a plain substring match, so the marker also counts when it appears in
				// the query part of the URL.
				if (url.contains("asyn_payment_result")) {
					isOrderOk = true;
				}
			}
			super.onPageFinished(view, url);
		}

		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			Log.d("WapPay", "onReceivedError:"+failingUrl);
			isOnError = 1;
		}
	}

	@Override
	public void onBackPressed() {
		// Back steps through the page history first, and the activity closes only when none is
		// left, without sending any result message.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Builds a message with what 160 and obj set to the "jsonString" extra, which is null if that
	 * extra is absent; arg1 is 102 when paySuccess is true and 401 otherwise.
	 */
	void sendPurchaseMessage(boolean paySuccess) {
		Message msg = new Message();
		String sJson = getIntent()
				.getStringExtra("jsonString");
		msg.obj = sJson;
		msg.what = 160;
		if (paySuccess) {
			msg.arg1 = 102;
		} else {
			msg.arg1 = 401;// 支付失败
		}
		Purchase.getInstance().sendPurchaseMessage(msg);
	}
}
