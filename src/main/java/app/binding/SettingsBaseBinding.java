/*
 * Holds public, final references to the views of a settings form. These are ten text inputs, three
 * labels, a switch, an option row, a save button, a scroll container, a divider and an included
 * binding for the action bar. A concrete subclass passes them all to the protected constructor.
 * The constructor hands the component, root and observed-field count to the base class and then
 * stores each argument once in its matching field.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsBaseBinding extends ViewDataBinding {
    @NonNull
    public final EditText nameInput;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final EditText emailInput;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final EditText passwordInput;
    @NonNull
    public final EditText confirmInput;
    @NonNull
    public final EditText addressInput;
    @NonNull
    public final EditText remarkInput;
    @NonNull
    public final LinearLayout optionLayout;
    @NonNull
    public final SwitchCompat switchControl;
    /**
     * This is a nested binding rather than a view, so the action bar's views are reached through
     * it.
     */
    @NonNull
    public final CheckableItemBinding actionBar;
    @NonNull
    public final EditText extraInputA;
    @NonNull
    public final EditText extraInputB;
    @NonNull
    public final Button saveButton;
    @NonNull
    public final NestedScrollView scrollContainer;
    @NonNull
    public final EditText noteInput;
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final EditText extraInputC;
    /**
     * The ten EditText parameters are matched by position, so swapping two of them compiles but
     * binds each field to the other's view. The three TextView parameters carry the same risk.
     */
    protected SettingsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EditText nameInput, TextView titleText, EditText emailInput, TextView labelText,
        EditText passwordInput, EditText confirmInput, EditText addressInput, EditText remarkInput,
        LinearLayout optionLayout, SwitchCompat switchControl, CheckableItemBinding actionBar,
        EditText extraInputA, EditText extraInputB, Button saveButton,
        NestedScrollView scrollContainer, EditText noteInput, View dividerView, TextView hintText,
        EditText extraInputC) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameInput = nameInput;
        this.titleText = titleText;
        this.emailInput = emailInput;
        this.labelText = labelText;
        this.passwordInput = passwordInput;
        this.confirmInput = confirmInput;
        this.addressInput = addressInput;
        this.remarkInput = remarkInput;
        this.optionLayout = optionLayout;
        this.switchControl = switchControl;
        this.actionBar = actionBar;
        this.extraInputA = extraInputA;
        this.extraInputB = extraInputB;
        this.saveButton = saveButton;
        this.scrollContainer = scrollContainer;
        this.noteInput = noteInput;
        this.dividerView = dividerView;
        this.hintText = hintText;
        this.extraInputC = extraInputC;
    }
}
