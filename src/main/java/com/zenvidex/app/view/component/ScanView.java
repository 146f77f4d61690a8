/*
 * Image view that draws four L-shaped red corner marks over its image, each arm 18dp long and 5dp
 * thick.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenvidex.app.R;

public class ScanView extends AppCompatImageView {
    private Context context;

    public ScanView(Context context) {
        super(context);
        this.context = context;
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Converts dp using the display density and truncates to whole pixels.
     */
    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public int scaleDp(float dp) {
        return dpToPx(dp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        // A new Paint is made on every draw, with stroke width and arm length recomputed from dp
        // each time.
        Paint mPaint = new Paint();
        mPaint.setColor(getResources().getColor(R.color.red1));
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(scaleDp(5));

        // Each pair draws one corner's vertical and horizontal arm meeting at that corner:
        // top-left, bottom-left, top-right, then bottom-right.
        canvas.drawLine(0, 0, 0, scaleDp(18), mPaint);
        canvas.drawLine(0, 0, scaleDp(18), 0, mPaint);

        canvas.drawLine(0, height - scaleDp(18), 0, height, mPaint);
        canvas.drawLine(0, height, scaleDp(18), height, mPaint);

        canvas.drawLine(width - scaleDp(18), 0, width, 0, mPaint);
        canvas.drawLine(width, 0, width, scaleDp(18), mPaint);

        canvas.drawLine(width, height - scaleDp(18), width, height, mPaint);
        canvas.drawLine(width - scaleDp(18), height, width, height, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
