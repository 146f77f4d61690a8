/*
 * Draws an evenly divided column of section entries and maps touches on it to section indexes.
 * setSections fills the list whose size both onDraw and onTouchEvent use to divide the padded
 * height. The float view and the listener are optional, and each is checked for null before use.
 * During a gesture touchedIndex remembers the last section reported, so the listener hears only
 * changes; lifting or cancelling the touch resets it.
 */
package com.zenvidex.app.view.component.easyrecyclerviewsidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.component.easyrecyclerviewsidebar.item.SidebarBase;
import com.zenvidex.app.view.component.easyrecyclerviewsidebar.item.SidebarItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical index of sections (letters, or icons for SidebarItem entries) beside a list. Touching
 * or sliding over it shows the float view and tells the listener which section is under the
 * finger; lifting the finger hides the float view.
 */
public class EasyRecyclerViewSidebar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<SidebarBase> sections = new ArrayList<>();
    private View floatView;
    private OnSectionTouchListener listener;
    /**
     * -1 means no section has been reported in the current gesture.
     */
    private int touchedIndex = -1;

    public EasyRecyclerViewSidebar(Context context) {
        this(context, null);
    }

    public EasyRecyclerViewSidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextSize(DisplayUtil.spToPx(11f));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Copies the entries into the view's own list, so adding to or removing from the caller's list
     * later does not change what is drawn.
     */
    public void setSections(List<SidebarBase> sections) {
        this.sections.clear();
        this.sections.addAll(sections);
        invalidate();
    }

    public void setFloatView(View floatView) {
        this.floatView = floatView;
    }

    public void setOnTouchSectionListener(OnSectionTouchListener listener) {
        this.listener = listener;
    }

    /**
     * The list must not be empty here, so both callers return early when it is.
     */
    private float sectionHeight() {
        return (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / sections.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sections.isEmpty()) {
            return;
        }
        float height = sectionHeight();
        float x = getWidth() / 2f;
        for (int i = 0; i < sections.size(); i++) {
            SidebarBase section = sections.get(i);
            float centerY = getPaddingTop() + height * i + height / 2;
            // An icon is drawn in a square whose side is the smaller of section height and view
            // width, centred on its slot and moved by the item's offsets. Entries without an icon
            // fall back to their label.
            if (section instanceof SidebarItem && ((SidebarItem) section).icon != null) {
                SidebarItem item = (SidebarItem) section;
                int half = (int) Math.min(height, getWidth()) / 2;
                item.icon.setBounds((int) x - half + item.offsetX, (int) centerY - half + item.offsetY,
                        (int) x + half + item.offsetX, (int) centerY + half + item.offsetY);
                item.icon.draw(canvas);
            } else if (section.label != null) {
                // Moving the baseline by half of ascent+descent centres the glyphs on centerY.
                // With ascent -10 and descent 3, the baseline sits 3.5 pixels below the centre.
                canvas.drawText(section.label, x, centerY - (paint.ascent() + paint.descent()) / 2, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sections.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With 20 sections over 400 padded pixels, each section is 20 pixels tall, so y =
                // 55 gives index 2. Touches above or below the column are clamped to the first or
                // last section.
                int index = (int) ((event.getY() - getPaddingTop()) / sectionHeight());
                index = Math.max(0, Math.min(sections.size() - 1, index));
                if (floatView != null) floatView.setVisibility(VISIBLE);
                SidebarBase section = sections.get(index);
                // Reports only when the finger enters a different section. SidebarItem entries go
                // to onTouchItem, all others to onTouchSection.
                if (listener != null && index != touchedIndex) {
                    if (section instanceof SidebarItem) {
                        listener.onTouchItem(index, (SidebarItem) section);
                    } else {
                        listener.onTouchSection(index, section);
                    }
                }
                touchedIndex = index;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The reset lets the next touch report its section even when it is the one
                // reported last.
                touchedIndex = -1;
                if (floatView != null) floatView.setVisibility(INVISIBLE);
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnSectionTouchListener {
        void onTouchSection(int sectionIndex, SidebarBase section);

        void onTouchItem(int sectionIndex, SidebarItem item);
    }
}
