// Stand-in for haibin CalendarView (com.haibin.calendarview), not served by any registry:
// one day of the calendar grid.
package com.haibin.calendarview;

import java.io.Serializable;
import java.util.Locale;

public final class Calendar implements Serializable, Comparable<Calendar> {
    private int year;
    private int month;
    private int day;
    private boolean currentMonth;
    private boolean currentDay;

    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public boolean isCurrentMonth() { return currentMonth; }
    public void setCurrentMonth(boolean currentMonth) { this.currentMonth = currentMonth; }
    public boolean isCurrentDay() { return currentDay; }
    public void setCurrentDay(boolean currentDay) { this.currentDay = currentDay; }

    /** The day as "yyyy-MM-dd", the form the trial calendar requests use. */
    public String getYeadMonthDay() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    public boolean isSameDay(Calendar other) {
        return other != null && other.year == year && other.month == month && other.day == day;
    }

    @Override
    public int compareTo(Calendar o) {
        return Integer.compare(key(), o.key());
    }

    private int key() { return year * 10000 + month * 100 + day; }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && isSameDay((Calendar) o);
    }

    @Override
    public int hashCode() { return key(); }

    /** "yyyyMMdd": the key of a scheme (marked) date. */
    @Override
    public String toString() {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }
}
