/*
 * Shows and changes account bindings for phone, QQ and Sina. onCreate creates a Handler, builds
 * the header and wires the click listeners in initViews. Each onResume redraws from the cached
 * AppConfig values, then asks the server for fresh ones. Bind, unbind and user-info requests are
 * ApiTasks from TaskFactory, each kept in a field so that a second request while one is RUNNING is
 * only logged. Phone binding comes back through onActivityResult with request code 102, where the
 * password is encoded before the bind task starts.
 */
package com.selranex.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bimianweizhang.R;
import com.selranex.config.AppConfig;
import com.selranex.util.AppUtil;
import com.selranex.util.CryptoUtil;
import com.selranex.task.ApiTask;
import com.selranex.task.TaskFactory;

/**
 * 账户绑定
 */
public class AccountActivity extends SocialOAuthActivity {
  private TextView phoneText = null;
  private TextView qqText = null;
  private TextView sinaText = null;
  private TextView nicknameText = null;
  private Button bindPhoneButton = null;
  private Button bindQqButton = null;
  private Button bindSinaButton = null;
  /**
   * The shared AppConfig singleton; it is assigned in initViews, and updateViews reads the binding
   * state from it.
   */
  AppConfig userInfo = null;
  ApiTask bindTask = null;
  ApiTask unbindTask = null;
  private ApiTask userInfoTask = null;
  ProgressDialog progressDialog = null;
  Handler handler = null;

  /**
   * 解除绑定
   */
  void unbind(int type, String id) {
    // Only one unbind task runs at a time: while the previous task is RUNNING the call is logged
    // and dropped. A PENDING or FINISHED task is replaced by a new one.
    if (unbindTask != null
        && unbindTask.getStatus() == AsyncTask.Status.RUNNING) {
      com.sina.weibo.sdk.a.a.c(TAG, "unbindTask is already running");
    } else {
      unbindTask = TaskFactory.getInstance().createUnbindTask(type, id);
      // The listener receives this activity and the binding type that was passed in.
      unbindTask.setResultCallback(new UnbindTaskListener(this, type));
      unbindTask.execute();
    }
  }

  /**
   * 初始化各个视图的数据和事件监听
   */
  @Override
  protected final void initViews() {
    super.initViews();
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage("请稍后…");
    userInfo = AppConfig.getInstance();
    this.setHeaderTitle(R.string.account_binding);
    nicknameText = (TextView) findViewById(R.id.txt_nickname);
    phoneText = (TextView) findViewById(R.id.txt_phone);
    qqText = (TextView) findViewById(R.id.txt_qq);
    sinaText = (TextView) findViewById(R.id.txt_sina);
    bindPhoneButton = (Button) findViewById(R.id.btn_bind_phone);
    bindQqButton = (Button) findViewById(R.id.btn_bind_qq);
    bindSinaButton = (Button) findViewById(R.id.btn_bind_sina);
    // The header's left button gets a RefreshListener bound to this activity; setLeftClickListener
    // only stores it in the inherited field.
    this.setLeftClickListener(new RefreshListener(this));
    // The buttons are looked up again by id; these are the same views just stored in the fields
    // above.
    this.findViewById(R.id.btn_bind_phone)
        .setOnClickListener(new BindPhoneClickListener(this));
    this.findViewById(R.id.btn_bind_sina)
        .setOnClickListener(new BindSinaClickListener(this));
    this.findViewById(R.id.btn_bind_qq).setOnClickListener(
        new BindQqClickListener(this));
    this.findViewById(R.id.container_nickname).setOnClickListener(
        new NicknameClickListener(this));
  }

  /**
   * 隐藏手机号中间四位，号码过短时返回null
   */
  private static String maskPhoneNumber(String phone) {
    // Only numbers longer than 10 characters are masked: characters 3 to 6 become "****", so an
    // 11-digit number abcdefghijk shows as abc****hijk. Null or shorter input returns null.
    if (phone != null && phone.length() > 10) {
      StringBuilder builder = new StringBuilder(phone);
      builder.replace(3, 7, "****");
      return builder.toString();
    }
    return null;
  }

  /**
   * 重新显示用户图标和注册信息
   */
  public final void updateViews() {
    // The nickname wins if set. Otherwise the default user name is shown with a "default" marker.
    // If neither exists, a new-user label is shown.
    String nickname = AppConfig.getInstance().getNickname();
    String defaultName = AppConfig.getInstance().getDefaultUserName();
    if (nickname != null) {
      nicknameText.setText(nickname);
    } else if (defaultName != null) {
      nicknameText.setText("用户" + defaultName + "(默认)");
    } else {
      nicknameText.setText("新用户");
    }

    // A bound phone shows its masked number and the bound icon, and its bind button is hidden, so
    // the phone cannot be unbound from this screen.
    if (userInfo.getPhone() != null) {
      String phone = getResources().getString(R.string.phone) + "("
          + maskPhoneNumber(userInfo.getPhone()) + ")";
      phoneText.setText(phone);
      phoneText.setCompoundDrawablesWithIntrinsicBounds(
          getResources().getDrawable(R.drawable.icon_phone_binded), null, null,
          null);

      bindPhoneButton.setVisibility(View.GONE);
    } else {
      phoneText.setText(R.string.phone);
      bindPhoneButton.setVisibility(View.VISIBLE);
      phoneText.setCompoundDrawablesWithIntrinsicBounds(
          getResources().getDrawable(R.drawable.icon_phone_no_bind), null,
          null, null);
    }

    // For QQ, and for Sina below, the same button stays visible and switches its text between bind
    // and cancel-bind, so it serves both directions.
    if (userInfo.getTencentOpenId() != null) {
      String qq = getResources().getString(R.string.qq) + "("
          + userInfo.getTencentOpenId() + ")";
      qqText.setText(qq);
      qqText.setCompoundDrawablesWithIntrinsicBounds(
          getResources().getDrawable(R.drawable.icon_qq_binded), null, null,
          null);
      bindQqButton.setText(R.string.cancel_bind);
    } else {
      qqText.setText(R.string.qq);
      bindQqButton.setText(R.string.bind);
      qqText.setCompoundDrawablesWithIntrinsicBounds(
          getResources().getDrawable(R.drawable.icon_qq_no_bind), null, null,
          null);
    }

    if (userInfo.getWeiboUid() != null) {
      String sina = getResources().getString(R.string.sina) + "("
          + userInfo.getWeiboUid() + ")";
      sinaText.setText(sina);
      sinaText.setCompoundDrawablesWithIntrinsicBounds(
          getResources().getDrawable(R.drawable.icon_sina_binded), null, null,
          null);
      bindSinaButton.setText(R.string.cancel_bind);
    } else {
      sinaText.setText(R.string.sina);
      bindSinaButton.setText(R.string.bind);
      sinaText.setCompoundDrawablesWithIntrinsicBounds(
          getResources().getDrawable(R.drawable.icon_sina_no_bind), null, null,
          null);
    }
  }

  /**
   * 从服务器刷新用户信息
   */
  public final void loadUserInfo() {
    // Called from every onResume. It does nothing while a fetch is RUNNING or when the network is
    // unavailable, and the cached values stay on screen in both cases.
    if (userInfoTask != null
        && userInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
      com.sina.weibo.sdk.a.a.b("getUserInfoTask", "Already running");
    } else {
      if (AppUtil.isNetworkAvailable()) {
        this.userInfoTask = TaskFactory.getInstance().createUserInfoTask();
        this.userInfoTask.setResultCallback(new UserInfoTaskListener(this));
        this.userInfoTask.execute();
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A result without an Intent is ignored entirely, whatever the request code or result code.
    if (data == null) {
      return;
    }
    switch (requestCode) {
    // 102 is the request code for the phone-binding screen; it must match the code used when that
    // screen is started for a result.
    case 102:
      if (resultCode == RESULT_OK) {
        String phone = data.getStringExtra("phoneNum");
        String password = data.getStringExtra("password");
        // From here on only the encoded password is used: both the bind task and its listener
        // receive the value after CryptoUtil.encode.
        password = CryptoUtil.encode(password);

        if (bindTask != null
            && bindTask.getStatus() == AsyncTask.Status.RUNNING) {
          com.sina.weibo.sdk.a.a.c(TAG, "bindTask is already running");
        } else {
          // Bind type 1 carries the phone number and the encoded password, with null as the last
          // argument.
          bindTask = TaskFactory.getInstance().createBindTask(1, phone,
              password, null);
          bindTask.setResultCallback(new BindTaskListener(this, phone,
              password));
          bindTask.execute();
        }
      }
      break;
    default:
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.page_account);
    // The Handler is created in onCreate, which runs on the main thread, so anything posted to it
    // runs on the UI thread.
    handler = new Handler();
    initHeader();
    initViews();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Only the references are cleared here; no cancel call is made on either task.
    this.bindTask = null;
    this.unbindTask = null;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The cached state is drawn first so the screen fills at once; loadUserInfo then fetches
    // current values from the server.
    updateViews();
    loadUserInfo();
  }

}
