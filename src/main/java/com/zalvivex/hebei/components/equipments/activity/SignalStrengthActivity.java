/*
 * Shows and changes the Wi-Fi power level for a device's 2.4G band and, when there is one, its 5G
 * band, each in its own three-row list under an image banner. The work is chained through the
 * presenter and a Handler: message 0 asks which bands exist, and showErrorCode takes a band code,
 * sets bandMode and posts a request for 2.4G info. showWifiInfo then either ends loading or asks
 * for 5G info, and showWifiConfig stores that 5G info. Tapping a row posts message 2, which turns
 * the row into a level and sends it with the band's stored SSID, password, encryption, channel and
 * enable. setLoading and setSaveEnabled take a success flag and, only when it is true, move the
 * highlight in the 2.4G or 5G list to the tapped row.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseMethodsActivity;
import com.zalvivex.hebei.config.ApiEndpoints;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.components.equipments.component.EquipmentComponentImpl;
import com.zalvivex.hebei.components.equipments.adapter.SignalSetAdapter;
import com.zalvivex.hebei.components.equipments.presenter.WifiContract;
import com.zalvivex.hebei.components.equipments.presenter.WifiInfoPresenter;
import com.zalvivex.hebei.components.equipments.bean.EquipmentRefreshDataEvent;
import com.zalvivex.hebei.components.equipments.bean.GetWifiInfoBean;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.util.Logger;
import com.zalvivex.hebei.view.WrapContentLinearLayoutManager;
import com.zalvivex.hebei.view.banner.Banner;
import com.zalvivex.hebei.view.banner.BannerStyle;
import com.zalvivex.hebei.view.banner.loader.BannerImageLoader;
import com.zalvivex.hebei.view.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SignalStrengthActivity extends BaseMethodsActivity<WifiInfoPresenter> implements WifiContract.WifiView {
    @Bind(R.id.headerView)
    View headerView;
    @Bind(R.id.signal24_rv)
    RecyclerView signal24Rv;
    @Bind(R.id.signal5_rv)
    RecyclerView signal5Rv;
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.ll_banner)
    LinearLayout llBanner;

    /**
     * Each list gets its own vertical wrap-content manager, because a RecyclerView LayoutManager
     * can be attached to only one RecyclerView at a time.
     */
    private LinearLayoutManager layoutManager24;
    private LinearLayoutManager layoutManager5;
    SignalSetAdapter adapter24;
    SignalSetAdapter adapter5;
    /**
     * Scratch value shared by applyPowerLevel24 and applyPowerLevel5, and each call overwrites it.
     * Handler case 2 uses its own local of the same name instead.
     */
    String powerLevel;
    /**
     * Set only by initBanner: "1" when just 2.4G exists and "2" when both bands do. showWifiInfo
     * reads it to decide whether to fetch 5G info, so initBanner has to run before it.
     */
    private String bandMode;
    /**
     * Real banner page now shown, 0 for 2.4G and 1 for 5G. It starts at 0 to match the 2.4G list
     * being visible first.
     */
    private int currentPosition = 0;
    /**
     * Rows last tapped in each list. Each is recorded before the request is sent and copied into
     * its adapter only when the set succeeds.
     */
    int selectedPosition24;
    int selectedPosition5;
    /**
     * Both start as empty beans, so the handler can call their getters before any info has
     * arrived. showWifiInfo and showWifiConfig replace them.
     */
    GetWifiInfoBean wifiInfo24 = new GetWifiInfoBean();
    GetWifiInfoBean wifiInfo5 = new GetWifiInfoBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signal_strength);
        ButterKnife.bind(this);
        resetStatusBar(this);

        initHeader();
        // The presenter is attached before initAdapters because that call posts message 0, and
        // handling it calls into the presenter.
        presenter.attachView(this);
        initLayoutManagers();
        initAdapters();
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        super.initComponent(appComponent);
        EquipmentComponentImpl
                .builder()
                .appComponent(appComponent)
                .build()
                .injectSignalStrengthActivity(this);
    }

    private void initLayoutManagers() {
        layoutManager24 = new WrapContentLinearLayoutManager(SignalStrengthActivity.this);
        layoutManager24.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager5 = new WrapContentLinearLayoutManager(SignalStrengthActivity.this);
        layoutManager5.setOrientation(LinearLayoutManager.VERTICAL);
        signal24Rv.setLayoutManager(layoutManager24);
        signal5Rv.setLayoutManager(layoutManager5);
    }

    /**
     * Creates fresh adapters and click listeners and restarts the whole load chain through
     * startLoading. onActivityResult calls it again, so each call replaces both adapters.
     */
    private void initAdapters() {

        adapter24 = new SignalSetAdapter(SignalStrengthActivity.this);
        adapter5 = new SignalSetAdapter(SignalStrengthActivity.this);
        signal24Rv.setAdapter(adapter24);
        signal5Rv.setAdapter(adapter5);
        //开启Loading
        startLoading();

        adapter24.setOnItemClickListener(new SignalSetAdapter.SignalSetItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedPosition24 = position;
                // A what of 2 means "set power": arg1 carries the tapped row, and obj carries the
                // band, "1" for 2.4G.
                Message uiMessage = handler.obtainMessage(
                        2,
                        selectedPosition24,
                        0,
                        "1");
                handler.sendMessage(uiMessage);
            }
        });

        adapter5.setOnItemClickListener(new SignalSetAdapter.SignalSetItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedPosition5 = position;
                // Same message as the 2.4G listener, but obj is "5", so the handler takes its
                // values from wifiInfo5.
                Message uiMessage = handler.obtainMessage(
                        2,
                        selectedPosition5,
                        0,
                        "5");
                handler.sendMessage(uiMessage);
            }
        });

    }


    /**
     * Posts message 0 instead of calling the presenter directly, so the band check runs on the
     * handler's looper only after the current work, here onCreate, has returned.
     */
    private void startLoading() {
        handler.sendEmptyMessage(0);
    }

    //自定义头部信息栏
    private void initHeader() {
        setTitleIcon(headerView, R.mipmap.btn_back, ApiEndpoints.Alignment.LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignalStrengthActivity.this.dismissLoading();
                SignalStrengthActivity.this.finish();
            }
        });
        setTitleText(headerView, getResources().getString(R.string.eq_frist_signal), ApiEndpoints.Alignment.CENTER, null);

    }

    /**
     * Both outcomes end loading. Only true moves adapter24's highlight to selectedPosition24, so
     * after a failure the row shown before the tap stays selected.
     */
    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            dismissLoading();
            ToastUtils.show(context, "信号强度设置成功");
            adapter24.setSelectedPosition(selectedPosition24);
            adapter24.notifyDataSetChanged();

        } else {
            dismissLoading();
            ToastUtils.show(context, "信号强度设置失败，请稍后重试~");

        }

    }

    /**
     * Counterpart of setLoading that works on adapter5 and selectedPosition5.
     */
    @Override
    public void setSaveEnabled(boolean enable) {
        if (enable) {
            dismissLoading();
            ToastUtils.show(context, "信号强度设置成功");
            adapter5.setSelectedPosition(selectedPosition5);
            adapter5.notifyDataSetChanged();

        } else {
            dismissLoading();
            ToastUtils.show(context, "信号强度设置失败，请稍后重试~");

        }

    }

    /**
     * Sets up the banner and lists for the code, then posts message 1 with "1" whatever the code
     * is, so 2.4G info is always requested first.
     */
    @Override
    public void showErrorCode(int code) {
        initBanner(code);
        //向接口发送消息
        Message uiMessage = handler.obtainMessage(
                1,
                "1");
        handler.sendMessage(uiMessage);
    }

    /**
     * Code 1 gives one banner page and bandMode "1". Code 2 gives pages for 2.4G and 5G and
     * bandMode "2". Both codes start with only the 2.4G list visible. Any other code leaves the
     * image list empty and bandMode unchanged.
     */
    private void initBanner(int code) {
        //开启Banner
        llBanner.setVisibility(View.VISIBLE);
        List<Integer> imgList = new ArrayList<>();
        if (code == 1) {
            signal24Rv.setVisibility(View.VISIBLE);
            signal5Rv.setVisibility(View.GONE);
            bandMode = "1";
            imgList.add(R.mipmap.wifiname_24);
        } else if (code == 2) {
            signal24Rv.setVisibility(View.VISIBLE);
            signal5Rv.setVisibility(View.GONE);
            bandMode = "2";
            imgList.add(R.mipmap.wifiname_24);
            imgList.add(R.mipmap.wifiname_5);
        }
        myBanner(imgList);

    }


    /**
     * Auto-play is off, so the visible list changes only when the user swipes. The page listener
     * below does the switching between lists.
     */
    private void myBanner(final List<Integer> imgList) {

        banner.setBannerStyle(1);
        banner.setImageLoader(new BannerImageLoader<ImageView>() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }

            @Override
            public ImageView createImageView(Context context) {
                return null;
            }
        });
        banner.setImages(imgList);
        banner.setBannerAnimation(BannerStyle.PAGE_ANIMATION);
        banner.setAutoPlay(false);
        banner.setIndicatorGravity(6);
        banner.start();

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The result is compared with 0 and 1, the indices of the 2.4G and 5G images in
                // imgList. The currentPosition check leaves the lists alone when the page already
                // shown is selected again.
                int toRealPosition = banner.toRealPosition(position);
                Logger.debug("toRealPositionheheheheheheheheheh==" + toRealPosition);
                if (toRealPosition == 0 && toRealPosition != currentPosition) {
                    signal24Rv.setVisibility(View.VISIBLE);
                    signal5Rv.setVisibility(View.GONE);
                    currentPosition = 0;
                    Logger.debug("toRealPosition==" + toRealPosition);

                } else if (toRealPosition == 1 && toRealPosition != currentPosition) {
                    signal24Rv.setVisibility(View.GONE);
                    signal5Rv.setVisibility(View.VISIBLE);
                    currentPosition = 1;
                    Logger.debug("toRealPosition==" + toRealPosition);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Takes info as 2.4G data. With bandMode "1" loading ends here. With "2" it posts message 1
     * for "5" and leaves loading up, and showWifiConfig dismisses it.
     */
    @Override
    public void showWifiInfo(GetWifiInfoBean info) {
        wifiInfo24 = info;
        applyPowerLevel24();
        if (bandMode.equals("1")){
            dismissLoading();
        }else if (bandMode.equals("2")) {
            Message uiMessage = handler.obtainMessage(
                    1,
                    "5");
            handler.sendMessage(uiMessage);

        }

    }

    /**
     * Stores the 5G info and ends loading before updating the 5G list.
     */
    @Override
    public void showWifiConfig(GetWifiInfoBean info) {
        wifiInfo5 = info;
        dismissLoading();
        applyPowerLevel5();
    }

    @Override
    public void handleFailure(String res) {

    }

    @Override
    public void handleNetworkFailure(String res) {

    }

    /**
     * Maps the stored level to one of three rows: "20", "40" or "60" select row 0, "80" selects
     * row 1, and "100" selects row 2. Any other non-empty value keeps the current selection but
     * still refreshes the list. For example, "40" selects row 0, and tapping that row later sends
     * "60", not "40".
     */
    public void applyPowerLevel24() {
        // A null level clears powerLevel, so the no-data notice shows.
        if (wifiInfo24.getPowerLevel() != null) {
            powerLevel = wifiInfo24.getPowerLevel();
        } else {
            powerLevel = null;
        }
        if (!AppUtils.isEmptyString(powerLevel)) {
            if (powerLevel.equals("20") || powerLevel.equals("40") || powerLevel.equals("60")) {
                adapter24.setSelectedPosition(0);
            } else if (powerLevel.equals("80")) {
                adapter24.setSelectedPosition(1);
            } else if (powerLevel.equals("100")) {
                adapter24.setSelectedPosition(2);
            }
            adapter24.notifyDataSetChanged();
        } else {
            ToastUtils.show(context, "没有信号强度数据");

        }
    }

    /**
     * Same mapping as applyPowerLevel24, applied to wifiInfo5 and adapter5. It also overwrites the
     * shared powerLevel field.
     */
    public void applyPowerLevel5() {
        if (wifiInfo5.getPowerLevel() != null) {
            powerLevel = wifiInfo5.getPowerLevel();
        } else {
            powerLevel = null;
        }
        if (!AppUtils.isEmptyString(powerLevel)) {
            if (powerLevel.equals("20") || powerLevel.equals("40") || powerLevel.equals("60")) {
                adapter5.setSelectedPosition(0);
            } else if (powerLevel.equals("80")) {
                adapter5.setSelectedPosition(1);
            } else if (powerLevel.equals("100")) {
                adapter5.setSelectedPosition(2);
            }
            adapter5.notifyDataSetChanged();
        } else {
            ToastUtils.show(context, "没有信号强度数据");

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1002 for request 200 rebuilds the adapters, which reruns the whole load
        // chain, and posts a refresh event to EventBus subscribers.
        if (requestCode == 200) {
            switch (resultCode) {
                case 1002:
                    initAdapters();
                    EventBus.getDefault().post(new EquipmentRefreshDataEvent(true));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Built with no Looper argument, so it runs its messages on the looper of the thread that
     * created the activity, one at a time and in the order they were posted.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // query which bands the device supports
                case 0:
                    // When checkNetwork returns -1, the band check is skipped and no loading is
                    // shown.
                    if (checkNetwork() != -1) {
                        showLoading2();
                        presenter.checkLocalChannel();
                    }
                    break;
                // load the Wi-Fi info of the band in msg.obj
                case 1:
                    presenter.getWifiInfo((String) msg.obj);
                    break;
                // apply the power level chosen at msg.arg1 to the band in msg.obj
                case 2:
                    if (checkNetwork() != -1) {
                        showLoading2();
                        // Starts at "100", so an arg1 outside 0 to 2 sends full power. For
                        // example, arg1 1 sends "80", and row 0 sends "60" even though levels 20
                        // and 40 are also shown as row 0.
                        String powerLevel = "100";
                        if (msg.arg1 == 0) {
                            powerLevel = "60";
                        } else if (msg.arg1 == 1) {
                            powerLevel = "80";
                        } else if (msg.arg1 == 2) {
                            powerLevel = "100";
                        }

                        if (msg.obj.equals("1")) {
                            // The set is sent only if the band's stored info holds encryption,
                            // SSID, channel and enable, while the password is passed as it is.
                            // Otherwise a failure toast shows and loading ends.
                            if (wifiInfo24.getENCRYPT() != null && wifiInfo24.getSSID() != null && wifiInfo24.getChannel() != null && wifiInfo24.getEnable() != null) {
                                presenter.setWifiInfo("1", wifiInfo24.getENCRYPT(), wifiInfo24.getSSID(), wifiInfo24.getPWD(), powerLevel, wifiInfo24.getChannel(), wifiInfo24.getEnable());
                            } else {
                                ToastUtils.show(context, "信号强度设置失败，请稍后重试~");
                                dismissLoading();
                            }
                        } else if (msg.obj.equals("5")) {
                            if (wifiInfo5.getENCRYPT() != null && wifiInfo5.getSSID() != null && wifiInfo5.getChannel() != null && wifiInfo5.getEnable() != null) {
                                presenter.setWifiInfo("5", wifiInfo5.getENCRYPT(), wifiInfo5.getSSID(), wifiInfo5.getPWD(), powerLevel, wifiInfo5.getChannel(), wifiInfo5.getEnable());
                            } else {
                                ToastUtils.show(context, "信号强度设置失败，请稍后重试~");
                                dismissLoading();
                            }
                        }
                    }
                    break;
            }
        }
    };
}
