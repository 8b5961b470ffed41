/*
 * Stand-in for the camera SDK's CameraVideoView (com.qihoo.jiasdk, not served here), written from
 * its callers (VideoPlayFragment builds it in code, the replay layout holds one): a plain black
 * View where the SDK would draw the stream, which is a device and not rebuilt. The lifecycle calls
 * do nothing.
 */
package com.qihoo.jiasdk;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class CameraVideoView extends View {

    public CameraVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
