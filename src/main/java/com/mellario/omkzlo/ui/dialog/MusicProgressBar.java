/*
 * Custom view that draws a circular progress ring. A translucent white full circle forms the
 * track, and a solid white arc shows the percent, starting at the top and running clockwise.
 */
package com.mellario.omkzlo.ui.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 存储占用的圆弧进度
 */
public class MusicProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public MusicProgressBar(Context context) {
        this(context, null);
    }

    public MusicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // invalidate schedules onDraw, so the ring redraws with the new value.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a twelfth of the shorter side and the oval is inset by that much, so a 120
        // px view gets a 10 px stroke on a 100 px oval.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(0x55ffffff);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.WHITE);
        // The sweep is progress out of 100 turned into degrees: 25 gives 90°, a quarter ring from
        // the top; values outside 0–100 are not clamped.
        canvas.drawArc(oval, -90, progress * 360 / 100f, false, paint);
    }
}
