/*
 * Common base for the app's screens. onCreate locks portrait, drops the default title, registers
 * the activity with ActivityStack and makes the status bar white with dark icons, then calls the
 * subclass hook initViews. initLayout, when a subclass calls it, inflates the shared frame of
 * title bar and four bottom tabs. Tab clicks come back to onClick, which opens the matching screen
 * and reuses an existing instance. backMode decides what the back key does, up to a confirm dialog
 * that stops push messages and exits the app.
 */
package com.zalvivex.hebei.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.components.equipments.EquipmentActivity;
import com.zalvivex.hebei.components.plugin.PluginActivity;
import com.zalvivex.hebei.components.tools.ToolActivity;
import com.zalvivex.hebei.components.wisdom.WisdomActivity;
import com.zalvivex.hebei.config.PreferenceHelper;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.util.Logger;
import com.zalvivex.hebei.util.StatusBarUtil;
import com.zalvivex.hebei.view.dialog.AlertDialogBuilder;
import com.zalvivex.hebei.view.dialog.DialogButtonListener;
import com.zalvivex.hebei.view.dialog.effect.DialogStyle;
import com.zalvivex.hebei.view.dialog.effect.impl.FadeInAnimator;
import com.zalvivex.hebei.view.dialog.effect.impl.FadeOutAnimator;
import com.zalvivex.hebei.view.toast.ToastUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
  protected Context context;
  protected PreferenceHelper prefs = new PreferenceHelper();
  protected FragmentManager fragmentManager;
  public RelativeLayout baseLayout;
  public LinearLayout tabsLayout;
  public LinearLayout titleBar;
  public FrameLayout tabsShadow;
  public Button tab1Button;
  public Button tab2Button;
  public Button tab3Button;
  public Button tab4Button;
  public LinearLayout leftTitleBtn;
  public LinearLayout rightTitleBtn;
  public LinearLayout centerRightLayout;
  public ImageView leftBtnImage;
  public TextView leftBtnText;
  public TextView leftBtnTextAlt;
  public TextView rightBtnText;
  public ImageView rightBtnImage;
  public TextView titleText;
  /**
   * Set to 0 in onResume, 2 in onPause, 1 in onStop and 3 in onDestroy; it holds its default 0
   * before the first onResume.
   */
  public int lifecycleState;
  /**
   * Read by onKeyDown; the default 0 pops fragments before finishing.
   */
  public int backMode;
  private boolean noTitle = true;

  /**
   * Kept in a field so onStop and the dialog's own buttons can dismiss the exit dialog.
   */
  private AlertDialogBuilder alertDialog;

  public DialogStyle dialogStyle = new FadeInAnimator();
  public DialogStyle dialogStyleAlt = new FadeOutAnimator();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;
    fragmentManager = getSupportFragmentManager();// 获取fragment管理
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    if (noTitle) {
      // requestWindowFeature has to run before any content view is set, so it comes before
      // initViews, the first point where a subclass can call initLayout and so setContentView.
      requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除得到默认的标题栏
    }
    // 添加到Activity Task中
    ActivityStack.getInstance().push(this);

    // 设置状态栏背景色
    StatusBarUtil.setColor(this, Color.WHITE);
    // 设置MIUI状态栏字体图标为深色
    setMiuiStatusBarDark(getWindow(), true);
    // 设置Flyme状态栏字体图标为深色
    setMeizuStatusBarDark(getWindow(), true);
    // Replaces the whole system UI visibility value with only the light-status-bar flag, asking
    // the platform for dark icons over the white bar set above; the two reflective calls before it
    // cover systems that use their own flags.
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

    // Runs last, so the subclass hook sees context, fragmentManager and the window features
    // already set.
    initViews();
  }

  protected abstract void initViews();

  /**
   * 初始化自定义布局，type决定标题栏和底部标签栏的显示
   */
  public void initLayout(int type) {
    // Each call replaces the whole content view and rebinds every view field below to the new
    // layout.
    View layout = LayoutInflater.from(this).inflate(R.layout.activity_base_layout, null);
    setContentView(layout);
    baseLayout = (RelativeLayout) layout.findViewById(R.id.base_rl);
    tabsLayout = (LinearLayout) layout.findViewById(R.id.home_tabs);
    titleBar = (LinearLayout) layout.findViewById(R.id.home_titlebar);
    leftTitleBtn = (LinearLayout) layout.findViewById(R.id.title_leftBtn);
    leftBtnImage = (ImageView) layout.findViewById(R.id.home_btn_left);
    leftBtnTextAlt = (TextView) layout.findViewById(R.id.home_btn_left_view);
    leftBtnText = (TextView) layout.findViewById(R.id.home_btn_left_view);
    titleText = (TextView) layout.findViewById(R.id.home_titile);
    rightBtnText = (TextView) layout.findViewById(R.id.home_btn_right_view);
    rightTitleBtn = (LinearLayout) layout.findViewById(R.id.title_rightBtn);
    centerRightLayout = (LinearLayout) layout.findViewById(R.id.center_right_ll);
    rightBtnImage = (ImageView) layout.findViewById(R.id.home_btn_right);
    tab1Button = (Button) layout.findViewById(R.id.home_tab1_cb);
    tab2Button = (Button) layout.findViewById(R.id.home_tab2_cb);
    tab3Button = (Button) layout.findViewById(R.id.home_tab3_cb);
    tab4Button = (Button) layout.findViewById(R.id.home_tab4_cb);
    tabsShadow = (FrameLayout) layout.findViewById(R.id.home_tabs_flshadow);

    // Types 1 and 3 show only the title bar, 2 hides both title bar and tabs, and 4 or any other
    // value shows the title bar, the tabs and their shadow.
    if (type == 1) {
      titleBar.setVisibility(View.VISIBLE);
      tabsLayout.setVisibility(View.GONE);
      tabsShadow.setVisibility(View.GONE);
    } else if (type == 2) {
      tabsLayout.setVisibility(View.GONE);
      titleBar.setVisibility(View.GONE);
      tabsShadow.setVisibility(View.GONE);
    } else if (type == 3) {
      tabsLayout.setVisibility(View.GONE);
      tabsShadow.setVisibility(View.GONE);
      titleBar.setVisibility(View.VISIBLE);
    } else if (type == 4) {
      tabsLayout.setVisibility(View.VISIBLE);
      tabsShadow.setVisibility(View.VISIBLE);
      titleBar.setVisibility(View.VISIBLE);

    } else {
      tabsLayout.setVisibility(View.VISIBLE);
      tabsShadow.setVisibility(View.VISIBLE);
      titleBar.setVisibility(View.VISIBLE);
    }

    // All four tabs route to onClick below, which does nothing for a tab whose view is selected.
    tab1Button.setOnClickListener(this);
    tab2Button.setOnClickListener(this);
    tab3Button.setOnClickListener(this);
    tab4Button.setOnClickListener(this);
    // The tab 3 label follows the stored province: a value containing 山东, or an empty value, gives
    // 摄像机, and any other province gives 特色业务. onClick uses the same test to decide what tab 3
    // opens.
    if (prefs.getConfigValue(context, "PositionProvince").contains("山东")
            || AppUtils.isEmptyString(prefs.getConfigValue(context, "PositionProvince"))) {
      tab3Button.setText("摄像机");
    } else {
      tab3Button.setText("特色业务");
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.home_btn_left:
        // With at most one entry on the fragment back stack the activity finishes; otherwise only
        // the top fragment is popped.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
          finish();
          break;
        } else {
          getSupportFragmentManager().popBackStack();
          break;
        }

      case R.id.home_tab1_cb:
        if (!v.isSelected()) {
          Intent i1 = new Intent(context, EquipmentActivity.class);
          // REORDER_TO_FRONT brings an existing instance of the target screen to the top instead
          // of creating another; tabs 2, 3 and 4 do the same.
          i1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
          context.startActivity(i1);
        }
        break;
      case R.id.home_tab2_cb:
        if (!v.isSelected()) {
          Intent i2 = new Intent(context, ToolActivity.class);
          i2.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
          context.startActivity(i2);
        }
        break;
      case R.id.home_tab3_cb:
        if (!v.isSelected()) {
          if (prefs.getConfigValue(context, "PositionProvince").contains("山东")
                  || AppUtils.isEmptyString(prefs.getConfigValue(context, "PositionProvince"))) {
            Intent i3 = new Intent(context, PluginActivity.class);
            i3.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(i3);
          } else {
            // For the other provinces, initStatus 1 or 2 opens the plugin screen, 6 shows the
            // item_unonline_gateway message, and any other value shows the item_no_gateway
            // message.
            if (prefs.getLoginValue(context, "initStatus").equals("1") || prefs.getLoginValue(context, "initStatus").equals("2")) {
              Intent i3 = new Intent(context, PluginActivity.class);
              i3.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
              context.startActivity(i3);
            } else if (prefs.getLoginValue(context, "initStatus").equals("6")) {
              ToastUtils.show(context, context.getResources().getString(R.string.item_unonline_gateway));

            } else {
              ToastUtils.show(context, context.getResources().getString(R.string.item_no_gateway));
            }
          }
        }
        break;
      case R.id.home_tab4_cb:
        if (!v.isSelected()) {
          Intent i4 = new Intent(context, WisdomActivity.class);
          i4.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
          context.startActivity(i4);
        }
        break;
    }
  }

  /**
   * backMode 0为返回Fragment 1为退出Activity 2为退出APP
   */
  public void setBackMode(int backMode) {
    this.backMode = backMode;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Every back press is consumed by returning true, whatever backMode holds, so a value outside
    // 0 to 2 makes the back key do nothing.
    if (keyCode == KeyEvent.KEYCODE_BACK) { // 监控/拦截/屏蔽返回键
      if (backMode == 0) {
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
          finish();
        } else {
          getSupportFragmentManager().popBackStackImmediate();
        }
      } else if (backMode == 1) {
        finish();
      } else if (backMode == 2) {
        // A new dialog is built on each back press and replaces the one held in alertDialog.
        alertDialog = new AlertDialogBuilder(context);
        alertDialog.title("信息提示").content("确认退出程序?").style(1).showAnim(dialogStyle)
                .btnText(new String[]{"取消", "确定"}).show();
        // Listeners match btnText by position. The first (取消) only closes the dialog. The second
        // (确定) closes it, clears the push alias, records JPushAlias as false, stops push delivery
        // and then calls exitApp.
        alertDialog.setOnBtnClickListener(new DialogButtonListener[]{new DialogButtonListener() {
          @Override
          public void onBtnClick() {
            alertDialog.dismiss();
          }
        }, new DialogButtonListener() {
          @Override
          public void onBtnClick() {
            alertDialog.dismiss();
            // Push cleanup errors are printed and ignored, so the exit still happens.
            try {
              JPushInterface.setAlias(context, "", null);
              prefs.writeLoginValue(context, "JPushAlias", "false");
              JPushInterface.stopPush(context);
            } catch (Exception e) {
              e.printStackTrace();
            }
            ActivityStack.getInstance().exitApp(context);
          }
        }});
      }
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  // 设置跨界面统一的标题
  public void setTitle(CharSequence title) {
    // titleText is bound only in initLayout, so that must run first; the base setTitle still
    // receives the title too.
    titleText.setVisibility(View.VISIBLE);
    titleText.setText(title);
    super.setTitle(title);
  }

  /**
   * 设置MIUI状态栏黑色字体图标
   */
  public static boolean setMiuiStatusBarDark(Window window, boolean dark) {
    boolean result = false;
    if (window != null) {
      // Every lookup below is reflective; where the class, field or method is missing, the
      // exception is swallowed and the method returns false.
      Class clazz = window.getClass();
      try {
        int darkModeFlag = 0;
        Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
        Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
        darkModeFlag = field.getInt(layoutParams);
        Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
        // setExtraFlags takes a value and then a mask: passing the flag as both sets it, and
        // passing 0 with the flag as mask clears only that bit.
        if (dark) {
          extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//黑色字体
        } else {
          extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
        }
        result = true;
      } catch (Exception e) {

      }
    }
    return result;
  }

  /**
   * 设置魅族状态栏图标为深色，可以用来判断是否为Flyme用户
   */
  public static boolean setMeizuStatusBarDark(Window window, boolean dark) {
    boolean result = false;
    if (window != null) {
      try {
        // Changes to lp take effect only once it is passed back to setAttributes below.
        WindowManager.LayoutParams lp = window.getAttributes();
        Field darkFlag = WindowManager.LayoutParams.class
                .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
        Field meizuFlags = WindowManager.LayoutParams.class
                .getDeclaredField("meizuFlags");
        darkFlag.setAccessible(true);
        meizuFlags.setAccessible(true);
        // darkFlag is a static field, hence the null target; meizuFlags is read from the lp
        // instance.
        int bit = darkFlag.getInt(null);
        int value = meizuFlags.getInt(lp);
        // Only the dark-icon bit changes. For example, with value 0b0100 and bit 0b0001, dark
        // gives 0b0101 and light gives 0b0100 again.
        if (dark) {
          value |= bit;
        } else {
          value &= ~bit;
        }
        meizuFlags.setInt(lp, value);
        window.setAttributes(lp);
        result = true;
      } catch (Exception e) {

      }
    }
    return result;
  }

  protected void onStart() {
    super.onStart();
    Logger.debug("---------onStart ");
  }

  protected void onResume() {
    super.onResume();
    lifecycleState = 0;
    Logger.debug("---------onResume ");
  }

  protected void onStop() {
    super.onStop();
    lifecycleState = 1;
    Logger.debug("---------onStop ");
    // Closes the exit confirm dialog once the screen is no longer visible.
    if (alertDialog != null && alertDialog.isShowing()) {
      alertDialog.dismiss();
    }

  }

  protected void onPause() {
    super.onPause();
    lifecycleState = 2;
    Logger.debug("---------onPause ");
  }

  protected void onRestart() {
    super.onRestart();
    Logger.debug("---------onRestart ");
  }

  protected void onDestroy() {
    super.onDestroy();
    lifecycleState = 3;
    Logger.debug("---------onDestroy ");
    // Removes this activity from the shared stack, so finishAll and exitApp no longer reach it.
    ActivityStack.getInstance().finishActivity(this);

  }

}
