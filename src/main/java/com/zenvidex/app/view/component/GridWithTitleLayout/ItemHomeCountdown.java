/*
 * Renders a goods item's sale status as one line of styled text. applyGoodsState, reached directly
 * or through bindGoods, compares the item's start and limit timestamps with the current clock. It
 * then either sets a fixed ended or sold-out label, or hands a target time to
 * showUpcomingCountdown or showRemainingTime. Those split the milliseconds left into days, hours
 * and minutes and pass them to appendCountdown or appendCountdownCompact, which build the text
 * from gray label segments and bold red number segments. A type of 2 selects the larger layout;
 * any other value selects the compact one.
 */
package com.zenvidex.app.view.component.GridWithTitleLayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.LightingGoods;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.component.SpanTextView;

/**
 * The countdown methods below use SpanTextView's newSpanBuilder followed by build() as one styled
 * segment, and the segments read in the order the calls are made.
 */
public class ItemHomeCountdown extends SpanTextView {
    /**
     * Delegates to the two-argument constructor with no attributes, for creating the view from
     * code.
     */
    public ItemHomeCountdown(Context context) {
        this(context, null);
    }

    public ItemHomeCountdown(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Full-size layout: gray labels at size 12 and bold red numbers at size 14. left prefixes the
     * days-and-hours form; started and right surround the rough label in the under-an-hour form.
     * Minutes are ignored whenever day or hour is positive, so 1 day 0 hours 59 minutes reads as 1
     * day and 0 hours.
     */
    private void appendCountdown(long day, long hour, long minute, String left, String started, String right) {
        // Starts from empty text so the segments below do not follow an earlier countdown.
        this.setText("");
        // Less than an hour left: show a rough label instead of days and hours
        if (day <= 0 && hour <= 0) {
            SpanBuilder builder = newSpanBuilder(started + " ");
            builder.setAbsoluteSizeFlagged(12, true);
            builder.setColor(getResources().getColor(R.color.text_gray));
            builder.build();

            // Minute thresholds: 31 to 60 picks the first label, 11 to 30 the second, 0 to 10 the
            // third; for example 45 picks the first, 30 the second and 0 the third. A negative
            // minute, from a time already past, matches none, leaving only the two gray segments.
            if (hour <= 0 && minute <= 60 && minute > 30) {
                builder = newSpanBuilder("一小时");
                builder.setAbsoluteSizeFlagged(14, true);
                builder.setBold(Typeface.BOLD);
                builder.setColor(getResources().getColor(R.color.btn_red_normal));
                builder.build();
            } else if (hour <= 0 && minute <= 30 && minute > 10) {
                builder = newSpanBuilder("半小时");
                builder.setAbsoluteSizeFlagged(14, true);
                builder.setBold(Typeface.BOLD);
                builder.setColor(getResources().getColor(R.color.btn_red_normal));
                builder.build();
            } else if (hour <= 0 && minute <= 10 && minute >= 0) {
                builder = newSpanBuilder("十分钟");
                builder.setAbsoluteSizeFlagged(14, true);
                builder.setBold(Typeface.BOLD);
                builder.setColor(getResources().getColor(R.color.btn_red_normal));
                builder.build();
            }

            // Runs whether or not a label matched above, so right always closes the line, after a
            // leading space.
            builder = newSpanBuilder(" " + right);
            builder.setAbsoluteSizeFlagged(12, true);
            builder.setColor(getResources().getColor(R.color.text_gray));
            builder.build();
        } else {
            // Days-and-hours form: label, day count, unit, hour count, unit, alternating gray and
            // bold red.
            SpanBuilder builder = newSpanBuilder(left + " ");
            builder.setAbsoluteSizeFlagged(12, true);
            builder.setColor(getResources().getColor(R.color.text_gray));
            builder.build();

            builder = newSpanBuilder(String.valueOf(day));
            builder.setAbsoluteSizeFlagged(14, true);
            builder.setBold(Typeface.BOLD);
            builder.setColor(getResources().getColor(R.color.btn_red_normal));
            builder.build();

            builder = newSpanBuilder(" 天 ");
            builder.setAbsoluteSizeFlagged(12, true);
            builder.setColor(getResources().getColor(R.color.text_gray));
            builder.build();

            builder = newSpanBuilder(String.valueOf(hour));
            builder.setAbsoluteSizeFlagged(14, true);
            builder.setBold(Typeface.BOLD);
            builder.setColor(getResources().getColor(R.color.btn_red_normal));
            builder.build();

            builder = newSpanBuilder(" 小时");
            builder.setAbsoluteSizeFlagged(12, true);
            builder.setColor(getResources().getColor(R.color.text_gray));
            builder.build();
        }
    }

    /**
     * Same segment sequence as appendCountdown, with smaller sizes (10 for labels, 11 for numbers)
     * and a colon after the leading label. It does not clear the text itself; applyGoodsState
     * calls setText("") before reaching it.
     */
    private void appendCountdownCompact(long day, long hour, long minute, String left, String started, String right) {
        // Less than an hour left: show a rough label instead of days and hours
        if (day <= 0 && hour <= 0) {
            SpanBuilder builder = newSpanBuilder(started + ": ");
            builder.setAbsoluteSizeFlagged(10, true);
            builder.setColor(getResources().getColor(R.color.text_gray));
            builder.build();

            if (hour <= 0 && minute <= 60 && minute > 30) {
                builder = newSpanBuilder("一小时");
                builder.setAbsoluteSizeFlagged(11, true);
                builder.setBold(Typeface.BOLD);
                builder.setColor(getResources().getColor(R.color.btn_red_normal));
                builder.build();
            } else if (hour <= 0 && minute <= 30 && minute > 10) {
                builder = newSpanBuilder("半小时");
                builder.setAbsoluteSizeFlagged(11, true);
                builder.setBold(Typeface.BOLD);
                builder.setColor(getResources().getColor(R.color.btn_red_normal));
                builder.build();
            } else if (hour <= 0 && minute <= 10 && minute >= 0) {
                builder = newSpanBuilder("十分钟");
                builder.setAbsoluteSizeFlagged(11, true);
                builder.setBold(Typeface.BOLD);
                builder.setColor(getResources().getColor(R.color.btn_red_normal));
                builder.build();
            }

            builder = newSpanBuilder(" " + right);
            builder.setAbsoluteSizeFlagged(10, true);
            builder.setColor(getResources().getColor(R.color.text_gray));
            builder.build();
        } else {
            SpanBuilder builder = newSpanBuilder(left + ": ");
            builder.setAbsoluteSizeFlagged(10, true);
            builder.setColor(getResources().getColor(R.color.text_gray));
            builder.build();

            builder = newSpanBuilder(String.valueOf(day));
            builder.setAbsoluteSizeFlagged(11, true);
            builder.setBold(Typeface.BOLD);
            builder.setColor(getResources().getColor(R.color.btn_red_normal));
            builder.build();

            builder = newSpanBuilder(" 天 ");
            builder.setAbsoluteSizeFlagged(10, true);
            builder.setColor(getResources().getColor(R.color.text_gray));
            builder.build();

            builder = newSpanBuilder(String.valueOf(hour));
            builder.setAbsoluteSizeFlagged(11, true);
            builder.setBold(Typeface.BOLD);
            builder.setColor(getResources().getColor(R.color.btn_red_normal));
            builder.build();

            builder = newSpanBuilder(" 小时");
            builder.setAbsoluteSizeFlagged(10, true);
            builder.setColor(getResources().getColor(R.color.text_gray));
            builder.build();
        }
    }

    /**
     * Counts down to competition_end, which applyGoodsState passes as the item's limit timestamp,
     * using the remaining-time labels.
     */
    public void showRemainingTime(long competition_end, int type) {
        // Whole units come from integer division. For example, millisLeft = 90,061,000 ms gives
        // day 1, hour 1, minute 1. Division truncates toward zero, so a past time gives
        // non-positive values and lands in the under-an-hour branch.
        long millisLeft = competition_end - System.currentTimeMillis();
        long day = millisLeft / (3600 * 24 * 1000);
        long hour = (millisLeft - day * 3600 * 24 * 1000) / (3600 * 1000);
        long minute = (millisLeft - day * 3600 * 24 * 1000 - hour * 3600 * 1000) / (60 * 1000);

        // Only type 2 gets the full-size layout; every other value uses the compact one.
        if (type == 2)
            appendCountdown(day, hour, minute, "剩余时间", "最后", "疯抢");
        else
            appendCountdownCompact(day, hour, minute, "剩余时间", "最后", "疯抢");
    }

    /**
     * Same day, hour and minute split as showRemainingTime, measured to startTime and passed with
     * the upcoming-sale labels. For example, a startTime 2 days 3 hours 20 minutes ahead yields
     * day 2, hour 3, minute 20.
     */
    public void showUpcomingCountdown(long startTime, int type) {
        long millisLeft = startTime - System.currentTimeMillis();
        long day = millisLeft / (3600 * 24 * 1000);
        long hour = (millisLeft - day * 3600 * 24 * 1000) / (3600 * 1000);
        long minute = (millisLeft - day * 3600 * 24 * 1000 - hour * 3600 * 1000) / (60 * 1000);

        if (type == 2)
            appendCountdown(day, hour, minute, "即将开抢", "剩余", "开抢");
        else
            appendCountdownCompact(day, hour, minute, "即将开抢", "剩余", "开抢");
    }

    /**
     * Only forwards to applyGoodsState.
     */
    public void bindGoods(LightingGoods goods, int type) {
        applyGoodsState(goods, type);
    }

    /**
     * The order of the checks sets precedence. An item past its limit timestamp shows as ended
     * even if its amount is "0", and an item that has not started shows the upcoming countdown
     * whatever its amount. Sold out is shown only for a started, unexpired item whose amount is
     * exactly the string "0"; a null or any other amount falls through to the running countdown.
     */
    public void applyGoodsState(LightingGoods goods, int type) {
        // Caps the height at 28dp for type 2 and 16dp otherwise, matching the larger and compact
        // text sizes.
        if (type == 2)
            setMaxHeight(DisplayUtil.dpIntToPx(28));
        else
            setMaxHeight(DisplayUtil.dpIntToPx(16));
        setTextColor(getResources().getColor(R.color.text_gray));
        setGravity(Gravity.CENTER);

        // A limit timestamp equal to the current time already counts as ended.
        if ((goods.getOrderLimitTimestamp()) - System.currentTimeMillis() <= 0) {
            setText("已结束");
            setBackgroundResource(R.color.countdown_end_bg);
        } else if ((goods.getOrderStartTimestamp()) - System.currentTimeMillis() > 0) {
            // Removes any ended or sold-out label left from a previous bind before the countdown
            // segments are built.
            setText("");
            showUpcomingCountdown(goods.getOrderStartTimestamp(), type);
            setBackgroundResource(R.color.countdown_running_bg);
        } else if ("0".equals(goods.amount)) {
            setText("已售罄");
            setBackgroundResource(R.color.countdown_end_bg);
        } else {
            setText("");
            showRemainingTime((goods.getOrderLimitTimestamp()), type);
            setBackgroundResource(R.color.countdown_running_bg);
        }
    }
}
