/*
 * Runs the camera reset step as two screens in one activity. Step 1 plays a green-light sound and
 * step 2 plays a reset tone, and each screen's button is enabled only when its sound finishes.
 * onResume calls initViews to rebuild both players and show step 1, and onPause stops and releases
 * the players. The device id and reconnect flag from the launching intent are passed unchanged to
 * the Wi-Fi info step.
 */
package com.unicom.wohome.bind;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.wohome.QihooApplication;
import com.unicom.wohome.R;
import com.unicom.wohome.ui.HintPopupWindow;

/**
 * QihooBindStep1Rest
 * 对360摄像头进行"复位"操作
 * 
 */
public class QihooBindStep1Rest extends Activity implements View.OnClickListener {
    // 绿灯提示框
    private RelativeLayout step1Layout;
    // 没有听到声音提示框
    private RelativeLayout step2Layout;
    // 蓝红灯闪烁按钮
    private Button blueRedButton;
    // 绿灯未准备
    private TextView notReadyText;
    // 没有听到声音
    private TextView noSoundText;
    // 已复位，进行下一步
    private Button heartTipsButton;
    // 返回前一步图标
    private ImageView backImage;
    // 屏幕闪烁点
    private ImageView pointImage;

    // 绿灯音效播放
    private MediaPlayer greenLightPlayer = new MediaPlayer();
    // 复位忙音播放
    private MediaPlayer noSoundPlayer = new MediaPlayer();

    /**
     * Read from the "reconnect" extra, false when the extra is absent, and forwarded to the next
     * step.
     */
    private boolean reconnectFlag;

    /**
     * Empty only until initViews reads the "device_id" extra, which sets it to null when that
     * extra is missing.
     */
    private String deviceId = "";

    // 显示绿灯未准备好PopWindow
    private void showNotReadyDialog() {
        // Each tap inflates a new view and builds a new popup window, so repeated taps build
        // repeated windows.
        View notReadyView = LayoutInflater.from(this).inflate(
                R.layout.greenlightnotready, null);
        HintPopupWindow notReadyWindow = new HintPopupWindow(this, notReadyView);
        notReadyWindow.show();
    }

    // 显示未听到声音PopWindow
    private void showNoSoundDialog() {
        View noSoundView = LayoutInflater.from(this).inflate(
                R.layout.nosound, null);
        HintPopupWindow noSoundWindow = new HintPopupWindow(this, noSoundView);
        noSoundWindow.show();
    }

    private void startBlinking() {
        // Fades the point from opaque to transparent over 1000 ms, then REVERSE fades it back,
        // forever, so one full blink takes two seconds.
        Animation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        pointImage.startAnimation(alphaAnimation);
    }

    /**
     * Runs on every onResume and on back from step 2, so it resets all state: it rereads the
     * extras, disables both buttons, replaces both players and shows step 1.
     */
    private void initViews() {
        deviceId = getIntent().getStringExtra("device_id");
        reconnectFlag = getIntent().getBooleanExtra("reconnect", false);
        this.blueRedButton = (Button) findViewById(R.id.btn_bule_red);
        this.backImage = (ImageView) findViewById(R.id.iv_begintoconnectcamera_back);
        this.notReadyText = (TextView) findViewById(R.id.tv_notready);
        this.step1Layout = (RelativeLayout) findViewById(R.id.relative_step1);
        this.step2Layout = (RelativeLayout) findViewById(R.id.relative_step2);
        this.noSoundText = (TextView) findViewById(R.id.tv_nosound);
        this.heartTipsButton = (Button) findViewById(R.id.btn_heartips);
        this.pointImage = (ImageView) findViewById(R.id.iv_point);
        notReadyText.setOnClickListener(this);
        blueRedButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
        heartTipsButton.setOnClickListener(this);
        noSoundText.setOnClickListener(this);
        // 蓝红灯闪烁按钮和已复位、进行下一步按钮不可点击
        blueRedButton.setEnabled(false);
        heartTipsButton.setEnabled(false);
        // 初始化音效文件 (the players they replace are released first)
        greenLightPlayer.release();
        noSoundPlayer.release();
        greenLightPlayer = MediaPlayer.create(this, R.raw.greed);
        noSoundPlayer = MediaPlayer.create(this, R.raw.reset);
        // 播放绿灯音效
        greenLightPlayer.start();
        greenLightPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // 绿灯结束后蓝红灯闪烁按钮可以点击
                blueRedButton.setEnabled(true);
            }
        });
        noSoundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // 复位提示音播放结束后
                // 已复位、进行下一步按钮可以点击
                heartTipsButton.setEnabled(true);
            }
        });
        // 默认显示step1
        step1Layout.setVisibility(View.VISIBLE);
        // Step 2 starts hidden, so its reset tone plays only after the blue-red button moves the
        // user there.
        step2Layout.setVisibility(View.GONE);

        // 启动Point闪烁
        startBlinking();
    }

    @Override
    public void onBackPressed() {
        // 0 is View.VISIBLE, so back from step 2 calls initViews, returning to step 1 with both
        // buttons disabled and the green-light sound replayed; back from step 1 closes the
        // activity.
        if (step2Layout.getVisibility() == 0) {
            initViews();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 蓝红灯闪烁
            case R.id.btn_bule_red:
                // The switch and the reset tone happen only from step 1, so a second tap while
                // step 2 shows does nothing.
                if (step1Layout.getVisibility() == 0) {
                    step1Layout.setVisibility(View.GONE);
                    step2Layout.setVisibility(View.VISIBLE);
                    noSoundPlayer.start();
                }
                break;
            // 返回
            case R.id.iv_begintoconnectcamera_back:
                // Unlike system back, this returns to step 1 without rebuilding players or
                // disabling buttons, so heartTipsButton keeps its enabled state if the user goes
                // forward again.
                if (step2Layout.getVisibility() == 0) {
                    step2Layout.setVisibility(View.GONE);
                    step1Layout.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
                break;
            // 绿灯未闪烁？
            case R.id.tv_notready:
                showNotReadyDialog();
                break;
            // 未听到提示音？
            case R.id.tv_nosound:
                showNoSoundDialog();
                break;
            // 滴声之后进行下一步
            case R.id.btn_heartips:
                // This activity stays on the stack, so coming back from the Wi-Fi step resumes it
                // and restarts at step 1.
                Intent intent = new Intent(QihooBindStep1Rest.this, QihooBindStep2WifiInfo.class);
                intent.putExtra("device_id", deviceId);
                intent.putExtra("reconnect", reconnectFlag);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beginto_connect_qihu_cam);
        // Views and players are set up in onResume, not here, so each return to the foreground
        // runs the full setup again.
        QihooApplication.getInstance().gatherActivities(this);
    }

    @Override
    protected void onPause() {
        // The fields are released but not set to null, so the next onResume must replace them
        // through initViews before any playback.
        super.onPause();
        // Players are stopped while playing and released in any case; onResume builds new ones
        // through initViews.
        if (greenLightPlayer != null && greenLightPlayer.isPlaying()) {
            greenLightPlayer.stop();
        }
        greenLightPlayer.release();
        if (noSoundPlayer != null && noSoundPlayer.isPlaying()) {
            noSoundPlayer.stop();
        }
        noSoundPlayer.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because initViews runs here, coming back from the background or from the next step
        // always restarts at step 1 with the green-light sound.
        initViews();
    }

}
