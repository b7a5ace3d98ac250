/*
 * Holds final references to the views of an input form: a confirm button, an edit text, a tip
 * text, a divider line and a countdown text. A subclass sets them once through the constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EditInputBinding extends ViewDataBinding {

    // unbound fields
    @NonNull
    public final android.widget.Button confirmBtn;
    @NonNull
    public final android.widget.EditText inputEt;
    @NonNull
    public final android.widget.TextView tipTv;
    @NonNull
    public final android.view.View lineView;
    @NonNull
    public final android.widget.TextView countdownTv;

    /**
     * The local field count goes straight to the base class. Each view is stored exactly as
     * passed.
     */
    protected EditInputBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button confirmBtn
        , android.widget.EditText inputEt
        , android.widget.TextView tipTv
        , android.view.View lineView
        , android.widget.TextView countdownTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmBtn = confirmBtn;
        this.inputEt = inputEt;
        this.tipTv = tipTv;
        this.lineView = lineView;
        this.countdownTv = countdownTv;
    }

}
