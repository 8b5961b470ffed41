/*
 * Shows and edits one camera's picture and voice settings. On creation it reads a JSON settings
 * record from the default SharedPreferences, keyed by the device id passed in the intent, and
 * copies its values into int state fields that drive the icons and labels. Clicks and volume drags
 * send commands through CameraCmdApi.setCmd off the main thread. Each command task then updates
 * its state field and the record, and posts message 2 to the main-thread handler, which dismisses
 * the progress dialog and writes the record back under the same key. A state of -1 means no value
 * was loaded, and some controls ignore clicks while their state is -1.
 */
package com.unicom.wohome.play;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qihoo.jiasdk.entity.Camera;
import com.qihoo.jiasdk.entity.Head;
import com.qihoo.jiasdk.play.CameraCmdApi;
import com.unicom.wohome.QihooApplication;
import com.unicom.wohome.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One onClick method serves the back button and every settings row, dispatching on the clicked
 * view's id.
 */
public class QihuPictureandVoiceActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backButton;

    private RelativeLayout orientationLayout;
    private RelativeLayout modeLayout;
    private RelativeLayout wakeupLayout;
    private RelativeLayout muteLayout;
    private RelativeLayout voiceDetailLayout;
    private RelativeLayout lightLayout;

    private SeekBar volumeSeekBar;
    private ImageView modeSwitchIcon;
    private ImageView switch1Icon;
    private ImageView switch2Icon;
    private ImageView inversionIcon;
    private TextView modeText;
    private TextView orientationText;

    /**
     * Stays -1 when no record is stored. SeekBar.setProgress clamps values below zero, so the bar
     * then shows 0.
     */
    private int volumeLevel = -1;
    /**
     * Only the value 1 is tested anywhere, so 0 (the default when no record loads) or any other
     * value shows and selects the phone mode.
     */
    private int talkMode; //模式  1对讲  2电话

    private String deviceId;
    private Camera camera;
    private String cameraJson;
    /**
     * Each of these stays -1 until a stored record is read; -1 for orientation blocks the
     * orientation popup.
     */
    private int orientationState = -1;
    private int lightState = -1;
    private int onlineState = -1;
    /**
     * The online, offline, viewer and upgrade values come from the record and are replaced in
     * onActivityResult, but they are neither shown nor written back.
     */
    private int offlineState = -1;
    private int checkState = -1;
    private int upgradeState = -1;
    /**
     * Starts at 0 rather than -1, so with no record the wakeup switch shows off and the first
     * click sends wakeup 1.
     */
    private int wakeupState;
    /**
     * Null when no record is stored for the device id. Mute and light states are set only from
     * this record or by their own command threads, so their clicks stay blocked at -1 until a
     * record loads.
     */
    private com.unicom.wohome.bean.CameraSettingRecord settings;

    /**
     * Created once by showProgress and reused for every submission; the handler dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * A single worker runs volume commands one at a time in the order they are queued; shutdown in
     * onDestroy refuses new tasks but lets tasks already queued finish.
     */
    private final ExecutorService volumeExecutor = Executors.newSingleThreadExecutor();

    boolean firstRun = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qihupictureandvoice);
        QihooApplication.getInstance().gatherActivities(this);
        // Views must be bound before setClickListeners, which dereferences the same fields.
        initViews();
        setClickListeners();
    }

    @Override
    protected void onDestroy() {
        volumeExecutor.shutdown();
        super.onDestroy();
    }

    //初始化UI
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.backIv);

        orientationLayout = (RelativeLayout) findViewById(R.id.relative_orientation);
        modeLayout = (RelativeLayout) findViewById(R.id.relative_mode);
        wakeupLayout = (RelativeLayout) findViewById(R.id.relative_wakeup);
        muteLayout = (RelativeLayout) findViewById(R.id.rl03);
        voiceDetailLayout = (RelativeLayout) findViewById(R.id.rl04);
        lightLayout = (RelativeLayout) findViewById(R.id.rl05);

        volumeSeekBar = (SeekBar) findViewById(R.id.seekbar);
        modeSwitchIcon = (ImageView) findViewById(R.id.iv_switch);

        modeText = (TextView) findViewById(R.id.tv_name);

        switch1Icon = (ImageView) findViewById(R.id.iv_switch1);
        switch2Icon = (ImageView) findViewById(R.id.iv_switch2);

        inversionIcon = (ImageView) findViewById(R.id.iv_inversion);
        orientationText = (TextView) findViewById(R.id.tv_orientation_name);

        // deviceId doubles as the SharedPreferences key for the record. camera is the Serializable
        // target of every setCmd call and is passed on to the voice detail screen.
        deviceId = getIntent().getStringExtra("device_id");
        camera = (Camera) this.getIntent().getSerializableExtra("camera");
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // With no string under this key, every state field keeps its initial value and settings
        // stays null.
        if (sharedPreferences.getString(deviceId, null) != null) {
            Log.i("TAG", "本地存在摄像数据，获取中");
            cameraJson = sharedPreferences.getString(deviceId, null);
            // Gson fills a CameraSettingRecord from the stored JSON; handler case 2 serialises the
            // same class back, so the key always holds one round-tripped record.
            settings = new Gson().fromJson(cameraJson, com.unicom.wohome.bean.CameraSettingRecord.class);

            //获取所有数据
            orientationState = settings.getOrientation();
            lightState = settings.getLight();
            volumeLevel = settings.getVolume();
            muteState = settings.getMute();

            onlineState = settings.getOnlineStatus();
            offlineState = settings.getOfflineStatus();
            checkState = settings.getViewerStatus();
            upgradeState = settings.getUpgradeStatus();

            wakeupState = settings.getWakeup();

            talkMode = settings.getTalkMode();

        }
        //设置UI的界面
        //将音量seekbar设置当前音量数值
        volumeSeekBar.setProgress(volumeLevel);

        if (wakeupState == 1) {
            modeSwitchIcon.setBackgroundResource(R.drawable.camera_open);
        } else {
            modeSwitchIcon.setBackgroundResource(R.drawable.camera_shut);
        }
        //设置静音状态按钮图标
        if (muteState == 1) {
            switch1Icon.setBackgroundResource(R.drawable.camera_shut);
        } else if (muteState == 0) {
            switch1Icon.setBackgroundResource(R.drawable.camera_open);
        }
        //设置灯开关按钮图标
        if (lightState == 0) {
            switch2Icon.setBackgroundResource(R.drawable.camera_shut);
        } else if (lightState == 1) {
            switch2Icon.setBackgroundResource(R.drawable.camera_open);
        }

        //显示摄像头的方向
        if (orientationState == 1) {
            inversionIcon.setBackgroundResource(R.drawable.cam_inver_down);
            orientationText.setText("摄像头倒着放");
        } else if (orientationState == 0) {
            inversionIcon.setBackgroundResource(R.drawable.cam_inver_up);
            orientationText.setText("摄像头正着放");
        }

        if (talkMode == 1) {
            modeText.setText("对讲模式");
        } else {
            modeText.setText("电话模式");
        }
        //音量条拖拽事件监听器
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
                // The fromUser filter keeps setProgress calls from initViews and handler case 1
                // from sending commands back to the camera.
                if (fromUser) {
                    // Each progress change during a drag queues its own command on one worker
                    // thread, so steps run in order. progress is final, so each task keeps its value.
                    volumeExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // A drag from 3 to 5 queues tasks for 4 and 5; the camera receives
                            // them in that order, and the record saved last holds 5.
                            CameraCmdApi.setCmd(camera, "sound", progress);
                            Log.i("TAG", "语音音量 " + progress);
                            if (settings != null) {
                                settings.setVolume(progress);
                            }
                            handler.sendEmptyMessage(2);
                        }
                    });
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    //设置监听器
    private void setClickListeners() {
        backButton.setOnClickListener(this);

        orientationLayout.setOnClickListener(this);
        modeLayout.setOnClickListener(this);
        wakeupLayout.setOnClickListener(this);
        lightLayout.setOnClickListener(this);
        voiceDetailLayout.setOnClickListener(this);
        muteLayout.setOnClickListener(this);

    }

    /**
     * Created during construction on the main thread, so it uses the main looper and every worker
     * thread's message is handled on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Reapplies the volume, wakeup, light, mute and orientation controls from the
                // current state fields; values equal to -1 leave their control unchanged.
                case 1:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    //设置音量UI
                    volumeSeekBar.setProgress(volumeLevel);
                    //设置语音唤醒按钮
                    if (wakeupState == 1) {
                        modeSwitchIcon.setBackgroundResource(R.drawable.camera_open);
                    } else if (wakeupState == 0) {
                        modeSwitchIcon.setBackgroundResource(R.drawable.camera_shut);
                    }
                    //设置灯开关按钮图标
                    if (lightState == 1) {
                        switch2Icon.setBackgroundResource(R.drawable.camera_open);
                    } else if (lightState == 0) {
                        switch2Icon.setBackgroundResource(R.drawable.camera_shut);
                    }
                    //设置静音状态按钮图标
                    if (muteState == 1) {
                        switch1Icon.setBackgroundResource(R.drawable.camera_shut);
                    } else if (muteState == 0) {
                        switch1Icon.setBackgroundResource(R.drawable.camera_open);
                    }
                    //显示摄像头的方向
                    if (orientationState == 1) {
                        inversionIcon.setBackgroundResource(R.drawable.cam_inver_down);
                        orientationText.setText("摄像头倒着放");
                    } else if (lightState == 0) {
                        inversionIcon.setBackgroundResource(R.drawable.cam_inver_up);
                        orientationText.setText("摄像头正着放");
                    }
                    break;
                // Message 2 ends each submission: it dismisses the dialog and saves the record.
                case 2:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // With no stored record, changes live only in the state fields and are lost
                    // when the screen closes.
                    if (settings != null) {
                        cameraJson = new Gson().toJson(settings);
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(QihuPictureandVoiceActivity.this).edit();
                        editor.putString(deviceId, cameraJson);
                        // commit writes synchronously, so reopening the screen reads the newest
                        // record.
                        editor.commit();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Declared down here but read in initViews; instance fields are all initialised before
     * onCreate runs, so the position has no effect. -1 means unknown.
     */
    int muteState = -1;


    /**
     * Each call replaces the message on the one dialog; only outside touches are blocked from
     * cancelling it, as setCancelable is left at its default.
     */
    private void showProgress(String info) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(info);
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 1 is handled; getIntExtra gives -1 for any missing
        // extra. The values are logged but not written to the record.
        if (requestCode == 1 && resultCode == 1) {
            onlineState = data.getIntExtra("online", -1);
            offlineState = data.getIntExtra("offline", -1);
            checkState = data.getIntExtra("check", -1);
            upgradeState = data.getIntExtra("upgrade", -1);
            Log.i("TAG", "摄像头上线提示" + onlineState);
            Log.i("TAG", "摄像头离线提示" + offlineState);
            Log.i("TAG", "摄像头有人查看" + checkState);
            Log.i("TAG", "摄像头升级提示" + upgradeState);

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backIv) {
            this.finish();
        } else if (id == R.id.relative_orientation) {
            // Without a known orientation the popup could not preselect either option, so the
            // click does nothing.
            if (orientationState != -1) {
                showOrientationPopup();
            }
        } else if (id == R.id.relative_mode) {
            showModePopup();
        } else if (id == R.id.relative_wakeup) {
            // The icon flips at once on the UI thread while the command runs. For example, with
            // wakeupState 1 the icon becomes shut, the thread sends 0, sets wakeupState to 0 and
            // posts message 2 to save.
            showProgress("正在提交...");
            if (wakeupState == 1) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Head head = CameraCmdApi.setCmd(camera, "wakeup", 0);
                        // The returned Head is used only for this log line; the state changes
                        // after the call returns, whatever its codes say.
                        Log.i("TAG", "语音唤醒关" + head.getErrorCode() + "=" + head.getErrorMsg() + "=" + head.getStatusCode());
                        wakeupState = 0;
                        if (settings != null) {
                            settings.setWakeup(0);
                        }
                        handler.sendEmptyMessage(2);
                    }
                }).start();
                modeSwitchIcon.setBackgroundResource(R.drawable.camera_shut);
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Head head = CameraCmdApi.setCmd(camera, "wakeup", 1);
                        Log.i("TAG", "语音唤醒开" + head.getErrorCode() + "=" + head.getErrorMsg() + "=" + head.getStatusCode());
                        wakeupState = 1;
                        if (settings != null) {
                            settings.setWakeup(1);
                        }
                        handler.sendEmptyMessage(2);
                    }
                }).start();
                modeSwitchIcon.setBackgroundResource(R.drawable.camera_open);

            }
        } else if (id == R.id.rl03) {
            // The progress dialog is shown only after this check passes. With no stored mute
            // state, no thread starts and no dialog is shown.
            if (muteState != -1) {
                showProgress("正在提交...");
                // Mute 0 sends mute 1 and shows the shut icon, matching the mapping used in
                // initViews.
                if (muteState == 0) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            CameraCmdApi.setCmd(camera, "mute", 1);
                            Log.i("TAG", "摄像头灯声音采集关");
                            muteState = 1;
                            settings.setMute(1);
                            handler.sendEmptyMessage(2);

                        }
                    }).start();
                    switch1Icon.setBackgroundResource(R.drawable.camera_shut);
                } else if (muteState == 1) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            CameraCmdApi.setCmd(camera, "mute", 0);
                            Log.i("TAG", "摄像头灯声音采集开");
                            muteState = 0;
                            settings.setMute(0);
                            handler.sendEmptyMessage(2);
                        }
                    }).start();
                    switch1Icon.setBackgroundResource(R.drawable.camera_open);
                }
            }
        } else if (id == R.id.rl04) {
            // Passes on the same two extras this screen reads, so the detail screen addresses the
            // same camera and record key.
            Intent intent = new Intent(QihuPictureandVoiceActivity.this, QihuVoiceDetailActivity.class);
            intent.putExtra("camera", camera);
            intent.putExtra("device_id", deviceId);
            startActivity(intent);
        } else if (id == R.id.rl05) {
            // Works like mute: the click is ignored at -1, otherwise the opposite value is sent
            // and the icon flips before the command returns.
            if (lightState != -1) {
                showProgress("正在提交...");
                if (lightState == 1) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            CameraCmdApi.setCmd(camera, "light", 0);
                            Log.i("TAG", "摄像头灯状态关");
                            lightState = 0;
                            settings.setLight(0);
                            handler.sendEmptyMessage(2);
                        }
                    }).start();
                    switch2Icon.setBackgroundResource(R.drawable.camera_shut);
                } else if (lightState == 0) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            CameraCmdApi.setCmd(camera, "light", 1);
                            lightState = 1;
                            settings.setLight(1);
                            Log.i("TAG", "摄像头灯状态开");
                            handler.sendEmptyMessage(2);
                        }
                    }).start();
                    switch2Icon.setBackgroundResource(R.drawable.camera_open);
                }
            }
        }
    }

    //模式setting
    private void showModePopup() {
        // A full-screen popup built fresh on each click; its two icons show the current mode and
        // let the user change it.
        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(this).inflate(R.layout.popmode, null);
        final ImageView iv_1 = (ImageView) view.findViewById(R.id.iv_1);
        final ImageView iv_2 = (ImageView) view.findViewById(R.id.iv_2);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        //根据当前模式进行popupwindow的选择
        if (talkMode == 1) {
            iv_1.setBackgroundResource(R.drawable.icon_switch_mic_pre);
            iv_2.setBackgroundResource(R.drawable.icon_switch_phone_normal);
        } else {
            iv_1.setBackgroundResource(R.drawable.icon_switch_mic_normal);
            iv_2.setBackgroundResource(R.drawable.icon_switch_phone_pre);
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Choosing a mode sends no camera command: it sets the field, label and record, and
        // message 2 saves the record. The popup stays open until the close icon is tapped.
        iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_1.setBackgroundResource(R.drawable.icon_switch_mic_pre);
                iv_2.setBackgroundResource(R.drawable.icon_switch_phone_normal);
                talkMode = 1;
                modeText.setText("对讲模式");
                if (settings != null) {
                    settings.setTalkMode(talkMode);
                }
                handler.sendEmptyMessage(2);
            }
        });
        // Same as the first option, but with mode 2 and the phone icon highlighted.
        iv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_1.setBackgroundResource(R.drawable.icon_switch_mic_normal);
                iv_2.setBackgroundResource(R.drawable.icon_switch_phone_pre);
                modeText.setText("电话模式");
                talkMode = 2;
                if (settings != null) {
                    settings.setTalkMode(talkMode);
                }
                handler.sendEmptyMessage(2);
            }
        });
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // Focusable lets the popup take touch and key events ahead of the activity underneath.
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    //倒正放setting
    private void showOrientationPopup() {

        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        View view = LayoutInflater.from(this).inflate(R.layout.poporientaation, null);
        final ImageView iv_1 = (ImageView) view.findViewById(R.id.iv_1);
        final ImageView iv_2 = (ImageView) view.findViewById(R.id.iv_2);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);

        //根据当前方向进行选择切换图标
        if (orientationState == 0) {
            iv_1.setBackgroundResource(R.drawable.with_stand_pre);
            iv_2.setBackgroundResource(R.drawable.handstand_normal);
        } else if (orientationState == 1) {
            iv_1.setBackgroundResource(R.drawable.with_stand_normal);
            iv_2.setBackgroundResource(R.drawable.handstand_pre);
        }
        //控制popwindow的关闭
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //正放摄像头
        iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup icons and the screen's orientation controls change at once. The thread
                // then sends inversion 0, records orientation 0 and posts message 2, which
                // dismisses the dialog and saves; the popup itself stays open.
                iv_1.setBackgroundResource(R.drawable.with_stand_pre);
                iv_2.setBackgroundResource(R.drawable.handstand_normal);
                orientationText.setText("摄像头正着放");
                inversionIcon.setBackgroundResource(R.drawable.cam_inver_up);
                showProgress("正在提交...");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        CameraCmdApi.setCmd(camera, "inversion", 0);
                        orientationState = 0;
                        if (settings != null) {
                            settings.setOrientation(0);
                        }
                        handler.sendEmptyMessage(2);
                    }
                }).start();

            }
        });
        //反放摄像头
        iv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the upright choice: it shows the upside-down icons and sends inversion
                // 1.
                iv_1.setBackgroundResource(R.drawable.with_stand_normal);
                iv_2.setBackgroundResource(R.drawable.handstand_pre);
                orientationText.setText("摄像头倒着放");
                inversionIcon.setBackgroundResource(R.drawable.cam_inver_down);
                showProgress("正在提交...");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        CameraCmdApi.setCmd(camera, "inversion", 1);
                        orientationState = 1;
                        if (settings != null) {
                            settings.setOrientation(1);
                        }
                        handler.sendEmptyMessage(2);
                    }
                }).start();

            }
        });
        // The content view must be set before showAtLocation; the popup is centred on the screen.
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }


}
