/*
 * Each make() returns a builder whose setters only record style choices; show then builds the
 * toast from them. Showing happens on the main thread: called there it runs at once, otherwise it
 * is posted to the main handler. The static current toast is shared by all builders and touched
 * only on the main thread, which is how each new toast cancels the previous one.
 */
package com.talberio.utils.blankj;

import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts from any thread. make() gives a styled toast (background, gravity, length); showShort and
 * showLong show plain ones. A new toast cancels the one still on screen.
 */
public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast current;

    /**
     * -1 means no background resource; the colour uses hasBgColor instead of a sentinel because -1
     * is a valid colour, opaque white.
     */
    private int bgResource = -1;
    private int bgColor = -1;
    private boolean hasBgColor;
    /**
     * -1 keeps the system's default position and offsets.
     */
    private int gravity = -1;
    private int xOffset;
    private int yOffset;
    private boolean durationIsLong;

    public static ToastUtils make() {
        return new ToastUtils();
    }

    public ToastUtils setBgResource(int bgResource) {
        this.bgResource = bgResource;
        return this;
    }

    public ToastUtils setBgColor(int bgColor) {
        this.bgColor = bgColor;
        this.hasBgColor = true;
        return this;
    }

    public ToastUtils setGravity(int gravity, int xOffset, int yOffset) {
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        return this;
    }

    public ToastUtils setDurationIsLong(boolean durationIsLong) {
        this.durationIsLong = durationIsLong;
        return this;
    }

    public void show(CharSequence text) {
        showStyled(text);
    }

    public void show(int resId) {
        // The string is resolved on the calling thread, before any posting.
        showStyled(AppContext.getApp().getString(resId));
    }

    public static void showShort(CharSequence text) {
        make().show(text);
    }

    public static void showLong(CharSequence text) {
        make().setDurationIsLong(true).show(text);
    }

    private void showStyled(final CharSequence text) {
        // Null or empty text shows nothing and leaves the current toast on screen.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    current.cancel();
                }
                int length = durationIsLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
                Toast toast;
                // A custom TextView is built only when a background is requested; otherwise the
                // standard system toast is used.
                if (bgResource != -1 || hasBgColor) {
                    TextView view = new TextView(AppContext.getApp());
                    // 12 dp sideways and 6 dp vertical padding, e.g. 36 and 18 px at density 3.
                    int pad = (int) (12 * AppContext.getApp().getResources().getDisplayMetrics().density);
                    view.setPadding(pad, pad / 2, pad, pad / 2);
                    view.setGravity(Gravity.CENTER);
                    view.setText(text);
                    if (bgResource != -1) {
                        view.setBackgroundResource(bgResource);
                    }
                    if (hasBgColor) {
                        // A GradientDrawable is mutated before recolouring so other users of that
                        // resource keep their colour; another drawable type ignores the colour,
                        // and with no resource the colour becomes a plain background.
                        if (view.getBackground() instanceof GradientDrawable) {
                            ((GradientDrawable) view.getBackground().mutate()).setColor(bgColor);
                        } else if (view.getBackground() == null) {
                            view.setBackgroundColor(bgColor);
                        }
                    }
                    toast = new Toast(AppContext.getApp());
                    toast.setView(view);
                    toast.setDuration(length);
                } else {
                    toast = Toast.makeText(AppContext.getApp(), text, length);
                }
                if (gravity != -1) {
                    toast.setGravity(gravity, xOffset, yOffset);
                }
                // Stored before showing so the next call can cancel it.
                current = toast;
                toast.show();
            }
        };
        // On the main thread the toast appears synchronously; elsewhere it appears once the posted
        // runnable runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }
}
