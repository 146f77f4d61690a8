/*
 * Draws a span as a filled rounded rectangle in the given color, with white text on top. The text
 * always uses the default typeface at 14sp, whatever the TextView's paint says. getSize measures
 * with a copy of the paint set to the same typeface and size, so the reserved width equals the
 * drawn width: text width plus radius.
 */
package com.zenvidex.app.view.component;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvidex.app.util.DisplayUtil;

public class PillSpan extends ReplacementSpan {
    private int color;
    private int radius;
    /**
     * Stored in pixels; the constructor converts the dp argument.
     */
    private int padding;

    public PillSpan(int color, int radius, int padding) {
        this.color = color;
        this.radius = radius;
        this.padding = DisplayUtil.dpIntToPx(padding);
    }

    //在这里绘制图形（以及文字）
    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {
        // Changes the paint passed in by the layout, while getSize works on a copy.
        paint.setColor(color);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(DisplayUtil.spToPx(14.0F));

        // The text is drawn radius/2 in from x, so each side gets radius/2 of fill. For example,
        // 60px of text with radius 20 gives an 80px pill.
        float right = x + paint.measureText(text, start, end) + radius;

        canvas.drawRoundRect(new RectF(x, top + (bottom - y), right, y + (bottom - y) / 2 - padding + 1), radius, radius, paint);

        paint.setColor(Color.WHITE);

        canvas.drawText(text, start, end, x + radius/2, y - padding/2, paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start,
                       int end, @Nullable Paint.FontMetricsInt fm) {
        // Reserved width is the text width at the drawn typeface and size plus radius.
        Paint measurePaint = new Paint(paint);
        measurePaint.setTypeface(Typeface.DEFAULT);
        measurePaint.setTextSize(DisplayUtil.spToPx(14.0F));
        return Math.round(measurePaint.measureText(text, start, end) + radius);
    }
}
