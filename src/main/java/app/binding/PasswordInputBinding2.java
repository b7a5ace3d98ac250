/*
 * Holds the views of a password entry layout, a PasswordInputView plus title, tip and confirm
 * texts, as public final fields that a concrete subclass fills once through the protected
 * constructor. There are no observed fields and no binding logic, so callers work with the views
 * directly.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.talberio.view.widget.PasswordInputView;

public abstract class PasswordInputBinding2 extends ViewDataBinding {
    @NonNull
    public final PasswordInputView passwordInput;
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final TextView tipTv;
    @NonNull
    public final TextView confirmTv;

    protected PasswordInputBinding2(Object bindingComponent
            , View root, int localFieldCount
            , PasswordInputView passwordInput
            , TextView titleTv
            , TextView tipTv
            , TextView confirmTv
            ) {
        super(bindingComponent, root, localFieldCount);
        this.passwordInput = passwordInput;
        this.titleTv = titleTv;
        this.tipTv = tipTv;
        this.confirmTv = confirmTv;
    }
}
