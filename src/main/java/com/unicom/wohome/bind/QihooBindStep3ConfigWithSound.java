/*
 * Walks the user through sending Wi-Fi credentials to a camera as an audio wave played from the
 * phone speaker. onCreate calls initViews, which reads the SSID, password, device id and reconnect
 * flag from the intent, plays the first voice prompt and chains two slide animations; about three
 * seconds after they end, a counter thread posts message 3 to show the send panel and the second
 * prompt. Tapping the send panel locks navigation, builds and plays the wave through
 * prepareSoundWav, and starts a progress thread that posts messages 2 and 1 to uiHandler. The next
 * button hands wavPath, the device id and the reconnect flag to QihooBindStep4Connect.
 */
package com.unicom.wohome.bind;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.jiasdk.Qihoo360Camera;
import com.unicom.wohome.QihooApplication;
import com.unicom.wohome.R;
import com.unicom.wohome.ui.HintPopupWindow;
import com.unicom.wohome.ui.RoundProgressBar;
import com.unicom.wohome.ui.VoiceLine;

import java.io.File;
import java.io.FileInputStream;

/**
 * 360摄像头配置网络
 */

public class QihooBindStep3ConfigWithSound extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivCameraGray, ivHandWithPhone, backIv;
    private RelativeLayout relativeConnectWifi1;
    private LinearLayout relativeConnectWifi2, linearSendWave;
    private RoundProgressBar roundProgressBar;
    private TextView tvSendOver, tvSendWave, tvCameraConnect, tvNoReceive;
    private Button btnNext;
    private TranslateAnimation slideAnimation;
    private FrameLayout relativeWave;
    /**
     * progress is reset on the UI thread and advanced by the progress thread; countdown starts at
     * 4 and is never reset, so the countdown thread posts message 3 only once per activity.
     */
    private int progress = 0, countdown = 4;
    private VoiceLine voiceLine;
    /**
     * wavPath is written by the wave-building thread and stays null until Qihoo360Camera.createWav
     * returns a path; the next button forwards it as is, even if it is still null.
     */
    private String wavPath, ssid = "", ssidPassword = "";
    private File wohomeDir;
    private AudioManager audioManager;
    /**
     * The two prompt players built here are released and replaced in initViews; wavPlayer is built
     * per playback in playWavFile.
     */
    private MediaPlayer sound1Player = new MediaPlayer(), sound2Player = new MediaPlayer(), wavPlayer;
    private String deviceId;
    private boolean reconnect;
    /**
     * Holds the back icon's background captured when sending starts, so that message 1 can restore
     * it after the disabled image is shown.
     */
    private Drawable backIvBackground;

    /**
     * Shows the help popup inflated from the noreceive layout when the user says the camera's
     * prompt was not heard.
     */
    private void showNoReceiveDialog() {
        HintPopupWindow noReceiveDialog = new HintPopupWindow(this,
                LayoutInflater.from(this).inflate(R.layout.noreceive, null));
        noReceiveDialog.show();
    }

    /**
     * 动画
     **/
    private void playEntryAnimations() {
        // Offsets are in pixels: the camera image enters from 300 px to the left, and the hand
        // image later enters from 500 px to the right.
        TranslateAnimation animationShow = new TranslateAnimation(-300, 0, 0, 0);
        slideAnimation = new TranslateAnimation(500, 0, 0, 0);
        slideAnimation.setDuration(2*1000);
        slideAnimation.setFillAfter(true);
        // 设置动画播放的时长
        animationShow.setDuration(2*1000);
        // 设置动画执行完毕，保持执行完毕的状态
        animationShow.setFillAfter(true);
        // 播放动画
        ivCameraGray.startAnimation(animationShow);
        animationShow.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The hand image only becomes visible and starts sliding once the camera slide has
                // finished, so the two animations run one after the other.
                ivHandWithPhone.setVisibility(View.VISIBLE);
                ivHandWithPhone.setAnimation(slideAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        slideAnimation.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                new Thread(new Runnable() {
                    public void run() {
                        // Trace with countdown 4: it drops to 3, 2, 1 and 0 with a one-second
                        // sleep after each step, and message 3 is sent on reaching 0, roughly
                        // three seconds after the hand slide ends.
                        while (countdown > 0) {
                            countdown--;
                            if (countdown == 0)
                                uiHandler.sendEmptyMessage(3);
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void bindClickListeners() {
        backIv.setOnClickListener(this);
        relativeWave.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        linearSendWave.setOnClickListener(this);
        tvNoReceive.setOnClickListener(this);
    }

    private void initViews() {
        Intent intent = getIntent();
        ssid = intent.getStringExtra("SSID");
        ssidPassword = intent.getStringExtra("SSID_PWD");
        deviceId = intent.getStringExtra("device_id");
        reconnect = intent.getBooleanExtra("reconnect",false);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        ivCameraGray = (ImageView) findViewById(R.id.iv_camer_gray);
        ivHandWithPhone = (ImageView) findViewById(R.id.iv_hand_with_phone);
        relativeConnectWifi1 = (RelativeLayout) findViewById(R.id.relative_connectwifi1);
        relativeConnectWifi2 = (LinearLayout) findViewById(R.id.relative_connectwifi2);
        linearSendWave = (LinearLayout) findViewById(R.id.linear_sendwave);
        roundProgressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
        backIv = (ImageView) findViewById(R.id.backIv);
        relativeWave = (FrameLayout) findViewById(R.id.relative_wave);
        tvSendOver = (TextView) findViewById(R.id.tv_sendover);
        btnNext = (Button) findViewById(R.id.btn_next);
        tvSendWave = (TextView) findViewById(R.id.tv_sendwave);
        tvCameraConnect = (TextView) findViewById(R.id.tv_cameraconnect);
        voiceLine = (VoiceLine) findViewById(R.id.voiceline);
        tvNoReceive = (TextView) findViewById(R.id.tv_noreceive);

        // Releases the placeholder players from the field initializers before MediaPlayer.create
        // replaces them with prepared players for the raw prompts.
        sound1Player.release();
        sound1Player = MediaPlayer.create(this, R.raw.sound1);
        // The first prompt starts at once; the second stays prepared until message 3 starts it.
        sound1Player.start();
        sound2Player.release();
        sound2Player = MediaPlayer.create(this, R.raw.sound2);

        playEntryAnimations();
        bindClickListeners();
    }

    /**
     * 播放声波
     **/
    public void playSoundWav() {
        // Reads the fixed file name inside wohomeDir, the same name passed to createWav, rather
        // than using wavPath.
        File wavFile = new File(wohomeDir, "sound_wav.wav");
        playWavFile(wavFile);
    }

    /**
     * 准备声波
     **/
    public void prepareSoundWav() {
        //检查权限（NEED_PERMISSION）是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
        if (Build.VERSION.SDK_INT >= 23) {
            // Without write-storage permission on API 23 and up, the method asks for both storage
            // permissions and returns before any wave is built, so the user has to tap send again
            // after granting.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 101);
                return;
            } else { // 已授权，具体逻辑

                AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                int mode = appOpsManager.checkOp(AppOpsManager.OPSTR_READ_EXTERNAL_STORAGE,
                        android.os.Process.myUid(), getPackageName());
                // Mode 1 is AppOpsManager.MODE_IGNORED; here the permissions are requested again,
                // but the method still goes on to build the wave.
                if (mode == 1)
                    ActivityCompat.requestPermissions(this, permissions, 101);
            }
        }

        new Thread() {
            public void run() {
                // The wave is written under the app's internal files directory in a WoHome folder,
                // which mkdirs creates on first use.
                wohomeDir = new File(getFilesDir(), "WoHome");
                if (wohomeDir != null) {
                    if (!wohomeDir.exists()) {
                        wohomeDir.mkdirs();
                    }
                    // Builds the wave file from the SSID and password on this worker thread; a
                    // null result means generation failed.
                    wavPath = Qihoo360Camera.createWav(wohomeDir.getAbsolutePath(), "sound_wav.wav",
                            ssid, ssidPassword);
                    Log.d("createWav", "createWav " + wavPath);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the UI thread, so the toast and playback happen there while
                            // the progress thread keeps counting on its own.
                            if (wavPath == null) {
                                Toast.makeText(QihooBindStep3ConfigWithSound.this, "生成声波失败！", Toast.LENGTH_SHORT).show();
                            } else {
                                playSoundWav();
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 播放指定声波文件
     **/
    public void playWavFile(File file) {
        // While a wired headset is plugged in, nothing is played and the user is told to unplug
        // it.
        if (audioManager != null && audioManager.isWiredHeadsetOn()) {
            Toast.makeText(QihooBindStep3ConfigWithSound.this, "请拔掉耳机重试", Toast.LENGTH_SHORT).show();
            return;
        } else {
            try {
                // Releasing the previous player keeps a repeated send from leaving an older wave
                // playing or holding resources.
                if (wavPlayer != null)
                    wavPlayer.release();
                wavPlayer = new MediaPlayer();
                FileInputStream wavInput = new FileInputStream(file);
                try {
                    // The stream is closed in finally right after setDataSource, so the descriptor
                    // is not leaked even if that call throws.
                    wavPlayer.setDataSource(wavInput.getFD());
                } finally {
                    wavInput.close();
                }
                wavPlayer.setLooping(false);
                wavPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // prepare is synchronous and runs on the UI thread; any failure from opening to
                // starting ends in the catch below and shows a load-failure toast.
                wavPlayer.prepare();
                wavPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(QihooBindStep3ConfigWithSound.this, "加载声波文件失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 声波发生器UI
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages come from worker threads: 3 from the countdown thread, 2 and 1 from the
            // progress thread.
            switch (msg.what) {
                // Sending has finished, so the next and back buttons are unlocked, the back icon
                // gets its saved background again, the progress ring is reset and the send panel
                // is shown again for a retry.
                case 1:
                    btnNext.setBackgroundResource(R.drawable.btncamera_selector);
                    btnNext.setEnabled(true);
                    btnNext.setClickable(true);
                    linearSendWave.setVisibility(View.VISIBLE);
                    backIv.setEnabled(true);
                    backIv.setClickable(true);
                    backIv.setBackgroundDrawable(backIvBackground);
                    roundProgressBar.setProgress(0);
                    tvCameraConnect.setVisibility(View.VISIBLE);
                    tvSendWave.setText("发送完毕,等待摄像头发出");
                    tvSendOver.setVisibility(View.VISIBLE);
                    tvCameraConnect.setText("如果没有听到提示,请再次发送声波");
                    tvCameraConnect.setTextSize(15);
                    voiceLine.setVisibility(View.GONE);
                    break;
                // Sent at 85 percent, so the voice line animation stops before the ring reaches
                // its end.
                case 2:
                    voiceLine.stop();
                    break;
                // Swaps the intro panel for the send panel and plays the second prompt; if the
                // player is in the wrong state the prompt is skipped without any message.
                case 3:
                    relativeConnectWifi1.setVisibility(View.GONE);
                    relativeConnectWifi2.setVisibility(View.VISIBLE);
                    btnNext.setVisibility(View.VISIBLE);
                    try {
                        sound2Player.start();
                    } catch (IllegalStateException e) {
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            // 进入下一步
            case R.id.btn_next:
                // wavPath may be null here if the user never sent the wave or generation failed.
                Intent intent1 = new Intent(QihooBindStep3ConfigWithSound.this, QihooBindStep4Connect.class);
                intent1.putExtra("waveId", wavPath);
                intent1.putExtra("device_id", deviceId);
                intent1.putExtra("reconnect",reconnect);
                startActivity(intent1);
                break;
            // 开始发送声波
            case R.id.linear_sendwave:
                // Stops the second prompt so it cannot play over the wave being sent.
                if (sound2Player.isPlaying())
                    sound2Player.stop();
                progress = 0;
                tvSendOver.setVisibility(View.INVISIBLE);
                linearSendWave.setVisibility(View.GONE);
                voiceLine.setVisibility(View.VISIBLE);
                voiceLine.start();
                // prepareSoundWav builds the wave on its own thread, so the progress ring below
                // runs on a fixed timer whether or not the wave has started playing.
                prepareSoundWav();
                tvCameraConnect.setVisibility(View.INVISIBLE);

                btnNext.setBackgroundResource(R.drawable.camera_button_disabled);
                btnNext.setEnabled(false);
                btnNext.setClickable(false);
                backIv.setEnabled(false);
                backIv.setClickable(false);
                // The current background is saved before it is swapped, and message 1 puts it
                // back.
                backIvBackground = backIv.getBackground();
                backIv.setBackgroundResource(R.drawable.camera_back_disabled);
                tvSendWave.setText("正在发送声波");
                // UI进度条数据，开始
                new Thread(new Runnable() {
                    public void run() {
                        // Trace: progress goes 1, 2, … 101 with a 50 ms sleep each, about 5
                        // seconds; 85 sends message 2, 101 sends message 1, and the loop then
                        // exits because 101 > 100.
                        while (progress <= 100) {
                            progress++;
                            roundProgressBar.setProgress(progress);
                            if (progress == 85)
                                uiHandler.sendEmptyMessage(2);
                            if (progress == 101)
                                uiHandler.sendEmptyMessage(1);
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
                break;
            case R.id.tv_noreceive:
                showNoReceiveDialog();
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beginto_connect_wifi);
        QihooApplication.getInstance().gatherActivities(QihooBindStep3ConfigWithSound.this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sound1Player.release();
        sound2Player.release();
        if (wavPlayer != null)
            wavPlayer.release();
    }

    /*
    *
    * 配置网络手机权限申请
    *
    */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only the first result is checked, which matches READ_EXTERNAL_STORAGE in the request
        // order; on denial the user is sent to the app's system settings page, and on grant
        // nothing happens until send is tapped again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            // 提示用户应该去应用设置界面手动开启权限
            Toast.makeText(this, "请打开应用存储权限..", Toast.LENGTH_SHORT).show();
            // 跳转到应用设置界面
            Intent intent = new Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);

        }
    }

    /**
     * Both storage permissions are requested together, read first and then write, and
     * onRequestPermissionsResult relies on that order.
     */
    String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
