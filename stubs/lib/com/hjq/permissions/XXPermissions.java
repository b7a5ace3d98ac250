// Stand-in for com.hjq.permissions.XXPermissions of XXPermissions (not served by any registry): asks for
// runtime permissions through the activity's result registry and reports the granted and the denied ones
// (denied for good when the system would no longer show its rationale); opens the app's settings page.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public XXPermissions permission(String... permissions) {
        return permission(Arrays.asList(permissions));
    }

    public XXPermissions permission(List<String> permissions) {
        for (String permission : permissions) {
            if (!this.permissions.contains(permission)) {
                this.permissions.add(permission);
            }
        }
        return this;
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void request(final OnPermissionCallback callback) {
        if (isGranted(context, permissions.toArray(new String[0]))) {
            if (callback != null) {
                callback.onGranted(new ArrayList<>(permissions), true);
            }
            return;
        }
        final Activity activity = findActivity(context);
        if (!(activity instanceof ComponentActivity)) {
            throw new IllegalArgumentException("The permission request needs an activity context");
        }
        final ActivityResultLauncher<String[]>[] holder = new ActivityResultLauncher[1];
        holder[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "xxpermissions_" + NEXT_KEY.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        holder[0].unregister();
                        List<String> granted = new ArrayList<>();
                        List<String> denied = new ArrayList<>();
                        boolean never = false;
                        for (String permission : permissions) {
                            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                                granted.add(permission);
                            } else {
                                denied.add(permission);
                                never |= !activity.shouldShowRequestPermissionRationale(permission);
                            }
                        }
                        if (callback == null) {
                            return;
                        }
                        if (denied.isEmpty()) {
                            callback.onGranted(granted, true);
                            return;
                        }
                        callback.onDenied(denied, never);
                        if (!granted.isEmpty()) {
                            callback.onGranted(granted, false);
                        }
                    }
                });
        holder[0].launch(permissions.toArray(new String[0]));
    }

    /** Opens the app's details page in the system settings, where the user can grant permissions. */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        // The permissions argument is ignored here, and this stub always opens the app details
        // page. XXPermissions picks a settings page that fits the given permissions when it can.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
