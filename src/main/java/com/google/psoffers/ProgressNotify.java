package com.google.psoffers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import com.google.dmservice.Defender;
import com.norneVio.BaiduNativeAD.NormalLoadPictrue;

/** 推送通知: 在状态栏显示, 点击打开通知的链接 */
public class ProgressNotify {

	static final String CHANNEL_ID = "psoffers";

	private final Context mContext;

	public ProgressNotify(Context context) {
		mContext = context;
	}

	public void Notify(Defender defender) {
		NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From Android O a notification needs a channel; creating an existing channel id again
		// changes nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "通知", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(mContext, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(mContext);
		}
		// linkUrl must not be null: both Uri.parse and hashCode below need it.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(defender.linkUrl));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The link's hash is both the notification id and the PendingIntent request code, so a
		// notice for the same link replaces the earlier one instead of stacking.
		int id = defender.linkUrl.hashCode();
		builder.setSmallIcon(android.R.drawable.stat_notify_more)
				.setContentTitle(defender.title)
				.setContentText(defender.message)
				.setTicker(defender.tip)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(mContext, id, intent, PendingIntent.FLAG_IMMUTABLE));
		if (defender.banner != null) {
			builder.setLargeIcon(defender.banner);
		} else if (defender.bannerUrl != null) { // 横幅为地址: 后台下载后更新通知
			new NormalLoadPictrue().getPicture(defender.bannerUrl, new NormalLoadPictrue.PicLoadListener() {
				// Re-posts under the same id, so the downloaded picture updates the notice already
				// shown rather than adding a second one.
				public void onLoaded(Bitmap map) {
					nm.notify(id, builder.setLargeIcon(map).build());
				}
			});
		}
		// Posted at once; a banner still downloading is added later by the listener.
		nm.notify(id, builder.build());
	}
}
