/*
 * Takes an order, writes its id (with underscores removed) and its price divided by 100 into
 * UpPayConfig's static fields, then Base64-encodes the resulting query string and posts it to the
 * server on a background thread. The response comes back through mHandler on the thread that built
 * this object. If it holds a zero result code, the text between the resultNum tags goes to
 * UpPayActivity as the "tn" extra; otherwise a failure is reported at once. sendResult later
 * builds the order message for Purchase and clears the static instance, and mbPaying makes pay
 * refuse a second request while one is pending.
 */
package com.google.purchase.uppay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.google.purchase.OrderInfo;
import com.google.purchase.Purchase;
import com.google.purchase.PurchaseConfig;
import com.google.purchase.alipay.BaseHelper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpPay {
	/**
	 * Set by the constructor and read by sendResult, which clears it after reporting, so
	 * getInstance returns null until a new UpPay is constructed.
	 */
	private static UpPay mupPay = null;
    static String TAG = "UpPay";
    private ProgressDialog mProgress = null;
    boolean mbPaying = false;
    OrderInfo mOrderInfo;
    
    Activity activity;
    
    public UpPay(Activity a) {
    	activity = a;
    	mupPay = this;
    }
    
    public static UpPay getInstance(){
    	return mupPay;
    }
    
    public void orderByUp(Activity act,OrderInfo order){
    	mOrderInfo = order;
    	
    	// Integer division drops the remainder: a price of 1999 gives 19, and any price under 100
    	// gives 0, which still passes checkInfo because "0" is non-empty.
    	int pay = mOrderInfo.getPrice() /100;
    	// An id of "ab_12_3" becomes "ab123"; checkInfo, getOrderInfo and sendResult all read
    	// these static values back.
    	UpPayConfig.D = "" + mOrderInfo.getOrderId().replaceAll("_", "");
    	UpPayConfig.V = "" + pay;

        // check that the order id and the price are set.
        if ( !checkInfo() ) {
            // Reached only when the id is empty once underscores are removed, since V here is
            // never empty; no result is sent to Purchase on this path.
            return;
        }

        // start pay for this order.
        try {
            // prepare the order info.
            String orderInfo =  UpPayConfig.getOrderInfo();

            // encode the order info as Base64.
            String encoded = Base64.encodeToString( orderInfo.getBytes(), Base64.DEFAULT );
            // The decoded copy is used only for the log line below.
            String decoded = new String(Base64.decode(encoded, Base64.DEFAULT));
            
            Log.v(TAG, "value="+encoded);
            Log.v(TAG, "value="+decoded);
            
            // build the request body for the server.
            String value = "value" + "=" + encoded;

            // request the server for the transaction number
            if ( pay(UpPayConfig.REQUEST_URL, value ) ){
            	// pay returns false while an earlier request is pending, and then no dialog is
            	// shown; mHandler dismisses this dialog when the response arrives.
            	closeProgress();
                mProgress = BaseHelper.showProgress( act, null, "正在支付...", false, true );
            }

        } catch (Exception ex) {
        }
    }

    /*
     * check the local info.
     */
    private boolean checkInfo() {

        String partner = UpPayConfig.D;
        String price = UpPayConfig.V;

        if ( ( partner != null && partner.length() > 0 )
                && ( price != null && price.length() > 0 )) {
            return true;
        }
        else {
            return false;
        }
    }
    
    /**
     * Nulls the field after dismissing, so a second call does nothing.
     */
    void closeProgress() {
    	try {
    		if( mProgress != null ) {
    			mProgress.dismiss();
    			mProgress = null;
    		}
    	} catch( Exception e ) {
    		e.printStackTrace();
    	}
    }

    /**
     * posts the entity to the server and returns the response body
     */
    public byte[] httpPost( String url, byte[] entity )
    {
    	byte[] result = null;
    	try {
    		URL postUrl = new URL(url);
    		HttpURLConnection connection = (HttpURLConnection) postUrl.openConnection();
    		// Only the connect timeout is set here; no read timeout is set.
    		connection.setConnectTimeout(180000); // 3 minutes
    		connection.setRequestProperty("accept", "*/*");
    		connection.setRequestProperty("connection", "Keep-Alive");
    		connection.setDoOutput(true);
    		connection.setDoInput(true);
    		connection.connect();
    		OutputStream os = connection.getOutputStream();
    		os.write(entity);
    		os.flush();
    		os.close();
    		InputStream ins = connection.getInputStream();
    		byte[] buffer = new byte[4096];
    		ByteArrayOutputStream baos = new ByteArrayOutputStream();

    		DataOutputStream out = new DataOutputStream(baos);

    		int read = 0;
    		while ((read = ins.read(buffer)) > 0) {
    			out.write(buffer, 0, read);
    		}

    		// The whole response is held in memory before it is returned.
    		result = baos.toByteArray();
    		out.close();
    		ins.close();
    	} catch (MalformedURLException e) {
    		e.printStackTrace();
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    	return result;
    }
    
    /**
     * Returns true once the request thread is started; the outcome arrives later on mHandler, as
     * what 0 with the response bytes or what 1 with an error string.
     */
    public boolean pay( final String url, final String orderInfo ) {
    	if ( mbPaying ) {
    		return false;
    	}
    	
    	mbPaying = true;
    	
    	Log.v(TAG, url+"?"+orderInfo);
    	
		new Thread( new Runnable() {
			@Override
			public void run() {
				try {
					// httpPost catches its own I/O errors and returns null, so the what 1 branch
					// runs only for other exceptions, and the handler does nothing for it except
					// close the dialog.
					byte[] response = httpPost( url, orderInfo.getBytes() );
					Message msg = new Message();
					msg.what = 0;
					msg.obj = response;
					mHandler.sendMessage( msg );
				} catch( Exception e ) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = 1;
					msg.obj = e.toString();
					mHandler.sendMessage( msg );
				}
				mbPaying = false;
			}
		}).start();
		return true;
    }
    
    /**
     * Created without a Looper argument, so it binds to the thread that constructs UpPay, which
     * must have a Looper.
     */
    Handler mHandler = new Handler() {
    	public void handleMessage(Message msg) {
    		closeProgress();
    		if( msg.what == 0 ) {
    			byte[] bResp = (byte[]) msg.obj;
	    		String str="";
	    		if( bResp != null )
	    			str = new String(bResp);
	    		Log.v(TAG, str);
	    		
	    		// A null response becomes "" and falls to the failure branch; success needs this
	    		// exact tag text.
	    		if ( -1 <str.indexOf("<resultCode>0</resultCode>") ) {
	    			// tn is null when either tag is missing, and UpPayActivity starts a payment
	    			// only for a non-null tn.
	    			String tn = getResultValue( str, "<resultNum>", "</resultNum>" );
	    			startPay( tn );
	    		} else {
	    			UpPay.sendResult(-1);
	    		}
	    	}
        }
    };

    /**
     * For "<a>5</a>" with "<a>" and "</a>" this returns "5"; it uses the first occurrence of each
     * tag, and throws if the end tag comes before the end of the start tag.
     */
    final String getResultValue( String source, String start, String end ) {
		int i = source.indexOf(start);
		if (-1 < i) {
			i += start.length();
			int j = source.indexOf(end);
			if (-1 < j) {
				return source.substring(i, j);
			}
		}
		return null;
	}
    
    final void startPay( String tn ) {
		// Uses the activity given to the constructor, not the one passed to orderByUp.
		Intent intent = new Intent(activity,UpPayActivity.class);
		intent.putExtra("tn", tn);
		activity.startActivity(intent);
    }

    /**
     * Any result above -1 counts as success, so the activity's 0 succeeds while -1 and -2 are both
     * reported as failure.
     */
    public static void sendResult( int result ){
    	if ( null == mupPay ){
    		return;
    	}

        // mOrderInfo is read without a check, so orderByUp must have run on this instance first.
        int payType =mupPay.mOrderInfo.getPaymode();

        String orderId = mupPay.mOrderInfo.getOrderId();
        // Built before the success branch changes the order, so the message carries the original,
        // undivided price.
        String orderJson = PurchaseConfig.getOrderJsonString( orderId, orderId, "" + mupPay.mOrderInfo.getPrice(), payType ,mupPay.mOrderInfo.getPaycode());
        Message msg = new Message();
    	msg.what = 160;
    	msg.obj = orderJson;

    	if ( result > -1 ){
            msg.arg1 = 102;
            // Overwrites the order's price with the divided value, so 1999 becomes 19.
            mupPay.mOrderInfo.setPrice(Integer.parseInt(UpPayConfig.V));
            mupPay.mOrderInfo.setPartner(UpPayConfig.D);
            mupPay.mOrderInfo.setPaymode(2);
            Purchase.getInstance().sendPurchaseMessage( "支付成功", msg);
        } else {
            msg.arg1 = 0;
            Purchase.getInstance().sendPurchaseMessage( "支付失败", msg);
        }

        mupPay = null;
    }
}
