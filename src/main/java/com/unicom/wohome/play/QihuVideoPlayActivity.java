/*
 * Hosts the video player for one camera device. onCreate reads the device id, name and token from
 * the intent extras and shows the name as the title. It then hides the top and bottom bars and
 * installs a VideoPlayFragment built from a camera entity that carries that id and token. Clicks
 * and the back key are passed to that fragment, and every touch goes to the registered listeners
 * before normal dispatch. A wake lock is held from onStart to onStop.
 */
package com.unicom.wohome.play;

import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.jiasdk.entity.Camera;
import com.unicom.wohome.QihooApplication;
import com.unicom.wohome.R;

import java.util.ArrayList;

public class QihuVideoPlayActivity extends BasePlayActivity
        implements View.OnClickListener{
    /**
     * Filled from the "device_id" extra in initViews; initVideoFragment copies it into the camera,
     * so it must be set before that call.
     */
    public String deviceId = "";
    private PowerManager.WakeLock wakeLock;
    private VideoPlayFragment controller;
    private Camera camera;
    private RelativeLayout topBar;
    private FrameLayout bottomFrame;
    private String deviceName = "";
    private String snToken = "";
    /**
     * Each touch event reaches these listeners in the order they were added.
     */
    private ArrayList<TouchEventListener> touchListeners = new ArrayList<>();

    @Override
    protected void onStart() {
        super.onStart();
        acquireWakeLock();
    }

    @Override
    protected void onStop() {
        super.onStop();
        releaseWakeLock();
    }

    private void releaseWakeLock() {
        // Clearing the field after release lets acquireWakeLock create a new lock on the next
        // onStart.
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
            this.wakeLock = null;
        }
    }

    private void acquireWakeLock() {
        // The null check keeps repeated onStart calls from taking a second lock while one is still
        // stored.
        if (this.wakeLock == null) {
            this.wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(536870922,
                    QihuVideoPlayActivity.class.getName());
            this.wakeLock.acquire();
        }
    }

    public interface TouchEventListener {
        void onTouch(MotionEvent event);
    }

    public void addTouchListener(TouchEventListener touchEventListener) {
        touchListeners.add(touchEventListener);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (TouchEventListener listener : touchListeners) {
            listener.onTouch(ev);
        }
        // Listeners only observe the event, so the return value still comes from normal dispatch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {

        // While the player is fullscreen, back leaves fullscreen and the activity stays open.
        if (!(controller != null && controller.isFullscreen())) {
            super.onBackPressed();

            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        } else {
            controller.exitFullscreen();
        }
    }

    @Override
    public void onClick(View view) {
        controller.onClick(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qihuvideoplay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QihooApplication.getInstance().gatherActivities(this);
        initViews();
    }

    /**
     * Runs at the end of initViews, after the id, token, name and both bars have been read.
     */
    private void initVideoFragment() {
        camera = new Camera();
        camera.setSn(deviceId);
        camera.setSnToken(snToken);
        topBar.setVisibility(View.GONE);
        bottomFrame.setVisibility(View.GONE);
        controller = new VideoPlayFragment(camera);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction t = manager.beginTransaction();
        // The fragment is committed and given the device name only while the activity is not
        // finishing.
        if (!isFinishing()) {
            t.replace(R.id.video_fragment, controller).commit();
            controller.setDeviceName(deviceName);
        }
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        topBar = (RelativeLayout) findViewById(R.id.rl_top);
        bottomFrame = (FrameLayout) findViewById(R.id.frame_bottom);
        TextView title=(TextView) findViewById(R.id.tv_title);
        Bundle b=getIntent().getExtras();
        deviceId=b.getString("device_id");
        deviceName=b.getString("name");
        snToken=b.getString("sn_token");
        // Concatenating with an empty string shows a missing name as the text "null" rather than
        // failing.
        title.setText(deviceName+"");
        // Tapping the top bar closes the activity.
        topBar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        initVideoFragment();
    }
}
