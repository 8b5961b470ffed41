/*
 * Keeps a process-wide stack of open BaseActivity screens, so any code can finish one screen, all
 * of them, or the whole app. Each BaseActivity pushes itself in onCreate and removes itself
 * through finishActivity in onDestroy. The stack is created on the first push, and exitApp runs
 * finishAll before asking the system to kill the package's background processes.
 */
package com.zalvivex.hebei.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.zalvivex.hebei.util.Logger;

import java.util.Stack;

/**
 * 管理已打开的activity，便于任意关闭activity
 */
public class ActivityStack {
  private static ActivityStack instance;
  private static Stack<BaseActivity> activities; // 应用程序activity管理栈

  private ActivityStack() {
  }

  /**
   * 单例模式
   * @return ActivityStack
   */
  public static ActivityStack getInstance() {
    if (instance == null) {
      instance = new ActivityStack();
    }
    return instance;
  }

  /**
   * 将当前Activity推入栈中
   */
  public void push(BaseActivity activity) {
    if (activities == null) {
      activities = new Stack<BaseActivity>();
    }
    activities.add(activity);
  }

  public void finishActivity(Activity activity) {
    if (activity != null) {
      activities.remove(activity);
      activity.finish();
    }
  }

  public void finishAll() {
    int size = activities.size();
    for (int i = 0; i < size; i++) {
      if (activities.get(i) != null) {
        activities.get(i).finish();
      }
    }
    // Clearing after the loop means the later onDestroy callbacks, which call finishActivity, find
    // nothing left to remove.
    activities.clear();
  }

  public void exitApp(Context context) {
    try {
      finishAll();
      ActivityManager mActivityMgr = (ActivityManager) context
              .getSystemService(Context.ACTIVITY_SERVICE);
      mActivityMgr.killBackgroundProcesses(context.getPackageName());

    } catch (Exception e) {
      Logger.error("应用程序退出===" + e.getMessage());
    }
  }
}
