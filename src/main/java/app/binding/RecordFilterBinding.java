/*
 * Holds final references to the views of a filter form: a title area with an included
 * ActionBarBinding, a RadioGroup with two RadioButtons, several text inputs (a SpaceEditText and
 * three EditTexts) and a confirm Button. A concrete subclass supplies every view once through the
 * protected constructor. The class adds no binding logic, so reading the choice and the input is
 * left to callers.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.talberio.view.widget.SpaceEditText;

public abstract class RecordFilterBinding extends ViewDataBinding {
    @NonNull
    public final View splitView;
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final ActionBarBinding actionBar;
    @NonNull
    public final RadioButton allRadio;
    @NonNull
    public final RadioButton personRadio;
    /**
     * If allRadio and personRadio are children of recordGroup, the group keeps at most one of them
     * checked, and getCheckedRadioButtonId reports which.
     */
    @NonNull
    public final RadioGroup recordGroup;
    @NonNull
    public final TextView subtitleTv;
	@NonNull
    public final Button confirmButton;
	@NonNull
    public final SpaceEditText inputField;
	@NonNull
    public final EditText codeField;
	@NonNull
    public final TextView hintTv;
	@NonNull
    public final EditText phoneField;
	@NonNull
    public final EditText passwordField;

    /**
     * codeField, phoneField and passwordField all share the EditText type, so swapping their
     * arguments compiles but wires the wrong field.
     */
    protected RecordFilterBinding(Object bindingComponent
            , View root, int localFieldCount
            , View splitView
            , TextView titleTv
            , ActionBarBinding actionBar
            , RadioButton allRadio
            , RadioButton personRadio
            , RadioGroup recordGroup
            , TextView subtitleTv
			, Button confirmButton
            , SpaceEditText inputField
            , EditText codeField
			, TextView hintTv
            , EditText phoneField
            , EditText passwordField
            ) {
        super(bindingComponent, root, localFieldCount);
        this.splitView = splitView;
        this.titleTv = titleTv;
        this.actionBar = actionBar;
        this.allRadio = allRadio;
        this.personRadio = personRadio;
        this.recordGroup = recordGroup;
        this.subtitleTv = subtitleTv;
        this.confirmButton = confirmButton;
        this.inputField = inputField;
        this.codeField = codeField;
        this.hintTv = hintTv;
        this.phoneField = phoneField;
        this.passwordField = passwordField;
    }
}
