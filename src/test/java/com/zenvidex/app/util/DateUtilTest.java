/*
 * Checks how DateUtil turns server date strings of the form yyyy-MM-dd HH:mm:ss into epoch millis
 * and back. It covers the short display forms, the relative "time ago" labels, the half-hour
 * grouping of chat times and the split of a duration into day, hour, minute and second parts.
 * Strings that do not parse come back unchanged, or as 0 millis. serverDate builds inputs in the
 * server's format from the current clock, so relative times can be tested.
 */
package com.zenvidex.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

/**
 * The dates and countdowns that the order, sale, article and chat screens show.
 */
public class DateUtilTest {
    private static final long MINUTE = 60_000L;

    @Test
    public void serverDatesReadAndShow() {
        // Parsing and formatting must use the same zone for this round trip to return the same
        // text.
        long millis = DateUtil.parseDateToMillis("2020-03-05 10:30:00");
        assertEquals("2020-03-05 10:30:00", DateUtil.formatDate(millis, "yyyy-MM-dd HH:mm:ss"));
        assertEquals("03月05日", DateUtil.formatMonthDay(millis));
        assertEquals("03-05 10:30", DateUtil.formatMonthDayTime(millis));
        assertEquals("2020.03.05", DateUtil.formatDotDate("2020-03-05 10:30:00"));
        // A date with no time part still gets the dotted form.
        assertEquals("2020.03.05", DateUtil.formatDotDate("2020-03-05"));
    }

    @Test
    public void unreadableDatesStayAsSent() {
        // A pay deadline that does not parse counts as long past.
        assertEquals(0, DateUtil.parseDateToMillis("soon"));
        assertEquals(0, DateUtil.parseDateToMillis(null));
        assertEquals("soon", DateUtil.formatDotDate("soon"));
        assertEquals("soon", DateUtil.formatRelativeTime("soon"));
    }

    @Test
    public void relativeTimeStepsUpToAMonth() {
        long now = System.currentTimeMillis();
        // Each input sits 30 seconds past a whole step, so the truncated count lands on 5, 3 or 2.
        // It stays there even if the test runs a moment late or serverDate drops the milliseconds.
        assertEquals("刚刚", DateUtil.formatRelativeTime(serverDate(now - 30_000)));
        assertEquals("5分钟前", DateUtil.formatRelativeTime(serverDate(now - 5 * MINUTE - 30_000)));
        assertEquals("3小时前", DateUtil.formatRelativeTime(serverDate(now - 3 * 60 * MINUTE - 30_000)));
        assertEquals("2天前", DateUtil.formatRelativeTime(serverDate(now - 2 * 24 * 60 * MINUTE - 30_000)));
        // 40 days is past the last step, so the label falls back to the plain yyyy-MM-dd date.
        long old = now - 40L * 24 * 60 * MINUTE;
        assertEquals(DateUtil.formatDate(old, "yyyy-MM-dd"), DateUtil.formatRelativeTime(serverDate(old)));
    }

    @Test
    public void chatTimesWithinHalfAnHourShareOneStamp() {
        long t = 1_700_000_000_000L;
        assertTrue(DateUtil.isWithinHalfHour(t + 29 * MINUTE, t));
        // The order of the two times does not matter, because the gap is taken either way.
        assertTrue(DateUtil.isWithinHalfHour(t, t + 29 * MINUTE));
        // A gap of exactly 30 minutes is already outside, so the bound is strict.
        assertFalse(DateUtil.isWithinHalfHour(t + 30 * MINUTE, t));
        // The first message is compared with 0 and always shows its time.
        assertFalse(DateUtil.isWithinHalfHour(t, 0));
    }

    @Test
    public void countdownSplitsIntoDaysHoursMinutesSeconds() {
        // 90,061,000 ms = 86,400,000 (1 day) + 3,600,000 (1 hour) + 60,000 (1 minute) + 1,000 (1
        // second), so parts 1 to 4 hold days, hours, minutes and seconds, each 1.
        List<Long> parts = DateUtil.splitDuration(90_061_000L);
        assertEquals(Long.valueOf(1), parts.get(1));
        assertEquals(Long.valueOf(1), parts.get(2));
        assertEquals(Long.valueOf(1), parts.get(3));
        assertEquals(Long.valueOf(1), parts.get(4));
        // The sale page hides "距结束仅剩" from three days on, as the countdown then shows the date.
        assertEquals(Long.valueOf(3), DateUtil.splitDuration(3 * 24 * 60 * MINUTE).get(1));
        // One millisecond short of three days gives 2 whole days, so the day part truncates.
        assertEquals(Long.valueOf(2), DateUtil.splitDuration(3 * 24 * 60 * MINUTE - 1).get(1));
    }

    private static String serverDate(long millis) {
        return DateUtil.formatDate(millis, "yyyy-MM-dd HH:mm:ss");
    }
}
