/*
 * Base for map screens built on FragmentActivity. It offers the same header-bar helpers as
 * HeaderActivity: left and right buttons, a title, listener fields and a progress bar. Subclasses
 * call setContentView, then initHeader, then their own initViews and initData hooks. onResume and
 * onPause report to Umeng analytics, and for logged-in users a full wake lock is held while the
 * screen is resumed. Every setContentView overload records the root view so onDestroy can recycle
 * its tree.
 */
package com.selranex.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bimianweizhang.R;
import com.selranex.config.AppConfig;
import com.selranex.util.ViewRecycler;
import com.umeng.analytics.MobclickAgent;

/**
 * 地图基类
 */
public class AmapActivity extends FragmentActivity {
  /** 标题左侧按钮 */
  protected Button leftButton;
  /** 标题右侧按钮 */
  protected Button rightButton;
  /** 标题文字 */
  protected TextView titleText;
  /** 标题左侧按钮的点击监听事件 */
  protected View.OnClickListener leftClickListener = null;
  /** 标题右侧按钮的点击监听事件 */
  protected View.OnClickListener rightClickListener = null;
  /** 标题中间点击事件 */
  protected View.OnClickListener centerClickListener = null;
  /**
   * Both are created lazily on the first onResume with a logged-in user, and then reused.
   */
  protected PowerManager powerManager = null;
  protected PowerManager.WakeLock wakeLock = null;
  /**
   * Captured once when the activity is constructed; it is the shared AppConfig singleton.
   */
  protected AppConfig userInfo = AppConfig.getInstance();

  /**
   * Set by every setContentView overload; onDestroy passes it to ViewRecycler and then clears it.
   */
  protected ViewGroup contentView = null;

  protected ProgressBar progressBar = null;

  protected void initData() {
  }

  protected void initViews() {
  }

  /**
   * 设置标题
   * 
   * @param resources
   *          资源ID
   */
  public final void setHeaderTitle(int resources) {
    // titleText and the buttons stay null until initHeader runs, so calling these setters earlier
    // throws NullPointerException.
    titleText.setText(resources);
  }

  /**
   * 设置右侧按钮的可见性
   */
  public final void setRightVisibility(int visibility) {
    rightButton.setVisibility(visibility);
  }

  /**
   * 设置左侧按钮点击事件
   * 
   * @param listener
   *          单击事件
   */
  public final void setLeftClickListener(View.OnClickListener listener) {
    // Only the field changes; the button keeps the AmapLeftClickListener attached in initHeader.
    leftClickListener = listener;
  }

  public final void setRightText(String text) {
    rightButton.setText(text);
  }

  /**
   * 设置右侧按钮点击事件
   * 
   * @param listener
   *          单击事件
   */
  public final void setRightClickListener(View.OnClickListener listener) {
    rightClickListener = listener;
  }

  protected final void showToast(String toast) {
    Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
  }

  /**
   * 初始化标题栏及其控件
   */
  public final void initHeader() {
    // Must follow setContentView because the header ids are looked up in the inflated layout. The
    // progress bar starts hidden.
    leftButton = (Button) findViewById(R.id.header_left_btn);
    leftButton.setOnClickListener(new AmapLeftClickListener(this));
    rightButton = (Button) findViewById(R.id.header_right_btn);
    rightButton.setOnClickListener(new AmapRightClickListener(this));

    titleText = (TextView) this.findViewById(R.id.header_title);
    progressBar = (ProgressBar) this.findViewById(R.id.header_progress);
    progressBar.setVisibility(View.GONE);
  }

  /**
   * 设置左侧按钮的背景
   * 
   * @param resources
   *          资源ID
   */
  public final void setLeftBackground(int resources) {
    leftButton.setBackgroundResource(resources);
  }

  public final void setLeftCancelText() {
    leftButton.setText(R.string.cancel);
  }

  /**
   * 设置右侧按钮的文字
   * 
   * @param resources
   *          资源ID
   */
  public final void setRightText(int resources) {
    rightButton.setText(resources);
  }

  public final void clearLeftText() {
    leftButton.setText(null);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected Dialog onCreateDialog(int id) {
    Dialog dialog = null;
    // Id 0 gives a cancellable indeterminate wait dialog that reports cancellation to
    // DialogCancelListener. Id 1 gives the same dialog but not cancellable. Any other id returns
    // null.
    switch (id) {
    case 0:
      dialog = new ProgressDialog(this);
      ((ProgressDialog) dialog).setMessage(getString(R.string.wait));
      ((ProgressDialog) dialog).setIndeterminate(true);
      ((ProgressDialog) dialog).setCancelable(true);
      dialog.setOnCancelListener(new DialogCancelListener(this));
      break;
    case 1:
      dialog = new ProgressDialog(this);
      ((ProgressDialog) dialog).setMessage(getString(R.string.wait));
      ((ProgressDialog) dialog).setIndeterminate(true);
      ((ProgressDialog) dialog).setCancelable(false);
      break;
    }
    return dialog;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The view tree is recycled before the reference is dropped; the gc call is only a hint to the
    // runtime.
    ViewRecycler.recycle(contentView);
    contentView = null;
    System.gc();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // 友盟统计
    MobclickAgent.onPause(this);
    // The lock is released only when held, because releasing a reference-counted WakeLock more
    // often than it was acquired throws.
    if (this.wakeLock != null) {
      if (this.wakeLock.isHeld()) {
        this.wakeLock.release();
      }
    }
    System.gc();
  }

  @Override
  protected void onResume() {
    System.gc();
    super.onResume();
    // 友盟统计
    MobclickAgent.onResume(this);
    // Each resume acquires once and the matching onPause releases once, which keeps the reference
    // count balanced. Logged-out users never create or hold a lock.
    if (userInfo.isLoggedIn()) {
      if (this.wakeLock == null) {
        // 用电源管理器获取保持屏幕唤醒
        this.powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        this.wakeLock = this.powerManager.newWakeLock(
            PowerManager.FULL_WAKE_LOCK, "My Lock");
      }
      // 保持唤醒状态
      this.wakeLock.acquire();
    }
  }

  @Override
  public void setContentView(int layoutId) {
    // Inflating with a null parent and then calling setContentView(View) ensures that contentView
    // is recorded. The layout root must be a ViewGroup, or the cast throws ClassCastException.
    ViewGroup vg = (ViewGroup) LayoutInflater.from(this).inflate(layoutId, null);
    this.setContentView(vg);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    // Views passed in directly must also be ViewGroups because of this cast.
    this.contentView = (ViewGroup) view;
  }

  @Override
  public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    this.contentView = (ViewGroup) view;
  }

}
