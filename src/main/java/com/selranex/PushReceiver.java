package com.selranex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bimianweizhang.R;
import com.selranex.activity.PushActivity;
import com.selranex.config.AppConfig;
import com.selranex.util.AppInfo;

/**
 * Receives the messages the push service delivers (extras "title" and "content"). While push
 * messages are on in the preferences, each is stored and a notification opens PushActivity.
 */
public final class PushReceiver extends BroadcastReceiver {
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (!AppConfig.getInstance().isPushMsgEnabled()) {
			return;
		}
		String title = intent.getStringExtra("title");
		String content = intent.getStringExtra("content");
		if (title == null) {
			title = AppInfo.getAppName(context);
		}
		DogApp.settingsStore.insert(title, content);
		
		NotificationManager manager = (NotificationManager) context.getSystemService(
				Context.NOTIFICATION_SERVICE);
		Notification notif = new Notification(R.drawable.icon, title, System.currentTimeMillis());
		notif.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent open = new Intent(context, PushActivity.class);
		open.putExtra("pushflag", true);
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pi = PendingIntent.getActivity(context, 0, open,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notif.setLatestEventInfo(context, title, content, pi);
		// Not the id of the background notice, so both can show.
		manager.notify(DogApp.notificationId + 1, notif);
	}
}
