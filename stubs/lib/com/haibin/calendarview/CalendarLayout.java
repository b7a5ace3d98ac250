// Stand-in for haibin CalendarView (com.haibin.calendarview), not served by any registry:
// the container that folds its CalendarView to one week (shrink) or opens it to the month (expand).
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean shrink() {
        CalendarView view = calendarView();
        if (view == null || !view.isMonthView()) return false;
        view.showMonth(false);
        return true;
    }

    public boolean expand() {
        CalendarView view = calendarView();
        if (view == null || view.isMonthView()) return false;
        view.showMonth(true);
        return true;
    }

    public boolean isExpand() {
        CalendarView view = calendarView();
        return view == null || view.isMonthView();
    }

    /** The CalendarView inside this layout, else the one beside it. */
    private CalendarView calendarView() {
        CalendarView found = find(this);
        if (found == null && getParent() instanceof ViewGroup) found = find((ViewGroup) getParent());
        return found;
    }

    private static CalendarView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CalendarView) return (CalendarView) child;
            if (child instanceof ViewGroup && !(child instanceof CalendarLayout && child != group)) {
                CalendarView inner = find((ViewGroup) child);
                if (inner != null) return inner;
            }
        }
        return null;
    }
}
