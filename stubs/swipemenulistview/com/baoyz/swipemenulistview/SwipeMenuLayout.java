// Stand-in for SwipeMenuListView's SwipeMenuLayout (com.baoyz.swipemenulistview): a row with its menu beside it.
package com.baoyz.swipemenulistview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Holds a row's content at full width and its menu buttons to the right; scrolling left reveals the menu. */
class SwipeMenuLayout extends ViewGroup {

    final SwipeMenu menu;
    View content;
    int position;
    private ObjectAnimator animator;

    SwipeMenuLayout(Context context, SwipeMenu menu, final SwipeMenuListView list) {
        super(context);
        this.menu = menu;
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setText(item.title);
            button.setTextColor(item.titleColor);
            if (item.titleSize > 0) {
                button.setTextSize(item.titleSize);
            }
            button.setBackground(item.background);
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.onMenuItemClick(SwipeMenuLayout.this, index);
                }
            });
            addView(button, new LayoutParams(item.width, LayoutParams.MATCH_PARENT));
        }
    }

    void setContent(View view) {
        if (content != view) {
            if (content != null) {
                removeView(content);
            }
            content = view;
            addView(view, 0);
        }
    }

    int menuWidth() {
        int width = 0;
        for (SwipeMenuItem item : menu.getMenuItems()) {
            width += item.width;
        }
        return width;
    }

    boolean isOpen() {
        return getScrollX() > 0;
    }

    /** Follows a finger that has moved dx from where the menu was at offset start. */
    void swipe(int start, int dx) {
        stopAnimation();
        scrollTo(Math.max(0, Math.min(menuWidth(), start - dx)), 0);
    }

    void smoothOpen() {
        smoothScrollTo(menuWidth());
    }

    void smoothClose() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        stopAnimation();
        animator = ObjectAnimator.ofInt(this, "scrollX", x).setDuration(250);
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    void closeNow() {
        stopAnimation();
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        LayoutParams lp = content.getLayoutParams();
        int heightSpec = lp != null && lp.height >= 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        int height = content.getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != content) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getLayoutParams().width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        x += content.getMeasuredWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != content) {
                child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
                x += child.getMeasuredWidth();
            }
        }
    }
}
