// Stand-in for WheelView's Wheel3DView (com.cncoderx.wheelview): a WheelView drawn as a turning drum.
package com.cncoderx.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/** Entries shrink and fade towards the top and bottom edges, like the face of a drum. */
public class Wheel3DView extends WheelView {

    public Wheel3DView(Context context) {
        super(context);
    }

    public Wheel3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawItem(Canvas canvas, CharSequence text, float x, float y, float position, Paint paint) {
        float scale = (float) Math.cos(Math.max(-1, Math.min(1, position)) * Math.PI / 2);
        canvas.save();
        canvas.scale(1, scale, x, y);
        paint.setColor(textColor(position));
        paint.setAlpha(Math.round(255 * (0.3f + 0.7f * scale)));
        canvas.drawText(text, 0, text.length(), x, y - (paint.descent() + paint.ascent()) / 2, paint);
        canvas.restore();
    }
}
