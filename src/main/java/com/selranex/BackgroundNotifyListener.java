/*
 * Handles a dialog button by sending the app's task to the background, posting a status-bar
 * notification that reopens HomeActivity when tapped, and recording an analytics event. The
 * notification is posted under DogApp.notificationId, the same id that DogApp.shutdownApp cancels.
 */
package com.selranex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.bimianweizhang.R;
import com.selranex.util.AppInfo;
import com.umeng.analytics.MobclickAgent;

final class BackgroundNotifyListener implements DialogInterface.OnClickListener {
	final HomeActivity activity;
	
	BackgroundNotifyListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.moveTaskToBack(true);
		NotificationManager manager = (NotificationManager) activity.getSystemService(
				Context.NOTIFICATION_SERVICE);
		String contentTitle = AppInfo.getAppName(DogApp.appContext);
		String contentText = AppInfo.getAppName(DogApp.appContext) + "正在后台为您服务！";
		long time = System.currentTimeMillis();
		Notification notif = new Notification(R.drawable.icon, contentText, time);
		notif.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent(activity, HomeActivity.class);
		PendingIntent pi = PendingIntent.getActivity(activity, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
		notif.setLatestEventInfo(DogApp.appContext, contentTitle, contentText, pi);
		
		manager.notify(DogApp.notificationId, notif);
		MobclickAgent.onEvent(activity, "41");
	}
	
}
