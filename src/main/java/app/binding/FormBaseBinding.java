/*
 * Holds public, final references to a form's views and its included action-bar binding, filled
 * once by the protected constructor from a subclass's arguments. Only the constructor writes these
 * fields, and it does so after the base class has received the component, root and observed-field
 * count.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FormBaseBinding extends ViewDataBinding {
    @NonNull
    public final View contentRoot;
    @NonNull
    public final ActionBarBinding actionBar;
    @NonNull
    public final EditText inputField;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final TextView actionText;
    /**
     * Parameters are positional. The three TextView parameters and the two ImageView parameters
     * can be swapped without a compile error, which would bind the wrong view.
     */
    protected FormBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View contentRoot, ActionBarBinding actionBar, EditText inputField,
        TextView titleText, TextView subtitleText, ImageView leftIcon, ImageView rightIcon,
        TextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentRoot = contentRoot;
        this.actionBar = actionBar;
        this.inputField = inputField;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.actionText = actionText;
    }
}
