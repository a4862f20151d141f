/*
 * Draws the letters A to Z in equal-height rows down the view and turns a finger's position into a
 * letter. A touch reports a letter only when it changes, and lifting or cancelling clears the
 * highlight and reports the end. The listener is set through init and may stay null.
 */
package com.pellalix.onefamily.index;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧的字母索引 A-Z：按下或滑过字母时回调该字母，抬起时回调结束
 */
public class LetterIndexView extends View {

    public interface OnTouchLetterIndex {
        void touchLetterWitch(String str);

        void touchFinish();
    }

    private static final int COUNT = 26;
    private OnTouchLetterIndex listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int current = -1;

    public LetterIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void init(OnTouchLetterIndex listener) {
        this.listener = listener;
    }

    private static String letter(int i) {
        return String.valueOf((char) ('A' + i));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each row is a 26th of the height, with the baseline three quarters down the row. For
        // example, height 520 gives rows of 20, so B is drawn at y 35.
        float h = getHeight() / (float) COUNT;
        for (int i = 0; i < COUNT; i++) {
            paint.setColor(i == current ? Color.parseColor("#0EA2EC") : Color.DKGRAY);
            canvas.drawText(letter(i), getWidth() / 2f, h * i + h * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Maps y to a row and clamps it to 0..25, so a drag above or below the view still
                // yields A or Z. With height 520, y 130 gives 6.5, truncated to 6, which is "G".
                int i = Math.max(0, Math.min(COUNT - 1, (int) (event.getY() / getHeight() * COUNT)));
                if (i != current) {
                    current = i;
                    if (listener != null) listener.touchLetterWitch(letter(i));
                    invalidate();
                }
                // Returning true for ACTION_DOWN keeps the following move and up events coming to
                // this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = -1;
                if (listener != null) listener.touchFinish();
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
