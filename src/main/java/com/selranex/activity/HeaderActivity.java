/*
 * Base for screens with the shared header bar. Subclasses call setContentView, then initHeader to
 * bind the left and right buttons, the title and the progress bar, then their own initViews. The
 * title, text and visibility setters act on those views, so they fail with NullPointerException
 * before initHeader. The buttons are wired to HeaderLeftClickListener and
 * HeaderRightClickListener, each given this activity; the listener setters only update the
 * protected fields.
 */
package com.selranex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bimianweizhang.R;

/**
 * 有标题栏的窗口基类
 */
public class HeaderActivity extends BaseActivity {
  /** 日志标签 */
  protected static String TAG = "HeaderActivity";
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
   * Found in initHeader and hidden there; it is null before initHeader runs.
   */
  protected ProgressBar progressBar = null;

  /**
   * Empty hook; subclasses override it and call it themselves after initHeader.
   */
  protected void initViews() {
  }

  /**
   * 设置标题
   * 
   * @param resources
   *          资源ID
   */
  public final void setHeaderTitle(int resources) {
    titleText.setText(resources);
  }

  public final void setHeaderTitle(String title) {
    titleText.setText(title);
  }

  public final void setTitleVisibility(int visibility) {
    titleText.setVisibility(visibility);
  }

  public final void setRightText(String text) {
    rightButton.setText(text);
  }

  public final void showRightButton() {
    rightButton.setVisibility(View.VISIBLE);
  }

  /**
   * 设置左侧按钮点击事件
   * 
   * @param listener
   *          单击事件
   */
  public final void setLeftClickListener(View.OnClickListener listener) {
    // Only the field changes; the button keeps the HeaderLeftClickListener attached in initHeader.
    leftClickListener = listener;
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

  /**
   * 初始化标题栏及其控件
   */
  public void initHeader() {
    // Must follow setContentView because the header ids are looked up in the current layout.
    leftButton = (Button) findViewById(R.id.header_left_btn);
    leftButton.setOnClickListener(new HeaderLeftClickListener(this));
    rightButton = (Button) findViewById(R.id.header_right_btn);
    rightButton.setOnClickListener(new HeaderRightClickListener(this));

    titleText = (TextView) this.findViewById(R.id.header_title);
    progressBar = (ProgressBar) this.findViewById(R.id.header_progress);
    // The progress indicator starts hidden on every screen that uses this header.
    progressBar.setVisibility(View.GONE);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

}
