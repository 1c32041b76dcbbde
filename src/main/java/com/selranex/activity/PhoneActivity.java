/*
 * Phone-number flow in one activity. Step 1 takes the number, step 2 takes a validation code and
 * runs a 60-second resend countdown, step 3 takes a password, and step 4 is a separate login form.
 * Each step inflates a layout into contentLayout and wires a listener that receives this activity.
 * The static start helpers launch register, validate and login API tasks, and their callbacks also
 * get the activity. The requestCode extra, 103 by default, picks the title and whether the flow
 * opens at step 4 (101) or at step 1.
 */
package com.selranex.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import com.bimianweizhang.R;
import com.selranex.task.ApiTask;
import com.selranex.task.TaskFactory;
import com.selranex.task.TaskParams;
import com.selranex.util.CryptoUtil;

import java.util.Timer;

public class PhoneActivity extends HeaderActivity {
	public static String className = PhoneActivity.class.getName();
	/**
	 * The step layout now on screen. Steps 2 and 3 animate it out and remove it, so step 1 must
	 * have set it before either of them runs.
	 */
	private View currentView = null;
	private AnimationSet slideInAnimation, slideOutAnimation;

	Button resendButton = null;
	String phoneNumber = null, validateCode = null;
	ProgressDialog progressDialog = null;
	ApiTask registerTask = null, validateTask = null, loginTask = null;
	/**
	 * Set from the intent in onCreate. Codes 101, 102 and 103 each pick a title in initHeader, and
	 * only 101 changes the first step.
	 */
	int requestCode = 0;
	Handler handler = null;
	
	/**
	 * 重新发送
	 */
	public Timer countdownTimer = null;
	/**
	 * Seconds left on the resend button. startCountdown resets it to 60 and stopCountdown forces
	 * it to 0; CountdownTask receives this activity on every tick.
	 */
	public int countdown = 60;

	// Each task is only started when the previous one is not running
	static void startValidateTask(PhoneActivity activity, String phone, String code) {
		// A task still RUNNING blocks a new one, so repeated taps while a request is in flight are
		// ignored. A finished or pending task is replaced by a fresh one, since an AsyncTask can
		// run only once.
		if (activity.validateTask == null || activity.validateTask.getStatus() != AsyncTask.Status.RUNNING) {
			activity.validateTask = TaskFactory.getInstance().createValidateTask(phone, code);
			activity.validateTask.setResultCallback(new ValidateResultCallback(activity));
			// The params array is empty because the phone and code are already bound by the
			// factory.
			activity.validateTask.execute(new TaskParams[0]);
		}
	}

	static void startRegisterTask(PhoneActivity activity, String phone, boolean resend) {
		if (activity.registerTask == null || activity.registerTask.getStatus() != AsyncTask.Status.RUNNING) {
			activity.registerTask = TaskFactory.getInstance().createRegisterTask(phone);
			activity.registerTask.setResultCallback(new RegisterResultCallback(activity, phone, resend));
			activity.registerTask.execute(new TaskParams[0]);
		}
	}

	static void startLoginTask(PhoneActivity activity, String phone, String password) {
		if (activity.loginTask == null || activity.loginTask.getStatus() != AsyncTask.Status.RUNNING) {
			// The password is encoded with CryptoUtil before it is handed to the task.
			String encodedPassword = CryptoUtil.encode(password);
			activity.loginTask = TaskFactory.getInstance().createLoginTask(1, phone, encodedPassword, null);
			activity.loginTask.setResultCallback(new LoginResultCallback(activity));
			activity.loginTask.execute(new TaskParams[0]);
		}
	}

	@Override
	protected final void initViews() {
		super.initViews();
		// Both animation sets are built once and reused by every step change in showStep.
		slideInAnimation = new AnimationSet(true);
		Animation in = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        slideInAnimation.addAnimation(in);
        slideOutAnimation = new AnimationSet(true);
        Animation out = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        slideOutAnimation.addAnimation(out);
        
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后…");
        // 101 opens directly on the login form; every other code starts at step 1.
        if(requestCode == 101){
			showStep(4);
		}else{
	        showStep(1);
		}
	}
	
	public final void startCountdown(){
		// Stopping first cancels any earlier timer, so two never tick at once. stopCountdown also
		// re-enables the button and attaches a ResendListener, and the next two lines undo that
		// while the countdown runs. resendButton must be set before this call.
		this.stopCountdown();
		resendButton.setOnClickListener(null);
		this.resendButton.setEnabled(false);
		countdown = 60;
		countdownTimer = new Timer();
		// The first tick comes after one second and each later tick a second apart, all on the
		// Timer's own thread rather than the UI thread.
		countdownTimer.schedule(new CountdownTask(this), 1000, 1000);
	}
	
	public final void stopCountdown(){
		if(countdownTimer != null){
			countdownTimer.cancel();
			countdownTimer = null;
		}
		// resendButton is null after step 3 or onDestroy, and then only the timer is cancelled.
		// Otherwise the button becomes usable again, its label shows 0 seconds and it gets a fresh
		// ResendListener.
		if(this.resendButton != null){
			this.resendButton.setEnabled(true);
			this.countdown = 0;
			this.resendButton.setText("重新发送(" + this.countdown + "秒)");
			this.resendButton.setOnClickListener(new ResendListener(this));
		}
	}
	
	/**
	 * 显示第step步
	 */
	public final void showStep(int step){
		// The four checks are independent, and at most one matches a given step; any other value
		// changes nothing.
		if(step == 1){
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.phone_register_1, null);
			contentLayout.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			v.setVisibility(View.VISIBLE);
			EditText edit = (EditText) v.findViewById(R.id.edit_phone_num);
			v.findViewById(R.id.btn_next).setOnClickListener(new PhoneNextListener(this, edit));
			currentView = v;
		}
		// Step 2 needs the step 1 view in currentView. The new view is added, the old one slides
		// out and is removed, and resendButton is bound before startCountdown, which dereferences
		// it.
		if(step == 2){
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.phone_register_2, null);
			contentLayout.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			currentView.startAnimation(slideOutAnimation);
			currentView.setVisibility(View.GONE);
			v.startAnimation(slideInAnimation);
			v.setVisibility(View.VISIBLE);
			contentLayout.removeView(currentView);
			EditText edit = (EditText) v.findViewById(R.id.edit_validate);
			v.findViewById(R.id.btn_next).setOnClickListener(new PhoneValidateListener(this, edit));
			this.resendButton = (Button)v.findViewById(R.id.btn_resend);
			startCountdown();
			currentView = v;
		}
		if(step == 3){
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.phone_register_3, null);
			contentLayout.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			currentView.startAnimation(slideOutAnimation);
			currentView.setVisibility(View.GONE);
			v.startAnimation(slideInAnimation);
			v.setVisibility(View.VISIBLE);
			// Clearing resendButton makes any later stopCountdown leave the removed step 2 button
			// alone.
			this.resendButton = null;
			contentLayout.removeView(currentView);
			EditText edit = (EditText) v.findViewById(R.id.edit_password);
			v.findViewById(R.id.btn_finish).setOnClickListener(new PhoneFinishListener(this, edit));
			currentView = v;
		}
		// Unlike steps 2 and 3, step 4 plays no animation and removes nothing, because initViews
		// uses it as the first layout.
		if(step == 4){
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.phone_login, null);
			contentLayout.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			EditText editPhoneNum = (EditText) v.findViewById(R.id.edit_login_phone_num);
			EditText editPassword = (EditText) v.findViewById(R.id.edit_login_phone_password);
			v.findViewById(R.id.btn_login).setOnClickListener(new PhoneLoginListener(this, editPhoneNum, editPassword));
			currentView = v;
		}
	}
	
	@Override
	public final void initHeader() {
		super.initHeader();
		// Any code other than 101, 102 or 103 keeps the header's default title.
		if(this.requestCode == 101)setTitle("手机号登录");
		else if (this.requestCode == 102)setTitle("手机号绑定");
		else if (this.requestCode == 103)setTitle(R.string.phone_register);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_phone_register);
		// The extra is read before initHeader and initViews, which both branch on it. The Handler
		// is created here, on the thread running onCreate.
		requestCode = getIntent().getIntExtra("requestCode", 103);
		handler = new Handler();
		initHeader();
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling the timer stops further CountdownTask ticks; the view and task references are
		// then cleared.
		this.stopCountdown();
		currentView = null;
		resendButton = null;
		registerTask = null;
		validateTask = null;
		loginTask = null;
		super.onDestroy();
	}
}
