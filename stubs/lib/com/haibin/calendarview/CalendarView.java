// Stand-in for haibin CalendarView (com.haibin.calendarview), not served by any registry:
// a month grid (6 weeks, Sunday first) or, once its CalendarLayout shrinks, one week row. The day
// cells are drawn by the MonthView / WeekView classes named in the layout's app:month_view and
// app:week_view attributes (plain day numbers when none is named). A tap selects a day, a
// horizontal fling turns to the next or previous month (week); scheme dates get a mark.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    final Map<String, Calendar> schemes = new HashMap<>();
    Calendar selected;
    private Calendar today;
    private int shownYear;
    private int shownMonth;
    private boolean monthMode = true;
    private int monthHeight = -1;

    private final MonthView monthView;
    private final WeekView weekView;
    private final GestureDetector gestures;

    private OnCalendarSelectListener selectListener;
    private OnWeekChangeListener weekListener;
    private OnMonthChangeListener monthListener;
    private OnViewChangeListener viewListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        monthView = create(context, attr(attrs, "month_view"), MonthView.class);
        weekView = create(context, attr(attrs, "week_view"), WeekView.class);
        monthView.mDelegate = this;
        weekView.mDelegate = this;
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(weekView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        weekView.setVisibility(GONE);
        today = now();
        selected = copy(today);
        shownYear = today.getYear();
        shownMonth = today.getMonth();
        // Months and weeks turn only on a fling here, while the library turns them by dragging its
        // month and week ViewPagers.
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) <= Math.abs(vy)) return false;
                turn(vx < 0 ? 1 : -1);
                return true;
            }
        });
        refresh();
    }

    private static String attr(AttributeSet attrs, String name) {
        if (attrs == null) return null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) return attrs.getAttributeValue(i);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends BaseView> T create(Context context, String className, Class<T> type) {
        if (className != null && !className.isEmpty()) {
            try {
                Class<?> cls = Class.forName(className);
                if (type.isAssignableFrom(cls)) {
                    return (T) cls.getConstructor(Context.class).newInstance(context);
                }
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return type == MonthView.class ? (T) new PlainMonthView(context) : (T) new PlainWeekView(context);
    }

    // ---- listeners ----

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
        if (listener != null) listener.onCalendarSelect(selected, false);
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        weekListener = listener;
    }

    /** As the library does: the selected day's month is reported once, posted, to a listener as it is set. */
    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
        if (listener == null) return;
        post(() -> {
            if (monthListener != null) monthListener.onMonthChange(selected.getYear(), selected.getMonth());
        });
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        viewListener = listener;
    }

    // ---- schemes ----

    public void setSchemeDate(Map<String, Calendar> map) {
        schemes.clear();
        if (map != null) schemes.putAll(map);
        update();
    }

    public void addSchemeDate(Calendar calendar) {
        if (calendar == null) return;
        schemes.put(calendar.toString(), calendar);
        update();
    }

    public void clearSchemeDate() {
        schemes.clear();
        update();
    }

    // ---- navigation ----

    public void update() {
        monthView.invalidate();
        weekView.invalidate();
    }

    /** Today may have changed (the screen came back after midnight): mark the new day. */
    public void updateCurrentDate() {
        Calendar now = now();
        if (!now.isSameDay(today)) {
            today = now;
            refresh();
        }
    }

    public void scrollToCurrent() {
        today = now();
        boolean monthChanged = shownYear != today.getYear() || shownMonth != today.getMonth();
        selected = copy(today);
        shownYear = today.getYear();
        shownMonth = today.getMonth();
        refresh();
        if (monthChanged && monthListener != null) monthListener.onMonthChange(shownYear, shownMonth);
        if (!monthMode && weekListener != null) weekListener.onWeekChange(getCurrentWeekCalendars());
        if (selectListener != null) selectListener.onCalendarSelect(selected, false);
    }

    /** The days of the month grid now shown (6 weeks, with the neighbouring months' days). */
    public List<Calendar> getCurrentMonthCalendars() {
        return monthGrid(shownYear, shownMonth);
    }

    /** The days of the week holding the selected day. */
    public List<Calendar> getCurrentWeekCalendars() {
        List<Calendar> grid = monthGrid(selected.getYear(), selected.getMonth());
        int index = grid.indexOf(selected);
        int start = Math.max(0, index) / 7 * 7;
        return new ArrayList<>(grid.subList(start, start + 7));
    }

    public boolean isMonthView() { return monthMode; }

    void onDayClick(Calendar day) {
        Calendar target = copy(day);
        boolean monthChanged = target.getYear() != shownYear || target.getMonth() != shownMonth;
        selected = target;
        if (monthMode && monthChanged) {
            shownYear = target.getYear();
            shownMonth = target.getMonth();
        }
        refresh();
        if (monthChanged && monthMode && monthListener != null) monthListener.onMonthChange(shownYear, shownMonth);
        if (selectListener != null) selectListener.onCalendarSelect(selected, true);
    }

    /** step 1: next month (week), -1: previous. */
    private void turn(int step) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        if (monthMode) {
            c.set(shownYear, shownMonth - 1, 1);
            c.add(java.util.Calendar.MONTH, step);
            int day = Math.min(selected.getDay(), c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
            c.set(java.util.Calendar.DAY_OF_MONTH, day);
        } else {
            c.set(selected.getYear(), selected.getMonth() - 1, selected.getDay());
            c.add(java.util.Calendar.DAY_OF_MONTH, 7 * step);
        }
        selected = of(c);
        boolean monthChanged = selected.getYear() != shownYear || selected.getMonth() != shownMonth;
        shownYear = selected.getYear();
        shownMonth = selected.getMonth();
        refresh();
        if (monthMode) {
            if (monthListener != null) monthListener.onMonthChange(shownYear, shownMonth);
        } else {
            if (monthChanged && monthListener != null) monthListener.onMonthChange(shownYear, shownMonth);
            if (weekListener != null) weekListener.onWeekChange(getCurrentWeekCalendars());
        }
        if (selectListener != null) selectListener.onCalendarSelect(selected, false);
    }

    /** Called by CalendarLayout: false shows the selected day's week only. */
    void showMonth(boolean month) {
        if (monthMode == month) return;
        monthMode = month;
        // The height switches at once here, while the library's CalendarLayout animates the fold
        // between month and week.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            if (!month) {
                monthHeight = lp.height;
                lp.height = Math.max(1, getHeight() / 6);
            } else {
                lp.height = monthHeight;
            }
            setLayoutParams(lp);
        }
        shownYear = selected.getYear();
        shownMonth = selected.getMonth();
        refresh();
        if (viewListener != null) viewListener.onViewChange(month);
        if (!month && weekListener != null) weekListener.onWeekChange(getCurrentWeekCalendars());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestures.onTouchEvent(ev);
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = gestures.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev) || handled;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refresh();
    }

    private void refresh() {
        int height = getHeight();
        if (monthMode) {
            monthView.setVisibility(VISIBLE);
            weekView.setVisibility(GONE);
            // Each row is a sixth of this view's height here, while the library sizes rows from
            // its calendar_height attribute.
            monthView.setup(monthGrid(shownYear, shownMonth), height > 0 ? height / 6 : 0);
        } else {
            monthView.setVisibility(GONE);
            weekView.setVisibility(VISIBLE);
            weekView.setup(getCurrentWeekCalendars(), height);
        }
    }

    private List<Calendar> monthGrid(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));
        List<Calendar> days = new ArrayList<>(42);
        for (int i = 0; i < 42; i++) {
            Calendar day = of(c);
            day.setCurrentMonth(day.getYear() == year && day.getMonth() == month);
            days.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private Calendar of(java.util.Calendar c) {
        Calendar day = new Calendar();
        day.setYear(c.get(java.util.Calendar.YEAR));
        day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        day.setCurrentDay(today != null && day.isSameDay(today));
        day.setCurrentMonth(true);
        return day;
    }

    private Calendar copy(Calendar c) {
        Calendar day = new Calendar();
        day.setYear(c.getYear());
        day.setMonth(c.getMonth());
        day.setDay(c.getDay());
        day.setCurrentDay(today != null && day.isSameDay(today));
        day.setCurrentMonth(true);
        return day;
    }

    private static Calendar now() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        Calendar day = new Calendar();
        day.setYear(c.get(java.util.Calendar.YEAR));
        day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        day.setCurrentDay(true);
        day.setCurrentMonth(true);
        return day;
    }

    /** Day numbers, a filled circle behind the selected day and a dot under scheme days. */
    static final class PlainMonthView extends MonthView {
        PlainMonthView(Context context) { super(context); }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 2.5f, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight * 0.85f, mItemHeight / 20f + 1, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine,
                    isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint
                            : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    static final class PlainWeekView extends WeekView {
        PlainWeekView(Context context) { super(context); }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 2.5f, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
            canvas.drawCircle(x + mItemWidth / 2f, mItemHeight * 0.85f, mItemHeight / 20f + 1, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, mTextBaseLine,
                    isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint : mCurMonthTextPaint);
        }
    }
}
