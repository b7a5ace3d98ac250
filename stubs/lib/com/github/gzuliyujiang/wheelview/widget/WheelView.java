// Stand-in for com.github.gzuliyujiang.wheelview.widget.WheelView of AndroidPicker (not served by any
// registry): a scrolling wheel of items, built on the platform's NumberPicker. An item shows its
// TextProvider text, else its toString().
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelview.contract.TextProvider;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends NumberPicker {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelView view, int position);
    }

    private final List<Object> data = new ArrayList<>();
    private OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(WheelView.this, newVal);
                }
            }
        });
        setData(null);
    }

    public static String formatItem(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof TextProvider) {
            return ((TextProvider) item).provideText();
        }
        return item.toString();
    }

    public void setData(List<?> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        // With an empty list no displayed values are set, so the NumberPicker shows the bare
        // number 0 rather than a blank wheel; getCurrentPosition() still reports -1 for that case.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, data.size() - 1));
        if (!data.isEmpty()) {
            String[] texts = new String[data.size()];
            for (int i = 0; i < texts.length; i++) {
                texts[i] = formatItem(data.get(i));
            }
            setDisplayedValues(texts);
        }
        setValue(0);
    }

    public List<?> getData() {
        return data;
    }

    public void setDefaultPosition(int position) {
        if (position >= 0 && position < data.size()) {
            setValue(position);
        }
    }

    /** Selects the first item equal to value, or showing the same text. */
    public void setDefaultValue(Object value) {
        setDefaultPosition(findPosition(value));
    }

    public int findPosition(Object value) {
        if (value == null) {
            return -1;
        }
        for (int i = 0; i < data.size(); i++) {
            Object item = data.get(i);
            if (item.equals(value) || formatItem(item).equals(formatItem(value))) {
                return i;
            }
        }
        return -1;
    }

    public int getCurrentPosition() {
        return data.isEmpty() ? -1 : getValue();
    }

    @SuppressWarnings("unchecked")
    public <T> T getCurrentItem() {
        int position = getCurrentPosition();
        return position < 0 ? null : (T) data.get(position);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }
}
