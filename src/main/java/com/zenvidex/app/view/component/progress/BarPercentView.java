package com.zenvidex.app.view.component.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded track with a bar of a fixed share of its width that slides along it: at 0 percent the
 * bar sits at the start, at 100 at the end.
 */
public class BarPercentView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float percentage;

    public BarPercentView(Context context) {
        this(context, null);
    }

    public BarPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        barPaint.setColor(Color.parseColor("#EC652B"));
    }

    /**
     * percentage runs from 0 to 100; values outside are held at the ends.
     */
    public void setPercentage(float percentage) {
        this.percentage = Math.max(0f, Math.min(100f, percentage));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        float barWidth = getWidth() / 2f;
        float left = (getWidth() - barWidth) * percentage / 100f;
        rect.set(left, 0, left + barWidth, getHeight());
        canvas.drawRoundRect(rect, radius, radius, barPaint);
    }
}
