/*
 * Holds typed references to a form with two text inputs, each paired with a DashView, plus labels,
 * a submit button and an agreement checkbox. Fields are final and set once by a subclass through
 * the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talberio.view.widget.DashView;
import com.google.android.material.button.MaterialButton;

public abstract class InputFormBinding extends ViewDataBinding {
	
    
        public final EditText inputEdit;
    
        public final DashView firstDashView;
    
        public final TextView labelText;
    
        public final TextView hintText;
    
        public final EditText secondInputEdit;
    
        public final DashView secondDashView;
    
        public final MaterialButton submitButton;
    
        /**
         * Nothing here links the checkbox's state to submitButton. Any rule that submission needs
         * agreement has to be enforced by the code holding this binding.
         */
        public final CheckBox agreeCheckBox;
    
        public final TextView agreementText;
    
    /**
     * The two EditText and two DashView parameters are adjacent and share types, so swapping them
     * compiles but pairs each input with the wrong view.
     */
    protected InputFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText inputEdit
        , DashView firstDashView
        , TextView labelText
        , TextView hintText
        , EditText secondInputEdit
        , DashView secondDashView
        , MaterialButton submitButton
        , CheckBox agreeCheckBox
        , TextView agreementText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.inputEdit = inputEdit;
            this.firstDashView = firstDashView;
            this.labelText = labelText;
            this.hintText = hintText;
            this.secondInputEdit = secondInputEdit;
            this.secondDashView = secondDashView;
            this.submitButton = submitButton;
            this.agreeCheckBox = agreeCheckBox;
            this.agreementText = agreementText;
    }
    
}
