/*
 * Shows and edits the settings of one camera, identified by the device id and camera object passed
 * in the launching intent. On creation it reads the camera's current settings on a worker thread
 * and posts message 1 (loaded) or 2 (failed) to a main-thread handler, which updates the version
 * text and power icon. Taps on the rows open rename, reconnect and picture/voice screens, or send
 * unbind, power and firmware-update requests through the shared HTTP client. The power switch
 * updates the screen before the server answers and flips back if the request fails. The current
 * device name goes back to the caller with result code 2.
 */
package com.unicom.wohome.play;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qihoo.jiasdk.entity.Camera;
import com.qihoo.jiasdk.entity.CameraSettings;
import com.qihoo.jiasdk.play.CameraCmdApi;
import com.unicom.wohome.QihooApplication;
import com.unicom.wohome.R;
import com.unicom.wohome.bean.CameraSettingRecord;
import com.unicom.wohome.bean.request.RequestBindCamera;
import com.unicom.wohome.bean.request.RequestCommand;
import com.unicom.wohome.bean.response.BaseResponse;
import com.unicom.wohome.bind.QihooBindStep1Rest;
import com.unicom.wohome.net.OkHttpClientManager;

import okhttp3.Request;

/**
 * Registers with the application's activity list in onCreate, so a successful unbind can close it
 * together with the other gathered screens.
 */
public class QihuReplaySettingActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView nameTv;
    private TextView deleteBtn;//删除设备按钮
    private TextView videoInfoTv, versionTv;
    private RelativeLayout nameLayout, connectLayout, switchLayout, pictureVoiceLayout, updateLayout, infoLayout;
    private ProgressDialog progressDialog;
    private ImageView backIv, switchIv;
    /**
     * powerState 0 means the camera is on and 1 means it is off, matching the open/shut icons and
     * the click handling; it starts at 0 until the settings load replaces it.
     */
    private int powerState, inversionState = -1, lightState = -1, talkMode, videoQuality, wakeup;
    private int sound = -1, online, offline, check, upgrade;
    int muteState = -1;
    private Camera camera;
    private CameraSettingRecord settingRecord;//设置项的记录
    /**
     * Holds the Gson form of settingRecord, stored in default shared preferences under the device
     * id.
     */
    private String settingJson;
    /**
     * versionText starts as "0" so the length checks in the handler have a value if loading fails
     * before it is assigned.
     */
    private String deviceId, versionText = "0", deviceName;

    /**
     * Runs on the main thread and reads the fields the loader thread wrote before sending the
     * message, so all view updates happen here rather than on the worker.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    // Shows the version from index 16 onward; a 20-character version string
                    // displays only its last 4 characters. A version of 16 characters or fewer
                    // disables the update row instead, so it ignores taps.
                    if (versionText.length() > 16)
                        versionTv.setText("当前版本 " + versionText.substring(16));
                    else {
                        updateLayout.setClickable(false);
                        updateLayout.setEnabled(false);
                    }
                    // Any powerState other than 0 or 1 leaves the icon unchanged.
                    if (powerState == 0)
                        switchIv.setBackgroundResource(R.drawable.camera_open);
                    else if (powerState == 1)
                        switchIv.setBackgroundResource(R.drawable.camera_shut);
                    break;
                case 2:
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    Toast.makeText(QihuReplaySettingActivity.this, "获取设备信息失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QihooApplication.getInstance().gatherActivities(this);
        setContentView(R.layout.activity_qihureplaysetting);
        initViews();
        setListeners();
    }

    private void initViews() {
        backIv = (ImageView) findViewById(R.id.backIv);
        switchIv = (ImageView) findViewById(R.id.iv_switch);
        nameLayout = (RelativeLayout) findViewById(R.id.relative_name);
        connectLayout = (RelativeLayout) findViewById(R.id.relative_connect);
        nameTv = (TextView) findViewById(R.id.tv_name);
        deleteBtn = (TextView) findViewById(R.id.btn_delete);
        switchLayout = (RelativeLayout) findViewById(R.id.relative_switch);
        pictureVoiceLayout = (RelativeLayout) findViewById(R.id.relative_pictureandvoice);
        updateLayout = (RelativeLayout) findViewById(R.id.relative_update);
        infoLayout = (RelativeLayout) findViewById(R.id.relative_info);
        versionTv = (TextView) findViewById(R.id.tv_version);
        videoInfoTv = (TextView) findViewById(R.id.tv_video_info);

        deviceName = getIntent().getStringExtra("devicename");
        deviceId = getIntent().getStringExtra("device_id");
        camera = (Camera) getIntent().getSerializableExtra("camera");
        // Video quality and talk mode come only from the intent, defaulting to 1, and are copied
        // into the saved record unchanged.
        videoQuality = getIntent().getIntExtra("videoQulity", 1);
        talkMode = getIntent().getIntExtra("talkMode", 1);
        nameTv.setText(deviceName);
        videoInfoTv.setText(deviceId);

        Log.i("TAG", "本地没有摄像头数据，请求数据中");
        // The dialog stays up until the handler gets message 1 or 2, so the user cannot use the
        // rows while loading.
        showProgress("正在加载设置");//在请求数据的时候加载对话框效果
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A blocking SDK call, which is why it runs on a new thread rather than in
                // onCreate.
                CameraSettings cameraSetting = CameraCmdApi.getCameraSetting(camera);
                // A null result means the settings could not be read; message 2 dismisses the
                // dialog and shows a failure toast, and the fields keep their defaults.
                if (cameraSetting == null) {
                    messageHandler.sendEmptyMessage(2);
                } else {
                    inversionState = cameraSetting.getInversion();
                    lightState = cameraSetting.getLight();
                    sound = cameraSetting.getSound();
                    muteState = cameraSetting.mute;
                    online = cameraSetting.getOnline();
                    offline = cameraSetting.getOffline();
                    check = cameraSetting.getCheck();
                    upgrade = cameraSetting.upgrade;
                    versionText = cameraSetting.versionName;
                    powerState = cameraSetting.poweroff;
                    wakeup = cameraSetting.wakeup;
                    // The record is saved only when the version string is longer than 10
                    // characters; otherwise settingRecord stays null and later power changes are
                    // not written to preferences.
                    if (versionText.length() > 10) {
                        Gson gson = new Gson();
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(QihuReplaySettingActivity.this).edit();
                        settingRecord = new CameraSettingRecord(powerState, inversionState, sound, lightState, muteState, online, offline, check, upgrade, versionText, wakeup, videoQuality, talkMode);
                        settingJson = gson.toJson(settingRecord);
                        editor.putString(deviceId, settingJson);
                        // commit writes synchronously, which is acceptable here because this runs
                        // on the worker thread.
                        editor.commit();
                    }
                    // Sent after the fields and preferences are updated, so the handler sees the
                    // new values.
                    messageHandler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    private void setListeners() {
        backIv.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        connectLayout.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        pictureVoiceLayout.setOnClickListener(this);
        switchLayout.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
    }

    /**
     * Reuses one dialog instance for both loading and power changes, so each call replaces the
     * message of the dialog already shown.
     */
    private void showProgress(String text) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(text);
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Asks the server to unbind this device from the logged-in user. On success every gathered
     * activity is finished; a response that is not successful shows nothing.
     */
    public void unbindCamera() {
        OkHttpClientManager.getmInstance()._postAsyn("http://api.camera-service.example:9001/api/camera/usercamera/unbind", new RequestBindCamera(QihooApplication.username, deviceId),
                new OkHttpClientManager.ResultCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(QihuReplaySettingActivity.this, "解绑失败，请稍候再试..", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object o) {
                        onSuccess((BaseResponse) o);
                    }

                    public void onSuccess(BaseResponse response) {
                        if (response.isSuccessful()) {
                            QihooApplication.getInstance().finishActivities();
                        }
                    }
                });
    }

    /**
     * Sends a poweron or poweroff command; by the time it runs, onClick has already set powerState
     * and the icon to the target state.
     */
    public void powerCamera(boolean power) {
        OkHttpClientManager.getmInstance()._postAsyn("http://api.camera-service.example:9001/api/camera/usercamera/app/commandServer", new RequestCommand(QihooApplication.username, deviceId, power ? "poweron" : "poweroff"),
                new OkHttpClientManager.ResultCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        progressDialog.dismiss();
                        // Undoes the optimistic change from onClick by toggling powerState back: a
                        // failed power-off attempt (state 1) returns to 0 and the on icon.
                        powerState = powerState == 0 ? 1 : 0;
                        switchIv.setBackgroundResource(powerState == 0 ? R.drawable.camera_open : R.drawable.camera_shut);
                        Toast.makeText(QihuReplaySettingActivity.this, "设置失败，请稍后再试.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object o) {
                        onSuccess((BaseResponse) o);
                    }

                    public void onSuccess(BaseResponse response) {
                        progressDialog.dismiss();
                        // The new state is written to preferences with apply, off the main thread,
                        // and only when a record was created during loading.
                        if (response.isSuccessful()) {
                            if (settingRecord != null) {
                                settingRecord.setPowerState(powerState);
                                settingJson = new Gson().toJson(settingRecord);
                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(QihuReplaySettingActivity.this).edit();
                                editor.putString(deviceId, settingJson);
                                editor.apply();
                            }
                            Toast.makeText(QihuReplaySettingActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                        } else {
                            // A reply the server marks as unsuccessful goes through the same path
                            // as a network error, reverting the switch and dismissing the dialog.
                            onError(null, null);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the rename screen started from the name row; result code 1 carries the
        // new name, which is kept so it can be returned on exit.
        if (requestCode == 1 && resultCode == 1) {
            deviceName = data.getStringExtra("devicename");
            nameTv.setText(deviceName);
        }
    }

    @Override
    public void onBackPressed() {
        // Returns result code 2 with the possibly renamed device name, the same result the back
        // icon produces.
        Intent intent = new Intent();
        intent.putExtra("devicename", deviceName);
        setResult(2, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
                Intent intent = new Intent();
                intent.putExtra("devicename", deviceName);
                setResult(2, intent);
                finish();
                break;
            case R.id.relative_switch:
                showProgress("正在设置，请稍等...");
                // The switch is set to the target state before the request so the user sees the
                // change at once; powerCamera's callbacks dismiss the dialog and revert on
                // failure.
                if (powerState == 1) {//当摄像头状态处于关闭时点击，则执行打开操作
                    powerState = 0;
                    Log.i("TAG", "摄像头软开");
                    powerCamera(true);
                    switchIv.setBackgroundResource(R.drawable.camera_open);
                } else if (powerState == 0) {//当摄像头状态处于打开时点击，则执行关闭操作
                    powerState = 1;
                    Log.i("TAG", "摄像头软关");
                    powerCamera(false);
                    switchIv.setBackgroundResource(R.drawable.camera_shut);
                }
                break;
            case R.id.relative_name:
                intent = new Intent(QihuReplaySettingActivity.this, QihooPlayRenameActivity.class);
                intent.putExtra("device_id", deviceId);
                intent.putExtra("devicename", deviceName);
                // Started for a result so onActivityResult can pick up the new name.
                startActivityForResult(intent, 1);
                break;
            case R.id.relative_connect:
                intent = new Intent(QihuReplaySettingActivity.this, QihooBindStep1Rest.class);
                intent.putExtra("device_id", deviceId);
                // Opens the first binding step for this device, with the reconnect flag set.
                intent.putExtra("reconnect", true);
                startActivity(intent);
                break;
            case R.id.relative_pictureandvoice:
                intent = new Intent(QihuReplaySettingActivity.this, QihuPictureandVoiceActivity.class);
                intent.putExtra("device_id", deviceId);
                intent.putExtra("camera", camera);
                startActivity(intent);
                break;
            case R.id.btn_delete:
                unbindCamera();
                break;
            case R.id.relative_update:
                // Any parsed response, successful or not, shows the upgrading toast; only an error
                // callback shows the already-latest message.
                QihooApplication.getInstance().toUpdate(deviceId, new OkHttpClientManager.ResultCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(QihuReplaySettingActivity.this, "固件已是最新版本..", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object o) {
                        onSuccess((BaseResponse) o);
                    }

                    public void onSuccess(BaseResponse response) {
                        Toast.makeText(QihuReplaySettingActivity.this, "正在升级固件..", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }


}
