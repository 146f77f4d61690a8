/*
 * Draws one grey dashed line, 10 px below the top, from x 0 to the full screen width rather than
 * the view's width, with 12 px dashes and 12 px gaps.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.zenvidex.app.R;
import com.zenvidex.app.util.DisplayUtil;

/**
 * 绘制虚线
 *
 */
public class DashedLineView extends View {

    public DashedLineView(Context context) {
        super(context);
    }

    public DashedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DashedLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A new stroke-style paint is built on every draw.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.bond_grey));
        //开始点，起始位置
        int xS = 0, yS = 10;
        //结束点
        int xE, yE = 10;
        xE = DisplayUtil.getScreenWidth();
        Path path = new Path();
        path.moveTo(xS, yS);
        path.lineTo(xE, yE);
        //参数的说明：float[] intervals：|实线|...|空白|...| ，实线与空白部分相互交替的设置。
        paint.setPathEffect(new DashPathEffect(new float[]{12, 12, 12, 12}, 1));
        // The dash pattern set just above, with phase 1, shifts the dashes by one pixel along the
        // path.
        canvas.drawPath(path, paint);
    }

}
