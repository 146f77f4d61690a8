/*
 * Draws a span as a rounded rectangle in one color behind gray text at a pixel size chosen by the
 * caller. The rectangle is inset 1dp from the line's top and bottom. The drawn width is the text
 * width plus radius. getSize reports the paint's text size plus a fixed 6dp padding.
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

public class RoundedTextSpan extends ReplacementSpan {
    private int color;
    private int radius;
    private int padding;
    /**
     * Text size in pixels, passed straight to Paint.setTextSize.
     */
    private int textSize;
    private int textColor;

    public RoundedTextSpan(int color, int radius, int textSize) {
        this.color = color;
        this.radius = radius;
        this.padding = DisplayUtil.dpIntToPx(6);
        this.textSize = textSize;
        textColor = Color.parseColor("#888888");
    }

    //在这里绘制图形（以及文字）
    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {
        //设置画笔颜色
        paint.setColor(color);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(textSize);
        // Changes the passed-in paint's color, typeface and size. The rectangle spans the text
        // width plus radius.
        canvas.drawRoundRect(new RectF(x, top + DisplayUtil.dpIntToPx(1), x + paint.measureText(text, start, end) + radius, bottom - DisplayUtil.dpIntToPx(1)), radius, radius, paint);
        // The baseline offset uses integer math. For example, ascent -30, descent 8 and radius 10
        // give (19 - 30) / 2 + 5 = -5 + 5 = 0, so the text sits on y, starting radius/2 in from
        // the left edge.
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        //计算文字高度
        int fontHeight = fm.descent - fm.ascent;
        //计算文字baseline
        float baseline = (fontHeight / 2 + fm.ascent) / 2 + radius / 2;
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x+ radius/2, y + baseline, paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start,
                       int end, @Nullable Paint.FontMetricsInt fm) {
        return Math.round(paint.getTextSize()) + padding;
    }
}
