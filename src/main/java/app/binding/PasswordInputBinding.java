/*
 * Holds fixed references to the views of a password entry step: four TextViews, two DashView
 * lines, an EditText, a SpaceEditText and a MaterialButton. Each is assigned once in the
 * constructor. The constructor's parameter order differs from the field order, so subclasses must
 * pass views in parameter order, for example the EditText first and the SpaceEditText last.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talberio.view.widget.DashView;
import com.talberio.view.widget.SpaceEditText;
import com.google.android.material.button.MaterialButton;

public abstract class PasswordInputBinding extends ViewDataBinding {

    // views

    public final EditText passwordEt;
    public final DashView currentLine;
    public final TextView hintTipTv;
    public final TextView inputTitleTv;
    public final MaterialButton nextBtn;
    public final DashView newLine;
    public final TextView newPasswordTv;
    public final TextView confirmTitleTv;
    public final SpaceEditText verifyEt;

    /**
     * localFieldCount goes straight to the base class as the number of observable slots to
     * allocate.
     */
    protected PasswordInputBinding(Object bindingComponent, View root, int localFieldCount, EditText passwordEt, TextView hintTipTv, TextView inputTitleTv, DashView currentLine, MaterialButton nextBtn, TextView newPasswordTv, TextView confirmTitleTv, DashView newLine, SpaceEditText verifyEt) {
        super(bindingComponent, root, localFieldCount);
        this.passwordEt = passwordEt;
        this.hintTipTv = hintTipTv;
        this.inputTitleTv = inputTitleTv;
        this.currentLine = currentLine;
        this.nextBtn = nextBtn;
        this.newPasswordTv = newPasswordTv;
        this.confirmTitleTv = confirmTitleTv;
        this.newLine = newLine;
        this.verifyEt = verifyEt;
    }

}
