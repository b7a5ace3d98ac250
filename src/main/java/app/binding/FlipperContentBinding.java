/*
 * Holds an action bar binding, two nested bindings and a ViewFlipper, plus a nullable activity
 * variable that subclasses set through setActivity and callers read back through getActivity.
 */
package app.binding;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talberio.view.ui.activity.ForgetPasswordActivity;

public abstract class FlipperContentBinding extends ViewDataBinding {
    public final ActionBarBinding actionBar;
    public final PasswordInputBinding contentPanel;
    public final PasswordBinding footerBar;
    public final ViewFlipper viewFlipper;

    @Nullable
    protected ForgetPasswordActivity mActivity;

    protected FlipperContentBinding(Object obj, View view, int i, ActionBarBinding actionBarBinding, PasswordInputBinding passwordInputBinding, PasswordBinding passwordBinding, ViewFlipper viewFlipper) {
        super(obj, view, i);
        this.actionBar = actionBarBinding;
        this.contentPanel = passwordInputBinding;
        this.footerBar = passwordBinding;
        this.viewFlipper = viewFlipper;
    }

    /**
     * A subclass must write the argument into mActivity, or getActivity keeps returning the old
     * value.
     */
    public abstract void setActivity(@Nullable ForgetPasswordActivity activity);

    @Nullable
    public ForgetPasswordActivity getActivity() {
        return mActivity;
    }
}
