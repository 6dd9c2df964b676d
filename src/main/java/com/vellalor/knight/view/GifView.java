/*
 * Draws a filled, anti-aliased circle centred inside the padding, with a radius of half the
 * shorter side. The only state is the paused flag: setPaused flips it and requests a redraw, and
 * onDraw reads it to choose between two fixed colours.
 */
package com.vellalor.knight.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Placeholder for the login animation (no art is shipped): a solid circle, one colour while
 * running and another when paused.
 */
public class GifView extends View {
    private static final int COLOR_RUNNING = Color.parseColor("#36b3a2");
    private static final int COLOR_PAUSED = Color.parseColor("#999999");
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mPaused = false;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPaused(boolean paused) {
        mPaused = paused;
        // invalidate schedules onDraw, which picks the colour from mPaused; without it the new
        // state would appear only at the next unrelated redraw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // A zero or negative content size draws nothing.
        if (w <= 0 || h <= 0) {
            return;
        }
        mPaint.setColor(mPaused ? COLOR_PAUSED : COLOR_RUNNING);
        canvas.drawCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, Math.min(w, h) / 2f, mPaint);
    }
}
