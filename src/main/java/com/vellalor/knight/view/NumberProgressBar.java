/*
 * Draws a horizontal progress indicator along one centre line: a reached bar, the percentage text
 * just after it, and an unreached bar from the text to the right padding. setProgress clamps the
 * value and redraws. onMeasure makes the height fit the taller of the text and the bar. onDraw
 * splits the width between the text and the two bars on every draw, so the text moves right as
 * progress grows.
 */
package com.vellalor.knight.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 下载进度条: reached bar, "NN%" text, unreached bar, left to right.
 */
public class NumberProgressBar extends View {
    private static final int MAX = 100;
    private int mProgress = 0;
    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bar thickness and the gap on each side of the text, in pixels, converted from 2dp and 3dp in
     * the constructor.
     */
    private float mBarHeight;
    private float mTextOffset;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBarHeight = dp(2);
        mTextOffset = dp(3);
        mReachedPaint.setColor(Color.parseColor("#36b3a2"));
        mUnreachedPaint.setColor(Color.parseColor("#cccccc"));
        mTextPaint.setColor(Color.parseColor("#36b3a2"));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped: -5 becomes 0 and 150 becomes 100.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Uses the text's ascent-to-descent span or the bar thickness, whichever is larger,
        // rounded up to whole pixels.
        int textHeight = (int) Math.ceil(Math.max(fm.descent - fm.ascent, mBarHeight));
        int height = textHeight + getPaddingTop() + getPaddingBottom();
        // Width comes from the parent's spec, falling back to the suggested minimum. Height is the
        // computed size, limited by the parent's spec through resolveSize.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        String text = mProgress + "%";
        float textWidth = mTextPaint.measureText(text);
        // The bars share the width left after the text and its two gaps; this becomes 0 when the
        // text alone does not fit.
        float barWidth = right - left - textWidth - 2 * mTextOffset;
        if (barWidth < 0) {
            barWidth = 0;
        }
        // Example with content from 0 to 300 px, text 40 px wide and 6 px gaps: barWidth is
        // 300-40-12 = 248. At 50% the reached bar ends at 124, the text runs from 130 to 170, and
        // the unreached bar covers 176..300, also 124 px.
        float reachedEnd = left + barWidth * mProgress / MAX;
        if (mProgress > 0) {
            canvas.drawRect(left, centerY - mBarHeight / 2, reachedEnd, centerY + mBarHeight / 2, mReachedPaint);
        }
        // At 0% no reached bar is drawn and the text starts at the left edge instead of one gap
        // in.
        float textStart = mProgress > 0 ? reachedEnd + mTextOffset : left;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Moving the baseline by half of ascent plus descent centres the glyphs vertically on
        // centerY.
        canvas.drawText(text, textStart, centerY - (fm.ascent + fm.descent) / 2, mTextPaint);
        float unreachedStart = textStart + textWidth + mTextOffset;
        // At 100% unreachedStart lands exactly on right, so no unreached bar is drawn. If the text
        // overflows, the bar is also skipped.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - mBarHeight / 2, right, centerY + mBarHeight / 2, mUnreachedPaint);
        }
    }
}
