/*
 * An image view that can also draw a text title centred over its image and a small red dot up and
 * to the right of centre. Title, colour and text size come from the MenuView styleable attributes
 * when the view is built with an AttributeSet, and each setter updates the stored value and the
 * Paint, then redraws. Text and dot share one Paint, so onDraw sets the title colour again before
 * drawing text after a dot has turned it red.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;

import com.zenvidex.app.R;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DisplayUtil;

public class MenuView extends AppCompatImageView {
    @ColorInt
    private int color;
    private String title;
    /**
     * A 16dp default in pixels, kept when the text size attribute is absent.
     */
    private float textSize = DisplayUtil.dpIntToPx(16);
    private boolean showRedPoint;
    private Paint paint;

    private Rect textBounds;

    public MenuView(Context context) {
        super(context);
        initPaint();
    }

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initPaint runs after the attributes are read, so the Paint starts with their colour and
        // size.
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.MenuView);

        title = attributes.getString(R.styleable.MenuView_mv_title);
        color = attributes.getColor(R.styleable.MenuView_mv_color, getResources().getColor(R.color.text_9));//无颜色时默认
        textSize = attributes.getDimension(R.styleable.MenuView_mv_text_size, textSize);

        attributes.recycle();

        initPaint();
    }

    /**
     * Both constructors reach this, so paint and textBounds exist for every view.
     */
    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);
        textBounds = new Rect();
    }

    public int getColor() {
        return color;
    }

    public float getTextSize() {
        return textSize;
    }

    public String getTitle() {
        return title;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (CheckUtil.isStringNotEmpty(title)) {
            // setMinimumWidth requests a new layout, so the 70dp minimum takes hold on the next
            // measure pass.
            setMinimumWidth(DisplayUtil.dpIntToPx(70));

            paint.setColor(color);
            paint.getTextBounds(title, 0, title.length(), textBounds);

            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();

            // Centres the text's font box vertically: top is negative, so with height 100, top -30
            // and bottom 8 the baseline is (100 - 8 - 30) / 2 + 30 = 61.
            int baseline = ((getMeasuredHeight() - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top);

            canvas.drawText(title, getMeasuredWidth() / 2 - textBounds.width() / 2, baseline, paint);
        }

        if (showRedPoint) {
            // The dot sits at three quarters of the width and a fifth of the width above the
            // vertical centre: an 80 by 60 view puts it at (60, 14), radius 3dp.
            int positionX = getMeasuredWidth() / 2 + getMeasuredWidth() / 4;
            int positionY = getMeasuredHeight() / 2 - getMeasuredWidth() / 5;

            paint.setColor(getResources().getColor(R.color.color_red_point));

            canvas.drawCircle(positionX, positionY, DisplayUtil.dpIntToPx(3), paint);
        }
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
        invalidate();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        paint.setTextSize(textSize);
        invalidate();
    }

    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }
}
