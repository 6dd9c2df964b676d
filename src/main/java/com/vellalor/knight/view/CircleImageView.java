/*
 * Clips the ImageView's normal drawing to a circle. Each onDraw rebuilds one reused Path as a
 * circle centred in the area inside the padding, clips the canvas to it, lets ImageView draw, then
 * restores the canvas.
 */
package com.vellalor.knight.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像: the drawable clipped to the largest circle inside the padding.
 */
public class CircleImageView extends ImageView {
    private final Path mClipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Padding that uses up the whole width or height draws nothing, not even the unclipped
        // image.
        if (w <= 0 || h <= 0) {
            return;
        }
        mClipPath.reset();
        // Radius is half the shorter side. For a 100x60 content area with no padding, the centre
        // is (50, 30) and the radius is 30, so the circle touches the top and bottom and leaves
        // both sides empty.
        mClipPath.addCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        // Restoring to the saved count removes the clip, so later drawing on this canvas is not
        // cut to the circle.
        canvas.restoreToCount(save);
    }
}
