// Stand-in for com.github.gzuliyujiang.wheelpicker.OptionPicker of AndroidPicker (not served by any registry):
// one wheel of options; confirm reports the chosen position and item.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.View;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OptionPicker extends ModalDialog {
    private WheelView wheelView;
    private List<?> data = new ArrayList<>();
    private Object defaultValue;
    private int defaultPosition = -1;
    private OnOptionPickedListener onOptionPickedListener;

    public OptionPicker(Activity activity) {
        super(activity);
    }

    @Override
    protected View createBodyView() {
        wheelView = new WheelView(activity);
        return wheelView;
    }

    public void setData(Object... data) {
        setData(Arrays.asList(data));
    }

    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
    }

    public List<?> getData() {
        return data;
    }

    public void setDefaultValue(Object item) {
        this.defaultValue = item;
    }

    public void setDefaultPosition(int position) {
        this.defaultPosition = position;
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        this.onOptionPickedListener = listener;
    }

    /**
     * Null until the dialog is built, which here first happens in show(), setTitle(),
     * getTitleView() or setBackgroundDrawable(). In AndroidPicker the picker views exist right
     * after construction, so a caller there can style the wheel before show().
     */
    public WheelView getWheelView() {
        return wheelView;
    }

    @Override
    public void show() {
        super.show();
        wheelView.setData(data);
        if (defaultPosition >= 0) {
            wheelView.setDefaultPosition(defaultPosition);
        } else {
            wheelView.setDefaultValue(defaultValue);
        }
    }

    @Override
    protected void onOk() {
        if (onOptionPickedListener != null && wheelView.getCurrentPosition() >= 0) {
            onOptionPickedListener.onOptionPicked(wheelView.getCurrentPosition(), wheelView.getCurrentItem());
        }
    }
}
