/*
 * Shows and changes whether the 2.4G and 5G WiFi networks are hidden. Requests go to a
 * WifiPresenter2 through a Handler, and results come back through the SwitchContract.View2
 * callbacks. Loading runs as a chain: message 0 fetches the band info, setSignalLevel records the
 * band type, builds the banner and queues a message 1 for band "1", and on dual band setWpsEnabled
 * then queues a message 1 for band "5". Flipping a switch opens a confirmation dialog whose
 * listeners either put the switch back or send a message 2 with a band and an enable flag. The
 * hidden24G, hidden5G and bandType fields and the bannerImages list are the state that the four
 * setWifi methods keep in step.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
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
import com.zalvivex.hebei.components.tools.component.DaggerToolsComponent;
import com.zalvivex.hebei.components.tools.wifi.SwitchContract;
import com.zalvivex.hebei.components.tools.wifi.WifiPresenter2;
import com.zalvivex.hebei.config.ApiEndpoints;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.util.Logger;
import com.zalvivex.hebei.view.SwitchButton;
import com.zalvivex.hebei.view.dialog.AlertDialogBuilder;
import com.zalvivex.hebei.view.dialog.DialogButtonListener;
import com.zalvivex.hebei.view.banner.Banner;
import com.zalvivex.hebei.view.banner.BannerStyle;
import com.zalvivex.hebei.view.banner.loader.BannerImageLoader;
import com.zalvivex.hebei.view.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ToolHidewifiActivity extends BaseMethodsActivity<WifiPresenter2> implements SwitchContract.View2{

    @Bind(R.id.headerView)
    View  headerView;
    @Bind(R.id.hidewifi_24_btn)
    SwitchButton hidewifi24Btn;
    @Bind(R.id.hidewifi_5_btn)
    SwitchButton hidewifi5Btn;
    @Bind(R.id.hidewifi_24_fl)
    LinearLayout hidewifi24Fl;
    @Bind(R.id.hidewifi_5_fl)
    LinearLayout hidewifi5Fl;
    @Bind(R.id.ll_banner)
    LinearLayout  llBanner;
    @Bind(R.id.banner)
    Banner  banner;
    @Bind(R.id.wifihide24_warn_tv)
    TextView wifihide24WarnTv;
    @Bind(R.id.wifihide5_warn_tv)
    TextView wifihide5WarnTv;
    /**
     * Set only by setupBanner, to "1" (single band) or "2" (dual band). It stays null until
     * setSignalLevel runs, so the setWifi24 methods leave the banner alone before then.
     */
    private String bandType;
    /**
     * Index of the banner page whose panel is showing. It starts at 0, which matches the 2.4G
     * panel that setupBanner shows first, so onPageSelected skips selecting that page again.
     */
    private int currentPage;
    /**
     * Set true by setWifi24Visible and false by setWifi24Hidden. The 2.4G switch is unchecked
     * while this is true and checked while it is false, and restoreSwitches relies on that
     * pairing.
     */
    boolean hidden24G;
    /**
     * Follows the same rule as hidden24G, for the 5G switch, and is set by setWifi5Visible and
     * setWifi5Hidden.
     */
    boolean hidden5G;
    /**
     * Holds only the most recent dialog. Each show24GDialog or show5GDialog call replaces it, and
     * the button listeners dismiss whatever this field points to when they run.
     */
    private AlertDialogBuilder dialog;
    /**
     * Banner images by band: index 0 holds the 2.4G image and index 1 the 5G image once both bands
     * are known. This list is separate from the list that setupBanner passes to banner.setImages.
     */
    private ArrayList<Integer> bannerImages=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_hidewifi);
        // Views must be bound before initHeader and setSwitchListeners use the bound fields.
        ButterKnife.bind(this);
        resetStatusBar(this);
        // The presenter already holds this view when message 0 starts the first fetch.
        presenter.attachView(this);
        initHeader();
        requestRefresh();
        // Message 0 only runs after onCreate returns, so both listeners are in place before any
        // request is sent.
        setSwitchListeners();

    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        super.initComponent(appComponent);
        DaggerToolsComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    /**
     * Queues message 0 instead of calling the presenter directly, so the network check and the
     * loading indicator in the handler apply. onActivityResult calls it again to reload.
     */
    private void requestRefresh(){
        handler.sendEmptyMessage(0);
    }

    private void setSwitchListeners(){


        // A change reported while AppUtils.isFastClick returns true opens no dialog.
        hidewifi24Btn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(!AppUtils.isFastClick()){
                    show24GDialog();
                }
            }
        });
        hidewifi5Btn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(!AppUtils.isFastClick()){
                    show5GDialog();
                }
            }
        });
    }

    private void initHeader(){
        setTitleIcon(headerView, R.mipmap.btn_back, ApiEndpoints.Alignment.LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissLoading();
                finish();
            }
        });
        setTitleText(headerView,getToolTitle(), ApiEndpoints.Alignment.CENTER,null);
    }


    /**
     * Runs after the user has already flipped the 2.4G switch, so the dialog decides whether that
     * flip is kept. When hidden24G is true the content warns about hiding the network; otherwise
     * it asks the user to confirm showing it.
     */
    private void show24GDialog(){
        dialog=new AlertDialogBuilder(context);
        dialog.setCanceledOnTouchOutside(false);
        if(hidden24G){
            dialog.title("注意").content("隐藏2.4G网络会导致未连接过的设备\n不能通过您的WiFi联网").style(1)
                    .showAnim(dialogStyle)
                    .dismissAnim(dialogStyleAlt)
                    .show();
        }else{
            dialog.title("注意").content("确定显示2.4G网络？").style(1)
                    .showAnim(dialogStyle)
                    .dismissAnim(dialogStyleAlt)
                    .show();
        }
        // The first listener re-applies the state that matches the current hidden24G, which puts
        // the switch back where it was. Nothing is sent to the presenter.
        dialog.setOnBtnClickListener(new DialogButtonListener(){

                    @Override
                    public void onBtnClick() {
                            if(hidden24G){
                                setWifi24Visible();
                            }else{
                                setWifi24Hidden();
                            }
                           dialog.dismiss();
                        }
                }
        ,new DialogButtonListener(){
                    @Override
                    public void onBtnClick() {
                        // Message 2 carries [band, enable]: here band "1" with enable "1" when
                        // hidden24G is true and "0" otherwise. The flags and the banner are left
                        // as they are at this point.
                        if(hidden24G){
                            List<String> band=new ArrayList<>();
                            band.add("1");
                            band.add("1");
                            Message msg1 = handler.obtainMessage(2, band);
                            handler.sendMessage(msg1);
                        }else {
                            List<String> band=new ArrayList<>();
                            band.add("1");
                            band.add("0");
                            Message msg1 = handler.obtainMessage(2, band);
                            handler.sendMessage(msg1);
                        }
                        dialog.dismiss();
                    }
                });
        // Pressing back dismisses the dialog and toggles the switch to its other state, undoing
        // the user's flip. hidden24G is not changed.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode ==KeyEvent.KEYCODE_BACK &&event.getAction()==KeyEvent.ACTION_DOWN){
                    if(dialog!=null)
                        dialog.dismiss();
                    if(hidewifi24Btn.isChecked()){
                        hidewifi24Btn.setChecked(false);
                    }else{
                        hidewifi24Btn.setChecked(true);
                    }
                }
                // Returning false does not consume the key event, so the dialog's default key
                // handling still runs.
                return false;
            }
        });
    }

    /**
     * Follows the same flow as show24GDialog for the 5G switch. The first listener and the back
     * key also move the banner with setVpCurrentItem(2).
     */
    private void show5GDialog(){
        dialog=new AlertDialogBuilder(context);
        dialog.setCanceledOnTouchOutside(false);
        if(hidden5G){
            dialog.title("注意").content("隐藏5G网络会导致未连接过的设备\n不能通过您的WiFi联网").style(1)
                    .showAnim(dialogStyle)
                    .dismissAnim(dialogStyleAlt)
                    .show();
        }else{
            dialog.title("注意").content("确定显示5G网络？").style(1)
                    .showAnim(dialogStyle)
                    .dismissAnim(dialogStyleAlt)
                    .show();
        }
        dialog.setOnBtnClickListener(new DialogButtonListener(){

                     @Override
                    public void onBtnClick() {
                         if(hidden5G){
                             setWifi5Visible();
                         }else{
                             setWifi5Hidden();
                         }
                         banner.setVpCurrentItem(2);
                         dialog.dismiss();
            }
        }
        ,new DialogButtonListener(){
            @Override
            public void onBtnClick() {
                // Message 2 here carries band "5", with enable "1" when hidden5G is true and "0"
                // otherwise.
                if(hidden5G){
                    List<String> band=new ArrayList<>();
                    band.add("5");
                    band.add("1");
                    Message msg1 = handler.obtainMessage(2, band);
                    handler.sendMessage(msg1);
                }else {
                    List<String> band=new ArrayList<>();
                    band.add("5");
                    band.add("0");
                    Message msg1 = handler.obtainMessage(2, band);
                    handler.sendMessage(msg1);
                }
                dialog.dismiss();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode ==KeyEvent.KEYCODE_BACK &&event.getAction()==KeyEvent.ACTION_DOWN){
                    if(dialog!=null)
                        dialog.dismiss();
                    if(hidewifi5Btn.isChecked()){
                        hidewifi5Btn.setChecked(false);
                    }else{
                        hidewifi5Btn.setChecked(true);
                    }
                     banner.setVpCurrentItem(2);
                }
                return false;
            }
        });
    }

    /**
     * Sets the 2.4G controls to the state that the unchecked switch stands for: raised panel,
     * unchecked switch, the hint about unconnected devices and hidden24G true.
     */
    private void setWifi24Visible(){
        // Elevation is set only on API 21 and up, where View.setElevation exists.
        if (Build.VERSION.SDK_INT>=21){
            hidewifi24Fl.setElevation(getResources().getDimension(R.dimen.x50));
        }
        hidewifi24Btn.setChecked(false);
        wifihide24WarnTv.setText("开启后，未连接过的设备，搜索不到该WiFi");
        hidden24G=true;
        // The banner is refreshed here on single-band and dual-band devices. On a dual-band device
        // only slot 0 changes.
        if("1".equals(bandType)){
            // Example: for the first result bannerImages is empty, so the image goes in at index
            // 0. Later calls remove index 0 and insert the new image there, which leaves a 5G
            // image at index 1 where it was.
            if(bannerImages.size()==0){
                bannerImages.add(R.mipmap.hide_24_off);
            }else {
                bannerImages.remove(0);
                bannerImages.add(0,R.mipmap.hide_24_off);
            }
            banner.update(bannerImages);
        }else if("2".equals(bandType)){
            if(bannerImages.size()==0){
                bannerImages.add(R.mipmap.hide_24_off);
            }else {
                bannerImages.remove(0);
                bannerImages.add(0,R.mipmap.hide_24_off);
            }
            banner.update(bannerImages);
        }
    }

    /**
     * Does the opposite of setWifi24Visible: lowered panel, checked switch, the already-hidden
     * text and hidden24G false. Slot 0 gets the hide_24_on image under the same bandType rule.
     */
    private void setWifi24Hidden(){
        if (Build.VERSION.SDK_INT>=21){
            hidewifi24Fl.setElevation(getResources().getDimension(R.dimen.x10));
        }
        hidewifi24Btn.setChecked(true);
        wifihide24WarnTv.setText("该频段网络已处于隐藏状态");
        hidden24G=false;
        if("1".equals(bandType)){
            if(bannerImages.size()==0){
                bannerImages.add(R.mipmap.hide_24_on);
            }else {
                bannerImages.remove(0);
                bannerImages.add(0,R.mipmap.hide_24_on);
            }
            banner.update(bannerImages);
        }else if("2".equals(bandType)){
            if(bannerImages.size()==0){
                bannerImages.add(R.mipmap.hide_24_on);
            }else {
                bannerImages.remove(0);
                bannerImages.add(0,R.mipmap.hide_24_on);
            }
            banner.update(bannerImages);
        }
    }

    /**
     * Expects slot 0 of bannerImages to be filled already. With exactly one entry the 5G image is
     * appended as index 1; otherwise index 1 is replaced. Unlike the 2.4G setters, it updates the
     * banner whatever the bandType.
     */
    private void setWifi5Visible(){
        if (Build.VERSION.SDK_INT>=21){
            hidewifi5Fl.setElevation(getResources().getDimension(R.dimen.x50));
        }
        hidewifi5Btn.setChecked(false);
        wifihide5WarnTv.setText("开启后，未连接过的设备，搜索不到该WiFi");
        hidden5G=true;
        if(bannerImages.size()==1){
            bannerImages.add(R.mipmap.hide_5_off);
        }else {
            bannerImages.remove(1);
            bannerImages.add(1,R.mipmap.hide_5_off);
        }
        banner.update(bannerImages);
    }

    /**
     * Mirrors setWifi5Visible: checked switch, lowered panel, the already-hidden text, hidden5G
     * false and the hide_5_on image in slot 1.
     */
    private void setWifi5Hidden(){
        if (Build.VERSION.SDK_INT>=21){
            hidewifi5Fl.setElevation(getResources().getDimension(R.dimen.x10));
        }
        hidewifi5Btn.setChecked(true);
        wifihide5WarnTv.setText("该频段网络已处于隐藏状态");
        hidden5G=false;
        if(bannerImages.size()==1){
            bannerImages.add(R.mipmap.hide_5_on);
        }else {
            bannerImages.remove(1);
            bannerImages.add(1,R.mipmap.hide_5_on);
        }
        banner.update(bannerImages);
    }

    // 0: load the band info, 1: load the hidden state of one band, 2: set the hidden state of one band
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // When checkNetwork returns -1, every case returns before any request, so no
                    // loading indicator is shown for that message.
                    if(checkNetwork()==-1){
                        return;
                    }
                    showLoading2();
                    presenter.fetchChannel();
                    break;
                // Band lookups show no loading indicator of their own. The one shown for message 0
                // stays up until setWpsEnabled (single band) or setWifiEnabled dismisses it.
                case 1:
                    if(checkNetwork()==-1){
                        return;
                    }
                    String band= (String)msg.obj;
                    presenter.fetchHideSsid(band);
                    break;
                case 2:
                    if(checkNetwork()==-1){
                        return;
                    }
                    showLoading2();
                    // msg.obj must be a two-element list, as built by the dialog listeners: index
                    // 0 is the band ("1" or "5") and index 1 the enable flag ("1" or "0").
                    List<String> list= (List<String>) msg.obj;
                    String band1=list.get(0);
                    String enable=list.get(1);
                    presenter.setHideSsid(band1,enable);
                    break;
            }
        }
    };


    /**
     * Applies the 2.4G hidden state: true calls setWifi24Hidden and false calls setWifi24Visible.
     * On single band this ends the load; on dual band it chains the 5G lookup. bandType must be
     * set already, which setSignalLevel does before it queues the 2.4G lookup.
     */
    @Override
    public void setWpsEnabled(boolean wpsEnabled) {
        if(wpsEnabled){
            setWifi24Hidden();
        }else {
            setWifi24Visible();
        }
        if(bandType.equals("1")){
            dismissLoading();
        }else if(bandType.equals("2")){
            Message msg=handler.obtainMessage(1,"5");
            handler.sendMessage(msg);
        }
    }

    @Override
    public void setWifiEnabled(boolean wifiEnabled) {
        dismissLoading();
        if(wifiEnabled){
            setWifi5Hidden();
        }else {
            setWifi5Visible();
        }
    }

    @Override
    public void setConnected(boolean connected) {
        ToastUtils.show(context, "设置成功！");
        dismissLoading();
        if(connected){
            setWifi24Hidden();
        }else {
            setWifi24Visible();
        }
    }

    @Override
    public void setLoading(boolean loading) {
        ToastUtils.show(context, "设置成功！");
        dismissLoading();
        if(loading){
            setWifi5Hidden();
        }else {
            setWifi5Visible();
        }
        banner.setVpCurrentItem(2);
    }

    @Override
    public void setSignalLevel(int bandType) {
        setupBanner(bandType);
        Message msg=handler.obtainMessage(1,"1");
        handler.sendMessage(msg);
    }

    /**
     * Only the values 1 and 2 set bandType. Both show the 2.4G panel and hide the 5G one, so the
     * 5G panel appears only after the user pages the banner. Any other value leaves bandType and
     * the panels unchanged.
     */
    private void setupBanner(int bandType) {
        llBanner.setVisibility(View.VISIBLE);
        List<Integer> images=new ArrayList<>();
        if(bandType==1){
            hidewifi24Fl.setVisibility(View.VISIBLE);
            hidewifi5Fl.setVisibility(View.GONE);
            wifihide24WarnTv.setVisibility(View.VISIBLE);
            wifihide5WarnTv.setVisibility(View.GONE);
            this.bandType="1";
        }else if(bandType==2){
            hidewifi24Fl.setVisibility(View.VISIBLE);
            hidewifi5Fl.setVisibility(View.GONE);
            wifihide24WarnTv.setVisibility(View.VISIBLE);
            wifihide5WarnTv.setVisibility(View.GONE);
            this.bandType="2";
        }

        banner.setBannerStyle(1);
        banner.setImageLoader(new BannerImageLoader<ImageView>() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context)
                        .load(path)
                        .into(imageView);
            }

            @Override
            public ImageView createImageView(Context context) {
                return null;
            }
        });
        // The banner starts from the local images list. bannerImages is filled later by the
        // setWifi methods and pushed with banner.update.
        banner.setImages(images);
        banner.setBannerAnimation(BannerStyle.DEFAULT);
        banner.setAutoPlay(false);
        banner.setDelayTime(6);
        banner.start();
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // toRealPosition maps the pager index to an image index: 0 is the 2.4G page and 1
                // the 5G page. Any other index changes nothing.
                int toRealPosition=banner.toRealPosition(i);
                Logger.debug("toRealPositionheheheheheheheheheh=="+toRealPosition);
                if(toRealPosition==0){
                    // currentPage starts at 0, so landing on page 0 before ever leaving it returns
                    // early.
                    if(toRealPosition==currentPage){
                        return;
                    }else{
                        hidewifi24Fl.setVisibility(View.VISIBLE);
                        hidewifi5Fl.setVisibility(View.GONE);
                        wifihide24WarnTv.setVisibility(View.VISIBLE);
                        wifihide5WarnTv.setVisibility(View.GONE);
                        currentPage=0;
                        Logger.debug("toRealPosition=="+toRealPosition);
                    }

                }else if(toRealPosition==1 ){
                    if(toRealPosition==currentPage){
                        return;
                    }else{
                        hidewifi24Fl.setVisibility(View.GONE);
                        hidewifi5Fl.setVisibility(View.VISIBLE);
                        wifihide24WarnTv.setVisibility(View.GONE);
                        wifihide5WarnTv.setVisibility(View.VISIBLE);
                        currentPage=1;
                        Logger.debug("toRealPosition=="+toRealPosition);
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    @Override
    public void handleFailure(String msg) {
        // Both failure callbacks dismiss the loading indicator and undo a pending switch flip the
        // same way.
        restoreSwitches();
    }

    @Override
    public void handleNetworkFailure(String msg) {
        restoreSwitches();
    }

    /**
     * Sets each switch to the opposite of its hidden flag, the pairing the setWifi methods keep:
     * for example, hidden24G true means the 2.4G switch is unchecked. This is skipped while
     * bandType is null, that is before setupBanner has accepted a band type.
     */
    private void restoreSwitches(){
        dismissLoading();
        if(bandType!=null){
            hidewifi24Btn.setChecked(!hidden24G);
            hidewifi5Btn.setChecked(!hidden5G);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 with result code 1002 is handled: the page reloads through message
        // 0 and an EquipmentRefreshDataEvent(true) is posted on the default EventBus. Every other
        // combination is ignored.
        switch (requestCode) {
            case 200:
                switch (resultCode) {
                    case 1002:
                        requestRefresh();
                        EventBus.getDefault().post(new EquipmentRefreshDataEvent(true));
                        break;
                }

                break;
        }

    }
}
