// Stand-in for com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener of AndroidPicker (not
// served by any registry).
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionPickedListener {
    void onOptionPicked(int position, Object item);
}
