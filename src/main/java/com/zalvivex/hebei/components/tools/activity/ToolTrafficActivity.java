/*
 * Shows a gateway's running time, its total upload and download traffic, and an area chart of
 * recent traffic. onCreate posts message 0 to the handler, and the handler chains three presenter
 * requests. Each presenter callback posts the next step: showSystemInfo posts 1 and showItems
 * posts 2. showOtherItems then buckets 36 history samples into six points per direction, scales
 * the chart and hides the loading indicator that step 0 showed. The handler is the only thing that
 * moves the chain forward, so a step that is not posted ends the sequence.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseMethodsActivity;
import com.zalvivex.hebei.components.equipments.bean.EquipmentRefreshDataEvent;
import com.zalvivex.hebei.components.tools.bean.GtwSystemInfoBean;
import com.zalvivex.hebei.components.tools.component.DaggerToolsComponent;
import com.zalvivex.hebei.components.tools.wifi.GatewayInfoPresenter;
import com.zalvivex.hebei.components.tools.wifi.SystemInfoContract2;
import com.zalvivex.hebei.config.ApiEndpoints;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.util.Logger;
import com.zalvivex.hebei.util.TimeUtils;
import com.zalvivex.hebei.view.xChartView.AreaChart04View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xclcharts.common.MathHelper;

public class ToolTrafficActivity extends BaseMethodsActivity<GatewayInfoPresenter> implements SystemInfoContract2.View2 {


    @Bind(R.id.headerView)
    View headerView;
    @Bind(R.id.traffic_chart)
    AreaChart04View trafficChart;
    @Bind(R.id.tool_traffic_time_tv)
    TextView toolTrafficTimeTv;
    @Bind(R.id.tool_traffic_up_tv)
    TextView toolTrafficUpTv;
    @Bind(R.id.tool_traffic_down_tv)
    TextView toolTrafficDownTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_traffic);
        // Binding must happen before initHeader and the presenter callbacks, because they read
        // headerView and the chart and text fields.
        ButterKnife.bind(this);
        resetStatusBar(this);
        /** binds this activity to the presenter*/
        this.presenter.attachView(this);
        initHeader();
        requestTraffic();

    }


    /**
     * Starts at step 0 through the handler, so the full system-info, totals and history sequence
     * runs again; onActivityResult reuses this to refresh.
     */
    private void requestTraffic() {
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        super.initComponent(appComponent);
        DaggerToolsComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    private void initHeader() {
        // The back icon hides any loading indicator still showing from the request chain before it
        // closes the screen.
        setTitleIcon(headerView, R.mipmap.btn_back, ApiEndpoints.Alignment.LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissLoading();
                finish();
            }
        });
        setTitleText(headerView, getToolTitle(), ApiEndpoints.Alignment.CENTER, null);
    }

    /**
     * Does nothing, so after a failed request no further handler step is posted.
     */
    @Override
    public void handleFailure(String message) {

    }

    @Override
    public void handleNetworkFailure(String message) {

    }


    // requests run in sequence: system info, traffic totals, traffic history
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){

                case 0:
                    // Each step is skipped when checkNetwork returns -1, and then no later step is
                    // posted either.
                    if (checkNetwork() != -1) {
                        // The loading indicator is shown only here, at the start of the chain;
                        // showOtherItems hides it at the end.
                        showLoading2();
                        presenter.fetchSystemInfo();
                    }
                    break;
                case 1:
                    if (checkNetwork() != -1) {
                        presenter.fetchTraffic();
                    }
                    break;
                case 2:
                    if (checkNetwork() != -1) {
                        // The 36 requested here matches the 36 samples that showOtherItems pads to
                        // and groups.
                        presenter.fetchTrafficHistory(1, 36);
                    }
                    break;
            }
        }
    };

    @Override
    public void showSystemInfo(GtwSystemInfoBean obj) {
        // The running time must parse as a long, because Long.valueOf throws on any other text;
        // when it is empty the label keeps its previous text but the chain still continues.
        if (obj.getRUNNINGTIME()!=null && !TextUtils.isEmpty(obj.getRUNNINGTIME())) {
            toolTrafficTimeTv.setText("已运行：" + TimeUtils.formatDuration(Long.valueOf(obj.getRUNNINGTIME())));
        }
        handler.sendEmptyMessage(1);
    }

    @Override
    public void showItems(List<String> items) {
        // Expects exactly two values, up then down, treated as KB. Below 1024 the raw value is
        // shown with KB, below 1048576 it is divided by 1024 and rounded to two places as MB, and
        // otherwise it is divided by 1048576 as GB; for example "2048" gives 2048/1024 = 2 MB. A
        // list of any other size leaves both labels unchanged.
        if (items.size() == 2) {
            if (Integer.valueOf(items.get(0)) < 1024) {
                toolTrafficUpTv.setText(items.get(0)+"KB");
            } else if (Integer.valueOf(items.get(0)) < 1048576) {
                toolTrafficUpTv.setText(MathHelper.getInstance().round(Double.valueOf(items.get(0))/1024,2)+"MB");
            } else {
                toolTrafficUpTv.setText(MathHelper.getInstance().round(Double.valueOf(items.get(0))/1048576,2)+"GB");
            }
            if (Integer.valueOf(items.get(1)) < 1024) {
                toolTrafficDownTv.setText(items.get(1)+"KB");
            } else if (Integer.valueOf(items.get(1)) < 1048576) {
                toolTrafficDownTv.setText(MathHelper.getInstance().round( Double.valueOf(items.get(1))/1024,2)+"MB");
            } else {
                toolTrafficDownTv.setText(MathHelper.getInstance().round(Double.valueOf(items.get(1))/1048576,2)+"GB");
            }
        }
        handler.sendEmptyMessage(2);

    }

    @Override
    public void showOtherItems(List<String> items) {

        trafficChart.setVisibility(View.VISIBLE);
        dismissLoading();

        LinkedList<Double> up = new LinkedList<Double>();
        LinkedList<Double> down = new LinkedList<Double>();

        // pad to 36 "up/down" samples
        if (items.size()<=36) {
            int upNum = items.size();
            for (int i=upNum;i<36;i++) {
                List<String> newItems = new ArrayList<>(items);
                newItems.add("0/0");
                upNum ++;
                items = newItems;
            }
        }

        double up1=0,up2=0,up3=0,up4=0,up5=0,up6=0;
        double down1=0,down2=0,down3=0,down4=0,down5=0,down6=0;

        // sum the samples into six groups of six
        for (int i=0;i<items.size();i++) {
            List<String> part = Arrays.asList(items.get(i).split("/"));

            if ( i < 6 ) {
                up1 = up1 + Double.parseDouble(part.get(0));
                down1 = down1 + Double.parseDouble(part.get(1));
            } else if ( i < 12 ) {
                up2 = up2 + Double.parseDouble(part.get(0));
                down2 = down2 + Double.parseDouble(part.get(1));
            } else if ( i < 18 ) {
                up3 = up3 + Double.parseDouble(part.get(0));
                down3 = down3 + Double.parseDouble(part.get(1));
            } else if ( i < 24 ) {
                up4 = up4 + Double.parseDouble(part.get(0));
                down4 = down4 + Double.parseDouble(part.get(1));
            } else if ( i < 30 ) {
                up5 = up5 + Double.parseDouble(part.get(0));
                down5 = down5 + Double.parseDouble(part.get(1));
            } else if ( i < 36 ) {
                up6 = up6 + Double.parseDouble(part.get(0));
                down6 = down6 + Double.parseDouble(part.get(1));
            }

        }

        up.add(up1);
        up.add(up2);
        up.add(up3);
        up.add(up4);
        up.add(up5);
        if (up6 == 0){
            up.add(0.1);
        } else {
            up.add(up6);
        }

        down.add(down1);
        down.add(down2);
        down.add(down3);
        down.add(down4);
        down.add(down5);
        if (down6 == 0){
            down.add(0.1);
        } else {
            down.add(down6);
        }

        Logger.debug("TAGGG"+up+"down====="+down);

        LinkedList<String> labels = new LinkedList<>();
        // Six labels, 1800 seconds apart, from 9000 seconds (two and a half hours) before now up
        // to the current time, in epoch seconds.
        long cur = System.currentTimeMillis()/1000;
        labels.add(TimeUtils.formatTimestamp(cur-9000));
        labels.add(TimeUtils.formatTimestamp(cur-7200));
        labels.add(TimeUtils.formatTimestamp(cur-5400));
        labels.add(TimeUtils.formatTimestamp(cur-3600));
        labels.add(TimeUtils.formatTimestamp(cur-1800));
        labels.add(TimeUtils.formatTimestamp(cur));

        // curMath becomes the largest value across both series. Because the sixth point of each
        // series is at least 0.1, the peak is positive whenever the other sums are not negative.
        Double curMath = 0.0;

        for (int i=0;i<up.size();i++) {
            if ( up.get(i) > curMath ) {
                curMath = up.get(i);
            }
        }
        for (int i=0;i<down.size();i++) {
            if ( down.get(i) > curMath ) {
                curMath = down.get(i);
            }
        }
        // The int casts truncate, so a peak of 400 passes 500 and 100, while any peak under 4
        // makes the second value 0.
        trafficChart.setMaxMath((int)(curMath*1.25));
        trafficChart.setMaxAxis((int)(curMath*0.25));

        // After the reversal, group one (items 0–5) sits at the last index and pairs with the
        // label for the current time, and group six pairs with the oldest label.
        Collections.reverse(up);
        Collections.reverse(down);
        trafficChart.setChartData(labels, up, down);
        trafficChart.invalidate();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 200 with result 1002 reruns the whole request chain and posts a
        // refresh event through EventBus for listeners of EquipmentRefreshDataEvent.
        if (requestCode == 200){
            switch (resultCode){
                case 1002:
                    requestTraffic();
                    EventBus.getDefault().post(new EquipmentRefreshDataEvent(true));
                    break;
            }
        }
    }

}
