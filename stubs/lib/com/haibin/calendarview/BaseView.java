// Stand-in for haibin CalendarView (com.haibin.calendarview), not served by any registry:
// the common part of MonthView and WeekView: the paints, the cell size and the tap that selects a day.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {
    protected final Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mCurMonthLunarTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected int mItemHeight;
    protected int mItemWidth;
    protected float mTextBaseLine;

    /** The days drawn, row by row, 7 a row. */
    protected List<Calendar> mItems = new ArrayList<>();
    CalendarView mDelegate;

    /**
     * Text sizes and colours are fixed here, while the library takes them from the CalendarView's
     * XML attributes, such as its current-month, other-month and selected text colours.
     */
    public BaseView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        float textSize = 16 * density;
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mCurMonthLunarTextPaint,
                mSelectTextPaint, mCurDayTextPaint}) {
            p.setTextAlign(Paint.Align.CENTER);
            p.setTextSize(textSize);
            p.setFakeBoldText(true);
        }
        mCurMonthLunarTextPaint.setTextSize(10 * density);
        mCurMonthTextPaint.setColor(0xFF111111);
        mOtherMonthTextPaint.setColor(0xFFCCCCCC);
        mCurMonthLunarTextPaint.setColor(0xFF999999);
        mSelectTextPaint.setColor(Color.WHITE);
        mCurDayTextPaint.setColor(0xFF165DFF);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(0xFF165DFF);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0xFF165DFF);
    }

    void setup(List<Calendar> items, int itemHeight) {
        mItems = items;
        mItemHeight = itemHeight;
        invalidate();
    }

    protected boolean isSelected(Calendar calendar) {
        return mDelegate != null && calendar.isSameDay(mDelegate.selected);
    }

    protected boolean hasScheme(Calendar calendar) {
        return mDelegate != null && mDelegate.schemes.containsKey(calendar.toString());
    }

    protected void onPreviewHook() {}

    void measureCells() {
        mItemWidth = getWidth() / 7;
        Paint.FontMetrics m = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - m.descent + (m.bottom - m.top) / 2;
        onPreviewHook();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0 && mItemHeight > 0) {
            int index = (int) (event.getY() / mItemHeight) * 7 + Math.min(6, (int) (event.getX() / mItemWidth));
            if (index >= 0 && index < mItems.size() && mDelegate != null) {
                mDelegate.onDayClick(mItems.get(index));
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems.isEmpty()) return;
        measureCells();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            boolean scheme = hasScheme(calendar);
            boolean selected = isSelected(calendar);
            drawDay(canvas, calendar, x, y, scheme, selected);
        }
    }

    abstract void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
