/*
 * Shows the about page: onCreate inflates the layout and builds the header, then initViews fills
 * in the version line and a user-group line read from the shared AppConfig instance.
 */
package com.selranex.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bimianweizhang.R;
import com.selranex.config.AppConfig;
import com.selranex.util.AppUtil;

/**
 * 关于页面
 */
public class AboutActivity extends HeaderActivity {
  /**
   * 初始化各个视图
   */
  @Override
  protected final void initViews() {
    super.initViews();
    this.setHeaderTitle(R.string.about);
    // findViewById only finds these views after setContentView, so initViews must run after it in
    // onCreate, as it does here. The version text comes from AppUtil.getVersionName.
    TextView row = (TextView) findViewById(R.id.txt_version);
    row.setText("当前版本：" + AppUtil.getVersionName(this));

    row = (TextView) findViewById(R.id.txt_user_group_qq);
    String qq = getResources().getString(R.string.user_group_qq);
    row.setText(qq + "\n" + AppConfig.getInstance().getUserGroupQq());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.page_about);
    initHeader();
    initViews();
  }
}
