// Stand-in for the Alipay ZIM face-verification SDK (com.alipay.face.api), not served by any
// registry. Face verification is a sign-in service of the vendor: this plain stand-in has no camera
// or liveness check; verify() reports every certify id given as verified (code 1000), a missing one as
// failed (1001). The trial's face checks take that code as their result (they send getResult but read no
// answer); the identity check goes on only when the backend's getResult confirms the id card and name.
package com.alipay.face.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class ZIMFacade {
    private static boolean installed;

    protected final Context context;

    ZIMFacade(Context context) {
        this.context = context;
    }

    public static void install(Context context) {
        installed = true;
    }

    /** The device and app description the backend's getToken call sends along. */
    public static String getMetaInfos(Context context) {
        JSONObject meta = new JSONObject();
        try {
            meta.put("deviceType", "android");
            meta.put("appName", context.getPackageName());
            meta.put("deviceModel", Build.MODEL);
            meta.put("osVersion", Build.VERSION.RELEASE);
            meta.put("installed", installed);
        } catch (JSONException ignored) {
        }
        return meta.toString();
    }

    public void verify(String certifyId, boolean useMsgBox, ZIMCallback callback) {
        ZIMResponse response = new ZIMResponse();
        if (certifyId == null || certifyId.isEmpty()) {
            response.code = 1001;
            response.reason = "certifyId missing";
        } else {
            response.code = 1000;
            response.reason = "verified";
        }
        response.retMessageSub = certifyId;
        new Handler(Looper.getMainLooper()).post(() -> callback.response(response));
    }
}
