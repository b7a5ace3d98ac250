// Stand-in for com.hjq.permissions.OnPermissionCallback of XXPermissions (not served by any registry).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** permissions: the ones granted; allGranted: whether every requested one was. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** permissions: the ones denied; doNotAskAgain: whether one of them was denied for good. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
