/*
 * Draws a filled rounded rectangle or circle with a drop shadow, as a view background. apply() or
 * the Builder sets shape, fill color, corner radius, shadow color, blur and offsets. setBounds()
 * shrinks the drawing area by the blur and shifts it against the offset, which leaves room inside
 * the view for the shadow. draw() then paints the shape twice: first with shadowPaint, which
 * carries only the shadow layer, and then with contentPaint for the fill. setBounds() must run
 * before draw(), because draw() reads the bounds field.
 */
package com.zenvidex.app.view.component.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

/**
 * 阴影
 */

public class ShadowDrawable extends Drawable {

    //绘制区域
    private RectF bounds;
    /**
     * The value 1 selects a rounded rectangle, and any other value selects a circle.
     */
    private int shape;
    private Paint shadowPaint;
    private Paint  contentPaint;

    /**
     * One entry gives a solid fill, and more entries give a horizontal gradient.
     */
    private int[] colors;
    private int cornerRadius;
    /**
     * Used both as the shadow blur and as the inset on every side in setBounds().
     */
    private int shadowRadius;
    private int offsetX;
    private int offsetY;

    /**
     * 使用View加载shadow绘制对象
     */
    public static void apply(View view,int shape,int color,int radius,int shadowColor,int shadowSize,int paddingX,int paddingY) {
        // The shadowSize argument becomes the shadow radius, and paddingX and paddingY become the
        // shadow offsets.
        Builder builder=new Builder();
        builder.setShape(shape);
        builder.setColor(color);
        builder.setRadius(radius);
        builder.setShadowColor(shadowColor);
        builder.setShadowRadius(shadowSize);
        builder.setOffsetX(paddingX);
        builder.setOffsetY(paddingY);
        ShadowDrawable shadowDrawable =builder.build();
        // A software layer is set so the shadow layer on a shape is rendered, since hardware
        // acceleration does not draw it on older platforms.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view,shadowDrawable);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The shader or color is set on each draw, so a color changed in the array shows up on the
        // next redraw.
        if (colors != null) {
            if (colors.length == 1) {
                contentPaint.setColor(colors[0]);
            } else {
                // The gradient runs from the left edge to the right edge at y equal to half the
                // bounds height, and CLAMP extends the end colors.
                Shader shader = new LinearGradient(bounds.left, bounds.height() / 2, bounds.right, bounds.height() / 2,
                        colors, null, Shader.TileMode.CLAMP);
                contentPaint.setShader(shader);
            }
        }
        // 形状1为圆角矩形，其余为圆形
        if (shape == 1) {
            // The shadow pass comes first, so the fill is painted over it.
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, shadowPaint);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, contentPaint);
        } else {
            // The circle radius is half the shorter side; bounds of 164 by 100, for example, give
            // a radius of 50 centered in the bounds.
            canvas.drawCircle(bounds.centerX(), bounds.centerY(),
                    Math.min(bounds.width(), bounds.height()) / 2, shadowPaint);
            canvas.drawCircle(bounds.centerX(), bounds.centerY(),
                    Math.min(bounds.width(), bounds.height()) / 2, contentPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the color filter act only on the shadow paint, and the fill is unchanged by
        // them.
        shadowPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        shadowPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // With bounds 0..200, shadowRadius 18 and offsetX 4, the left edge is 0+18-4=14 and the
        // right edge is 200-18-4=178. The shadow, drawn 4 px further right, ends at 182+18
        // blur=200.
        bounds = new RectF(left + shadowRadius - offsetX, top + shadowRadius - offsetY,
                right - shadowRadius - offsetX, bottom - shadowRadius - offsetY);
    }

    private ShadowDrawable(int shape, int[] colorArray, int cornerRadius,
                             int shadowColor, int shadowSize, int offsetX, int offsetY) {
        this.shape = shape;
        this.colors = colorArray;
        this.cornerRadius = cornerRadius;
        this.shadowRadius = shadowSize;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        shadowPaint = new Paint();
        // The shadow paint's own color is transparent, so only its shadow layer shows.
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setShadowLayer(shadowSize, offsetX, offsetY, shadowColor);
        // DST_ATOP keeps what lies under the shape and composites the shadow paint onto it.
        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        contentPaint = new Paint();
        contentPaint.setAntiAlias(true);
    }


    public static class Builder {
        //阴影偏移量
        private int offsetX = 0;
        private int offsetY = 0;
        //形状
        private int shape = 1;

        //圆角半径
        private int radius = 12;
        /**
         * Defaults: shape 1 (rounded rectangle), corner radius 12, blur 18, zero offsets, a
         * transparent fill and a semi-transparent shadow color.
         */
        private int shadowColor = Color.parseColor("#4d000000");
        private int shadowRadius = 18;
        private int[] colorArray = new int[]{Color.TRANSPARENT};

        public Builder() {

        }
        /**
         * build() passes colorArray itself to the drawable.
         */
        public ShadowDrawable build() {
            return new ShadowDrawable(shape,
                    colorArray,radius , shadowColor, shadowRadius,
                    offsetX, offsetY);
        }

        public Builder setColor(int color) {
            // Writes slot 0 of the array that build() passes on, so calling setColor after build
            // also changes the fill of drawables already built.
            this.colorArray[0] = color;
            return this;
        }

        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public Builder setShadowRadius(int shadowSize) {
            this.shadowRadius = shadowSize;
            return this;
        }

        public Builder setShape(int shape) {
            this.shape = shape;
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

    }

}
