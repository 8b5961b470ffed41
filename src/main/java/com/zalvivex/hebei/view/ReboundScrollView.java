/*
 * A ScrollView that lets its first child be dragged past either end. If the content is at the top
 * and pulled down, or at the bottom and pulled up, the child is laid out shifted by half the
 * finger travel. On release it snaps back to the position recorded in onLayout, with a 300 ms
 * translate animation. Every event is still passed on to ScrollView, so normal scrolling keeps
 * working.
 */
package com.zalvivex.hebei.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 带回弹效果的滚动视图
 */
public class ReboundScrollView extends ScrollView {
    /**
     * 获取第一个子view
     */
    private View contentView;
    /**
     * 按下时的Y坐标
     */
    private float downY;
    /**
     * 用于记录正常的布局位置
     */
    private Rect originalRect = new Rect();
    /**
     * 手指按下时记录是否能滚动标志位
     */
    private boolean atTop = false;
    private boolean atBottom = false;
    /**
     * 是否开始了计算
     */
    private boolean isPulling = false;

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReboundScrollView(Context context) {
        super(context);
    }

    /**
     * 根据 XML 生成视图工作完成.该函数在生成视图的最后调用，在所有子视图添加完之后.
     * 即使子类覆盖了 onFinishInflate 方法，也应该调用父类的方法，使该方法得以执行.
     */
    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        super.onFinishInflate();
    }

    /**
     * 在发生布局时调用.
     *
     * @param changed 有新的或更改的大小
     * @param l       视图框架的左侧、上侧、右侧和底部的位置已更改
     * @param t
     * @param r
     * @param b
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentView != null) {
            // Refreshed on every layout pass. It is the resting position that the child is shifted
            // from during a pull and returned to on release.
            originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
        }

    }

    /**
     * 重载dispatchTouchEvent，用于检测各种状态以及布局的变换
     *
     * @param ev 事件类型
     * @return 父类的派发结果
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            //处理其它子view的手势事件
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Edge state and start point are sampled at press time; the move branch may take
                // them again later.
                atTop = isAtTop();
                atBottom = isAtBottom();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                //有布局移动到了滚动
                if (isPulling) {
                    //做回弹动画
                    TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
                    anim.setDuration(300);
                    contentView.startAnimation(anim);
                    //回弹过去
                    contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
                    //重置参数
                    atTop = false;
                    atBottom = false;
                    isPulling = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (atTop || atBottom) {
                    // Finger travel since downY; a positive value means a downward pull.
                    int offsetY = (int) (ev.getY() - downY);
                    boolean b1 = atBottom && atTop;
                    boolean b2 = atTop && offsetY > 0;
                    boolean b3 = atBottom && offsetY < 0;
                    // 同时处于顶部和底部时不拖动
                    if (!b1 && (b2 || b3)) {
                        // The content follows at half speed: a 100 px drag moves it 50 px.
                        int offset = (int) (offsetY * 0.5f);
                        contentView.layout(originalRect.left, originalRect.top + offset,
                                originalRect.right, originalRect.bottom + offset);
                        isPulling = true;
                    }
                } else {
                    // While neither edge is reached, the start point is sampled again on each
                    // move, so a pull measures only the travel after the edge is hit.
                    downY = ev.getY();
                    atTop = isAtTop();
                    atBottom = isAtBottom();
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断滚动布局是否滚动到顶部了
     *
     * @return bool
     */
    private boolean isAtTop() {
        int sy = getScrollY();
        // True at scroll position 0, or when the content is shorter than the visible height plus
        // the scroll offset.
        return sy == 0 || contentView.getHeight() < getHeight() + getScrollY();
    }

    /**
     * 判断滚动布局是否滚动到底部了
     *
     * @return bool
     */
    private boolean isAtBottom() {
        // Content 2000 px tall in an 800 px view at scrollY 1200 gives 2000 <= 2000, so it counts
        // as the bottom.
        return contentView.getHeight() <= getHeight() + getScrollY();

    }
}
