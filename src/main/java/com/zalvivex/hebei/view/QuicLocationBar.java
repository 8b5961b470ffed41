/*
 * A vertical index strip that splits its height into equal slots, one per entry in letters, and
 * draws each entry centered in its slot. A press or drag turns the touch y into a slot index. When
 * the index changes to a valid slot, the strip tells the listener, shows the letter in the
 * optional hint TextView and highlights that letter. On release or cancel, the highlight and hint
 * are cleared.
 */
package com.zalvivex.hebei.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalvivex.hebei.R;

/**
 * 右侧快速定位字母导航条
 */
public class QuicLocationBar extends View {
    /**
     * Array order sets both the drawing slot and the index that a touch maps to; there are 16
     * entries.
     */
    private String[] letters = { "#","A","B","C","F"
            ,"G","H","J","L","N"
            ,"Q","S","T","X","Y","Z"};

    /**
     * -1 means no letter is highlighted.
     */
    private int selectedIndex = -1;
    private TextView hintView;

    private OnLetterChangedListener touchListener;
    public interface OnLetterChangedListener{
        void onLetterChanged(String letter);
    }
    public void setOnTouchLitterChangedListener(OnLetterChangedListener touchListener){
        this.touchListener = touchListener;
    }
    public void setTextDialog(TextView hintView){
        this.hintView = hintView;
    }
    public QuicLocationBar(Context context) {
        super(context);
    }

    public QuicLocationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuicLocationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    private Paint letterPaint = new Paint();
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制每个字母
        int w = getWidth();
        int singleHeight = getHeight() / letters.length;
        for(int i =0; i < letters.length; i++){
            letterPaint.setColor(getResources().getColor(R.color.colorGray));
            letterPaint.setTypeface(Typeface.DEFAULT_BOLD);
            letterPaint.setAntiAlias(true);
            // Text size scales with the strip width: a 32 px wide strip gives 150 * 32 / 320 = 15
            // px.
            letterPaint.setTextSize(150 * w / 320.0f);
            if(i == selectedIndex){
                letterPaint.setColor(getResources().getColor(R.color.color_blue_on));
                letterPaint.setFakeBoldText(true);
            }
            float xPos = w/2 - letterPaint.measureText(letters[i])/2;
            // The baseline sits at the bottom of slot i, so with 50 px slots letter 0 is drawn at
            // y = 50.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i],xPos,yPos,letterPaint);
            // Clears the highlight color and fake bold so they do not carry into the next letter;
            // each iteration then sets every property again.
            letterPaint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldSelectIndex = selectedIndex;

        OnLetterChangedListener listener = touchListener;
        /**
         * 触摸点的y坐标换算成字母数组下标
         */
        int c = (int) (y / getHeight() *letters.length);
        switch (action){
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectedIndex = - 1;//抬起时不选中任何字母，故变量设为-1，方便重画
                this.setBackgroundColor(0);//去掉按下时导航条的背景色
                invalidate();
                if(hintView != null){
                    hintView.setVisibility(GONE);
                }
                break;
            case MotionEvent.ACTION_DOWN :
            case MotionEvent.ACTION_MOVE:
                this.setBackgroundColor(getResources().getColor(R.color.transparent));
                // Callbacks and redraws fire only when the finger enters a different slot, not on
                // every move within one slot.
                if(oldSelectIndex!=c){
                    if(c >=0 && c < letters.length){
                        if(listener!=null){
                            listener.onLetterChanged(letters[c]);
                        }
                        if( hintView !=null ){
                            hintView.setText(letters[c]);
                            hintView.setVisibility(VISIBLE);
                        }
                        selectedIndex = c;
                        invalidate();
                    }
                }
                break;
        }
        // Returns true for every event, so this view keeps receiving the whole gesture.
        return true;
    }
}
