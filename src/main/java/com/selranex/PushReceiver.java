/*
 * Builds the notice with the old Notification constructor and setLatestEventInfo; tapping it opens
 * PushActivity with "pushflag" set, in a new task because a receiver has no activity to start
 * from.
 */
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
 * A pushed message (extras "title", "content"): while push is on, stored and notified.
 */
public final class PushReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (!AppConfig.getInstance().isPushMsgEnabled()) {
			return;
		}
		String title = intent.getStringExtra("title");
		String content = intent.getStringExtra("content");
		// A missing title falls back to the app name, but a missing content is stored and shown as
		// null.
		if (title == null) {
			title = AppInfo.getAppName(context);
		}
		DogApp.pushDatabase.insert(title, content);
		Notification notif = new Notification(R.drawable.icon, title, System.currentTimeMillis());
		// FLAG_AUTO_CANCEL removes the notice once it is tapped.
		notif.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent open = new Intent(context, PushActivity.class).putExtra("pushflag", true)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every push and
		// updates its extras, and the fixed notify id means a new message replaces the one shown.
		notif.setLatestEventInfo(context, title, content,
				PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT));
		// Beside the background notice's id
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.notify(DogApp.notificationId + 1, notif);
	}
}
