/*
 * Keeps one checked flag and paints it in onDraw as a pill-shaped track with a white round thumb,
 * sized by default to 52×30dp plus padding. The initial state comes from the android:checked
 * attribute in XML. performClick, reached on a tap because the view is clickable, toggles the flag
 * and then notifies the listener, while setChecked and toggle only change the flag and redraw.
 */
package com.zalvivex.hebei.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;

/**
 * 开关按钮: a round track with a thumb, green with the thumb at the right when on, grey with the
 * thumb at the left when off. A tap toggles it. The listener hears the user's taps only: the
 * screens set the switch from the gateway's state, and turn it back after a failed request, with
 * setChecked, which must not send the request again.
 */
public class SwitchButton extends View implements Checkable {
    private static final int COLOR_ON = Color.parseColor("#4CAF50");
    private static final int COLOR_OFF = Color.parseColor("#BDBDBD");

    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the standard android:checked attribute; index 0 because it is the only attribute
        // in the array, defaulting to false.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.checked});
        checked = a.getBoolean(0, false);
        a.recycle();
        // Without being clickable the view would not reach performClick on a tap.
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // An unchanged value returns early, so no redraw happens.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        toggle();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
        // super.performClick runs any OnClickListener after the checked listener has already seen
        // the new state.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        // resolveSize keeps the default size unless the parent's spec fixes or limits it.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        float radius = height / 2;
        track.set(left, top, right, bottom);
        // setColor below also replaces the alpha with the colour's own, so the disabled alpha of
        // 128 has to be applied after it.
        paint.setAlpha(255);
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        if (!isEnabled()) {
            paint.setAlpha(128);
        }
        canvas.drawRoundRect(track, radius, radius, paint);
        // Example at 30dp tall and density 2: height 60px, radius 30, inset 4.8, thumb radius
        // 25.2, centred 30px in from the track's right end when checked.
        float inset = height * 0.08f;
        float thumbRadius = radius - inset;
        float cx = checked ? right - radius : left + radius;
        // Setting white restores full alpha, so the thumb is drawn opaque whether or not the view
        // is enabled.
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, thumbRadius, paint);
    }
}
