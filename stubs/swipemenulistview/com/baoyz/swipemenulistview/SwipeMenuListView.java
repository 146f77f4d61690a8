// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview): only the members the app calls.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows can be swiped left to show menu buttons made by a SwipeMenuCreator; a
 * tap on a button reports the row position and the button index. One row is open at a time.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /** Return false to close the menu. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private final int touchSlop;
    private SwipeMenuLayout touchedRow;
    private SwipeMenuLayout openRow;
    private float downX;
    private float downY;
    private int startScroll;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** Opens the menu of the row at this adapter position, if the row is on screen. */
    public void smoothOpenMenu(int position) {
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row instanceof SwipeMenuLayout) {
            if (openRow != null && openRow != row) {
                openRow.smoothClose();
            }
            openRow = (SwipeMenuLayout) row;
            openRow.smoothOpen();
        }
    }

    void onMenuItemClick(SwipeMenuLayout row, int index) {
        boolean keepOpen = onMenuItemClickListener != null
                && onMenuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        if (!keepOpen) {
            row.smoothClose();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onDown(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            swiping = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && isHorizontalSwipe(ev)) {
                    swiping = true;
                }
                if (swiping) {
                    touchedRow.swipe(startScroll, (int) (ev.getX() - downX));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Only the scroll offset decides on release: past half the menu width the row
                    // opens, otherwise it closes, so a quick short flick leaves it closed here,
                    // while the library's row also opens on a fling.
                    if (touchedRow.getScrollX() > touchedRow.menuWidth() / 2) {
                        openRow = touchedRow;
                        touchedRow.smoothOpen();
                    } else {
                        touchedRow.smoothClose();
                    }
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        int position = pointToPosition((int) downX, (int) downY);
        View row = getChildAt(position - getFirstVisiblePosition());
        touchedRow = row instanceof SwipeMenuLayout ? (SwipeMenuLayout) row : null;
        if (openRow != null && openRow != touchedRow && openRow.isOpen()) {
            openRow.smoothClose();
        }
        startScroll = touchedRow == null ? 0 : touchedRow.getScrollX();
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        return touchedRow != null && touchedRow.menuWidth() > 0 && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    /** Wraps each row of the app's adapter with its menu; everything else goes straight to that adapter. */
    private class MenuAdapter extends HeaderViewListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            super(null, null, adapter);
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout row;
            if (convertView instanceof SwipeMenuLayout) {
                row = (SwipeMenuLayout) convertView;
                row.setContent(adapter.getView(position, row.content, parent));
                if (row != openRow) {
                    row.closeNow();
                }
            } else {
                SwipeMenu menu = new SwipeMenu(adapter.getItemViewType(position));
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new SwipeMenuLayout(getContext(), menu, SwipeMenuListView.this);
                row.setContent(adapter.getView(position, null, parent));
            }
            row.position = position;
            return row;
        }
    }
}
