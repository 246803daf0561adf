/*
 * Started-only service: each start asks PurchaseProxy to request an update with this service as
 * the context, and binding always returns null.
 */
package com.google.purchase;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DaemonService extends Service {

	final String TAG = "DaemonService";
	
	@Override
	public void onCreate() {
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		PurchaseProxy.requestUpdate(this);
	}
}
