/*
 * Lays out one content view filling the padded area and a header container at its natural height,
 * placed just above the top by the current offset, so offset 0 hides it. Touch handling turns a
 * downward drag, begun while the content cannot scroll up, into offset changes. setOffset is the
 * single place that stores the offset, requests layout and informs the listener, and both dragging
 * and animateTo go through it. While refreshing is set no new pull can start.
 */
package com.zalvivex.hebei.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 下拉刷新布局: holds one content view (the list). Pulling down while the list is at its top
 * brings the header view in from above. Released past the header's height, it stays open and
 * onRefresh is called; released earlier, it slides back. setRefreshing(false) closes it.
 */
public class SuperSwipeRefreshLayout extends ViewGroup {
    /**
     * Only half the finger's travel becomes offset: a 200px drag past the slop moves the header
     * 100px.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final long ANIMATION_DURATION = 200;

    /**
     * Created in the constructor as the first child, so it exists before any inflated children; it
     * holds whatever setHeaderView supplied.
     */
    private final FrameLayout headerContainer;
    private final int touchSlop;
    /**
     * Lower bound on the trigger distance, so a short or empty header still needs a 64dp pull.
     */
    private final int minTriggerDistance;
    private View target;
    private int headerHeight;
    /**
     * How far the header is pulled down, in pixels.
     */
    private int offset;
    private boolean refreshing;
    private boolean targetScrollWithLayout = true;
    /**
     * Last value sent through onPullEnable, so the listener hears only changes.
     */
    private boolean pullEnable;
    /**
     * Set once a downward move passes the touch slop; while set, onTouchEvent keeps handling the
     * gesture even if canStartPull turns false.
     */
    private boolean dragging;
    private float initialY;
    private ValueAnimator animator;
    private OnPullRefreshListener onPullRefreshListener;

    public interface OnPullRefreshListener {
        /**
         * Released past the trigger distance.
         */
        void onRefresh();

        /**
         * The header is now this many pixels down.
         */
        void onPullDistance(int distance);

        /**
         * True once the pull has passed the trigger distance, false when it goes back under it.
         */
        void onPullEnable(boolean enable);
    }

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        minTriggerDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                getResources().getDisplayMetrics());
        headerContainer = new FrameLayout(context);
        addView(headerContainer);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The header is drawn over the content, which may stay in place while it slides in.
        bringChildToFront(headerContainer);
    }

    public void setHeaderView(View header) {
        headerContainer.removeAllViews();
        headerContainer.addView(header, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param scrollWithLayout true: the content moves down with the header; false: the header
     *                         slides in over the content, which stays in place.
     */
    public void setTargetScrollWithLayout(boolean scrollWithLayout) {
        this.targetScrollWithLayout = scrollWithLayout;
        requestLayout();
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.onPullRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Opens or closes the header. Does not call onRefresh.
     */
    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        // Opening targets the trigger distance, so a programmatic open rests where a released pull
        // would.
        animateTo(refreshing ? triggerDistance() : 0);
    }

    private int triggerDistance() {
        // Example: a 150px header with 64dp = 128px at density 2 gives 150; an empty header (0px)
        // gives 128.
        return Math.max(headerHeight, minTriggerDistance);
    }

    private View getTarget() {
        // The first child that is not the header container is cached after the first lookup; null
        // is returned while there is no such child.
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != headerContainer) {
                    target = getChildAt(i);
                    break;
                }
            }
        }
        return target;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The requested sizes are used whatever the spec mode, so the layout takes all the space
        // its parent offers.
        setMeasuredDimension(width, height);
        View content = getTarget();
        if (content != null) {
            content.measure(
                    MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        // An UNSPECIFIED height lets the header report its natural height, which layout and the
        // trigger distance both use.
        headerContainer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerContainer.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int left = getPaddingLeft();
        View content = getTarget();
        if (content != null) {
            // The content moves with the offset only when targetScrollWithLayout is true;
            // otherwise the header overlaps it.
            int contentTop = top + (targetScrollWithLayout ? offset : 0);
            content.layout(left, contentTop, left + content.getMeasuredWidth(),
                    contentTop + content.getMeasuredHeight());
        }
        // The header's bottom sits at top + offset: at offset 0 it lies wholly above the visible
        // area, at offset equal to headerHeight it is fully shown.
        headerContainer.layout(0, top + offset - headerHeight, getMeasuredWidth(), top + offset);
    }

    private boolean canStartPull() {
        View content = getTarget();
        // Content that can still scroll up keeps the gesture for itself; a pull starts only at its
        // top, while enabled and not refreshing.
        return isEnabled() && !refreshing && content != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canStartPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward movement counts; moving initialY forward by the slop makes the
                // offset start from zero instead of jumping by the slop.
                if (!dragging && ev.getY() - initialY > touchSlop) {
                    dragging = true;
                    initialY += touchSlop;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Returning true takes the rest of the gesture from the content, so later moves arrive in
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canStartPull() && !dragging) {
            return false;
        }
        switch (ev.getActionMasked()) {
            // Reached when no child took the down event; returning true keeps the following moves
            // coming here.
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - initialY > touchSlop) {
                    dragging = true;
                    initialY += touchSlop;
                }
                if (dragging) {
                    // A drag during a running animation takes over from it, so the two don't both
                    // set the offset.
                    if (animator != null && animator.isRunning()) {
                        animator.cancel();
                    }
                    int distance = (int) ((ev.getY() - initialY) * DRAG_RATE);
                    // Clamped to 0..2 × trigger: with a 150px trigger, a 700px drag past the slop
                    // gives 350, capped at 300.
                    setOffset(Math.max(0, Math.min(distance, triggerDistance() * 2)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The flag is set directly, not through setRefreshing, which would start its
                    // own animation; onRefresh is called only on a user release, never from
                    // setRefreshing.
                    if (offset >= triggerDistance()) {
                        refreshing = true;
                        animateTo(triggerDistance());
                        if (onPullRefreshListener != null) {
                            onPullRefreshListener.onRefresh();
                        }
                    } else {
                        animateTo(0);
                    }
                }
                return false;
        }
        return true;
    }

    private void setOffset(int newOffset) {
        offset = newOffset;
        requestLayout();
        if (onPullRefreshListener != null) {
            onPullRefreshListener.onPullDistance(newOffset);
        }
        boolean enable = newOffset >= triggerDistance();
        if (enable != pullEnable) {
            pullEnable = enable;
            if (onPullRefreshListener != null) {
                onPullRefreshListener.onPullEnable(enable);
            }
        }
    }

    private void animateTo(int to) {
        if (animator != null) {
            animator.cancel();
        }
        // Starting from the current offset lets an interrupted drag or animation continue without
        // a jump; each frame goes through setOffset, so layout and listener follow.
        animator = ValueAnimator.ofInt(offset, to);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
