package com.selranex.activity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One second of the resend countdown, counted on the activity's handler; at 0 resend is allowed.
 */
final class CountdownTask extends TimerTask {
	final PhoneActivity activity;
	final Timer timer;

	CountdownTask(PhoneActivity activity) {
		this.activity = activity;
		this.timer = activity.countdownTimer;
	}

	@Override
	public final void run() {
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				if (activity.countdownTimer != timer) {
					return; // a tick of a stopped or replaced countdown
				}
				if (--activity.countdown <= 0) {
					activity.stopCountdown();
				} else if (activity.resendButton != null) {
					activity.resendButton.setText("重新发送(" + activity.countdown + "秒)");
				}
			}
		});
	}
}
