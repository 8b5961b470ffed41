/*
 * Plays back a camera's SD-card recordings through the camera SDK and also lists photos and videos
 * saved locally on the phone. On creation, views are bound and local files are scanned and sorted
 * newest first. A player is made for the camera passed in the intent, and a worker thread fetches
 * the card's record data; back on the UI thread, that data either brings up a no-card popup or
 * sets playback to start an hour back, totals the recorded seconds and paints the timeline areas.
 * Dragging the timeline seeks the player, and player callbacks toggle the loading view. Snapshots
 * and recordings go to a WoHome folder on external storage, where a handler-driven timer shows
 * elapsed recording time; pausing stops play and any recording, and resuming restarts play at the
 * saved start time.
 */
package com.unicom.wohome.play;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.jiasdk.CameraVideoView;
import com.qihoo.jiasdk.Qihoo360Camera;
import com.qihoo.jiasdk.TimeLineView;
import com.qihoo.jiasdk.entity.Camera;
import com.qihoo.jiasdk.entity.Record;
import com.qihoo.jiasdk.entity.SDRecordData;
import com.qihoo.jiasdk.play.CameraCmdApi;
import com.qihoo.jiasdk.play.CameraPlayer;
import com.qihoo.jiasdk.play.PlayEnums;
import com.qihoo.jiasdk.play.PlayerCallback;
import com.unicom.wohome.QihooApplication;
import com.unicom.wohome.R;
import com.unicom.wohome.bean.AccessToken;
import com.unicom.wohome.gallery.LocalFileAdapter;
import com.unicom.wohome.crypto.WifiUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Acts as the click listener for every view registered in setClickListeners, so all taps are
 * dispatched by view id in onClick.
 */
public class QihuVideoReplayActivity extends Activity implements View.OnClickListener {

    /**
     * 播放摄像机
     */
    private Camera camera;
    /**
     * 播放器
     */
    private CameraPlayer cameraPlayer;
    /**
     * 播放器回调
     */
    private ReplayPlayerCallback playerCallback;
    /**
     * 时间轴控制
     */
    private TimeLineView timeLineView;
    private ImageView infoIcon;
    private ImageView fullscreenSnapButton;
    private ImageView snapButton;
    private ImageView backButton;
    private ImageView fullscreenButton;
    private View loadingView;
    private View retryView;
    private ImageView redDot;
    private ImageView recordingDot;
    private RelativeLayout timelineLayout;
    private RelativeLayout timingLayout;
    private RelativeLayout bottomLayout;
    private RelativeLayout fullscreenLayout;

    private ImageView fullscreenBackButton;
    /**
     * Set true by the fullscreen button and false by switchToPortrait; onBackPressed reads it to
     * choose between leaving fullscreen and closing the screen.
     */
    private boolean isFullscreen = false;

    private FrameLayout videoLayout;
    private String sdRecordInfo;
    private ImageView recordButton;
    /**
     * Shared by both record buttons, so either button stops a recording the other one started;
     * onPause also resets it.
     */
    private boolean isRecording = false;
    private RelativeLayout timeLayout;

    private ImageView fullscreenRecordButton;
    private RelativeLayout titleLayout;
    private TextView timeTextView;
    /**
     * Created in startTimer, so it is still null until the first recording starts; the stop paths
     * only run while isRecording is true, which means startTimer has already run.
     */
    private Handler handler;
    private Runnable timeRunnable;
    private RelativeLayout localVideoLayout;
    private RelativeLayout cardVideoLayout;
    private TextView titleView;
    private TextView rightTextView;
    private GridView localVideoGrid;
    private LocalFileAdapter localVideoAdapter;
    /**
     * Filled once by loadLocalFiles. The adapter and the item-click listener both use this same
     * list, so a grid position always indexes the entry that was drawn there.
     */
    private ArrayList<AccessToken> localFiles = new ArrayList<>();
    private CameraVideoView videoView;


    /**
     * Shows a popup that fills the screen's full width and the parent's full height. Its button
     * dismisses the popup and switches to the local-files view. It also disables the right-hand
     * label, so the user cannot go back to the card view afterwards.
     */
    private void showNoSdCardDialog() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        //创建PopupWindow对象，指定宽度和高度
        final PopupWindow popupWindow = new PopupWindow(width, WindowManager.LayoutParams.MATCH_PARENT);
        //设置PopupWindow布局
        View view = LayoutInflater.from(this).inflate(R.layout.activity_replaynosdcard, null);
        Button knowButton = (Button) view.findViewById(R.id.btn_know);
        knowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                titleView.setText("本地录像");
                rightTextView.setText("卡录像");
                rightTextView.setClickable(false);
                rightTextView.setEnabled(false);
                cardVideoLayout.setVisibility(View.GONE);
                timingLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                localVideoLayout.setVisibility(View.VISIBLE);
            }
        });
        popupWindow.setContentView(view);
        //设置pop获取焦点
        popupWindow.setFocusable(true);
        //显示PopupWindow
        //设置Gravity居中
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Builds the local gallery from the WoHome folder on external storage and wires up grid taps
     * that open each entry in an outside viewer. The folder path and the path stored in each entry
     * are both built from the external storage root.
     */
    private void loadLocalFiles() {
        if (getSdCardPath() != null) {
            //本地文件的存在路径
            String sdFilePath = getSdCardPath() + "/" + "WoHome";
            final File sdFile = new File(sdFilePath);
            // Creates the folder on first use so the listing below has a directory to read; mkdir
            // makes only the last path segment, and the storage root already exists because it is
            // mounted.
            if (!sdFile.exists()) {
                sdFile.mkdir();
            }
            File[] files = new File(sdFilePath).listFiles();
            String url = Environment.getExternalStorageDirectory() + "/WoHome/";
            // If listFiles returns null or an empty array, the list stays empty, but the adapter
            // is still attached below, so the grid simply shows nothing.
            if (files != null && files.length > 0) {
                //把所有文件名取出存到一个数组中
                for (int i = 0; i < files.length; i++) {
                    // Matches ".mp4" or ".jpeg" anywhere in the name, not only at the end, and
                    // then drops every name that contains "lechange".
                    if (files[i].getName().toString().contains(".mp4") || files[i].getName().toString().contains(".jpeg")) {
                        if (!files[i].getName().toString().contains("lechange")) {
                            AccessToken accessToken = new AccessToken(files[i].getName().toString(),
                                    "" + formatTime(files[i].lastModified()),
                                    url + files[i].getName().toString());
                            // Stores the last-modified time in the expire-time slot because
                            // FileTimeComparator sorts on that value.
                            accessToken.setExpireTime(files[i].lastModified());
                            localFiles.add(accessToken);
                        }
                    }
                }
                // Orders entries newest first before the adapter sees them, so grid positions
                // follow that order.
                Collections.sort(localFiles, new FileTimeComparator());
            }
            localVideoAdapter = new LocalFileAdapter(localFiles, this);

            localVideoGrid.setAdapter(localVideoAdapter);
            localVideoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Each entry holds the file name, the time text and the full path, in that order;
                    // getUserName holds the full path, which is checked for the extension and opened.
                    if (localFiles.get(position).getUserName().endsWith("mp4")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        String videofile = "file://"+localFiles.get(position).getUserName();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(FileProvider.getUriForFile(QihuVideoReplayActivity.this,
                                    "com.unicom.wohome.fileprovider",
                                    new File(localFiles.get(position).getUserName())), "video/mp4");
                        } else {
                            intent.setDataAndType(Uri.parse(videofile), "video/mp4");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        startActivity(intent);
                    } else if (localFiles.get(position).getUserName().endsWith("jpeg")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(FileProvider.getUriForFile(QihuVideoReplayActivity.this,
                                    "com.unicom.wohome.fileprovider",
                                    new File(localFiles.get(position).getUserName())), "image/*");
                        } else {
                            intent.setDataAndType(Uri.parse("file://" + localFiles.get(position).getUserName()), "image/*");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        startActivity(intent);
                    }
                }
            });

        } else {
            // When storage is not mounted, no adapter is attached and the grid stays empty.
            Toast.makeText(this, "当前手机没有存储卡", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Binds the views, then starts the work that depends on them. The views must be found before
     * loadLocalFiles and startBlinkAnimation use them, and the camera must be read from the intent
     * before the player is created for it.
     */
    private void initViews() {
        localVideoGrid = (GridView) findViewById(R.id.gv_localvideo);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightTextView = (TextView) findViewById(R.id.tv_right);
        localVideoLayout = (RelativeLayout) findViewById(R.id.relative_localvideo);
        cardVideoLayout = (RelativeLayout) findViewById(R.id.relative_cardvideo);
        infoIcon = (ImageView) findViewById(R.id.iv_i);
        fullscreenSnapButton = (ImageView) findViewById(R.id.iv_fullscreen_snap);
        snapButton = (ImageView) findViewById(R.id.iv_snap);
        backButton = (ImageView) findViewById(R.id.backIv);
        fullscreenButton = (ImageView) findViewById(R.id.iv_fullscreen);
        loadingView = findViewById(R.id.loading);
        retryView = findViewById(R.id.retry);

        videoView = (CameraVideoView) findViewById(R.id.camera_video_view);
        timeLineView = (TimeLineView) findViewById(R.id.timeline);

        redDot = (ImageView) findViewById(R.id.iv_red);
        recordingDot = (ImageView) findViewById(R.id.iv_reding);

        timelineLayout = (RelativeLayout) findViewById(R.id.serial_no_add_title_ryt);
        timingLayout = (RelativeLayout) findViewById(R.id.relative_timeline);
        bottomLayout = (RelativeLayout) findViewById(R.id.relative_bottom);
        fullscreenLayout = (RelativeLayout) findViewById(R.id.relative_fullscreen);
        fullscreenBackButton = (ImageView) findViewById(R.id.iv_fullscreen_back);
        videoLayout = (FrameLayout) findViewById(R.id.video_layout);

        recordButton = (ImageView) findViewById(R.id.iv_record);
        timeLayout = (RelativeLayout) findViewById(R.id.relative_time);
        fullscreenRecordButton = (ImageView) findViewById(R.id.iv_fullscreen_record);

        titleLayout = (RelativeLayout) findViewById(R.id.relative_timeing);
        timeTextView = (TextView) findViewById(R.id.tv_video_timeing);

        camera = (Camera) getIntent().getSerializableExtra("camera");
        // The info icon stays disabled until the card query confirms a card with nonzero total
        // space.
        infoIcon.setClickable(false);
        infoIcon.setEnabled(false);
        loadLocalFiles();
        timeLineView.setTimeLineUpdateListener(new TimeLineListener());
        playerCallback = new ReplayPlayerCallback();
        // Status, time and snapshot events from the SDK arrive at playerCallback from here on.
        cameraPlayer = Qihoo360Camera.createCameraPlayer(camera, playerCallback);

        cameraPlayer.setVideoView(videoView);
        startBlinkAnimation();
        captureVideoHeight();
        // The timeline shows its loading state until the worker thread's UI-thread callback calls
        // stopLoading.
        timeLineView.startLoading();


        // 查询是否有SD卡
        new Thread() {
            @Override
            public void run() {
                final SDRecordData sdRecordData = CameraCmdApi.getSDRecordData(camera);

                Log.i("TAG", "SDRecordData errorCode:" + sdRecordData.errorCode + " sdFreeMB" + sdRecordData.sdFreeMB + " sdTotalMB" + sdRecordData.sdTotalMB + " data:" + sdRecordData.toString());

                // These fields are written on the worker thread and read inside the UI-thread
                // runnable below.
                freeSpaceMB = sdRecordData.sdFreeMB;
                totalSpaceMB = sdRecordData.sdTotalMB;
                sdRecordData.toString();
                sdRecordInfo = sdRecordData.toString();
                if (this != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            timeLineView.stopLoading();

                            // A total size of 0 MB is treated as no card being present.
                            if (totalSpaceMB == 0) {
                                // 没有SDCard，请插入SDCard录像回放
                                if (!QihuVideoReplayActivity.this.isFinishing()) {
                                    showNoSdCardDialog();
                                }

                            } else {
                                //播放时间设置为当前时间前一小时
                                long timeShow = System.currentTimeMillis();
                                Log.i("TAG", "timeShow" + (timeShow / 1000 - 60 * 60));
                                // Starts playback one hour before the moment of this reply, for
                                // example 09:00 when the reply arrives at 10:00. onResume reuses
                                // this value, and it stays 0 if no card was found.
                                playStartMillis = timeShow - 60 * 60 * 1000;
                                Log.i("TAG", "播放时间" + playStartMillis);
                                cameraPlayer.setPlayTime(playStartMillis);

                                //累加录像总时长
                                String[] dataToalTime = sdRecordData.toString().split(",");
                                for (int i = 0; i < dataToalTime.length; i++) {
                                    int startTime = Integer.parseInt(dataToalTime[i].split(":")[1].substring(0, 10));
                                    int endTime = Integer.parseInt(dataToalTime[i].split(":")[2].substring(0, 10));
                                    int oneTime = endTime - startTime;
                                    totalDurationSec = oneTime + totalDurationSec;
                                }
                                Log.i("TAG", "总时长秒" + totalDurationSec);


                                // Enables the info icon only after a card has been confirmed.
                                infoIcon.setClickable(true);
                                infoIcon.setEnabled(true);
                            }

                            // The timeline areas are built in both branches, with or without a
                            // card, whenever the index list is not null.
                            List<Record> indexList = sdRecordData.index;
                            if (indexList != null) {
                                List<TimeLineView.TimeArea> timeAreaList = new ArrayList<TimeLineView.TimeArea>();
                                TimeLineView.TimeArea timeArea;
                                for (Record index : indexList) {
                                    // Record bounds are in seconds and the timeline uses
                                    // milliseconds. The 1000L forces long arithmetic, since a
                                    // value like 1,500,000,000 times 1000 would overflow an int.
                                    timeArea = new TimeLineView.TimeArea(
                                            index.from * 1000L,
                                            index.to * 1000L, 1);
                                    // For a record equal to none before it, indexOf returns the
                                    // current list size, so the areas are appended in index order.
                                    timeAreaList.add(indexList.indexOf(index), timeArea);


                                }
                                // The timeline is made visible and filled only when at least one
                                // area exists.
                                if (timeAreaList.size() > 0) {
                                    timeLineView.setVisibility(View.VISIBLE);
                                    timeLineView.setTimeAreaList(timeAreaList);
                                }

                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Fades both recording dots from opaque to transparent over one second and back again,
     * repeating forever. Both dots share one Animation object, so they blink in step.
     */
    private void startBlinkAnimation() {
        Animation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        redDot.startAnimation(alphaAnimation);
        recordingDot.startAnimation(alphaAnimation);
    }

    /**
     * Portrait height of the video area, which switchToPortrait restores when leaving fullscreen.
     */
    int videoHeight;

    /**
     * During onCreate, getHeight still returns 0 because layout has not run yet, so a one-shot
     * layout listener reads the height again after the first pass. Removing the listener keeps a
     * later fullscreen layout from overwriting the portrait height.
     */
    private void captureVideoHeight() {
        ViewTreeObserver vto = videoLayout
                .getViewTreeObserver();
        videoHeight = videoLayout.getHeight();
        Log.i("TAG", "hight" + videoHeight);
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                videoHeight = videoLayout.getHeight();
                Log.i("TAG", "hight" + videoHeight);
                videoLayout.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Routes all listed views to onClick; a view whose id has no case there does nothing when
     * tapped.
     */
    private void setClickListeners() {
        fullscreenButton.setOnClickListener(this);
        fullscreenSnapButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        snapButton.setOnClickListener(this);
        infoIcon.setOnClickListener(this);
        fullscreenBackButton.setOnClickListener(this);
        fullscreenRecordButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
    }

    /**
     * Returns the external storage root only when its state is exactly MEDIA_MOUNTED; read-only or
     * removed storage gives null.
     */
    public String getSdCardPath() {
        boolean exist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        File sdDir = null;
        if (exist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir != null ? sdDir.toString() : null;
    }

    /**
     * Formats milliseconds since the epoch as 24-hour local time with seconds, a 19-character
     * string.
     */
    public String formatTime(long time) {
        Date dt = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(dt);
    }

    /**
     * Undoes each step of the fullscreen case in onClick: it forces portrait, restores the
     * captured videoHeight, shows the status bar again, and brings back the portrait controls.
     */
    public void switchToPortrait() {
        QihuVideoReplayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //恢复竖屏播放界面
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, videoHeight);
        videoLayout.setLayoutParams(layoutParams);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        timingLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        fullscreenButton.setVisibility(View.VISIBLE);
        fullscreenLayout.setVisibility(View.GONE);
        timelineLayout.setVisibility(View.VISIBLE);
        isFullscreen = false;
    }

    /**
     * Wall-clock time at which the current recording timer started.
     */
    private long startTime = 0;

    /**
     * Shows elapsed time on timeTextView, counting from the offset that WifiUtils.timeToMillis
     * returns for timeStr. A new Handler is created on each call, and the stop paths remove
     * callbacks from whichever handler is current.
     */
    public void startTimer(String timeStr) {
        handler = new Handler();
        startTime = System.currentTimeMillis();
        final long initStartTime = WifiUtils.timeToMillis(timeStr);

        timeRunnable = new Runnable() {
            @Override
            public void run() {
                long elapsedTime = System.currentTimeMillis() - startTime;
                elapsedTime = elapsedTime + initStartTime;
                String formattedTime = WifiUtils.millisToTime(elapsedTime);
                timeTextView.setText(formattedTime);
                // 对齐到下一个整秒刷新
                long uptime = SystemClock.uptimeMillis();
                // Schedules the next tick at the next whole uptime second. For example, uptime
                // 12,345 gives a delay of 655 and a tick at 13,000, while an uptime of exactly
                // 13,000 gives a delay of 1000, so the delay is never zero.
                long doneDelay = 1000 - uptime % 1000;
                handler.postAtTime(timeRunnable, uptime + doneDelay);
            }
        };
        // Runs the first tick at once, so the text updates without waiting a second.
        timeRunnable.run();
    }

    /**
     * In fullscreen, back only returns to portrait. Otherwise it finishes with result code 1 and
     * an empty intent, the same as the back button.
     */
    @Override
    public void onBackPressed() {
        if (isFullscreen) {
            switchToPortrait();
        } else {
            setResult(1, new Intent());
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.backIv:
                setResult(1, new Intent());
                finish();
                break;
            // The steps here are mirrored by switchToPortrait; a change to one needs the same
            // change in the other.
            case R.id.iv_fullscreen:
                //全屏播放
                QihuVideoReplayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                //全屏播放界面
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                videoLayout.setLayoutParams(layoutParams);
                //隐藏状态栏
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

                timingLayout.setVisibility(View.GONE);
                fullscreenButton.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                fullscreenLayout.setVisibility(View.VISIBLE);
                timelineLayout.setVisibility(View.GONE);
                isFullscreen = true;
                break;
            case R.id.iv_fullscreen_back:
                switchToPortrait();
                break;
            // Saves a snapshot into WoHome under a random UUID name; the SDK reports the outcome
            // through updateSnapShot.
            case R.id.iv_snap:
                File downloadDir = new File(Environment.getExternalStorageDirectory(), "WoHome");
                if (downloadDir != null) {
                    if (!downloadDir.exists()) {
                        downloadDir.mkdirs();
                    }
                    String filePath = downloadDir.getAbsolutePath();
                    cameraPlayer.snapShot(filePath, UUID.randomUUID().toString());
                }
                break;
            // This case and the fullscreen record case below run the same steps. Either one starts
            // a recording when none is running and stops it otherwise, and both buttons' images
            // are kept in step.
            case R.id.iv_record:
                if (!isRecording) {
                    recordButton.setBackgroundResource(R.drawable.btn_video_record_pre);
                    fullscreenRecordButton.setBackgroundResource(R.drawable.btn_video_record_pre);
                    timeLayout.setVisibility(View.GONE);
                    titleLayout.setVisibility(View.VISIBLE);
                    File downloadDirRecord = new File(Environment.getExternalStorageDirectory(), "WoHome");
                    if (downloadDirRecord != null) {
                        if (!downloadDirRecord.exists()) {
                            downloadDirRecord.mkdirs();
                        }
                        String recordFilePath = downloadDirRecord.getAbsolutePath();
                        // 录像计时从00:00:00开始
                        startTimer("00:00:00");
                        cameraPlayer.beginRecord(recordFilePath, UUID.randomUUID().toString());
                        isRecording = true;
                    }

                } else {
                    // Removing the pending runnable stops the timer's ticks before the recording
                    // is ended.
                    handler.removeCallbacks(timeRunnable);
                    titleLayout.setVisibility(View.GONE);
                    timeLayout.setVisibility(View.VISIBLE);

                    recordButton.setBackgroundResource(R.drawable.btn_video_record_normal);
                    fullscreenRecordButton.setBackgroundResource(R.drawable.btn_video_record_normal);

                    cameraPlayer.endRecord();
                    isRecording = false;
                }
                break;
            case R.id.iv_fullscreen_record:
                if (!isRecording) {
                    recordButton.setBackgroundResource(R.drawable.btn_video_record_pre);
                    fullscreenRecordButton.setBackgroundResource(R.drawable.btn_video_record_pre);

                    timeLayout.setVisibility(View.GONE);
                    titleLayout.setVisibility(View.VISIBLE);
                    File downloadDirRecord = new File(Environment.getExternalStorageDirectory(), "WoHome");
                    if (downloadDirRecord != null) {
                        if (!downloadDirRecord.exists()) {
                            downloadDirRecord.mkdirs();
                        }
                        String recordFilePath = downloadDirRecord.getAbsolutePath();
                        // 录像计时从00:00:00开始
                        startTimer("00:00:00");
                        cameraPlayer.beginRecord(recordFilePath, UUID.randomUUID().toString());
                        isRecording = true;
                    }
                } else {

                    handler.removeCallbacks(timeRunnable);
                    titleLayout.setVisibility(View.GONE);
                    timeLayout.setVisibility(View.VISIBLE);

                    recordButton.setBackgroundResource(R.drawable.btn_video_record_normal);
                    fullscreenRecordButton.setBackgroundResource(R.drawable.btn_video_record_normal);

                    cameraPlayer.endRecord();
                    isRecording = false;
                }
                break;
            // Toggles by the label's current text. When the label reads local recordings, the
            // local grid is shown and the label is renamed to card recordings; otherwise the card
            // view comes back. After the no-card popup the label is disabled, so this no longer
            // runs.
            case R.id.tv_right:
                if (rightTextView.getText().toString().equals("本地录像")) {
                    titleView.setText("本地录像");
                    rightTextView.setText("卡录像");
                    cardVideoLayout.setVisibility(View.GONE);
                    timingLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    localVideoLayout.setVisibility(View.VISIBLE);

                } else {
                    titleView.setText("卡录像");
                    rightTextView.setText("本地录像");
                    cardVideoLayout.setVisibility(View.VISIBLE);
                    timingLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    localVideoLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * The layout must be set before initViews looks up views, and listeners are attached only
     * after every view field is bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qihuvideoreplay);
        QihooApplication.getInstance().gatherActivities(this);

        initViews();
        setClickListeners();

    }

    /**
     * Written on the card-query worker thread; only totalSpaceMB decides whether a card is
     * present.
     */
    private long freeSpaceMB;
    private long totalSpaceMB;
    /**
     * Seeks on the timeline do not update this value, so each resume goes back to the start time
     * that was set when card data arrived.
     */
    long playStartMillis;

    /**
     * Sum in seconds of all recorded spans parsed from the card data.
     */
    private int totalDurationSec = 0;

    /**
     * Receives player events from the SDK. Only status changes and play-time updates touch views;
     * every other callback only logs.
     */
    class ReplayPlayerCallback implements PlayerCallback {

        private PlayEnums.PlayStatus playStatus;

        @Override
        public void updatePlayStatus(PlayEnums.PlayStatus playStatus, String errinfo) {
            this.playStatus = playStatus;
            Log.d("PlayerCallback", "PlayerCallback updatePlayStatus:" + playStatus + " msg:" + errinfo + " sn:" + cameraPlayer.getSn());

            // Connecting, waiting and unknown states show the loading view. Playing hides both the
            // loading and retry views. Every other status leaves the views as they are.
            switch (playStatus) {
                case PlayerConnecting:
                case MasterConnecting:
                case PlayerWaiting:
                case Unknown:
                    loadingView.setVisibility(View.VISIBLE);
                    retryView.setVisibility(View.INVISIBLE);
                    break;
                case Playing:
                    loadingView.setVisibility(View.INVISIBLE);
                    retryView.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }



        @Override
        public void updatePlayTime(long millis) {
            Log.d("PlayerCallback", "PlayerCallback updatePlayTime:" + millis);
            // Moves the timeline cursor to the player's current position in milliseconds.
            timeLineView.updateTime(millis);
        }

        @Override
        public void updateStreamFlow(int dkbps, int dvfps) {
            Log.d("PlayerCallback", "PlayerCallback updateStreamFlow dkbps:" + dkbps + " dvfps:" + dvfps);

        }

        @Override
        public void notifyStreamBrake() {
            Log.d("PlayerCallback", "PlayerCallback notifyStreamBrake");
        }

        @Override
        public void updateQualityMode(int quality) {
            Log.d("PlayerCallback", "PlayerCallback updateQualityMode:" + quality);

        }

        @Override
        public void updateRecordStatus(boolean recording, int errorCode, String errorMsg, String filePath) {
            Log.d("PlayerCallback", "PlayerCallback updateCmdResult isRecord:" + recording + " code:" + errorCode + " msg:" + errorMsg + " filePath:" + filePath);

        }

        @Override
        public void updateVolume(float volume) {
            Log.d("PlayerCallback", "PlayerCallback updateVolume:" + volume);
        }

        @Override
        public void updateSnapShot(int errorCode, String errorMsg, String filePath) {
            Log.d("PlayerCallback", "PlayerCallback errorCode:" + errorCode + " errorMsg:" + errorMsg + "updateSnapShot:" + filePath);
        }

        @Override
        public void updateRecordTime(int millis) {
            Log.d("updateRecordTime", "PlayerCallback updateRecordTime:" + millis);
        }
    }

    /**
     * Handles timeline gestures. Only a completed choice acts, by seeking the player; every other
     * event only logs.
     */
    private class TimeLineListener implements TimeLineView.OnTimeLineUpdateListener {
        @Override
        public void onUpdateTime(long currentTime) {
            Log.d("TimeLineNotify", "onUpdateTime mCurrentTime:" + currentTime);

        }

        @Override
        public void onMoving(long time) {
            Log.d("TimeLineNotify", "onMoving mCurrentTime:" + time);
        }

        @Override
        public void onChooseComplete(long time) {
            Log.d("TimeLineNotify", "onChooseComplete mCurrentTime:" + time);
            // Seeks to the chosen time in milliseconds, the same unit that setPlayTime receives
            // elsewhere.
            cameraPlayer.setPlayTime(time);
        }

        @Override
        public void onChooseInvalid() {
            Log.d("TimeLineNotify", "onChooseInvalid ");
        }

        @Override
        public void onGoon() {

        }

        @Override
        public void onCurrTimeAreaChanged(int prevPos, int currPos) {
            Log.d("TimeLineNotify", "onCurrTimeAreaChanged ");
        }

        @Override
        public void onInterrupted(String errinfo) {
            Log.d("TimeLineNotify", "onInterrupted ");
        }
    }

    /**
     * Releases the player, if one was made, and the video view before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (cameraPlayer != null) {
            cameraPlayer.onDestroy();
        }
        videoView.onDestroy();
        super.onDestroy();
    }

    /**
     * Stops playback, and if a recording is active, ends it with the same steps as the record
     * button. This means no recording keeps running while the screen is hidden, and the controls
     * are reset for the next return.
     */
    @Override
    protected void onPause() {
        cameraPlayer.stopPlay();
        videoView.onPause();

        // 停止录像
        if (isRecording) {

            handler.removeCallbacks(timeRunnable);
            titleLayout.setVisibility(View.GONE);
            timeLayout.setVisibility(View.VISIBLE);

            recordButton.setBackgroundResource(R.drawable.btn_video_record_normal);
            fullscreenRecordButton.setBackgroundResource(R.drawable.btn_video_record_normal);

            cameraPlayer.endRecord();
            isRecording = false;
        }

        super.onPause();
    }

    /**
     * Restarts the player and then seeks it to playStartMillis, so each resume plays from the
     * saved start time rather than from the last seek.
     */
    @Override
    protected void onResume() {
        videoView.setVisibility(View.VISIBLE);
        videoView.onResume();

        cameraPlayer.startPlay();
        cameraPlayer.setPlayTime(playStartMillis);
        super.onResume();
    }

    /**
     * A raw Comparator over AccessToken entries; compare casts both arguments, so any other
     * element type throws ClassCastException.
     */
    public class FileTimeComparator implements Comparator {

        // 按修改时间降序，最新的文件排在前面
        public int compareByModifiedTime(AccessToken file1, AccessToken file2) {
            // Sorts by modification time, newest first. Equal times give 0.
            return file1.getExpireTime() > file2.getExpireTime() ? -1 : (file1.getExpireTime() < file2.getExpireTime() ? 1 : 0);
        }

        @Override
        public int compare(Object o1, Object o2) {
            // Passes the cast entries to compareByModifiedTime, which gives the newest-first order
            // used by Collections.sort.
            return compareByModifiedTime((AccessToken) o1, (AccessToken) o2);
        }
    }
}
