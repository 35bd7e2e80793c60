/*
 * Each setter stores its value and calls invalidate, so onDraw repaints with it; onDraw draws the
 * full-width track first, then the bar over it with the same corner radius.
 */
package com.prinetro.fire233.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A progress bar drawn as a rounded track with a rounded bar of progress / max over it. */
public class RoundCornerProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private float max = 100f;

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height makes both ends fully round.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(0xFF3A3A3A);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Clamped to full width above max, and no width when max is zero or less; e.g. progress
        // 30, max 120 on 400 px gives 100 px.
        rect.right = max > 0 ? getWidth() * Math.min(progress / max, 1f) : 0;
        paint.setColor(0xFF4CAF50);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
