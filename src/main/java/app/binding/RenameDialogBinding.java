/*
 * Gives a rename dialog typed access to its close icon, name input, confirm and cancel texts,
 * title and divider. Its static inflate methods build a binding from the rename_dialog layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public abstract class RenameDialogBinding extends ViewDataBinding {

    public final android.widget.ImageView closeIcon;
    public final android.widget.EditText nameInput;
    public final android.widget.TextView confirmButton;
    public final View divider;
    public final android.widget.TextView titleText;
    public final android.widget.TextView cancelButton;

    protected RenameDialogBinding(Object bindingComponent, View view, int localFieldCount
            , android.widget.ImageView closeIcon
            , android.widget.EditText nameInput
            , android.widget.TextView confirmButton
            , View divider
            , android.widget.TextView titleText
            , android.widget.TextView cancelButton
    ) {
        super(bindingComponent, view, localFieldCount);
        this.closeIcon = closeIcon;
        this.nameInput = nameInput;
        this.confirmButton = confirmButton;
        this.divider = divider;
        this.titleText = titleText;
        this.cancelButton = cancelButton;
    }
    public static RenameDialogBinding inflate(LayoutInflater inflater) {
        // Uses the app-wide default DataBindingComponent, which is null unless one has been set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RenameDialogBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller has to place the returned
        // root view itself. The cast relies on the layout producing a RenameDialogBinding
        // subclass; otherwise it throws.
        return (RenameDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.rename_dialog, null, false, bindingComponent);
    }
}
