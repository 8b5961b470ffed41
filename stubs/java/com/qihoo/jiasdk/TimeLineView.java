/*
 * Stand-in for the camera SDK's TimeLineView (com.qihoo.jiasdk, not served here), written from its
 * caller (QihuVideoReplayActivity): a plain timeline. It keeps the recorded time areas and the
 * current time it is given, and draws one hour around that time: the areas as bars and the current
 * time as a line in the middle. updateTime moves the time and tells the listener (onUpdateTime);
 * dragging sideways moves it too (onMoving), and letting go chooses it (onChooseComplete inside a
 * recorded area, else onChooseInvalid). While loading, no areas are drawn. No zoom.
 */
package com.qihoo.jiasdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TimeLineView extends View {
    private static final long WINDOW_MILLIS = 60 * 60 * 1000L;

    private final Paint areaPaint = new Paint();
    private final Paint cursorPaint = new Paint();
    private List<TimeArea> timeAreaList = new ArrayList<TimeArea>();
    private long currentTime;
    private boolean loading;
    private boolean moving;
    private float lastX;
    private OnTimeLineUpdateListener listener;

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        areaPaint.setColor(Color.rgb(0x33, 0x99, 0xff));
        cursorPaint.setColor(Color.RED);
        cursorPaint.setStrokeWidth(3);
    }

    public void setTimeLineUpdateListener(OnTimeLineUpdateListener listener) {
        this.listener = listener;
    }

    public void startLoading() {
        loading = true;
        invalidate();
    }

    public void stopLoading() {
        loading = false;
        invalidate();
    }

    public void setTimeAreaList(List<TimeArea> timeAreaList) {
        this.timeAreaList = timeAreaList;
        invalidate();
    }

    /**
     * The player's position; ignored while the user drags the timeline.
     */
    public void updateTime(long time) {
        if (moving) {
            return;
        }
        currentTime = time;
        invalidate();
        if (listener != null) {
            listener.onUpdateTime(time);
        }
    }

    /** The time the line shows in its middle. */
    public long getCurrentTime() {
        return currentTime;
    }

    private float xOf(long time) {
        return getWidth() / 2f + (time - currentTime) * (float) getWidth() / WINDOW_MILLIS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!loading) {
            for (TimeArea area : timeAreaList) {
                canvas.drawRect(xOf(area.startTime), 0, xOf(area.endTime), getHeight(), areaPaint);
            }
        }
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), cursorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moving = true;
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (getWidth() > 0) {
                    currentTime -= (long) ((event.getX() - lastX) * WINDOW_MILLIS / getWidth());
                }
                lastX = event.getX();
                invalidate();
                if (listener != null) {
                    listener.onMoving(currentTime);
                }
                return true;
            case MotionEvent.ACTION_UP:
                moving = false;
                if (listener != null) {
                    if (inArea(currentTime)) {
                        listener.onChooseComplete(currentTime);
                    } else {
                        listener.onChooseInvalid();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                moving = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean inArea(long time) {
        for (TimeArea area : timeAreaList) {
            if (time >= area.startTime && time <= area.endTime) {
                return true;
            }
        }
        return false;
    }

    /**
     * A recorded span, in milliseconds.
     */
    public static class TimeArea {
        private final long startTime;
        private final long endTime;
        private final int type;

        public TimeArea(long startTime, long endTime, int type) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.type = type;
        }
    }

    public interface OnTimeLineUpdateListener {
        void onUpdateTime(long currentTime);

        void onMoving(long time);

        void onChooseComplete(long time);

        void onChooseInvalid();

        void onGoon();

        void onCurrTimeAreaChanged(int prevPos, int currPos);

        void onInterrupted(String errinfo);
    }
}
