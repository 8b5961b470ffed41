package com.zalvivex.hebei.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvivex.hebei.components.tools.bean.InternalTestBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测步骤时间轴: a vertical layout of step rows. In its left padding it draws a line down the
 * rows and, at the top of row i, the icon of step i. Steps not yet shown (isdisplay false) get a
 * faded icon.
 */
public class InterTestLineLayout extends LinearLayout {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int iconSize;
    private List<InternalTestBean> steps = new ArrayList<>();

    public InterTestLineLayout(Context context) {
        this(context, null);
    }

    public InterTestLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        linePaint.setColor(Color.parseColor("#D0D0D0"));
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics()));
    }

    /**
     * The steps whose icons are drawn, in row order.
     */
    public void setIcon(List<InternalTestBean> steps) {
        this.steps = steps;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int rows = Math.min(getChildCount(), steps.size());
        float x = getPaddingLeft() / 2f;
        if (rows > 1) {
            View first = getChildAt(0);
            View last = getChildAt(rows - 1);
            canvas.drawLine(x, first.getTop() + iconSize / 2f, x, last.getTop() + iconSize / 2f, linePaint);
        }
        for (int i = 0; i < rows; i++) {
            Drawable icon = ContextCompat.getDrawable(getContext(), steps.get(i).getResTitle());
            if (icon == null) {
                continue;
            }
            int top = getChildAt(i).getTop();
            int left = (int) (x - iconSize / 2f);
            icon.setBounds(left, top, left + iconSize, top + iconSize);
            icon.mutate().setAlpha(steps.get(i).isdisplay() ? 255 : 100);
            icon.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }
}
