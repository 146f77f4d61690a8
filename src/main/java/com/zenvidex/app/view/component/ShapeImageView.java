/*
 * Draws its drawable through a BitmapShader inside a circle, rounded rectangle or ellipse, and
 * strokes a border around the same shape. initAttrs reads the shape, border and radii from the
 * CustomShapeImageView attributes. onDraw either uses the parent drawing, which is the default, or
 * converts the drawable to a bitmap, sets it up as a shader stretched to the view and fills the
 * chosen shape with it. drawBorder runs last in both cases.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.zenvidex.app.R;
import com.zenvidex.app.util.DataUtil;

public class ShapeImageView extends SmartImageView {

    //形状：1 圆形，2 圆角矩形，3 椭圆
    protected int shape;

    //边框颜色
    protected int borderColor;

    //边框宽度
    protected int borderWidth;

    //整体外圆宽
    protected int cornerRadius;

    //左上圆宽
    protected int topLeftRadius;

    //右上圆宽
    protected int topRightRadius;

    //右下圆宽
    protected int bottomRightRadius;

    //左下圆宽
    protected int bottomLeftRadius;

    //只使用其本省的方法，不重写，true只是用父类的方法
    protected boolean useOriginalDraw;

    //画笔用的填充色
    private Paint fillPaint;

    //画笔用的边框
    private Paint strokePaint;


    public ShapeImageView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }


    /**
     * 初始化
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomShapeImageView);

        borderColor = ta.getColor(R.styleable.CustomShapeImageView_siv_border_color, 0x00000000);

        borderWidth = ta.getDimensionPixelSize(R.styleable.CustomShapeImageView_siv_border_width, 0);

        cornerRadius = ta.getDimensionPixelSize(R.styleable.CustomShapeImageView_siv_radius, 0);

        // -1 marks an unset corner, which then takes the shared siv_radius value.
        topLeftRadius = ta.getDimensionPixelSize(R.styleable.CustomShapeImageView_siv_top_left_radius, -1);
        if (topLeftRadius == -1) {
            topLeftRadius = cornerRadius;
        }

        topRightRadius = ta.getDimensionPixelSize(R.styleable.CustomShapeImageView_siv_top_right_radius, -1);
        if (topRightRadius == -1) {
            topRightRadius = cornerRadius;
        }

        bottomRightRadius = ta.getDimensionPixelSize(R.styleable.CustomShapeImageView_siv_bottom_right_radius, -1);
        if (bottomRightRadius == -1) {
            bottomRightRadius = cornerRadius;
        }

        bottomLeftRadius = ta.getDimensionPixelSize(R.styleable.CustomShapeImageView_siv_bottom_left_radius, -1);
        if (bottomLeftRadius == -1) {
            bottomLeftRadius = cornerRadius;
        }

        shape = ta.getInt(R.styleable.CustomShapeImageView_siv_shape, 1);

        useOriginalDraw = ta.getBoolean(R.styleable.CustomShapeImageView_siv_original_draw, true);

        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (useOriginalDraw) {
            super.onDraw(canvas);
        } else {
            // Shape drawing happens only when a bitmap is produced; otherwise only the border is
            // drawn.
            Bitmap bitmap = DataUtil.drawableToBitmap(getDrawable());
            if (bitmap != null) {
                int bWidth = bitmap.getWidth();
                int bHeight = bitmap.getHeight();
                float vHeight = getHeight();
                float vWidth = getWidth();
                drawBitmapShader(canvas, bitmap, bWidth, bHeight, vWidth, vHeight);
                drawFillShape(canvas, vWidth, vHeight);
            }
        }
        drawBorder(canvas);
    }

    /**
     * Scales the bitmap on each axis separately to fill the view, so aspect ratio is not kept: a
     * 100x50 bitmap in a 200x200 view gets scaleX 2 and scaleY 4.
     */
    private void drawBitmapShader(Canvas canvas, Bitmap bitmap, float bWidth, float bHeight, float vWidth, float vHeight) {
        Shader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        float scaleX = vWidth / bWidth;
        float scaleY = vHeight / bHeight;
        matrix.setScale(scaleX, scaleY);
        bitmapShader.setLocalMatrix(matrix);
        // Colour 0 also sets alpha 0, and a paint with a shader still applies its alpha, so this
        // pass shows nothing; the shader stays on fillPaint for drawFillShape.
        fillPaint.setColor(0);
        fillPaint.setShader(bitmapShader);
        canvas.drawPaint(fillPaint);
    }

    private void drawFillShape(Canvas canvas, float vWidth, float vHeight) {
        RectF oval = new RectF();
        // The shader set in drawBitmapShader is still on fillPaint, and a shaded paint fills from
        // the shader rather than its colour, so white only restores full alpha and the shape is
        // filled with the bitmap.
        fillPaint.setColor(Color.WHITE);//设置填充颜色
        fillPaint.setAntiAlias(true);// 设置画笔的锯齿效果
        fillPaint.setStyle(Paint.Style.FILL);
        switch (shape) {
            case 1://圆形
                // Circle uses the shorter side, centred, inset by half the border; a 200x100 view
                // with border 4 gives oval 52..148 by 2..98. borderWidth / 2 is integer division,
                // so border 5 insets 2.
                float div = Math.min(vWidth, vHeight);
                float left = (vWidth - div) / 2;
                oval.left = left + borderWidth / 2;//左边
                float top = (vHeight - div) / 2;
                oval.top = top + borderWidth / 2;
                oval.right = vWidth - left - borderWidth / 2;//右边
                oval.bottom = vHeight - top - borderWidth / 2;//下边
                canvas.drawArc(oval, 0, 360, true, fillPaint);
                break;
            case 2://圆角矩形
                Path path = new Path();
                oval.left = borderWidth / 2;
                oval.top = borderWidth / 2;
                oval.right = vWidth - borderWidth / 2;
                oval.bottom = vHeight - borderWidth / 2;
                // Radii go as x,y pairs clockwise from the top-left corner, the order addRoundRect
                // expects.
                float[] rectRadiusArray = new float[]{topLeftRadius, topLeftRadius,
                        topRightRadius, topRightRadius,
                        bottomRightRadius, bottomRightRadius,
                        bottomLeftRadius, bottomLeftRadius};
                path.addRoundRect(oval, rectRadiusArray, Path.Direction.CW);
                canvas.drawPath(path, fillPaint);
                break;

            case 3://椭圆
                oval.left = borderWidth / 2;//左上角的x
                oval.top = borderWidth / 2;//左上角的y
                oval.right = vWidth - borderWidth / 2;//右下角的x
                oval.bottom = vHeight - borderWidth / 2;//右下角的y
                canvas.drawArc(oval, 0, 360, true, fillPaint);
                break;
        }

    }

    private void drawBorder(Canvas canvas) {
        //是否设置了边框
        if (borderWidth == 0 || borderColor == 0) {
            return;
        }
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(borderWidth);
        strokePaint.setColor(borderColor);
        switch (shape) {
            case 1://圆形
                // The radius leaves room for the stroke; a 200x100 view with border 4 gives radius
                // 48 at (100, 50), so the stroke spans 46 to 50 from the centre and stays inside
                // the view.
                float radius = (Math.min(getWidth(), getHeight()) - borderWidth) / 2;
                canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, strokePaint);
                break;
            case 2://圆角矩形
                Path path = new Path();
                RectF oval = new RectF();

                oval.left = borderWidth / 2;//左上角的x
                oval.top = borderWidth / 2;//左上角的y
                oval.right = getWidth() - borderWidth / 2;//右下角的x
                oval.bottom = getHeight() - borderWidth / 2;//右下角的y
                float[] rectRadiusArray = new float[]{topLeftRadius, topLeftRadius,
                        topRightRadius, topRightRadius,
                        bottomRightRadius, bottomRightRadius,
                        bottomLeftRadius, bottomLeftRadius};
                path.addRoundRect(oval, rectRadiusArray, Path.Direction.CW);
                canvas.drawPath(path, strokePaint);

                break;
            case 3://椭圆
                RectF oval2 = new RectF();
                oval2.left = borderWidth / 2;//左上角的x
                oval2.top = borderWidth / 2;//左上角的y
                oval2.right = getWidth() - borderWidth / 2;//右下角的x
                oval2.bottom = getHeight() - borderWidth / 2;//右下角的y
                // The false flag draws only the arc outline, without lines to the centre.
                canvas.drawArc(oval2, 0, 360, false, strokePaint);
                break;
        }
    }

    /**
     * These setters do not invalidate, so the new border shows at the next draw.
     */
    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
    }
}
