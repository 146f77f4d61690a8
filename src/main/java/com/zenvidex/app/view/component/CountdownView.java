/*
 * Shows the time left until a target time in epoch milliseconds, updated once a second by a
 * Handler that holds the view only weakly. startCountdown stores the target and the mode flags and
 * posts the first tick if the view is visible. setVisibility(VISIBLE) also posts a tick. Each
 * updateCountdown reports the milliseconds left to the listener, splits them into days, hours,
 * minutes and seconds, and renders by mode. Ended and pending modes fold days into a total-hours
 * field, each with its own colours. Activity mode shows a deadline line once three or more days
 * remain. Otherwise hours, minutes and seconds are shown. Each update posts the next tick while
 * time remains, and the handler skips hidden views, which ends the loop.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvidex.app.R;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DateUtil;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class CountdownView extends LinearLayout {
    /**
     * Default target is ten seconds after construction, kept until startCountdown replaces it.
     */
    private long timestamp = System.currentTimeMillis() + 10000L;
    private boolean endedMode;
    private boolean pendingMode;

    private boolean activityMode;
    private LinearLayout countdownLayout;
    private TextView activityText;

    private TextView dayText;
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    private TextView daySuffix;
    /**
     * onTick receives the milliseconds left on every update, and the value is negative once the
     * target has passed. onFinish runs on updates where that value is 0 or less.
     */
    public interface CountdownListener{
        void onTick(long millisLeft);
        void onFinish();
    }
    private CountdownListener countdownListener;
    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.countdown_view, this);
        activityText = (TextView) view.findViewById(R.id.view_cd_image);
        countdownLayout = (LinearLayout) view.findViewById(R.id.view_cd_time);
        dayText = (TextView) view.findViewById(R.id.countdown_day);
        daySuffix = (TextView) view.findViewById(R.id.view_countdown_suffix);
        hourText = (TextView) view.findViewById(R.id.countdown_hour);
        minuteText = (TextView) view.findViewById(R.id.countdown_minute);
        secondText = (TextView) view.findViewById(R.id.countdown_second);
    }

    public void updateCountdown() {
        // Example: 90061000 ms left splits into 1 day, 1 hour, 1 minute and 1 second. Once the
        // target has passed, truncating division makes every unit 0 or negative.
        long duration = timestamp - System.currentTimeMillis();
        if(countdownListener != null) {
                countdownListener.onTick(duration);
        }
        long days = duration / (1000 * 3600 * 24);
        long left = duration - days * (1000 * 3600 * 24);

        long hours = left / (1000 * 3600);
        left = left - hours * (1000 * 3600);

        long minutes = left / (1000 * 60);
        left = left - minutes * (1000 * 60);

        long seconds = left / 1000;
        // At 99 days or more, the day text is set to size 8.
        if(days >= 99){
            dayText.setTextSize(8);
        }
        dayText.setText(String.valueOf(days));
        // Days are folded into hours, so 1 day and 3 hours give 27. The format and parse step
        // gives back the same number for hours 0 to 23.
        long totalHours = DataUtil.parseLongSafe(formatTwoDigits(hours)) + 24 * days;
        if(endedMode){
            dayText.setVisibility(View.GONE);
            daySuffix.setVisibility(GONE);
            // A total of 1 to 9 is padded to two digits. A total of 0 or less, after the target
            // has passed, shows "00".
            if(totalHours > 0 && totalHours < 10){
                hourText.setText("0"+totalHours);
            }else if(totalHours >= 10){
                hourText.setText(""+totalHours);
            }
            else{
                hourText.setText("00");
            }
            hourText.setTextColor(getResources().getColor(R.color.bond_red));
            hourText.setBackgroundColor(getResources().getColor(R.color.bond_white));
            minuteText.setTextColor(getResources().getColor(R.color.bond_red));
            minuteText.setBackgroundColor(getResources().getColor(R.color.bond_white));
            secondText.setBackgroundColor(getResources().getColor(R.color.bond_white));
            secondText.setTextColor(getResources().getColor(R.color.bond_red));
            minuteText.setText(formatTwoDigits(minutes));
            secondText.setText(formatTwoDigits(seconds));
        }else if(pendingMode){
            dayText.setVisibility(View.GONE);
            daySuffix.setVisibility(GONE);
            if(totalHours > 0 && totalHours < 10){
                hourText.setText("0"+totalHours);
            }else if(totalHours >= 10){
                hourText.setText(""+totalHours);
            }
            else{
                hourText.setText("00");
            }
            hourText.setTextColor(getResources().getColor(R.color.bond_white));
            hourText.setBackground(getResources().getDrawable(R.drawable.corners_capsule_red));
            minuteText.setTextColor(getResources().getColor(R.color.bond_white));
            minuteText.setBackground(getResources().getDrawable(R.drawable.corners_capsule_red));
            secondText.setBackground(getResources().getDrawable(R.drawable.corners_capsule_red));
            secondText.setTextColor(getResources().getColor(R.color.bond_white));
            minuteText.setText(formatTwoDigits(minutes));
            secondText.setText(formatTwoDigits(seconds));
        }
        else if (activityMode) {
            // Three or more whole days show a line with the target's month and day in place of the
            // digits. Below that, the hour field shows hours within the day, and the day count
            // stays in dayText, set above.
            if(days >= 3){
                activityText.setVisibility(View.VISIBLE);
                countdownLayout.setVisibility(GONE);
                activityText.setText(String.format("活动%s截止", DateUtil.formatMonthDay(timestamp)));
            } else {
                activityText.setVisibility(View.GONE);
                countdownLayout.setVisibility(VISIBLE);
                hourText.setVisibility(VISIBLE);
                minuteText.setVisibility(View.VISIBLE);
                secondText.setVisibility(View.VISIBLE);
                hourText.setText(formatTwoDigits(hours));
                minuteText.setText(formatTwoDigits(minutes));
                secondText.setText(formatTwoDigits(seconds));
            }
        } else{
            hourText.setText(formatTwoDigits(hours));
            minuteText.setText(formatTwoDigits(minutes));
            secondText.setText(formatTwoDigits(seconds));
        }
        // Once time is up, onFinish runs and no next tick is posted. A later startCountdown or
        // setVisibility(VISIBLE) runs one more update, which calls onFinish again.
        if(countdownListener != null && duration <= 0){
            countdownListener.onFinish();
            handler.removeMessages(1);
        }
        if (duration > 0) {
            // Each tick is posted one second after the current update. The display re-reads the
            // clock on every update, so drift in the delay does not skew the values shown.
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    /**
     * @param endTime 结束时间，毫秒为单位
     */
    public void startCountdown(long endTime, boolean endedMode, boolean pendingMode, boolean activityMode) {
        // Modes are checked in the order ended, pending, activity. Only the first call on a
        // visible view creates the handler; later calls replace the target and the modes and restart the tick.
        this.timestamp = endTime;
        this.endedMode = endedMode;
        this.pendingMode = pendingMode;
        this.activityMode = activityMode;
        if (getVisibility() == View.VISIBLE) {
            if (handler == null) {
                handler = new TickHandler(this);
            }
            // Removing any pending tick before posting keeps a single loop running. Two loops
            // would update twice a second.
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        }
    }

    public String formatTwoDigits(long n) {
        // Casts to int and zero-pads to at least two digits: 7 gives "07", 123 gives "123", and -5
        // gives "-5".
        return String.format(Locale.getDefault(), "%02d", (int) n);
    }

    public long getTimestamp() {
        return this.timestamp;
    }
    public void setCountDownListener(CountdownListener listener){
        this.countdownListener = listener;
    }
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Starts the loop for a view that was hidden when startCountdown ran, and restarts one
        // that stopped while the view was hidden.
        if (visibility == View.VISIBLE) {
            if (handler == null) {
                handler = new TickHandler(this);
            }
            // As in startCountdown, clearing before posting keeps exactly one tick pending.
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        }
    }

    /*
     * handler，用1来表示
     * */
    private TickHandler handler;

    /**
     * Static, with a WeakReference, so pending messages in the queue do not hold the view
     * strongly.
     */
    private static class TickHandler extends Handler {
        private WeakReference<CountdownView> viewRef;

        public TickHandler(CountdownView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CountdownView view = viewRef.get();
            // Nothing is updated when the view is gone or not VISIBLE. Only updateCountdown posts
            // the next tick, so hiding the view stops the loop.
            if (view != null && view.getVisibility() == View.VISIBLE) {
                view.updateCountdown();
            }
        }

    }
}
