/*
 * Draws a speed dial centered at (w/2, w/2): 51 tick marks over a 260-degree arc that is open at
 * the bottom, rotated speed labels, a needle bitmap and the current speed as text. The constructor
 * builds the paints and decodes the pointer bitmap once, and onSizeChanged sets centerRadius,
 * which every drawing step needs. setSesameValues converts a speed into a target angle between 40
 * and 300 and calls animateToTarget. Its animators move currentAngle and currentSpeed from their
 * present values and post a redraw on each frame. onDraw then draws the gray ticks, the labels and
 * the text, and drawNeedle draws the highlighted ticks up to currentAngle with the needle on top.
 */
package com.zalvivex.hebei.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.zalvivex.hebei.R;
import org.xclcharts.common.MathHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 手机网速转盘控件
 *
 */
public class NetSpeedChartView extends View{

    /**
     * drawScaleLabels places these labels. The first five are 26 degrees apart and the last five
     * 32.5 degrees apart, so "20M" at index 5 lands at the top of the dial and "00M" at index 9 at
     * the lower-left start of the arc. The empty strings fill slots that carry no label.
     */
    private static final String[] scaleLabels = {"", "100M", "", "60M", "", "20M", "", "10M", "", "00M"};
    // Constants
    private final int[] sweepColors = {0xFFFF0000, 0xFFFFD600, 0xFF00FF00};
    private int defaultSize;
    private int centerRadius;
    // Values
    private float targetAngle = 260.0f;
    /**
     * Angle currently shown. The angle animator writes it on each frame, and drawNeedle uses it
     * for both the needle rotation and the number of highlighted ticks.
     */
    private float currentAngle = 40.0f;
    /**
     * Speed currently printed under the dial, animated from its previous value toward targetSpeed.
     */
    private float currentSpeed = 0f;
    private float targetSpeed = 20.0f;
    private float needleRadius;
    private int viewWidth;
    private int viewHeight;
    private int pointerWidth;  //指针图片的宽度
    private int pointerHeight; //指针图片的高度
    private String title = "";
    private String timeText = "";
    // Geometry
    private RectF outerBounds;
    private RectF middleBounds;
    private RectF innerBounds;
    private RectF needleBounds;
    // Paints
    private Paint arcPaint;
    private Paint axisPaint;
    private Paint dashPaint;
    private Paint minorTickPaint;
    private Paint activeTickPaint;
    private Paint majorTickPaint;
    private Paint scaleTextPaint;
    private Paint speedTextPaint;
    private Paint needlePaint;
    private Paint pointerPaint;
    private PaintFlagsDrawFilter drawFilter;
    //指针图片
    private Bitmap pointerBitmap;




    public NetSpeedChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public NetSpeedChartView(Context context) {
        this(context, null);
    }

    public NetSpeedChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaints() {
        // onMeasure uses this as the preferred width and height when the parent does not fix them.
        defaultSize = Math.round(getResources().getDimension(R.dimen.y600));

        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG);

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        SweepGradient sweepGradient = new SweepGradient(viewWidth / 2, centerRadius, sweepColors, new float[]{0.8f, 0.3f, 0.1f});
        arcPaint.setShader(sweepGradient);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStyle(Paint.Style.STROKE);
        // Only this paint's stroke width is read elsewhere. Each tick is 1.5 times this width
        // long, and onSizeChanged insets the outer bounds by half of it.
        arcPaint.setStrokeWidth(getResources().getDimension(R.dimen.x25));

        minorTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        minorTickPaint.setColor(getResources().getColor(R.color.speed_init_change));
        minorTickPaint.setStyle(Paint.Style.STROKE);
        minorTickPaint.setStrokeWidth(getResources().getDimension(R.dimen.x15));

        majorTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        majorTickPaint.setColor(getResources().getColor(R.color.speed_init_change));
        majorTickPaint.setStyle(Paint.Style.STROKE);
        majorTickPaint.setStrokeWidth(getResources().getDimension(R.dimen.x15));


        activeTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activeTickPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        activeTickPaint.setColor(getResources().getColor(R.color.speed_change));
        activeTickPaint.setStyle(Paint.Style.STROKE);
        activeTickPaint.setStrokeWidth(getResources().getDimension(R.dimen.x15));

        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeCap(Paint.Cap.ROUND);
        axisPaint.setStrokeWidth(5);
        axisPaint.setColor(0xffbebbb4);

        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeCap(Paint.Cap.ROUND);
        dashPaint.setStrokeWidth(4);
        dashPaint.setColor(0xffbebbb4);
        PathEffect pathEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        dashPaint.setPathEffect(pathEffect);

        scaleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scaleTextPaint.setColor(0xffbebbb4);
        scaleTextPaint.setTextSize(getResources().getDimension(R.dimen.x20));
        speedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        speedTextPaint.setTextAlign(Paint.Align.CENTER);

        needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        needlePaint.setColor(0xff06c494);
        needlePaint.setStrokeCap(Paint.Cap.ROUND);
        needlePaint.setStrokeWidth(5.0f);
        needlePaint.setStyle(Paint.Style.STROKE);

        pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointerPaint.setColor(0xff06c494);

        // Decoded once here. Its width and height fix the pivot offset used every time drawNeedle
        // draws it.
        pointerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_pointer);
        pointerHeight = pointerBitmap.getHeight();
        pointerWidth = pointerBitmap.getWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both axes fall back to the same defaultSize, so a view with no size constraint comes out
        // square.
        setMeasuredDimension(measureDimension(widthMeasureSpec, defaultSize), measureDimension(heightMeasureSpec, defaultSize));
    }

    /**
     * EXACTLY takes the given size, AT_MOST caps the default size by the available space, and
     * UNSPECIFIED keeps the default.
     */
    public int measureDimension(int measureSpec, int defaultSize) {
        int result = defaultSize;
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.AT_MOST:
                result = Math.min(specSize, defaultSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth  = w;
        viewHeight = h;
        // Every drawing method uses centerRadius both as the dial radius and as the center
        // coordinate. The dial is therefore a circle with diameter w anchored at (w/2, w/2), and
        // the height affects neither its size nor its placement.
        centerRadius  = viewWidth / 2;

        float middleOffset = centerRadius - arcPaint.getStrokeWidth() * 0.5f;
        outerBounds = new RectF(-middleOffset, -middleOffset, middleOffset, middleOffset);

        float midRadius = centerRadius * 5 / 8;
        float innerRadius = centerRadius * 3 / 4;
        middleBounds = new RectF(-midRadius, -midRadius, midRadius, midRadius);
        innerBounds = new RectF(-innerRadius, -innerRadius, innerRadius, innerRadius);

        needleRadius = centerRadius * 5 / 8;
        needleBounds = new RectF(-needleRadius, -needleRadius, needleRadius, needleRadius);

    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // Turns on anti-aliasing and bitmap filtering for every draw on this canvas, including the
        // rotated needle bitmap.
        canvas.setDrawFilter(drawFilter);
        translateToCenter(canvas);
        // The order matters: the gray ticks go first, and drawNeedle later paints the highlighted
        // ticks over them, with the needle drawn last.
        drawTicks(canvas);
        drawScaleLabels(canvas);
        drawSpeedText(canvas);
        drawNeedle(canvas);
    }

    //画指针图片
    private void drawNeedle(Canvas canvas) {
        // Drawn here so the highlighted ticks follow the same currentAngle as the needle and sit
        // underneath it.
        drawActiveTicks(canvas, currentAngle);

        canvas.save();
        canvas.translate(centerRadius, centerRadius);
        // For an angle A, the ticks are rotated by A + 100 degrees and the needle by A - 80,
        // exactly half a turn apart. At A = 40 the needle turns -40 while the first highlighted
        // tick sits at 140.
        canvas.rotate(currentAngle - 80);
        Matrix matrix=new Matrix();
        // Shifts the bitmap so that the point three quarters across its width and halfway down
        // sits on the dial center, which is the pivot of the rotation above.
        matrix.preTranslate(-pointerWidth*3/4, -pointerHeight/2);
        canvas.drawBitmap(pointerBitmap,matrix,pointerPaint);
        canvas.restore();

    }

    private void drawSpeedText(Canvas canvas) {
        speedTextPaint.setColor(getResources().getColor(R.color.base_black_tv));
        speedTextPaint.setTextSize(getResources().getDimension(R.dimen.x40));
        speedTextPaint.setStyle(Paint.Style.STROKE);

        // Passes currentSpeed to MathHelper.round with 2 as the scale argument, then appends the
        // unit.
        String circleSpeed = Float.toString(MathHelper.getInstance().round(currentSpeed,2));
        circleSpeed = circleSpeed + "Mb/s";

        // Centered horizontally on the dial. The 350 px drop below the center is a fixed pixel
        // amount and does not scale with the view.
        canvas.drawText(circleSpeed, centerRadius, centerRadius + 350, speedTextPaint);
    }

    private void drawScaleLabels(Canvas canvas) {
        Rect rect = new Rect();
        scaleTextPaint.getTextBounds(scaleLabels[0], 0, scaleLabels[0].length(), rect);
        int xOffset = rect.width();
        for (int i = 0; i < scaleLabels.length; i++) {
            if (i < 5) {
                canvas.save();
                // The label is drawn above the center and turned clockwise by 130 - 26*i degrees.
                // Index 0 lands at the arc's lower-right end, and index 4 lands 26 degrees right
                // of the top.
                canvas.rotate((float) -(-40 + i * 130.0 / 5 - 90), centerRadius, centerRadius);
            } else {
                canvas.save();
                // Simplifies to a rotation of -32.5*(i - 5) degrees. Index 5 stays at the top, and
                // index 9 turns 130 degrees counterclockwise to the lower-left start.
                canvas.rotate((float) -(-40 + 130 + (i - 5) * 130.0 / 4 - 90), centerRadius, centerRadius);
            }
            // With the default left alignment, x is 10 px left of center and y is a quarter radius
            // down from the top edge, so unrotated text sits at the top of the dial.
            canvas.drawText(scaleLabels[i], centerRadius - 10, centerRadius * 4 / 16, scaleTextPaint);
            canvas.restore();
        }
    }

    //画刻度，40为起始值
    private void drawTicks(Canvas canvas) {
        // Inner end of each tick, 1.5 arc stroke widths in from the right edge. The outer end is
        // the edge itself at 2 * centerRadius.
        int onTop = (int) (centerRadius * 2 - 1.5 * arcPaint.getStrokeWidth());
        double speedStep = 5.2;
        // 51 ticks spaced 5.2 degrees apart span 260 degrees. The rotation 40 - 5.2*i puts i = 0
        // at 40 degrees below the right horizontal and i = 50 at 40 degrees below the left one.
        for (int i = 0; i <= 50; i++) {
            canvas.save();
            canvas.rotate((float) -(-40 + speedStep * i), centerRadius, centerRadius);
            // Every tenth tick (i = 0, 10, ..., 50, six in all) uses majorTickPaint; initPaints
            // gives both paints the same color and width.
            if (i % 10 != 0) {
                canvas.drawLine(onTop, centerRadius, centerRadius * 2, centerRadius, minorTickPaint);
            } else {
                canvas.drawLine(onTop, centerRadius, centerRadius * 2, centerRadius, majorTickPaint);
            }
            canvas.restore();
        }
    }

    private void drawActiveTicks(Canvas canvas, Float angle) {

        // At 40 (zero speed) or below, no tick is highlighted.
        if (angle > 40) {
            int top = (int) (centerRadius * 2 - 1.5 * arcPaint.getStrokeWidth());
            BigDecimal bigAngle = new BigDecimal(angle.floatValue() - 40);
            int ticks;
            DecimalFormat df = new DecimalFormat("#0");
            df.setRoundingMode(RoundingMode.HALF_UP);
            // Counts the 5.2-degree steps past the start, rounded half up. Angle 170 gives 130 /
            // 5.2 = 25, so ticks 0 to 25 are drawn and the last one points straight up. Angle 300
            // gives 50, which draws all 51 ticks.
            String out = df.format((bigAngle.doubleValue() / 5.2));
            ticks = Integer.parseInt(out);

            for (int i = 0; i <= ticks; i++) {
                canvas.save();
                // Starts at 140 degrees, the lower-left end where drawTicks puts its index 50, and
                // walks clockwise.
                canvas.rotate((float) (140 + i * 5.2), centerRadius, centerRadius);
                if (i % 10 != 0) {
                    canvas.drawLine(top, centerRadius, centerRadius * 2, centerRadius, activeTickPaint);
                } else {
                    canvas.drawLine(top, centerRadius, centerRadius * 2, centerRadius, activeTickPaint);
                }
                canvas.restore();
            }
        }
    }

    private void translateToCenter(Canvas canvas) {
        canvas.save();
        canvas.translate(viewWidth / 2, viewHeight / 2);
        canvas.restore();
    }

    //根据速度值计算指针的目标角度并开始动画
    public void setSesameValues(float value) {
        // Piecewise scale that matches the labels. From 0 to 20 it moves 6.5 degrees per unit (0
        // gives 40, 20 gives 170 at the top). Above 20 it moves 1.3 degrees per unit (60 gives
        // 222, 100 gives 274, 119 gives 298.7). Any value of 120 or more is pinned to 300.
        if (value <= 20) {
            this.targetAngle =(float)(value * 13 * 0.5 + 40);
        } else if (value <= 100) {
            this.targetAngle =(float)((value - 20) / 4 * 13 * 0.4 + 40 + 130);
        } else if (value < 120){
            this.targetAngle =(float)((value - 100) * 13 * 0.1 + 40 + 234);
        }else {
            this.targetAngle = 300;
        }
        // Only the angle is clamped, so for values above 120 the speed text still animates to the
        // raw value.
        this.targetSpeed = value;
        this.title = "一键测速";
        timeText = "测速时间:"+getCurrentTime();
        animateToTarget();
    }

    public void animateToTarget() {

        // Value 0 maps to exactly 40.0, so this branch runs for a zero reading. Both animators
        // then use duration 0, and the needle and the text jump straight to the target.
        if (targetAngle == 40) {
            ValueAnimator rotationAngleAnimator = ValueAnimator.ofFloat(currentAngle, targetAngle);
            rotationAngleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            rotationAngleAnimator.setDuration(0);
            rotationAngleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentAngle = (Float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            rotationAngleAnimator.start();
            ValueAnimator rotationSpeedAnimator = ValueAnimator.ofFloat(currentSpeed, targetSpeed);
            rotationSpeedAnimator.setDuration(0);
            rotationSpeedAnimator.setInterpolator(new LinearInterpolator());
            rotationSpeedAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentSpeed = (Float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            rotationSpeedAnimator.start();
        } else {
            // Otherwise both values animate from where they are over 2000 ms. The angle eases in
            // and out while the speed changes linearly, so the needle and the number need not
            // match partway through.
            ValueAnimator rotationAngleAnimator = ValueAnimator.ofFloat(currentAngle, targetAngle);
            rotationAngleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            rotationAngleAnimator.setDuration(2000);
            rotationAngleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Stores the frame's value and requests a redraw; postInvalidate may be called
                    // from any thread.
                    currentAngle = (Float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            rotationAngleAnimator.start();
            ValueAnimator rotationSpeedAnimator = ValueAnimator.ofFloat(currentSpeed, targetSpeed);
            rotationSpeedAnimator.setDuration(2000);
            rotationSpeedAnimator.setInterpolator(new LinearInterpolator());
            rotationSpeedAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentSpeed = (Float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            rotationSpeedAnimator.start();
        }

    }

    //测量的日期
    public String getCurrentTime() {
        // The pattern puts colons between year, month and day and formats the current time in the
        // default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy:MM:dd");
        Date date = new Date();
        String mDate = formatter.format(date);
        return mDate;
    }

}
