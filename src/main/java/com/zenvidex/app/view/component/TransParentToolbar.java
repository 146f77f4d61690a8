/*
 * Toolbar overlay that fades from transparent to opaque white as a page scrolls. setPageScroll
 * maps a scroll offset onto the two halves of a 249dp range, producing a fraction and an atTop
 * flag. setScrollFraction clamps the fraction and drives the title color, background alpha, status
 * bar style and the back and menu buttons from it. In the top half the background stays clear, and
 * light icons fade on a dark round backdrop. In the lower half the background whitens and dark
 * icons fade in. The view's height is fixed at the action bar size plus the status bar height.
 */
package com.zenvidex.app.view.component;

import android.animation.ArgbEvaluator;
import android.animation.FloatEvaluator;
import android.animation.IntEvaluator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.R;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.StatusBarUtil;
import com.zenvidex.app.util.statusbar.StatusBarHelper;
import com.zenvidex.app.view.component.decoration.LineDecoration;

public class TransParentToolbar extends FrameLayout {
    @BindView(R.id.toolbar_back)
    ImageView toolbar_back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar_right_text_menu)
    ImageView toolbar_right_text_menu;
    @BindView(R.id.toolbar_divider)
    View toolbarDivider;

    @BindColor(R.color.main_black)
    int mainBlack;
    @BindColor(R.color.c_aa)
    int searchIconGrayColor;

    /**
     * Action bar size plus status bar height; onMeasure forces this as the measured height.
     */
    private int toolbarHeight;
    private View contentView;

    /**
     * Last background alpha applied, from 0 to 255, also exposed by getToolbarAlpha.
     */
    private int toolbarAlpha = 0;
    private FloatEvaluator floatEvaluator = new FloatEvaluator();
    private IntEvaluator intEvaluator = new IntEvaluator();
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    private float maxScrollDistance = DisplayUtil.dpIntToPx(249) * 1.f;//滑动的最大距离
    private int nextViewMarginTop;

    /**
     * Off the top, fraction 0.5 gives (int)(0.5 * 255) = 127, about half-opaque white. The
     * light-or-dark result of isStatusBarLight for that color is passed to setLightStatusBar.
     */
    private void applyAlpha(float fraction, boolean atTop) {
        if(atTop) {
            toolbarAlpha = 0;
        } else {
            toolbarAlpha = (int) intEvaluator.evaluate(fraction, 0, 255);
        }

        int color = Color.argb(toolbarAlpha, 255, 255, 255);
        contentView.setBackgroundColor(color);

        // The status bar style is changed only when the context is an Activity.
        if(getContext() instanceof Activity) {
            StatusBarHelper.setLightStatusBar((Activity)getContext(), StatusBarUtil.isStatusBarLight(color));
        }
    }

    private LineDecoration dividerDecoration = new LineDecoration(DisplayUtil.dpIntToPx(4), 0, DisplayUtil.dpIntToPx(4), 0);

    public TransParentToolbar(@NonNull Context context) {
        this(context, null);
    }

    public TransParentToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * The backdrop runs from translucent black at fraction 0 to fully transparent at 1.
     */
    private void updateButtonIcon(float fraction, ImageView v, int iconTransParentId, int iconNoTransParentId, boolean atTop) {
        int bgColor = (int) argbEvaluator.evaluate(fraction, Color.parseColor("#4d000000"), Color.parseColor("#00000000"));
        // At the top, the light icon fades out as the fraction rises; below the top, the dark icon
        // fades in. With setPageScroll's 0.9 and 0.1 limits, icon alpha never drops below 0.1 at
        // the switch.
        if(atTop) {
            v.setImageDrawable(getResources().getDrawable(iconTransParentId));
            v.setAlpha(1.f - fraction);
            GradientDrawable gd = (GradientDrawable) getResources().getDrawable(R.drawable.shape_toolbar_icon_bg);
            gd.setColor(bgColor);
            v.setBackground(gd);
        } else {
            v.setImageDrawable(getResources().getDrawable(iconNoTransParentId));
            v.setAlpha(fraction);
            v.setBackground(null);
        }
    }

    private void updateTitleColor(float fraction, TextView textView, boolean atTop) {
        if(atTop) {
            textView.setTextColor(Color.TRANSPARENT);
        } else {
            // Off the top, the title goes from white at fraction 0 to mainBlack at 1.
            textView.setTextColor((int) (argbEvaluator.evaluate(fraction, Color.WHITE, mainBlack)));
        }
    }

    private void initView() {
        int statusBarHeight = StatusBarHelper.getStatusBarHeight();
        toolbarHeight = getResources().getDimensionPixelSize(R.dimen.action_bar_size) + statusBarHeight;
        nextViewMarginTop = DisplayUtil.dpIntToPx(30);

        // Top padding equal to the status bar height moves the toolbar items below the status bar,
        // while the background color still fills the area behind it.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_trans_parent_toolbar, null);
        contentView.setPadding(0, statusBarHeight, 0, 0);

        this.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Binds the fields from contentView, the inflated layout, and not from this FrameLayout.
        ButterKnife.bind(this, contentView);

    }

    public void setScrollFraction(float fraction, boolean atTop) {
        // Clamps to 0..1 before the value reaches the evaluators and setAlpha.
        if(fraction > 1) {
            fraction = 1.f;
        } else if(fraction < 0) {
            fraction = 0.f;
        }

        updateTitleColor(fraction, title, atTop);
        applyAlpha(fraction, atTop);

        updateButtonIcon(fraction, toolbar_back, R.mipmap.toolbar_back_transparent, R.mipmap.toolbar_back, atTop);
        updateButtonIcon(fraction, toolbar_right_text_menu, R.mipmap.toolbar_more_transparent, R.mipmap.ic_more_black, atTop);
    }

    public int getNextViewMarginTop() {
        return nextViewMarginTop;
    }

    public int getToolbarAlpha() {
        return toolbarAlpha;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the spec's width in every measure mode but always uses toolbarHeight for the
        // height.
        int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(mWidth, toolbarHeight);
    }

    public void setPageScroll(int scrollHeight) {
        float fraction = 0.f;

        boolean atTop = false;

        // In the first half the fraction rises toward a cap of 0.9 with atTop set; the second half
        // starts again from at least 0.1. Example where 249dp is 249px, so half is 124.5: scroll
        // 100 gives 0.80 at the top, scroll 150 gives 0.20 below it, and scroll 300 gives 1.41,
        // clamped to 1 later. A negative scroll is clamped to 0.
        if(scrollHeight <= maxScrollDistance / 2) {
            fraction = scrollHeight * 1.f / (maxScrollDistance / 2);
            atTop = true;
            if(fraction >= 0.9f) {
                fraction = 0.9f;
            }
        } else {
            fraction = (scrollHeight - (maxScrollDistance / 2)) * 1.f / (maxScrollDistance / 2);
            atTop = false;
            if(fraction <= 0.1f) {
                fraction = 0.1f;
            }
        }

        setScrollFraction(fraction, atTop);
    }
}
