/*
 * Holds public, final references to the views of a phone-and-code form plus an included binding
 * for its action bar, so that a concrete subclass can supply them and callers can reach them
 * directly. The protected constructor first passes the component, root and observed-field count to
 * the base class. It then stores each argument once in the matching field and makes no checks of
 * its own.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.talberio.view.widget.DashView;
import com.google.android.material.button.MaterialButton;

public abstract class CodeFormBinding extends ViewDataBinding {
    @NonNull
    public final app.binding.CheckableItemBinding actionBar;
    @NonNull
    public final EditText phoneInput;
    @NonNull
    public final DashView dashLine;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView cloudAccountText;
    @NonNull
    public final TextView captchaHintText;
    @NonNull
    public final EditText captchaInput;
    @NonNull
    public final DashView codeDashLine;
    @NonNull
    public final MaterialButton nextButton;
    @NonNull
    public final View codeLine;
    /**
     * Parameters are matched by position. The two EditText, three TextView and two DashView
     * parameters can each be swapped without a compile error, which would attach the wrong view to
     * a field.
     */
    protected CodeFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
        app.binding.CheckableItemBinding actionBar, EditText phoneInput, DashView dashLine,
        TextView hintText, TextView cloudAccountText, TextView captchaHintText,
        EditText captchaInput, DashView codeDashLine, MaterialButton nextButton, View codeLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar = actionBar;
        this.phoneInput = phoneInput;
        this.dashLine = dashLine;
        this.hintText = hintText;
        this.cloudAccountText = cloudAccountText;
        this.captchaHintText = captchaHintText;
        this.captchaInput = captchaInput;
        this.codeDashLine = codeDashLine;
        this.nextButton = nextButton;
        this.codeLine = codeLine;
    }
}
