/*
 * Shows and toggles four prompt-sound settings for one camera: online, offline, viewer and
 * upgrade. Their state comes from a JSON record in the default SharedPreferences, keyed by the
 * device id from the intent. A row tap shows a progress dialog and sends the flipped value through
 * CameraCmdApi on a new thread, which then updates both the status field and the record and posts
 * message 1. The main-thread handler dismisses the dialog and writes the whole record back under
 * the same key. onCreate must inflate the layout before initViews binds views, and initViews must
 * run before setListeners uses them.
 */
package com.unicom.wohome.play;

import android.app.ProgressDialog;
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

import com.google.gson.Gson;
import com.qihoo.jiasdk.entity.Camera;
import com.qihoo.jiasdk.play.CameraCmdApi;
import com.unicom.wohome.QihooApplication;
import com.unicom.wohome.R;
import com.unicom.wohome.bean.CameraSettingRecord;

/**
 * Desc 360智能摄像头---提示声音设置界面
 */

public class QihuVoiceDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Only these rows and the back button receive clicks; the four switch ImageViews below just
     * display each state through their background drawable.
     */
    private  RelativeLayout onlineLayout;
    private  RelativeLayout offlineLayout;
    private  RelativeLayout viewerLayout;
    private  RelativeLayout upgradeLayout;
    private  ImageView onlineSwitch;
    private  ImageView offlineSwitch;
    private  ImageView viewerSwitch;
    private  ImageView upgradeSwitch;
    private ImageView backButton;
    private ProgressDialog progressDialog;
    /**
     * Holds the JSON last read from or written to preferences for this device.
     */
    private String cameraJson;
    private String deviceId;

    /**
     * Parsed from preferences in initViews; it stays null when no entry exists under deviceId, and
     * then all four statuses keep -1.
     */
    private CameraSettingRecord cameraStatus;
    private Camera camera;
    //摄像头上线提示声音0：关闭 1：开启
    private int onlineStatus = -1;
    //摄像头离线提示声音0：关闭 1：开启
    private int offlineStatus = -1;
    //摄像头有人查看提示声音0：关闭 1：开启
    private int viewerStatus = -1;
    //摄像头升级提示声音0：关闭 1：开启
    private int upgradeStatus = -1;

    private void initViews(){
        onlineLayout=(RelativeLayout)findViewById(R.id.rl01);
        offlineLayout=(RelativeLayout)findViewById(R.id.rl02);
        viewerLayout=(RelativeLayout)findViewById(R.id.rl03);
        upgradeLayout=(RelativeLayout)findViewById(R.id.rl04);
        onlineSwitch=(ImageView)findViewById(R.id.iv_switch1);
        offlineSwitch=(ImageView)findViewById(R.id.iv_switch2);
        viewerSwitch=(ImageView)findViewById(R.id.iv_switch3);
        upgradeSwitch=(ImageView)findViewById(R.id.iv_switch4);
        backButton=(ImageView)findViewById(R.id.backIv);

        // deviceId is the preference key both for reading here and for saving in the handler, so
        // the record always goes back to the key it came from.
        deviceId = getIntent().getStringExtra("device_id");
        camera = (Camera) getIntent().getSerializableExtra("camera");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(QihuVoiceDetailActivity.this);
        // The first read only tests whether the key is present; the second fetches the same string
        // for parsing.
        if(preferences.getString(deviceId,null)!=null){
            Log.i("TAG","本地存在摄像数据，获取中");
            cameraJson = preferences.getString(deviceId,null);
            cameraStatus = new Gson().fromJson(cameraJson,CameraSettingRecord.class);
        }
        if (cameraStatus != null) {
            onlineStatus = cameraStatus.getOnlineStatus();
            offlineStatus = cameraStatus.getOfflineStatus();
            viewerStatus = cameraStatus.getViewerStatus();
            upgradeStatus = cameraStatus.getUpgradeStatus();
        }
        Log.i("TAG","摄像头上线提示"+onlineStatus);
        Log.i("TAG","摄像头离线提示"+ offlineStatus);
        Log.i("TAG","摄像头有人查看"+viewerStatus);
        Log.i("TAG","摄像头升级提示"+upgradeStatus);

        // Only 1 and 0 choose an image; -1 or any other stored value leaves the switch with the
        // background set by the layout.
        if(onlineStatus == 1){
            onlineSwitch.setBackgroundResource(R.drawable.camera_open);
        }else if(onlineStatus == 0) {
            onlineSwitch.setBackgroundResource(R.drawable.camera_shut);
        }

        if(offlineStatus == 1){
            offlineSwitch.setBackgroundResource(R.drawable.camera_open);
        }else if(offlineStatus == 0) {
            offlineSwitch.setBackgroundResource(R.drawable.camera_shut);
        }

        if(viewerStatus == 1){
            viewerSwitch.setBackgroundResource(R.drawable.camera_open);
        }else if(viewerStatus == 0) {
            viewerSwitch.setBackgroundResource(R.drawable.camera_shut);
        }

        if(upgradeStatus == 1){
            upgradeSwitch.setBackgroundResource(R.drawable.camera_open);
        }else if(upgradeStatus == 0) {
            upgradeSwitch.setBackgroundResource(R.drawable.camera_shut);
        }
    }

    /**
     * All five views share the single onClick below, which tells them apart by view id.
     */
    private void setListeners(){
        onlineLayout.setOnClickListener(this);
        offlineLayout.setOnClickListener(this);
        viewerLayout.setOnClickListener(this);
        upgradeLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * A single ProgressDialog instance is reused across taps, so the handler's dismiss always acts
     * on the dialog most recently shown.
     */
    private void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Each status row checks its own status field, so a row whose status was never loaded
        // ignores the tap.
        switch (v.getId()){
            //菜单栏1
            case R.id.rl01:
                // Row 1 toggles the online sound. The switch image flips at once on the main
                // thread, while the command and the status change run on a worker thread. For
                // example, a tap with onlineStatus 0 sends setCmd(camera, "online", 1) and then
                // stores 1.
                // A status leaves -1 only by being read from cameraStatus, so when this check
                // passes the worker thread can use cameraStatus. When it fails, no dialog is shown,
                // no command is sent and no message is posted.
                if (onlineStatus != -1){
                    showProgressDialog("正在提交...");
                    if (onlineStatus == 0){
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                CameraCmdApi.setCmd(camera, "online", 1);
                                Log.i("TAG","摄像头上线声音开");
                                // The field changes only after setCmd returns, so until then
                                // another tap on this row still reads 0 and starts the same
                                // command again.
                                onlineStatus = 1;
                                cameraStatus.setOnlineStatus(1);
                                handler.sendEmptyMessage(1);
                            }
                        }).start();
                        // This runs on the main thread right after the worker starts, so the
                        // switch shows the new state while the command is still in flight.
                        onlineSwitch.setBackgroundResource(R.drawable.camera_open);
                    }else if(onlineStatus == 1){
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                CameraCmdApi.setCmd(camera, "online", 0);
                                Log.i("TAG","摄像头上线声音关");
                                onlineStatus = 0;
                                cameraStatus.setOnlineStatus(0);
                                handler.sendEmptyMessage(1);
                            }
                        }).start();
                        onlineSwitch.setBackgroundResource(R.drawable.camera_shut);
                    }
                }
                break;
            //菜单栏2
            case R.id.rl02:
                // Same flow as row 1 for the offline sound with command key "offline"; for
                // example, offlineStatus 1 sends setCmd(camera, "offline", 0) and stores 0.
                if (offlineStatus != -1){
                    showProgressDialog("正在提交...");
                    if (offlineStatus == 0){
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                CameraCmdApi.setCmd(camera, "offline", 1);
                                Log.i("TAG","摄像头离线声音开");
                                offlineStatus = 1;
                                // Changing cameraStatus before posting the message ensures the
                                // handler serializes the new value.
                                cameraStatus.setOfflineStatus(1);
                                handler.sendEmptyMessage(1);

                            }
                        }).start();
                        offlineSwitch.setBackgroundResource(R.drawable.camera_open);
                    }else if(offlineStatus == 1){
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                CameraCmdApi.setCmd(camera, "offline", 0);
                                Log.i("TAG","摄像头离线声音关");
                                offlineStatus = 0;
                                cameraStatus.setOfflineStatus(0);
                                handler.sendEmptyMessage(1);
                            }
                        }).start();
                        offlineSwitch.setBackgroundResource(R.drawable.camera_shut);
                    }

                }

                break;
            //菜单栏3
            case R.id.rl03:
                // The viewer row uses the command key "check" rather than a key matching the field
                // name; viewerStatus 0 sends setCmd(camera, "check", 1).
                if (viewerStatus != -1){
                    showProgressDialog("正在提交...");
                    if (viewerStatus == 0){
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                CameraCmdApi.setCmd(camera, "check", 1);
                                Log.i("TAG","摄像头有人查看声音开");
                                viewerStatus = 1;
                                cameraStatus.setViewerStatus(1);
                                handler.sendEmptyMessage(1);
                            }
                        }).start();
                        viewerSwitch.setBackgroundResource(R.drawable.camera_open);
                    }else if(viewerStatus == 1){
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                CameraCmdApi.setCmd(camera, "check", 0);
                                Log.i("TAG","摄像头有人查看声音关");
                                viewerStatus = 0;
                                cameraStatus.setViewerStatus(0);
                                handler.sendEmptyMessage(1);
                            }
                        }).start();
                        viewerSwitch.setBackgroundResource(R.drawable.camera_shut);
                    }
                }
                break;
            //菜单栏4
            case R.id.rl04:
                // Upgrade row, command key "upgrade"; upgradeStatus 1 sends setCmd(camera,
                // "upgrade", 0) and stores 0.
                if (upgradeStatus != -1){
                    showProgressDialog("正在提交...");
                    if (upgradeStatus == 0){
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                CameraCmdApi.setCmd(camera, "upgrade", 1);
                                Log.i("TAG","摄像头升级提示声音开");
                                upgradeStatus = 1;
                                cameraStatus.setUpgradeStatus(1);
                                handler.sendEmptyMessage(1);
                            }
                        }).start();
                        upgradeSwitch.setBackgroundResource(R.drawable.camera_open);
                    }else if(upgradeStatus == 1){
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                CameraCmdApi.setCmd(camera, "upgrade", 0);
                                Log.i("TAG","摄像头升级提示声音关");
                                upgradeStatus = 0;
                                cameraStatus.setUpgradeStatus(0);
                                handler.sendEmptyMessage(1);
                            }
                        }).start();
                        upgradeSwitch.setBackgroundResource(R.drawable.camera_shut);
                    }
                }
                break;
            //返回按钮
            case R.id.backIv:
                // Back only closes the screen; nothing is written here, since saving happens in
                // the handler after each toggle.
                finish();
                break;

        }
    }

    /**
     * Created during construction on the main thread with the no-argument constructor, this
     * Handler runs handleMessage on the main looper, so dismissing the dialog and editing
     * preferences happen there rather than on the worker threads.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Every toggle thread posts 1 after it has changed cameraStatus; there is no other
                // message code.
                case 1:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // The whole record is serialized, so one save stores all four statuses
                    // together and overwrites the previous JSON under deviceId.
                    cameraJson = new Gson().toJson(cameraStatus);
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(QihuVoiceDetailActivity.this);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString(deviceId,cameraJson);
                    // commit writes synchronously before returning, so the stored JSON matches
                    // cameraStatus as soon as this message has been handled.
                    editor.commit();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated first, because initViews looks up every view with
        // findViewById.
        setContentView(R.layout.activity_qihuvoicedetail);
        QihooApplication.getInstance().gatherActivities(this);
        initViews();
        // setListeners runs after initViews because it attaches listeners to the layout fields
        // that initViews assigns.
        setListeners();
    }

}
