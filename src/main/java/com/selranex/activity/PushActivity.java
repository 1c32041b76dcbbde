/*
 * Lists stored push messages. onCreate marks every record in DogApp.pushDatabase read, loads all
 * rows into pushItems for PushAdapter, and cancels every notification this app has posted. A new
 * intent reloads the list. The back key goes through finishWithTransition, which opens
 * HomeActivity first when the screen came from a push and the app is not running.
 */
package com.selranex.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.bimianweizhang.R;
import com.selranex.DogApp;
import com.selranex.HomeActivity;
import com.selranex.model.PushMessage;
import com.selranex.util.AppUtil;

import java.util.ArrayList;

public class PushActivity extends HeaderActivity {
	ListView listView;
	ArrayList<PushMessage> pushItems = null;
	PushAdapter adapter;
	/**
	 * Read from the pushflag extra; it stays false when the intent carries no extras.
	 */
	boolean pushFlag;
	
	private View.OnClickListener backClickListener = new BackClickListener(this); 
	protected View.OnClickListener clearClickListener = new ClearClickListener(this);  
	
	/**
	 * Opens the home screen first when started from a push and the app is not running.
	 */
	final void finishWithTransition(){
		// When pushFlag is false the running check is skipped and the screen just closes.
		// Otherwise AppUtil.isRunning is asked about the package name given here.
		if(pushFlag && !AppUtil.isRunning(getApplicationContext(), "com.selranex")){
			Intent intent = new Intent(PushActivity.this,
					HomeActivity.class);
			startActivity(intent);
			overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
		}
		finish();
		// The slide transition is applied again after finish, so closing animates the same way in
		// both paths.
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	public final void loadPushRecords() {
		// Clearing first makes each call a full reload, so a new intent does not append
		// duplicates. With a null cursor the list ends up empty and the adapter is not notified.
		pushItems.clear();
		Cursor cursor = DogApp.pushDatabase.queryAll();
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					// Each PushMessage is built from the cursor's current row, once for each row
					// from the first to the last.
					PushMessage item = new PushMessage(cursor);
					pushItems.add(item);
				} while (cursor.moveToNext());
			}
			Log.e("", "1");
			adapter.notifyDataSetChanged();
			cursor.close();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_push);
		initHeader();
		setTitle(R.string.push);
		showRightButton();
		setRightText("清空");
		setRightClickListener(clearClickListener);
		setLeftClickListener(backClickListener);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			pushFlag = bundle.getBoolean("pushflag");
		}
		listView = (ListView) findViewById(R.id.pslistView);
		// pushItems and adapter must exist before loadPushRecords, which clears the list and
		// notifies the adapter.
		pushItems = new ArrayList<PushMessage>();
		adapter = new PushAdapter(this,this);
		listView.setAdapter(adapter);
		DogApp.pushDatabase.markAllRead();
		loadPushRecords();
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		nm.cancelAll();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.loadPushRecords();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is handled on key release through finishWithTransition, and the event is still
		// passed to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finishWithTransition();
		}
		return super.onKeyUp(keyCode, event);
	}
}
