/*
 * Screen that reads and toggles a gateway's 2.4G and 5G WiFi through WifiPresenter, with every
 * request posted through mHandler. onCreate attaches the view and posts RefreshChannel.
 * showErrorCode then gets the band count, lays out the banner and rows, and posts RefreshData for
 * band "1". showWifiInfo sets the 2.4G switch and, in two-band mode, posts RefreshData for band
 * "5", whose reply in showWifiInfo5G ends the loading indicator. Switch changes post
 * HANDLER_WIFI_ENABLE, which records the request in pendingEnable; showSsid and showPassword apply
 * a result, while the two failure callbacks use pendingEnable to undo the switch.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseMethodsActivity;
import com.zalvivex.hebei.components.equipments.bean.EquipmentRefreshDataEvent;
import com.zalvivex.hebei.components.equipments.bean.GetWifiInfoBean;
import com.zalvivex.hebei.components.tools.component.DaggerToolsComponent;
import com.zalvivex.hebei.components.tools.wifi.WifiEditContract;
import com.zalvivex.hebei.components.tools.wifi.WifiPresenter;
import com.zalvivex.hebei.config.ApiEndpoints;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.util.Logger;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.view.SwitchButton;
import com.zalvivex.hebei.view.dialog.AlertDialogBuilder;
import com.zalvivex.hebei.view.dialog.DialogButtonListener;
import com.zalvivex.hebei.view.banner.Banner;
import com.zalvivex.hebei.view.banner.BannerStyle;
import com.zalvivex.hebei.view.banner.loader.BannerImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ToolWificontrolActivity extends BaseMethodsActivity<WifiPresenter> implements WifiEditContract.View2 {


    /**
     * Rows holding each band's switch. Only one is visible at a time, chosen first by showBanner
     * and then by the selected banner page.
     */
    @Bind(R.id.wificontrol_5_ll)
    LinearLayout wificontrol5Ll;
    @Bind(R.id.wificontrol_24_ll)
    LinearLayout wificontrol24Ll;
    @Bind(R.id.wificontrol_5_cb)
    SwitchButton wificontrol5Cb;
    @Bind(R.id.wificontrol_24_cb)
    SwitchButton wificontrol24Cb;
    @Bind(R.id.wificontrol_warn_tv)
    TextView wificontrolWarnTv;

    /**
     * Latest info per band. Both start as empty beans and are replaced by showWifiInfo and
     * showWifiInfo5G, whose enable field decides each switch.
     */
    GetWifiInfoBean wifi24Info = new GetWifiInfoBean();
    GetWifiInfoBean wifi5Info = new GetWifiInfoBean();


    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.ll_banner)
    LinearLayout llBanner;
    @Bind(R.id.headerView)
    View headerView;

    /**
     * Set by showBanner to "1" for a single-band gateway or "2" for two bands. showWifiInfo reads
     * it to decide whether to fetch 5G as well.
     */
    private String wifiMode;
    /**
     * Real banner page last acted on. It starts at 0, matching the 2.4G row that showBanner makes
     * visible.
     */
    private int currentPosition;


    /**
     * Builds the tools Dagger component over the app component and injects this activity, which
     * fills the presenter used throughout the class.
     */
    @Override
    protected void initComponent(AppComponent appComponent) {
        super.initComponent(appComponent);
        DaggerToolsComponent.builder()
                .appComponent(appComponent)
                .build().inject(this);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_wificontrol);
        ButterKnife.bind(this);
        resetStatusBar(this);
        // The view is attached before any request is posted, because the presenter answers through
        // this activity's show methods.
        presenter.attachView(this);
        initHeader();
        requestWifiInfo();
        initSwitchListeners();
    }

    /**
     * Goes through the handler rather than the presenter, so the network check and loading
     * indicator in handleMessage apply. onActivityResult reuses it to refetch.
     */
    private void requestWifiInfo() {
        mHandler.sendEmptyMessage(RefreshChannel);
    }

    /**
     * Turning a switch on sends [band, "ON"] at once. Turning it off first asks for confirmation,
     * and only the dialog's confirm button sends [band, "OFF"].
     */
    private void initSwitchListeners() {
        wificontrol24Cb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean checked) {
                if (checked) {
                    List<String> list = new ArrayList<String>();
                    list.add("1");
                    list.add("ON");
                    Message msg = mHandler.obtainMessage(HANDLER_WIFI_ENABLE, list);
                    mHandler.sendMessage(msg);
                } else {
                    showCloseWifiDialog("1");
                }
            }
        });
        wificontrol5Cb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean checked) {
                if (checked) {
                    List<String> list = new ArrayList<String>();
                    list.add("5");
                    list.add("ON");
                    Message msg = mHandler.obtainMessage(HANDLER_WIFI_ENABLE, list);
                    mHandler.sendMessage(msg);
                } else {
                    showCloseWifiDialog("5");
                }
            }
        });
    }

    /**
     * Message codes for mHandler: RefreshChannel asks for the band count, RefreshData asks for one
     * band's info with the band in obj, and HANDLER_WIFI_ENABLE sets a band with [band, state] in
     * obj.
     */
    private static final int HANDLER_WIFI_ENABLE = 2;
    /** Band and "ON"/"OFF" of the set request in flight; null when none is. */
    private List<String> pendingEnable;
    private static final int RefreshData = 1;
    private static final int RefreshChannel = 0;
    /**
     * Created on the main thread while the activity is constructed, so with no looper given it
     * handles messages there. The presenter calls and view updates in it therefore run on the UI
     * thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case RefreshChannel:
                    if (checkNetwork() != -1) {
                        showLoading2();
                        presenter.loadChannel();
                    }
                    break;
                case RefreshData:
                    // No showLoading2 here; the indicator from the channel request stays up until
                    // the last info reply dismisses it.
                    if (checkNetwork() != -1) {
                        // The band "1" or "5" travels as the message's obj and is passed straight
                        // to the presenter.
                        presenter.loadWifiInfo((String) msg.obj);
                    }
                    break;
                case HANDLER_WIFI_ENABLE:
                    // Stored before the call so restorePendingSwitch knows which band to undo if
                    // the set fails. Index 0 is the band and index 1 the requested state.
                    pendingEnable = (List<String>) msg.obj;
                    if (checkNetwork() != -1) {
                        showLoading2();
                        List<String> list = (List<String>) msg.obj;
                        presenter.setWifiEnabled(list.get(0), list.get(1));
                    }
                    break;
                default:
                    break;
            }
        }
    };


    private void initHeader() {
        // The back icon dismisses any loading indicator and then finishes the activity. The title
        // text comes from getToolTitle.
        setTitleIcon(headerView, R.mipmap.btn_back, ApiEndpoints.Alignment.LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissLoading();
                ToolWificontrolActivity.this.finish();
            }
        });
        setTitleText(headerView, getToolTitle(), ApiEndpoints.Alignment.CENTER, null);
    }

    // Asks for confirmation before switching a band off; band "1" is 2.4G, "5" is 5G.
    private void showCloseWifiDialog(final String band) {
        // Touching outside cannot cancel the dialog, so it ends only through one of its two
        // buttons or the back key, and each of these settles the switch.
        final AlertDialogBuilder dialog = new AlertDialogBuilder(context);
        dialog.setCanceledOnTouchOutside(false);
        if (band.equals("1")) {
            dialog.titleVisible(false)
                    .content("\u5173\u95edWiFi\u4e4b\u540e\uff0c\u7f51\u7edc\u5c06\u4f1a\u4e2d\u65ad\uff0c\n\u786e\u5b9a\u6267\u884c\u8be5\u64cd\u4f5c?")
                    .style(1).showAnim(dialogStyle).dismissAnim(dialogStyleAlt).show();
        } else if (band.equals("5")) {
            dialog.titleVisible(false)
                    .content("\u5173\u95edWiFi\u4e4b\u540e\uff0c\u7f51\u7edc\u5c06\u4f1a\u4e2d\u65ad\uff0c\n\u786e\u5b9a\u6267\u884c\u8be5\u64cd\u4f5c?")
                    .style(1).showAnim(dialogStyle).dismissAnim(dialogStyleAlt).show();
        }
        // The first listener restores the switch to on, since the user's move had already turned
        // it off. The second confirms and posts [band, "OFF"] to the handler.
        dialog.setOnBtnClickListener(new DialogButtonListener[]{new DialogButtonListener() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                if (band.equals("1")) {
                    wificontrol24Cb.setChecked(true);
                } else if (band.equals("5")) {
                    wificontrol5Cb.setChecked(true);
                }
            }
        }, new DialogButtonListener() {
            @Override
            public void onBtnClick() {
                if (band.equals("1")) {
                    List<String> list = new ArrayList<String>();
                    list.add("1");
                    list.add("OFF");
                    Message msg = mHandler.obtainMessage(HANDLER_WIFI_ENABLE, list);
                    mHandler.sendMessage(msg);
                } else if (band.equals("5")) {
                    List<String> list = new ArrayList<String>();
                    list.add("5");
                    list.add("OFF");
                    Message msg = mHandler.obtainMessage(HANDLER_WIFI_ENABLE, list);
                    mHandler.sendMessage(msg);
                }
                dialog.dismiss();
            }
        }});
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Back key dismisses the dialog and restores the switch
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                    if (band.equals("1")) {
                        wificontrol24Cb.setChecked(true);
                    } else if (band.equals("5")) {
                        wificontrol5Cb.setChecked(true);
                    }
                }
                // Returning false leaves the key event to the dialog's own handling as well.
                return false;
            }
        });
    }

    /**
     * Gets the band count: 1 means only 2.4G and 2 means 2.4G and 5G, as showBanner shows. After
     * the layout it asks for band "1" info, while the loading indicator from the channel request
     * stays up.
     */
    @Override
    public void showErrorCode(int bandCount) {
        showBanner(bandCount);
        Message msg = mHandler.obtainMessage(RefreshData, "1");
        mHandler.sendMessage(msg);
    }

    /**
     * For bandCount 1 the banner has one image and wifiMode is "1". For 2 it has two images, 2.4G
     * first, and wifiMode is "2". Both cases show the 2.4G row and hide the 5G row, matching page
     * 0. Any other count leaves images empty and wifiMode unchanged.
     */
    private void showBanner(int bandCount) {
        llBanner.setVisibility(View.VISIBLE);
        List<Integer> images = new ArrayList<>();
        if (bandCount == 1) {
            wificontrol24Ll.setVisibility(View.VISIBLE);
            wificontrol5Ll.setVisibility(View.GONE);
            wificontrolWarnTv.setText("\u8be5\u7f51\u5173\u4e3a\u5355\u9891\u7f51\u5173\uff0c\u53ea\u67092.4G\u7f51\u7edc");
            wifiMode = "1";
            images.add(Integer.valueOf(R.mipmap.wifiname_24));
        } else if (bandCount == 2) {
            wificontrol24Ll.setVisibility(View.VISIBLE);
            wificontrol5Ll.setVisibility(View.GONE);
            wificontrolWarnTv.setText("\u8be5\u7f51\u5173WiFi\u52062.4G\u548c5G\u4e24\u4e2a\u9891\u6bb5\uff0c\u5de6\u53f3\u6ed1\u52a8\u67e5\u770b");
            wifiMode = "2";
            images.add(Integer.valueOf(R.mipmap.wifiname_24));
            images.add(Integer.valueOf(R.mipmap.wifiname_5));
        }
        this.banner.setBannerStyle(1);
        this.banner.setImageLoader(new BannerImageLoader() {
            @Override
            public void displayImage(Context context, Object path, View view) {
                loadImage(context, path, (ImageView) view);
            }

            @Override
            public View createImageView(Context context) {
                return newImageView(context);
            }

            public void loadImage(Context context, Object path, ImageView view) {
                Glide.with(context).load(path).into(view);
            }

            public ImageView newImageView(Context context) {
                return null;
            }
        });
        this.banner.setImages(images);
        this.banner.setBannerAnimation(BannerStyle.DEFAULT);
        this.banner.setAutoPlay(false);
        this.banner.setIndicatorGravity(6);
        this.banner.start();
        this.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Maps the banner's raw position to the image index, 0 for 2.4G and 1 for 5G.
                // Comparing against currentPosition skips the page already shown; for example,
                // moving from page 0 to 1 shows only the 5G row and sets currentPosition to 1.
                int realPosition = banner.toRealPosition(position);
                Logger.error("toRealPositionheheheheheheheheheh==" + realPosition);
                // Page 0 shows the 2.4G switch, page 1 the 5G switch
                if (realPosition == 0 && realPosition != currentPosition) {
                    wificontrol24Ll.setVisibility(View.VISIBLE);
                    wificontrol5Ll.setVisibility(View.GONE);
                    currentPosition = 0;
                    Logger.error("toRealPosition==" + realPosition);
                } else if (realPosition == 1 && realPosition != currentPosition) {
                    wificontrol24Ll.setVisibility(View.GONE);
                    wificontrol5Ll.setVisibility(View.VISIBLE);
                    currentPosition = 1;
                    Logger.error("toRealPosition==" + realPosition);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    /**
     * Handles the band "1" reply. An empty enable value changes nothing and leaves loading shown.
     * Otherwise the 2.4G switch is updated and, when wifiMode is "2", the 5G request is chained,
     * so loading ends only after the last band replies.
     */
    @Override
    public void showWifiInfo(GetWifiInfoBean bean) {
        this.wifi24Info = bean;
        if (!AppUtils.isEmptyString(this.wifi24Info.getEnable())) {
            updateWifi24Switch();
            if (wifiMode.equals("1")) {
                dismissLoading();
            } else if (wifiMode.equals("2")) {
                Message msg = mHandler.obtainMessage(RefreshData, "5");
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * An enable value of "1" checks the switch and "0" unchecks it. Any other value leaves the
     * switch as it is.
     */
    private void updateWifi24Switch() {
        if (wifi24Info.getEnable().equals("1")) {
            wificontrol24Cb.setChecked(true);
        } else if (wifi24Info.getEnable().equals("0")) {
            wificontrol24Cb.setChecked(false);
        }
    }

    @Override
    public void showWifiInfo5G(GetWifiInfoBean bean) {
        wifi5Info = bean;
        dismissLoading();
        updateWifi5Switch();
    }

    private void updateWifi5Switch() {
        if (!AppUtils.isEmptyString(wifi5Info.getEnable())) {
            if (wifi5Info.getEnable().equals("1")) {
                wificontrol5Cb.setChecked(true);
            } else if (wifi5Info.getEnable().equals("0")) {
                wificontrol5Cb.setChecked(false);
            }
        }
    }

    /**
     * Applies a set result to the 2.4G switch. Clearing pendingEnable first means a later failure
     * callback cannot undo it. A state other than "ON" or "OFF" leaves the switch as it is.
     */
    @Override
    public void showSsid(String state) {
        pendingEnable = null;
        dismissLoading();
        if (state.equals("ON")) {
            wificontrol24Cb.setChecked(true);
        } else if (state.equals("OFF")) {
            wificontrol24Cb.setChecked(false);
        }
    }

    /**
     * Same as showSsid, but for the 5G switch.
     */
    @Override
    public void showPassword(String state) {
        pendingEnable = null;
        dismissLoading();
        if (state.equals("ON")) {
            wificontrol5Cb.setChecked(true);
        } else if (state.equals("OFF")) {
            wificontrol5Cb.setChecked(false);
        }
    }

    @Override
    public void handleFailure(String message) {
        // Both failure callbacks share this path. Only the switch named by the pending set
        // changes.
        restorePendingSwitch();
    }

    @Override
    public void handleNetworkFailure(String message) {
        restorePendingSwitch();
    }

    // The base has already dismissed loading and shown the error; a failed set puts that band's
    // switch back where it was before the user moved it.
    private void restorePendingSwitch() {
        // Null means no set is in flight, for example after a failed load request, and then the
        // switches are left alone.
        if (pendingEnable == null) {
            return;
        }
        // Example: pendingEnable ["5", "OFF"] picks wificontrol5Cb and checks it, because
        // !"ON".equals("OFF") is true. Any band other than "5" maps to the 2.4G switch. Clearing
        // pendingEnable afterwards keeps a second failure from acting again.
        SwitchButton button = "5".equals(pendingEnable.get(0)) ? wificontrol5Cb : wificontrol24Cb;
        button.setChecked(!"ON".equals(pendingEnable.get(1)));
        pendingEnable = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 200 with result 1002 refetches band data through the same handler path as
        // onCreate and posts EquipmentRefreshDataEvent(true) on the default EventBus. Any other
        // result is ignored.
        if (requestCode == 200) {
            switch (resultCode) {
                case 1002:
                    requestWifiInfo();
                    EventBus.getDefault().post(new EquipmentRefreshDataEvent(true));
                    break;
                default:
                    break;
            }
        }
    }

}
