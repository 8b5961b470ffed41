/*
 * Application entry point that runs once per process before any activity. It stores the static
 * instance and application context, builds the dependency component, and starts push messaging,
 * crash reporting and the QR code library. Both static getters return null until onCreate has run,
 * and BaseMethodsActivity reads the component through getInstance().getAppComponent().
 */
package com.zalvivex.hebei.base;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.tencent.bugly.crashreport.CrashReport;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.di.AppModule;
import com.zalvivex.hebei.di.DaggerAppComponent;
import com.zalvivex.hebei.di.GatewayNetApiModule;
import com.zalvivex.hebei.view.materialview.MaterialViewConfig;

public class MyApplication extends Application {
    private static MyApplication instance;
    private static Context appContext;
    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        MaterialViewConfig.init(this, 2, 0, null);
        initAppComponent();

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // 提前加载AsyncTask类
        try {
            // Loads and initializes the class now, on the thread running onCreate, rather than at
            // its first use elsewhere.
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException e) {

            e.printStackTrace();
        }
        //设置通知条数
        JPushInterface.setLatestNotificationNumber(appContext, 5);
        //Bugly异常收集
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(appContext);
        strategy.setAppPackageName("com.zalvivex.hebei");
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
        com.b.a.a_2.a(this);
        //二维码模块
        com.uuzuche.lib_zxing.activity.ZXingLibrary.initDisplayOpinion(this);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static MyApplication getInstance() {

        return instance;
    }

    //构建全局的AppComponent
    private void initAppComponent() {
        // Both modules are passed in explicitly, and AppModule receives this application.
        appComponent = DaggerAppComponent.builder()
                .gatewayNetApiModule(new GatewayNetApiModule())
                .appModule(new AppModule(this))
                .build();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
