// Stand-in for com.github.gzuliyujiang.dialog.ModalDialog of AndroidPicker (not served by any registry): a
// bottom dialog with cancel / title / confirm over a body the picker supplies.
package com.github.gzuliyujiang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ModalDialog extends Dialog {
    protected final Activity activity;
    private TextView titleView;
    private LinearLayout root;
    private boolean built;

    public ModalDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    protected abstract View createBodyView();

    /** Called when confirm is tapped, before the dialog closes. */
    protected abstract void onOk();

    protected void onCancel() {
    }

    private void build() {
        if (built) {
            return;
        }
        built = true;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = new TextView(activity);
        cancel.setText(android.R.string.cancel);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
                dismiss();
            }
        });
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        TextView ok = new TextView(activity);
        ok.setText(android.R.string.ok);
        ok.setPadding(pad, pad, pad, pad);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
                dismiss();
            }
        });
        header.addView(cancel);
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(ok);
        root.addView(header);
        root.addView(createBodyView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        build();
        titleView.setText(title);
    }

    /** The title in the header, for callers that style it. */
    public TextView getTitleView() {
        build();
        return titleView;
    }

    /** Background of the dialog's content (the header and the picker body). */
    public void setBackgroundDrawable(Drawable drawable) {
        build();
        root.setBackground(drawable);
    }

    @Override
    public void show() {
        build();
        super.show();
    }
}
