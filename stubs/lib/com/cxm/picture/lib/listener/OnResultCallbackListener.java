// Stand-in for com.cxm.picture.lib.listener.OnResultCallbackListener of the PictureSelector fork (not served
// by any registry).
package com.cxm.picture.lib.listener;

import java.util.List;

public interface OnResultCallbackListener<T> {
    void onResult(List<T> result);

    void onCancel();
}
