package com.zenvidex.app.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Backgrounds drawn in code. Colors are "#RRGGBB" or "#AARRGGBB"; radii and strokes are in dp.
 */
public class DrawableUtil {

    public static GradientDrawable createSolidBackground(String color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(color));
        drawable.setCornerRadius(DisplayUtil.dpToPx(radius));
        return drawable;
    }

    /**
     * An outline in color around a transparent inside.
     */
    public static GradientDrawable createStrokedBackground(String color, float radius, float stroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DisplayUtil.dpToPx(radius));
        drawable.setStroke(DisplayUtil.dpToPx(stroke), Color.parseColor(color));
        return drawable;
    }

    /**
     * radii: eight values, a pair (x, y) for each corner from top left clockwise.
     */
    public static GradientDrawable createRoundedBackground(String color, float[] radii) {
        float[] px = new float[radii.length];
        for (int i = 0; i < radii.length; i++) {
            px[i] = DisplayUtil.dpToPx(radii[i]);
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(color));
        drawable.setCornerRadii(px);
        return drawable;
    }

    /**
     * A copy of drawable painted in color; the original stays as it was.
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }
}
