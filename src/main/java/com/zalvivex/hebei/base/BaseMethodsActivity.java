/*
 * Adds to BaseActivity the shared error, loading and title-bar helpers that presenter-driven
 * screens use. initViews, called at the end of BaseActivity.onCreate, passes the application's
 * dependency component to the initComponent hook and registers this screen as EquipmentPresenter's
 * result callback. The ErrorView methods and onResult close the loading dialog (except onResult),
 * usually show a toast, and hand the message to the subclass through handleFailure or
 * handleNetworkFailure. showLoading2 creates the loading dialog, and dismissLoading or onStop
 * releases it. The presenter is detached in onDestroy.
 */
package com.zalvivex.hebei.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.components.equipments.ResultCallback;
import com.zalvivex.hebei.components.equipments.presenter.EquipmentPresenter;
import com.zalvivex.hebei.config.ApiEndpoints;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.util.DialogUtils;
import com.zalvivex.hebei.util.StatusBarUtil;
import com.zalvivex.hebei.view.toast.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 该类全部方法是通用的，但需要子类根据实际情况实现部分方法 T为Presenter的类型
 */
public abstract class BaseMethodsActivity<T extends ViewContracts.Presenter>
        extends BaseActivity implements ResultCallback, ViewContracts.ErrorView {

  /**
   * Nothing in this class assigns it, so it stays null, and onDestroy skips detachView, unless a
   * subclass sets it.
   */
  protected T presenter;
  /**
   * At most one loading dialog exists at a time: showLoading2 creates it only when this is null,
   * and dismissLoading resets it to null.
   */
  private Dialog loadingDialog;

  @Override
  protected void initViews() {
    initComponent(MyApplication.getInstance().getAppComponent());
    // Registered through a static method, so the registration does not depend on the presenter
    // field.
    EquipmentPresenter.setCallback(this);
  }

  /**
   * Empty by default; it runs once per onCreate with the application's component.
   */
  protected void initComponent(AppComponent appComponent) {

  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  /**
   * 在标题栏的指定位置显示文字，有监听时设置点击事件，否则禁用该位置
   */
  public void setTitleText(View head, String text, ApiEndpoints.Alignment alignment,
                           View.OnClickListener listener) {
    TextView textView = null;
    LinearLayout ll = null;
    // Each case shows the text view of its slot and picks the clickable container around it; both
    // ids must exist inside head.
    switch (alignment) {
      case LEFT:
        textView = (TextView) head.findViewById(R.id.title_left02_Tv);
        ll = (LinearLayout) head.findViewById(R.id.title_leftBtn);
        textView.setVisibility(View.VISIBLE);
        break;
      case RIGHT:
        textView = (TextView) head.findViewById(R.id.title_right02_Tv);
        ll = (LinearLayout) head.findViewById(R.id.title_rightBtn);
        textView.setVisibility(View.VISIBLE);
        break;
      case CENTER:
        textView = (TextView) head.findViewById(R.id.title_center_Tv);
        ll = (LinearLayout) head.findViewById(R.id.title_center_ll);
        textView.setVisibility(View.VISIBLE);
        break;
    }
    // A null text clears the slot instead of being passed on.
    if (text == null) {
      textView.setText("");
    } else {
      textView.setText(text);
    }
    // Without a listener the container is disabled, so an earlier listener on it stops receiving
    // clicks.
    if (listener != null) {
      ll.setOnClickListener(listener);
      ll.setEnabled(true);
    } else {
      ll.setEnabled(false);
    }
  }

  /**
   * 在标题栏的指定位置显示图标，居中时使用右侧的图标位置
   */
  public void setTitleIcon(View head, int resId, ApiEndpoints.Alignment alignment,
                           View.OnClickListener listener) {
    ImageView imageView = null;
    LinearLayout ll = null;
    switch (alignment) {
      case LEFT:
        imageView = (ImageView) head.findViewById(R.id.title_left01_Iv);
        ll = (LinearLayout) head.findViewById(R.id.title_leftBtn);
        imageView.setVisibility(View.VISIBLE);
        break;
      case RIGHT:
        imageView = (ImageView) head.findViewById(R.id.title_right01_Iv);
        ll = (LinearLayout) head.findViewById(R.id.title_rightBtn);
        imageView.setVisibility(View.VISIBLE);
        break;
      case CENTER:
        // CENTER reuses the right-hand icon and container.
        imageView = (ImageView) head.findViewById(R.id.title_right01_Iv);
        ll = (LinearLayout) head.findViewById(R.id.title_rightBtn);
        imageView.setVisibility(View.VISIBLE);
        break;
    }
    imageView.setImageResource(resId);
    // Unlike setTitleText, a null listener leaves the container's existing listener and enabled
    // state untouched.
    if (listener != null) {
      ll.setOnClickListener(listener);
    }
  }

  public String getToolTitle() {
    // Returns null when the launching intent has no TOOLTITLE extra.
    return getIntent().getStringExtra("TOOLTITLE");
  }

  public void resetStatusBar(Activity context) {
    StatusBarUtil.setColor(context, Color.WHITE);
  }

  /**
   * 隐藏软键盘
   */
  public void hideKeyboard() {
    View v = getCurrentFocus();
    if (v != null) {
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  /**
   * 显示软键盘,设置Focusable和请求Focus是必须的
   */
  public static void showKeyboard(Activity activity, final EditText et) {
    et.setFocusable(true);
    et.setFocusableInTouchMode(true);
    et.requestFocus();
    // Shows the keyboard once, after 500 ms, on the timer's thread; the task cancels its own timer
    // so that thread ends after the single run.
    final Timer timer = new Timer();
    timer.schedule(new TimerTask() {
      public void run() {
        InputMethodManager inputManager = (InputMethodManager) et.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et, 0);
        timer.cancel();
      }
    }, 500);
  }

  /**
   * 显示网络请求失败的通用结果,可重写 Network request failed
   */
  public void showNetworkError() {
    // The dialog is dismissed before the subclass hook, so handleNetworkFailure runs with loading
    // already closed.
    ToastUtils.show(context,getResources().getString(R.string.network_error));
    dismissLoading();
    handleNetworkFailure(getResources().getString(R.string.network_error));
  }

  public void hideLoading() {
    dismissLoading();
  }

  public void showLoading2() {
    if (loadingDialog == null) {
      loadingDialog = DialogUtils.showLoadingDialog(context,
              getResources().getString(R.string.network_load), false, true);
    }
  }

  public void dismissLoading() {
    if (loadingDialog != null) {
      DialogUtils.dismissDialog(loadingDialog);
      loadingDialog = null;
    }
  }

  /**
   * Affects only a dialog that exists at call time, so call it after showLoading2; cancelling that
   * dialog then finishes the given activity.
   */
  public void setLoadingCancelListener(final Activity activity) {
    if (loadingDialog != null) {
      loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
          dialog.dismiss();
          activity.finish();
        }
      });
    }
  }

  /**
   * 重连超时，不是网络超时
   */
  public void showWifiTimeout() {
    dismissLoading();
    ToastUtils.show(context, "连接超时，请检查连接是否为网关WiFi");
    handleFailure("连接超时，请检查连接是否为网关WiFi");
  }

  /**
   * 用户认证失败
   */
  public void showLocalAuthError(String status) {
    dismissLoading();
    // Status 0 and 1 give the same expired-login message, and 2 gives the authentication-failed
    // one; any other value only closes the loading dialog.
    if (status.equals("0")) {
      ToastUtils.show(context, "本地管理登录失效");
      handleFailure("本地管理登录失效");
    } else if (status.equals("1")) {
      ToastUtils.show(context, "本地管理登录失效");
      handleFailure("本地管理登录失效");
    } else if (status.equals("2")) {
      ToastUtils.show(context, "本地管理认证失败");
      handleFailure("本地管理认证失败");
    }
  }

  /**
   * 其他错误
   */
  @Override
  public void onResult(String msg) {
    // Unlike the other error paths, this leaves the loading dialog open.
    ToastUtils.show(context, msg);
    handleFailure(msg);
  }

  /**
   * 服务端没有返回请求超时
   */
  public void showTimeout() {
    // No toast here; the subclass gets 连接超时 through handleFailure.
    dismissLoading();
    handleFailure("连接超时");
  }

  /**
   * 网络状态检查
   * 通用网络检测
   */
  public int checkNetwork() {
    // When no network is available it reports through handleNetworkFailure and returns -1;
    // otherwise it returns 0.
    if (!AppUtils.isNetworkAvailable(context)) {
      dismissLoading();
      ToastUtils.show(context, "当前网络不可用，请检查网络");
      handleNetworkFailure("当前网络不可用，请检查网络");
      return -1;
    }
    return 0;
  }
  /**
   * 网络异常
   */
  public void showNetworkException(){
    ToastUtils.show(context,"网络异常，请检查网络");
    dismissLoading();
    handleNetworkFailure("网络异常，请检查网络");

  }

  /**
   * 网络连接超时
   */
  public void showNetworkTimeout(){
    ToastUtils.show(context,"连接超时，请检查网络");
    dismissLoading();
    handleNetworkFailure("连接超时，请检查网络");
  }


  /**
   * 各页面自行重写该方法进行具体处理 对话框错误处理
   */
  public abstract void handleFailure(String msg);

  /**
   * 各页面自行重写该方法进行具体处理 网络错误处理
   */
  public abstract void handleNetworkFailure(String msg);

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // A later showLoading2 after this builds a fresh dialog, because the field was reset to null.
    dismissLoading();
  }

  @SuppressWarnings("rawtypes")
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      presenter.detachView();
    }
  }
}
