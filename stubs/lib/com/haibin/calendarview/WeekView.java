// Stand-in for haibin CalendarView (com.haibin.calendarview), not served by any registry:
// one week row; subclasses draw each day's selection, scheme mark and text.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseView {
    public WeekView(Context context) {
        super(context);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        boolean drawn = isSelected && onDrawSelected(canvas, calendar, x, hasScheme);
        if (hasScheme && (drawn || !isSelected)) onDrawScheme(canvas, calendar, x);
        onDrawText(canvas, calendar, x, hasScheme, isSelected);
    }
}
