/*
 * A vertical ticker of TransPrompt rows that cannot be touched unless setCanTouch(true) is called;
 * each row shows a user name and a text in two colours. startAutoScroll arms a Handler task that
 * smooth-scrolls to position 1 every scrollDelayTime ms while the list has more items than
 * showChildrenCount. Each time scrolling goes idle, a second task moves the first list item to the
 * end and reports the move to the adapter, so the rows cycle without end. setTransPrompts swaps
 * the data and detaches the scroll listener until the next posted frame.
 */
package com.zenvidex.app.view.component.scrollview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.ProductSku.TransPrompt;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.Logger;
import com.zenvidex.app.view.component.SpanTextView;

import java.util.List;

public class AutoScrollRecyclerView extends RecyclerView {
    public interface OnContentScrollListener {
    }

    /**
     * A Handler built without a Looper binds to the thread that constructs the view, so both tasks
     * run there.
     */
    Handler handler = new Handler();
    private Runnable autoScrollTask;
    private Runnable moveFirstToEndTask;

    /**
     * canScroll needs strictly more items than this: with the default 3, a list of 3 never scrolls
     * and a list of 4 does.
     */
    private int showChildrenCount = 3;
    /**
     * Read on every repost, so a new value from setScrollDelayTime applies from the next cycle.
     */
    private int scrollDelayTime = 3000;// 滚动间隔时间
    private boolean canTouch = false;
    private OnContentScrollListener onContentScrollListener;

    /**
     * Rows are built in code and returned by getItemView instead of being inflated from a layout.
     */
    private static SpanTextView createPromptView(Context context) {
        SpanTextView spanTextView = new SpanTextView(context);
        spanTextView.setPadding(DisplayUtil.dpIntToPx(10), 0, DisplayUtil.dpIntToPx(10), 0);
        spanTextView.setTextSize(12);
        spanTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dpIntToPx(20)));
        spanTextView.setBackground(context.getResources().getDrawable(R.drawable.round_rect_b0_r10));
        return spanTextView;
    }

    private List<TransPrompt> transPrompts;
    private BaseQuickAdapter<TransPrompt, BaseViewHolder> adapter = new BaseQuickAdapter<TransPrompt, BaseViewHolder>(0) {
        @Override
        protected View getItemView(int position, ViewGroup parent) {
            return createPromptView(context);
        }

        @Override
        protected void convert(BaseViewHolder helper, TransPrompt item) {
            SpanTextView spanTextView = (SpanTextView) helper.itemView;
            // The text is cleared first, so a recycled row does not keep the spans of the item it
            // showed before.
            spanTextView.clearText();
            // The name span is built before the text span, so the name comes first and is coloured
            // colorPrimary, followed by the text in black2.
            SpanTextView.SpanBuilder builder = spanTextView.newSpanBuilder(item.user_name);
            builder.setColor(context.getResources().getColor(R.color.colorPrimary));
            builder.build();

            SpanTextView.SpanBuilder textBuilder = spanTextView.newSpanBuilder(item.text);
            textBuilder.setColor(context.getResources().getColor(R.color.black2));
            textBuilder.build();
        }
    };
    private ItemDecoration itemDecoration = new ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // A gap of dpIntToPx(10) below every row; it counts toward the distance a smooth
            // scroll covers.
            outRect.bottom = DisplayUtil.dpIntToPx(10);
        }
    };
    private final Context context;

    public AutoScrollRecyclerView(Context context) {
        this(context, null);
    }

    public AutoScrollRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stored before setup, because the adapter's methods read this field when rows are
        // created.
        this.context = context;
        setup(context);
    }

    private void setup(Context context) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, VERTICAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
                LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public int calculateDtToFit(int viewStart, int viewEnd, int
                            boxStart, int boxEnd, int snapPreference) {
                        // The target's start is always aligned with the list's start, whatever
                        // snapPreference says. A target top of 90 px with a box start of 0 gives
                        // -90, and the scroller moves the content by the negated value, 90 px up.
                        return boxStart - viewStart;
                    }

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics
                                                                   displayMetrics) {
                        // Milliseconds per pixel, computed with integer division: if dpIntToPx(30)
                        // returns 90, then 150 / 90 gives 1.
                        return 150 / DisplayUtil.dpIntToPx(30);
                    }
                };
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }
        };
        setLayoutManager(linearLayoutManager);
        // Removing the decoration before adding it keeps it attached only once.
        removeItemDecoration(itemDecoration);
        addItemDecoration(itemDecoration);

        setAdapter(adapter);
        scrollListener = new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // 当不滚动时
                if (newState == SCROLL_STATE_IDLE) {
                    // 滚动完毕，发送移动第一个到最后一个事件
                    handler.post(moveFirstToEndTask);
                    Logger.logDebug("AutoScroll 滚动完毕，发送移除第一个到最后一个事件");
                }
            }
        };
        // setOnScrollListener replaces the single listener rather than adding one, which lets
        // setTransPrompts detach it by passing null.
        setOnScrollListener(scrollListener);

        autoScrollTask = new Runnable() {
            @Override
            public void run() {
                // canScroll is checked on each tick while the task keeps posting itself. A loop
                // that has started therefore keeps running through a list that is too short and
                // resumes scrolling when the list grows.
                if (canScroll()) {
                    smoothScrollToPosition(1);
                    Logger.logDebug("AutoScroll 滚动到第一个");
                }
                // Removing before posting keeps at most one pending copy of the task.
                handler.removeCallbacks(autoScrollTask);
                handler.postDelayed(autoScrollTask, scrollDelayTime);
            }
        };

        moveFirstToEndTask = new Runnable() {
            @Override
            public void run() {
                // Rotates the list, so [A, B, C, D] becomes [B, C, D, A], and notifyItemMoved(0,
                // 3) tells the adapter about the same move.
                TransPrompt item = transPrompts.remove(0);
                transPrompts.add(item);
                Logger.logDebug("AutoScroll 开始移动第一个到最后一个");
                adapter.notifyItemMoved(0, transPrompts.size() - 1);
            }
        };
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With touch off, false is returned before the view or its rows see the event, so no drag
        // or click gets through.
        if (canTouch) {
            return super.dispatchTouchEvent(ev);
        }

        return false;
    }

    public OnContentScrollListener getOnContentScrollListener() {
        return onContentScrollListener;
    }

    public int getScrollDelayTime() {
        return scrollDelayTime;
    }

    public int getShowChildrenCount() {
        return showChildrenCount;
    }

    public List<TransPrompt> getTransPrompts() {
        return transPrompts;
    }
    private OnScrollListener scrollListener;

    public boolean canScroll() {
        return !CheckUtil.isListEmpty(transPrompts) && transPrompts.size() > showChildrenCount;
    }

    public void stopAutoScroll() {
        // A smooth scroll that is already running can still end and post moveFirstToEndTask
        // through the scroll listener.
        handler.removeCallbacks(autoScrollTask);
        handler.removeCallbacks(moveFirstToEndTask);
    }

    public void startAutoScroll() {
        // This does nothing while the list is too short, so call it after setTransPrompts. Each
        // call restarts the full delay.
        if (canScroll()) {
            handler.removeCallbacks(autoScrollTask);
            handler.postDelayed(autoScrollTask, scrollDelayTime);
        }
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public void setOnContentScrollListener(OnContentScrollListener onContentScrollListener) {
        this.onContentScrollListener = onContentScrollListener;
    }

    public void setScrollDelayTime(int scrollDelayTime) {
        this.scrollDelayTime = scrollDelayTime;
    }

    public void setShowChildrenCount(int showChildrenCount) {
        this.showChildrenCount = showChildrenCount;
    }

    public void setTransPrompts(List<TransPrompt> transPrompts) {
        this.setOnScrollListener(null);// 在滚动中改变数据集可能会数组越界，这个需要在数据改变前取消滚动事件
        // The caller's list is kept by reference and rotated in place by moveFirstToEndTask, so
        // its order changes while the ticker runs.
        this.transPrompts = transPrompts;
        adapter.setNewData(transPrompts);
        scrollToPosition(0);
        post(new Runnable() {
            @Override
            public void run() {
                setOnScrollListener(scrollListener);// 加到线程继续执行以处理可能会存在的遗留滚动事件
            }
        });

    }
}
