/*
 * Plays a live camera stream in a fragment and drives its controls: horizontal panning of a 16:9
 * video wider than the screen, landscape fullscreen, a quality cycle, recording with an on-screen
 * clock, snapshots, mute and push-to-talk. onCreateView creates the SDK player bound to a
 * PlayerCallbackImpl, and onViewCreated sizes and attaches the video view, registers a pan
 * listener with the hosting activity and wires the buttons. onResume loads the saved settings
 * record for the camera serial, applies the quality and starts play, and onPause stops play and
 * ends any recording. Player status callbacks switch between the loading and retry views and
 * enable or disable the controls. A settings result either rebuilds the player and view or renames
 * the device.
 */
package com.unicom.wohome.play;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qihoo.jiasdk.CameraVideoView;
import com.qihoo.jiasdk.Qihoo360Camera;
import com.qihoo.jiasdk.entity.Camera;
import com.qihoo.jiasdk.play.CameraPlayer;
import com.qihoo.jiasdk.play.PlayEnums;
import com.qihoo.jiasdk.play.PlayerCallback;
import com.unicom.wohome.R;
import com.unicom.wohome.bean.CameraSettingRecord;
import com.unicom.wohome.crypto.WifiUtils;

import java.io.File;
import java.util.UUID;

@SuppressLint("ValidFragment")
public class VideoPlayFragment extends Fragment implements View.OnClickListener {
    /**
     * Set by the fullscreen branch of onClick and cleared by exitFullscreen; while true, the pan
     * listener ignores drags.
     */
    private boolean isFullscreen=false;
    private FrameLayout videoLayout;
    private RelativeLayout titleLayout;
    private LinearLayout bottomLayout;
    private RelativeLayout fullscreenLayout;
    private RelativeLayout moreLayout;
    private RelativeLayout timeLayout;
    private ImageView backButton;
    private ImageView fullscreenBackButton;
    private ImageView moreButton;
    private ImageView deleteButton;
    private ImageView settingButton;
    private ImageView playbackButton;
    private ImageView qualityButton;
    private ImageView recordButton;
    private ImageView videoButton;
    private ImageView speakButton;
    private ImageView voiceButton;
    private ImageView fullscreenButton;
    private ImageView fullscreenRecordButton;
    private ImageView fullscreenSpeakIcon;
    private ImageView fullscreenVoiceIcon;
    private ImageView fullscreenVideoIcon;
    private ImageView speakingIcon;
    private ImageView loadingIcon;
    private TextView videoTimeText;
    private TextView titleText;
    private TextView fullscreenTitleText;

    /**
     * Pixel sizes from onViewCreated, recomputed in onActivityResult; videoWidth - screenWidth is
     * the pan range the touch listener clamps to.
     */
    int screenWidth;
    int videoHeight;
    int videoWidth;
    private Camera camera;
    private String deviceName;
    /**
     * Quality code passed to changeQuality; onClick cycles it 1, 3, 0, and onResume may replace it
     * with the stored value.
     */
    private int videoQuality=1;
    private boolean recording=false;
    private boolean talking=false;
    private boolean audioEnabled=true;
    /**
     * Created by startTimer, so it stays null until the first recording starts; the stop paths
     * rely on recording being true only after startTimer has run.
     */
    private Handler clockHandler;
    private Runnable clockRunnable;
    /**
     * Wall-clock time of the last startTimer call; the displayed duration is measured from here.
     */
    long startTimeMillis=0;
    /**
     * Talk mode read from the stored settings record; it is only passed on to the settings screen.
     */
    private int talkMode;
    /**
     * Loaded in onResume from the JSON stored under the camera serial; stays null when nothing is
     * stored, and the quality branch of onClick then creates a fresh record before saving.
     */
    CameraSettingRecord settingRecord;
    private float touchDownX;
    private float touchUpX;
    /**
     * Raw X of the last drag point that moved the video; the next move event's delta is measured
     * against it.
     */
    private float lastTouchX;
    private float scrollOffsetY;
    /**
     * On-screen left edge of the video view, refreshed on each move: 0 at the left end of the pan,
     * down to -(videoWidth - screenWidth) at the right end.
     */
    private int windowX;
    private int screenX;

    /**
     * The player and its view are both replaced when the settings screen returns result 1.
     */
    private CameraVideoView cameraVideoView;
    private CameraPlayer cameraPlayer;
    private PlayerCallbackImpl playerCallback;

    private FrameLayout bottomFrame;
    private View loadingView;
    private View retryView;

    public VideoPlayFragment() {
    }
    /**
     * Stores the camera that onCreateView builds the player for; the no-argument constructor
     * leaves it unset.
     */
    @SuppressLint("ValidFragment")
    public VideoPlayFragment(Camera camera) {
        this.camera = camera;
    }

    /**
     * The player is created before the layout is inflated, so it already exists when onViewCreated
     * attaches the video view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        playerCallback = new PlayerCallbackImpl();
        cameraPlayer = Qihoo360Camera.createCameraPlayer(camera, playerCallback);
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        backButton=(ImageView)view.findViewById(R.id.backIv);
        videoLayout=(FrameLayout)view.findViewById(R.id.video_layout);


        fullscreenButton=(ImageView)view.findViewById(R.id.iv_fullscreen);
        // The video view is built in code rather than inflated, and is added to videoLayout below
        // with its computed size.
        cameraVideoView = new CameraVideoView(view.getContext(), null);
        titleLayout=(RelativeLayout)view.findViewById(R.id.serial_no_add_title_ryt);
        bottomLayout=(LinearLayout)view.findViewById(R.id.relative_bottom);
        fullscreenBackButton=(ImageView)view.findViewById(R.id.iv_fullscreen_back);
        fullscreenLayout=(RelativeLayout)view.findViewById(R.id.relative_fullscreen);
        bottomFrame=(FrameLayout)view.findViewById(R.id.frame_bottom);
        moreLayout=(RelativeLayout)view.findViewById(R.id.relative_bottommore);
        deleteButton=(ImageView)view.findViewById(R.id.iv_delete);
        settingButton= (ImageView)view.findViewById(R.id.iv_setting);
        playbackButton= (ImageView)view.findViewById(R.id.iv_playback);
        qualityButton=(ImageView)view.findViewById(R.id.iv_code);
        fullscreenRecordButton=(ImageView)view.findViewById(R.id.iv_fullscreen_record);
        fullscreenSpeakIcon =(ImageView)view.findViewById(R.id.iv_fullscreen_speak);
        fullscreenVoiceIcon =(ImageView)view.findViewById(R.id.iv_fullscreen_voice);
        titleText=(TextView)view.findViewById(R.id.tv_title);
        fullscreenTitleText=(TextView)view.findViewById(R.id.tv_fullscreen_title);
        fullscreenVideoIcon=(ImageView)view.findViewById(R.id.iv_fullscreen_video);
        videoTimeText=(TextView)view.findViewById(R.id.tv_video_time);
        speakingIcon=(ImageView)view.findViewById(R.id.iv_speaking);
        loadingIcon=(ImageView)view.findViewById(R.id.iv_red);
        timeLayout=(RelativeLayout)view.findViewById(R.id.relative_time);

        cameraPlayer.setVideoView(cameraVideoView);

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        // Example: a 1080x1920 display with a 72 px status bar and 48 dp = 144 px gives height
        // (1920 - 72 - 144) * 6/7 = 1460, width 1460 * 16/9 = 2595, and a pan range of 1515 px.
        screenWidth= windowManager.getDefaultDisplay().getWidth();
        // 16:9 video filling 6/7 of the height left below the status bar and a 48dp bar
        videoHeight=(int)((windowManager.getDefaultDisplay().getHeight()
                -getStatusBarHeight()
                -WifiUtils.dip2px(getContext(),48))*6.0/7.0);

        videoWidth=(int)(videoHeight*16.0/9.0);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(videoWidth
                ,videoHeight);

        videoLayout.addView(cameraVideoView, params);
        // Scrolling by half the pan range centres the video; with the example range of 1515 this
        // is 757 px.
        videoLayout.scrollBy((videoWidth-screenWidth)/ 2, 0);
        lastTouchX = (videoWidth-screenWidth)/ 2;
        scrollOffsetY=0;
        // windowX is read again from the view on every move event, so this initial reading only
        // matters until the first drag.
        cameraVideoView.getLocationOnScreen(location);
        cameraVideoView.getLocationInWindow(location);
        screenX =location[0];
        windowX=location[0];
      // Starts the pulsing of loadingIcon; the next line casts speakingIcon's background, which
      // must be an AnimationDrawable or the cast throws.
      startSpeakAnimation();
        ((AnimationDrawable)speakingIcon.getBackground()).start();

        // horizontal drag pans the wider-than-screen video inside its layout
        QihuVideoPlayActivity.TouchEventListener touchEventListener=new QihuVideoPlayActivity.TouchEventListener() {
            // Receives every touch the hosting activity forwards. Leftward drags scroll the layout
            // right and rightward drags scroll it left, each clamped so the video never leaves the
            // screen.
            @Override
            public void onTouch(MotionEvent event) {
                float touchX;
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        // A new drag sets the baseline to the finger position, so the first move
                        // is measured from where the finger came down.
                        lastTouchX =event.getRawX();
                        touchDownX=lastTouchX;
                        break;
                    case MotionEvent.ACTION_UP:
                        touchUpX=event.getRawX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchX = event.getRawX();
                        cameraVideoView.getLocationOnScreen(location);
                        windowX=location[0];
                        if(touchX < lastTouchX){
                            // Pans only while out of fullscreen and not already at the right end.
                            if(!isFullscreen&&windowX>-(videoWidth-screenWidth)){
                                int deltaX = (int) (lastTouchX - touchX);
                                // Clamp example: range 1515, windowX -1400, delta 200 would reach
                                // -1600, so delta becomes 1515 - 1400 = 115 and the view stops
                                // exactly at -1515.
                                if (windowX - deltaX <= -(videoWidth-screenWidth)) {
                                    deltaX = (videoWidth - screenWidth) + windowX;
                                }
                                videoLayout.scrollBy(deltaX, 0);
                                // The baseline moves only after a scroll. Once an edge or
                                // fullscreen blocks the pan, the finger must return past the point
                                // where it stopped before the video moves the other way.
                                lastTouchX = touchX;
                            }
                        }else{
                            // Rightward panning also needs the finger to be right of lastTouchX
                            // in the current drag.
                            if(touchX>lastTouchX){
                                // Pans back only while the video's left edge is off-screen, i.e.
                                // windowX below 0.
                                if(!isFullscreen&&windowX<0) {
                                    int deltaX = (int) (touchX - lastTouchX);
                                    // Clamp example: windowX -50 and delta 80 would overshoot to
                                    // 30, so delta becomes 50 and the left edge lands at 0.
                                    if ((windowX + deltaX) >= 0) {
                                        deltaX =  -windowX;
                                    }
                                    // A negative scroll shifts the content right, undoing part of
                                    // the earlier leftward scroll.
                                    videoLayout.scrollBy(0 - deltaX, 0);
                                    lastTouchX = touchX;
                                }
                            }
                        }
                        break;
                }
            }
        };
        ((QihuVideoPlayActivity)getActivity()).addTouchListener(touchEventListener);


        loadingView = view.findViewById(R.id.loading);
        retryView = view.findViewById(R.id.retry);
        recordButton = (ImageView) view.findViewById(R.id.iv_record);
        videoButton = (ImageView) view.findViewById(R.id.iv_video);
        speakButton = (ImageView) view.findViewById(R.id.iv_speak);
        voiceButton = (ImageView) view.findViewById(R.id.iv_voice);
        moreButton = (ImageView) view.findViewById(R.id.iv_more);
        // deviceName must already be set through setDeviceName before the view is created, or both
        // titles are set from null.
        titleText.setText(deviceName);
        fullscreenTitleText.setText(deviceName);
        setListeners();
    }

    /**
     * Also unmutes the player, matching the audioEnabled default of true. The two speak controls
     * take a touch listener instead of a click listener so that both press and release can be
     * seen.
     */
    private void setListeners() {
        cameraPlayer.setMute(false);
        fullscreenVideoIcon.setOnClickListener(this);
        backButton.setOnClickListener(this);
        fullscreenBackButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        fullscreenRecordButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        playbackButton.setOnClickListener(this);
        qualityButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        fullscreenSpeakIcon.setOnTouchListener(talkTouchListener);
        fullscreenVoiceIcon.setOnClickListener(this);
        speakButton.setOnTouchListener(talkTouchListener);
        retryView.setOnClickListener(this);
  }

    /**
     * Shows the icon of videoQuality, the same icon for each value as the cycle in onClick.
     */
    private void showQualityIcon() {
        // Any value other than 0, 1 or 3 leaves the current icon unchanged.
        if(videoQuality==0){
            qualityButton.setImageResource(R.drawable.super_selector);
        }else if(videoQuality==1){
            qualityButton.setImageResource(R.drawable.smooth_selector);
        }else if(videoQuality==3){
            qualityButton.setImageResource(R.drawable.hd_selector);
        }
    }

    /**
     * Fades loadingIcon from opaque to transparent over one second. REVERSE mode fades it back in
     * instead of jumping to opaque, and INFINITE repeats until the view's animation is cleared.
     */
    private void startSpeakAnimation() {
        Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        loadingIcon.startAnimation(animation);
    }

    /**
     * Takes the top inset of the window's visible display frame as the status bar height used in
     * the video size calculation.
     */
    private int getStatusBarHeight() {
        Rect rectangle = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        return rectangle.top;
    }

    /**
     * Dispatches on the clicked view's id. Pairs of normal and fullscreen ids share a branch, so
     * both copies of a control act the same way.
     */
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.retry) {
            cameraPlayer.startPlay();
        } else if (v.getId()==R.id.iv_fullscreen) {
            // MATCH_PARENT in both directions lets the video fill the landscape screen. The pan is
            // reset to 0, so panning resumes from the left edge after fullscreen ends.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1,-1);
            cameraVideoView.setLayoutParams(params);
            videoLayout.scrollTo(0, 0);
            lastTouchX =scrollOffsetY =0;
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            titleLayout.setVisibility(View.GONE);
            bottomFrame.setVisibility(View.GONE);
            fullscreenLayout.setVisibility(View.VISIBLE);
            isFullscreen=true;
        } else if (v.getId()==R.id.backIv) {
            // overridePendingTransition must follow finish for the fade animations to replace the
            // default exit transition.
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);
        } else if (v.getId()==R.id.iv_fullscreen_back) {
            exitFullscreen();
        } else if (v.getId()==R.id.iv_more){
            bottomLayout.setVisibility(View.GONE);
            moreLayout.setVisibility(View.VISIBLE);
        }else if (v.getId()==R.id.iv_delete){
            bottomLayout.setVisibility(View.VISIBLE);
            moreLayout.setVisibility(View.GONE);
        }else if (v.getId()==R.id.iv_setting){
            // Request code 1 is shared with the playback launch below; onActivityResult tells the
            // outcomes apart only by result code.
            QihuVideoPlayActivity activity=(QihuVideoPlayActivity)getActivity();
            Intent intent=new Intent(getActivity(), QihuReplaySettingActivity.class);
            intent.putExtra("device_id",activity.deviceId);
            intent.putExtra("devicename",deviceName);
            intent.putExtra("videoQulity",videoQuality);
            intent.putExtra("talkMode",talkMode);
            intent.putExtra("camera",camera);
            startActivityForResult(intent,1);
        }else if (v.getId()==R.id.iv_playback){
            Intent intent=new Intent(getActivity(), QihuVideoReplayActivity.class);
            intent.putExtra("camera",camera);
            startActivityForResult(intent,1);
        }else if (v.getId()==R.id.iv_code){
            // Cycle 1 (smooth) to 3 (hd) to 0 (super) and back to 1; the player is told the new
            // code before the field and icon change.
            if(videoQuality==1){
               cameraPlayer.changeQuality(3);
                  videoQuality=3;
                qualityButton.setImageResource(R.drawable.hd_selector);
            }else if(videoQuality==3){
                cameraPlayer.changeQuality(0);
                 videoQuality=0;
                 qualityButton.setImageResource(R.drawable.super_selector);
            }else if(videoQuality==0){
               cameraPlayer.changeQuality(1);
                videoQuality=1;
                qualityButton.setImageResource(R.drawable.smooth_selector);
            }
            // The whole record is stored as JSON under the camera serial, which is where onResume
            // reads it back. A record created here holds only the new quality, with its other
            // fields at their defaults.
            if(settingRecord==null){
                settingRecord=new CameraSettingRecord();
            }
            settingRecord.setVideoQuality(videoQuality);
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor editor = sp.edit();
           editor.putString(camera.getSn(),new Gson().toJson(settingRecord));
            editor.apply();
        }else if(v.getId()==R.id.iv_record||v.getId()==R.id.iv_fullscreen_record){
            // Starting: the directory is created if absent, the clock starts at 00:00:00, and the
            // player records into it under a random UUID name.
            if(!recording) {
                recordButton.setImageResource(R.drawable.video_record_icon_pro);
                fullscreenRecordButton.setImageResource(R.drawable.video_record_icon_pro);
                File file = new File(Environment.getExternalStorageDirectory(), "WoHome");
                if (file != null) {
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    timeLayout.setVisibility(View.VISIBLE);
                    startTimer("00:00:00");

                  cameraPlayer.beginRecord( file.getAbsolutePath(),UUID.randomUUID().toString());
                    recording = true;
                }
            }else{
                // Stopping removes the pending clock tick, so the time display freezes and is
                // hidden.
                clockHandler.removeCallbacks(clockRunnable);
                timeLayout.setVisibility(View.GONE);
                recordButton.setImageResource(R.drawable.video_record_icon_normal);
                fullscreenRecordButton.setImageResource(R.drawable.video_record_icon_normal);
               cameraPlayer.endRecord();
                recording = false;
            }
        }else if(v.getId()==R.id.iv_video||v.getId()==R.id.iv_fullscreen_video){
            // Without write permission, this tap only requests it; the snapshot is taken on a
            // later tap once permission is granted.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
            } else {
            File file = new File(Environment.getExternalStorageDirectory(), "WoHome");
            if (file != null) {
                if (!file.exists()) {
                    file.mkdirs();
                }
               cameraPlayer.snapShot( file.getAbsolutePath(),UUID.randomUUID().toString());
            }
            }
        }else if(v.getId()==R.id.iv_voice||v.getId()==R.id.iv_fullscreen_voice){
            // audioEnabled flips together with the player's mute state, and both the normal and
            // fullscreen voice icons are updated.
            if(audioEnabled){
                cameraPlayer.setMute(true);
                voiceButton.setImageResource(R.drawable.voice_icon_pro);
                fullscreenVoiceIcon.setImageResource(R.drawable.voice_icon_pro);
                audioEnabled=false;
            }else{
                cameraPlayer.setMute(false);
                voiceButton.setImageResource(R.drawable.voice_icon_normal);
                fullscreenVoiceIcon.setImageResource(R.drawable.voice_icon_normal);
                audioEnabled=true;
            }
        }
    }

    /**
     * Reverses the fullscreen branch of onClick. The layout scroll stays at the 0 set on entering
     * fullscreen, so the video shows its left edge rather than the centred start.
     */
    public void exitFullscreen(){
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(videoWidth,videoHeight);
        cameraVideoView.setLayoutParams(params);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        titleLayout.setVisibility(View.VISIBLE);
        bottomFrame.setVisibility(View.VISIBLE);
        fullscreenLayout.setVisibility(View.GONE);
        isFullscreen=false;
    }

    /**
     * Parses time as a starting offset. Each tick shows elapsed wall time plus that offset and
     * then re-posts itself. The first run happens synchronously, so the text updates at once.
     */
    public void startTimer(final String time) {
        clockHandler = new Handler();
        startTimeMillis = System.currentTimeMillis();
        final long bastTimeMillis = WifiUtils.timeToMillis(time);
        clockRunnable = new Runnable() {
            @Override
            public void run() {
                String timetxt = WifiUtils.millisToTime(System.currentTimeMillis()-startTimeMillis+ bastTimeMillis);
                videoTimeText.setText(timetxt);
                // schedule the next tick on the next full second
                long systemMs = SystemClock.uptimeMillis();
                // Example: uptime 12345 ms gives 12345 + (1000 - 345) = 13000, the next whole
                // second.
                long nextSecondMs = systemMs + (1000 - (systemMs % 1000));
                clockHandler.postAtTime(clockRunnable, nextSecondMs);
            }
        };
        clockRunnable.run();
    }
    /**
     * Only affects the titles if called before onViewCreated; later renames arrive through
     * onActivityResult.
     */
    public void setDeviceName(String name){
        this.deviceName=name;
    }
    public boolean isFullscreen(){
        return isFullscreen;
    }
    /**
     * Result 1 tears down and rebuilds the player and video view; playback restarts in onResume,
     * which runs after this on return, with the reloaded settings. Result 2 carries a new device
     * name in data, which must then be non-null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("video", "----onActivityResult---------" + requestCode+"----"+resultCode);
        switch(requestCode) {
            case 1:
                switch(resultCode) {
                    case 1:
                        Log.i("video", "----onActivityResult---------in");
                        cameraPlayer.onDestroy();
                        cameraVideoView.onDestroy();
                        // The old view is removed before the new one is added, so videoLayout
                        // holds one video view. The layout's scroll offset is kept, not
                        // recomputed.
                        videoLayout.removeView(cameraVideoView);
                        playerCallback = new PlayerCallbackImpl();
                        cameraPlayer = Qihoo360Camera.createCameraPlayer(camera, playerCallback);

                        location = new int[2];
                        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                        screenWidth = windowManager.getDefaultDisplay().getWidth();
                        videoHeight = (int) ((windowManager.getDefaultDisplay().getHeight() -getStatusBarHeight() -WifiUtils.dip2px(getContext(), 48)) * 6.0 / 7.0);

                        videoWidth = (int) (videoHeight * 16.0 / 9.0);

                        cameraVideoView = new CameraVideoView(getActivity(), null);
                        cameraPlayer.setVideoView(cameraVideoView);

                        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(videoWidth, videoHeight);
                        videoLayout.addView(cameraVideoView, params);
                        break;
                    case 2:
                        String devinceName=data.getStringExtra("devicename");
                        deviceName=devinceName;
                        titleText.setText(devinceName);
                        fullscreenTitleText.setText(devinceName);
                        break;
                }
                break;
        }
    }

    /**
     * Scratch array that receives view positions from getLocationOnScreen and getLocationInWindow.
     */
    int[] location=new int[2];
    /**
     * An inner class, so status changes can update the fragment's views and buttons directly.
     */
    class PlayerCallbackImpl implements PlayerCallback {
        private PlayEnums.PlayStatus playStatus;
        @Override
        public void updatePlayStatus(PlayEnums.PlayStatus playStatus, String s) {
            this.playStatus=playStatus;
            Log.i("video", "PlayerCallback updatePlayStatus:" + playStatus + " msg:" + s+" sn:"+cameraPlayer.getSn());
            Log.d("PlayerCallback", "PlayerCallback updatePlayStatus:" + playStatus + " msg:" + s+" sn:"+cameraPlayer.getSn());
            // Connecting states show the loading view. Failure and offline states show retry and
            // disable the main controls with offline icons. Playing re-enables them and restores
            // the quality icon from videoQuality. Any other status leaves the views unchanged.
            switch(playStatus) {
                case MasterConnecting:
                case Unknown:
                case PlayerWaiting:
                case PlayerConnecting:
                    loadingView.setVisibility(View.VISIBLE);
                    retryView.setVisibility(View.INVISIBLE);
                    Log.i("video", "PlayerCallback updatePlayStatus:-----Unknown");
                    break;
                case PlayerFailed:
                case SoftSwitchOff:
                case MasterFailed:
                case CameraOffline:
                    loadingView.setVisibility(View.INVISIBLE);
                    retryView.setVisibility(View.VISIBLE);

                    recordButton.setEnabled(false);
                    recordButton.setImageResource(R.drawable.video_record_icon_offline);
                    videoButton.setEnabled(false);
                    videoButton.setImageResource(R.drawable.video_icon_offline);
                    speakButton.setEnabled(false);
                    speakButton.setImageResource(R.drawable.speak_icon_offline);
                    voiceButton.setEnabled(false);
                    voiceButton.setImageResource(R.drawable.voice_icon_offline);
                    fullscreenButton.setEnabled(false);
                    playbackButton.setEnabled(false);
                    // The playback control takes its state through its background, unlike the
                    // other controls, which change their image.
                    playbackButton.setBackgroundResource(R.drawable.playback_icon_offline);
                    qualityButton.setEnabled(false);
                    qualityButton.setImageResource(R.drawable.smooth_icon_offline);
                    Log.i("video", "PlayerCallback updatePlayStatus:---------Off");
                    break;
                case Playing:
                    loadingView.setVisibility(View.INVISIBLE);
                    retryView.setVisibility(View.INVISIBLE);

                    recordButton.setEnabled(true);
                    recordButton.setImageResource(R.drawable.video_record_icon_normal);
                    videoButton.setEnabled(true);
                    videoButton.setImageResource(R.drawable.screen_selector);
                    speakButton.setEnabled(true);
                    speakButton.setImageResource(R.drawable.speak_icon_normal);
                    voiceButton.setEnabled(true);
                    voiceButton.setImageResource(R.drawable.voice_icon_normal);
                    fullscreenButton.setEnabled(true);
                    playbackButton.setEnabled(true);
                    playbackButton.setBackgroundResource(R.drawable.playback_selector);
                    qualityButton.setEnabled(true);
                    // Uses the shared helper so the icon matches videoQuality, which may have been
                    // loaded in onResume.
                    showQualityIcon();
                    Log.i("video", "PlayerCallback updatePlayStatus:------------Playing");
                    break;
                default:
                    break;
            }

        }

        @Override
        public void updatePlayTime(long l) {
        }

        @Override
        public void updateSnapShot(int i, String s, String s1) {
            Log.d("PlayerCallback", "PlayerCallback errorCode:" + i + " errorMsg:" + s+ "updateSnapShot:" + s1);

        }

        /**
         * Only logged; the recording flag and clock are driven by taps and onPause, not by this
         * result.
         */
        @Override
        public void updateRecordStatus(boolean b, int i, String s, String s1) {
            Log.d("PlayerCallback", "PlayerCallback updateCmdResult isRecord:" + b + " code:" + i + " msg:" + s + " filePath:" + s1);
        }

        @Override
        public void updateRecordTime(int i) {
            Log.d("updateRecordTime", "PlayerCallback updateRecordTime:" + i);
        }

        @Override
        public void updateVolume(float v) {
            Log.d("PlayerCallback", "PlayerCallback updateVolume:" + v);
        }

        @Override
        public void updateStreamFlow(int i, int i1) {
            Log.d("PlayerCallback", "PlayerCallback updateStreamFlow dkbps:" + i + " dvfps:" + i1);
        }

        @Override
        public void updateQualityMode(int i) {
            Log.d("PlayerCallback", "PlayerCallback updateQualityMode:" + i);
        }

        @Override
        public void notifyStreamBrake() {
            Log.d("PlayerCallback", "PlayerCallback notifyStreamBrake");
        }
    }

    /**
     * Releases the player, if one was created, and then the video view before the base class
     * discards the view hierarchy.
     */
    @Override
    public void onDestroyView() {
        if (cameraPlayer != null) {
            cameraPlayer.onDestroy();
        }
        cameraVideoView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Stops the stream on every pause; onResume starts it again.
        cameraPlayer.stopPlay();
        if (cameraVideoView != null) {
            cameraVideoView.onPause();
        }
        // Ends a recording in progress with the same steps as the stop branch of onClick, so no
        // recording continues across a pause.
        if(recording){
            clockHandler.removeCallbacks(clockRunnable);
            timeLayout.setVisibility(View.GONE);
            recordButton.setImageResource(R.drawable.video_record_icon_normal);
            fullscreenRecordButton.setImageResource(R.drawable.video_record_icon_normal);
            cameraPlayer.endRecord();
            recording = false;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        cameraVideoView.setVisibility(View.VISIBLE);
        cameraVideoView.onResume();
        // The stored record is parsed with Gson; its talk mode is applied to the player and copied
        // to talkMode together with the quality.
        String cameraSetting= WifiUtils.getSharedPrefs(getActivity())
                .getString(camera.getSn() ,"");
        Gson gson=new Gson();
        settingRecord=gson.fromJson(cameraSetting,CameraSettingRecord.class);
        if(settingRecord!=null){
            cameraPlayer.setTalkMode(settingRecord.getTalkMode());
            videoQuality=settingRecord.getVideoQuality();
            talkMode=settingRecord.getTalkMode();
        }
        // Syncs the quality icon with the loaded value.
        showQualityIcon();
        // Quality is applied before startPlay, so the stream opens at the loaded or current
        // setting.
        cameraPlayer.changeQuality(videoQuality);

        cameraPlayer.startPlay();
        super.onResume();
    }
    // push-to-talk: talk while pressed, stop on release
    private View.OnTouchListener talkTouchListener=new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // From API 23 the microphone permission is checked at runtime; while it is missing,
            // touches only request it and no talk starts.
            if (Build.VERSION.SDK_INT >= 23
                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                int PERMISSION_REQUEST_CODE_MICROPHONE =101;
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_REQUEST_CODE_MICROPHONE);
            }else {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        speakButton.setImageResource(R.drawable.speak_icon_pro);
                        fullscreenSpeakIcon.setImageResource(R.drawable.speak1_icon_pre);
                        cameraPlayer.beginTalk();
                        speakingIcon.setVisibility(View.VISIBLE);
                        talking = true;
                        Log.v("video", "---------------对讲");
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        speakButton.setImageResource(R.drawable.speak_icon_normal);
                        fullscreenSpeakIcon.setImageResource(R.drawable.speak1_icon_normal);
                        cameraPlayer.endTalk();
                        speakingIcon.setVisibility(View.GONE);
                        talking = false;
                        Log.v("video", "---------------取消对讲");
                        break;
                }
            }

            // Returning true consumes the press, which the view needs in order to receive the
            // later UP or CANCEL that ends the talk.
            return true;
        }
    };
}
