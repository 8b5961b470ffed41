/*
 * Draws two series as filled areas on a canvas. onDraw first fits a plot box inside the padding.
 * It then draws grid lines with value labels at 0, at every setMaxAxis step below the maximum, and
 * at the maximum. Next come the time labels, spread evenly across the width. Last, each series is
 * drawn as a translucent area under a solid line. Download is drawn before upload, so upload lies
 * on top. Each setter replaces its state and calls invalidate to redraw.
 */
package com.zalvivex.hebei.view.xChartView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量面积图: two series over the same time labels, upload in orange and download in blue, each
 * drawn as a line with the area under it filled. The value axis runs from 0 to setMaxMath with a
 * grid line every setMaxAxis.
 */
public class AreaChart04View extends View {
    private static final int COLOR_UP = Color.parseColor("#FF9800");
    private static final int COLOR_DOWN = Color.parseColor("#2196F3");

    /**
     * They start empty, so onDraw works before setChartData. setChartData keeps the caller's lists
     * themselves, so later edits to them show on the next draw.
     */
    private List<String> labels = new ArrayList<>();
    private List<Double> upValues = new ArrayList<>();
    private List<Double> downValues = new ArrayList<>();
    /**
     * 0 or less is drawn as an axis running to 1.
     */
    private int maxMath;
    private int maxAxis;

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shared by both series and reset before each use.
     */
    private final Path path = new Path();

    public AreaChart04View(Context context) {
        this(context, null);
    }

    public AreaChart04View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AreaChart04View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gridPaint.setColor(Color.parseColor("#E0E0E0"));
        gridPaint.setStrokeWidth(dp(1));
        textPaint.setColor(Color.parseColor("#757575"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
        areaPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(2));
    }

    /**
     * 纵轴最大值
     */
    public void setMaxMath(int maxMath) {
        this.maxMath = maxMath;
        invalidate();
    }

    /**
     * 纵轴刻度间隔; 0 draws only the 0 and maximum lines.
     */
    public void setMaxAxis(int maxAxis) {
        this.maxAxis = maxAxis;
        invalidate();
    }

    /**
     * @param labels time labels, one per point, left to right
     * @param up     upload value of each point
     * @param down   download value of each point
     */
    public void setChartData(List<String> labels, List<Double> up, List<Double> down) {
        this.labels = labels;
        this.upValues = up;
        this.downValues = down;
        invalidate();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 48dp on the left leaves room for value labels, and 28dp at the bottom for time labels.
        float left = getPaddingLeft() + dp(48);
        float right = getWidth() - getPaddingRight() - dp(16);
        float top = getPaddingTop() + dp(16);
        float bottom = getHeight() - getPaddingBottom() - dp(28);
        // A view too small for the plot box draws nothing.
        if (right <= left || bottom <= top) {
            return;
        }
        // A zero maximum would put every value off the chart, so the axis then runs to 1.
        float max = maxMath > 0 ? maxMath : 1;

        // 纵轴刻度
        textPaint.setTextAlign(Paint.Align.RIGHT);
        List<Integer> ticks = new ArrayList<>();
        ticks.add(0);
        if (maxAxis > 0) {
            // Example: max 100 and step 30 give ticks 0, 30, 60, 90, 100. Because the test is
            // value < max, max 90 with step 30 gives 0, 30, 60, 90 with no duplicate top line.
            for (int value = maxAxis; value < max; value += maxAxis) {
                ticks.add(value);
            }
        }
        ticks.add((int) max);
        for (int value : ticks) {
            // Example: value 50 of max 100, with top 16 and bottom 216, gives y = 216 - 200 * 0.5
            // = 116.
            float y = bottom - (bottom - top) * value / max;
            canvas.drawLine(left, y, right, y, gridPaint);
            // Adding a third of the text size lowers the label so it sits roughly centred on its
            // grid line.
            canvas.drawText(String.valueOf(value), left - dp(6), y + textPaint.getTextSize() / 3, textPaint);
        }

        // The longest of the three lists sets the spacing, so a shorter series ends before the
        // right edge.
        int points = Math.max(labels.size(), Math.max(upValues.size(), downValues.size()));
        if (points == 0) {
            return;
        }
        // Example: a plot 300px wide with 4 points gives a step of 100. A single point gives a
        // step of 0, so it sits on the left edge.
        float step = points > 1 ? (right - left) / (points - 1) : 0;

        // 横轴时间
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < labels.size(); i++) {
            float x = left + step * i;
            canvas.drawText(labels.get(i), x, bottom + dp(18), textPaint);
        }

        drawSeries(canvas, downValues, COLOR_DOWN, left, step, top, bottom, max);
        drawSeries(canvas, upValues, COLOR_UP, left, step, top, bottom, max);
    }

    private void drawSeries(Canvas canvas, List<Double> values, int color, float left, float step,
                            float top, float bottom, float max) {
        if (values.isEmpty()) {
            return;
        }
        path.reset();
        // The area starts at the bottom-left, runs through each point, drops to the bottom under
        // the last point, and then closes.
        path.moveTo(left, bottom);
        for (int i = 0; i < values.size(); i++) {
            // Values above max are clamped to the top line. Values below 0 are not clamped and
            // fall below the axis.
            float y = bottom - (bottom - top) * (float) Math.min(values.get(i), max) / max;
            path.lineTo(left + step * i, y);
        }
        path.lineTo(left + step * (values.size() - 1), bottom);
        path.close();
        areaPaint.setColor(color);
        // Set after setColor, because setColor replaces the alpha with the colour's own. This
        // makes the fill about 31% opaque.
        areaPaint.setAlpha(80);
        canvas.drawPath(path, areaPaint);

        // The second pass traces only the top edge, so the line has no vertical sides.
        path.reset();
        for (int i = 0; i < values.size(); i++) {
            float y = bottom - (bottom - top) * (float) Math.min(values.get(i), max) / max;
            if (i == 0) {
                path.moveTo(left, y);
            } else {
                path.lineTo(left + step * i, y);
            }
        }
        linePaint.setColor(color);
        canvas.drawPath(path, linePaint);
    }
}
