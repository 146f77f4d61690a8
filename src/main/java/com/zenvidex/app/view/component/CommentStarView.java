/*
 * Draws a row of five star images on a plain View, taking the gold image for positions below
 * starNum and the grey image for the others. Each onDraw loads the chosen drawable from resources,
 * rasterizes it through toBitmap and draws it at y 0 and x = (image width + gap) * position. big
 * switches to the larger image pair and measures the gap with DisplayUtil.dpIntToPx(6) instead of
 * a plain 6 px. setStarNum redraws at once.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.zenvidex.app.R;
import com.zenvidex.app.util.DisplayUtil;

/**
 * Draws a row of five stars: the first starNum are gold and the rest grey. big picks the larger
 * image pair.
 */
public class CommentStarView extends View{

    /**
     * One anti-aliased paint is reused for every star bitmap.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean big = false;
    /**
     * Compared as i < starNum, so a value of 0 or less draws all grey and a value of 5 or more
     * draws all gold.
     */
    private int starNum = 0;

    public CommentStarView(Context context) {
        super(context);
    }

    public CommentStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Renders the drawable into a new bitmap of its intrinsic size. ARGB_8888 keeps transparency
     * for non-opaque images, and opaque ones use the smaller RGB_565. A null drawable yields null,
     * and the draw loop then skips that star.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        // The bounds are set to the bitmap's full size so the drawable paints the whole bitmap.
        drawable.setBounds(0,0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);

        return bitmap;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(big){
            // With starNum 3, positions 0 to 2 take the gold image and 3 and 4 take the grey one.
            for (int i=0;i<5;i++){
                if(i< starNum){
                    Drawable drawable =  getContext().getResources().getDrawable(R.mipmap.start_big_gold);
                    Bitmap bitmap = toBitmap(drawable);
                    if(bitmap != null){
                        canvas.drawBitmap(bitmap,(drawable.getIntrinsicWidth() + DisplayUtil.dpIntToPx(6)) * i,0,paint);
                    }
                }else{
                    Drawable drawable =  getContext().getResources().getDrawable(R.mipmap.start_big_grey);
                    Bitmap bitmap = toBitmap(drawable);
                    if(bitmap != null){
                        canvas.drawBitmap(bitmap,(drawable.getIntrinsicWidth() + DisplayUtil.dpIntToPx(6)) * i,0,paint);
                    }
                }
            }
        }else {
            for (int i=0;i<5;i++){
                if(i< starNum){
                    Drawable drawable =  getContext().getResources().getDrawable(R.mipmap.ic_star_gold);
                    Bitmap bitmap = toBitmap(drawable);
                    if(bitmap != null){
                        // The small-star gap is 6 raw pixels, not dp. For a 20 px wide icon the
                        // stars start at x 0, 26, 52, 78 and 104.
                        canvas.drawBitmap(bitmap,(drawable.getIntrinsicWidth() + 6) * i,0,paint);
                    }
                }else{
                    Drawable drawable =  getContext().getResources().getDrawable(R.mipmap.ic_star_grey);
                    Bitmap bitmap = toBitmap(drawable);
                    if(bitmap != null){
                        canvas.drawBitmap(bitmap,(drawable.getIntrinsicWidth() + 6) * i,0,paint);
                    }
                }
            }
        }

    }

    /**
     * Does not invalidate, so the change only shows on the next draw, such as after setStarNum.
     */
    public void setBig(boolean big) {
        this.big = big;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
        invalidate();
    }
}
