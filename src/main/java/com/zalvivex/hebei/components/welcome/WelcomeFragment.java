/*
 * Shows the welcome screen, starts a Baidu location request, then routes the user onward. A
 * background thread wakes the handler after four seconds. A location result that arrives within
 * the first second posts a further message timed to land one second after start. On each message
 * the handler shows SplashFragment if the stored welcome flag is set and clears it; otherwise it
 * opens LoginActivity or EquipmentActivity according to the stored login state. The located
 * province is saved to storage under PositionProvince.
 */
package com.zalvivex.hebei.components.welcome;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDLocation;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseFragment;
import com.zalvivex.hebei.components.equipments.EquipmentActivity;
import com.zalvivex.hebei.components.login.LoginActivity;
import com.zalvivex.hebei.di.AppComponent;

import java.util.ArrayList;
import java.util.List;

public class WelcomeFragment extends BaseFragment {
    public LocationClient locationClient = null;
    private PositionListener locationListener = new PositionListener();
    private long startTime = 0;//程序启动时间
    private long endTime = 0;//收到定位结果的时间
    /**
     * The handler uses the looper of the thread that builds the fragment. Both the four-second
     * thread and the location listener send it empty messages, and it branches on stored state,
     * not on message content.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (this) {
                // Skips routing once the fragment is no longer attached, since getActivity would
                // then return null.
                if (isAdded()) {
                    if (storage.isWelcomeState(context)) {
                        transaction = getActivity().getSupportFragmentManager().beginTransaction();//new一个FragmentTransaction 事务
                        // commitAllowingStateLoss lets the replace go through even after the
                        // activity has saved its state, where plain commit would throw.
                        transaction.replace(R.id.base_fl_continer, new SplashFragment()).addToBackStack("SplashFragment").commitAllowingStateLoss();

                        // The flag is cleared after the transaction, so later messages and
                        // launches route to login or equipment instead.
                        storage.setWelcomeState(context, false);
                    } else {
                        if (!storage.isLoggedIn(context)) {
                            startActivity(new Intent(context, LoginActivity.class));
                            getActivity().finish();
                        } else {
                            startActivity(new Intent(context, EquipmentActivity.class));
                            getActivity().finish();
                        }
                    }
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = View.inflate(context, R.layout.fragment_welcome_layout, null);
        if (isAdded()) {
            startLocation();
        }
        return mView;
    }

    /**
     * 功能概述 ： 启动定位
     */
    private void startLocation() {
        // The application context keeps the client from holding a reference to the activity.
        locationClient = new LocationClient(context.getApplicationContext());
        locationClient.registerLocationListener(locationListener);// 注册监听函数
        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setIsNeedAddress(true);
        locationClient.setLocOption(locationOption);//使用设置
        requestLocationPermission();
        // startTime is taken after the permission request, and the listener measures the
        // one-second minimum from it.
        startTime = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sleeps off the UI thread, then messages the handler whatever the location
                // outcome.
                SystemClock.sleep(4000);
                handler.sendMessage(new Message());
            }
        }).start();
        Log.d("baiduLocation", "baiduLocation==start==" + startTime);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestLocationPermission() {//请求权限
        // Before API 23 permissions are granted at install, so the client starts at once.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissions = new ArrayList<String>();
            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (permissions.size() > 0) {
                String[] permissionsArr = new String[permissions.size()];
                for (int i = 0; i < permissionsArr.length; i++) {
                    permissionsArr[i] = permissions.get(i);
                }
                // The request code 127 is matched in onRequestPermissionsResult.
                this.requestPermissions(permissionsArr, 127);
            } else {
                locationClient.start();
            }
        } else {
            locationClient.start();
        }
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initOthers() {

    }

    @Override
    protected void injectComponent(AppComponent appComponent) {

    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 127) {
            // The client starts whatever grantResults hold, so it starts after a denial as well as
            // a grant.
            locationClient.start();
        }
    }

    public class PositionListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            location.getAddrStr();
            location.getCountry();
            // 省
            String s_province = location.getProvince();
            location.getCity();
            location.getDistrict();
            location.getStreet();
            Log.d("baiduLocation", s_province + "-----" + System.currentTimeMillis());
            Log.d("baiduLocation", s_province + "-----" + location.getAddrStr());
            storage.saveConfigValue(context, "PositionProvince", s_province);

            endTime = System.currentTimeMillis();
            // For example, a result 300 ms after start posts a message 700 ms later, landing at
            // about 1000 ms; a result at 1500 ms posts nothing here, and the four-second message
            // alone routes.
            if (endTime - startTime < 1000) {//保证定位至少要1秒
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendMessage(new Message());
                    }
                }, 1000 - (endTime - startTime));
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops location updates when the fragment leaves the screen.
        locationClient.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending runnable and message for this handler, including a
        // delayed one posted by the listener.
        handler.removeCallbacksAndMessages(null);
    }
}
