/*
 * Holds typed references to a dialog's title, message, confirm and cancel texts, and can build
 * itself by inflating the sweet_dialog layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public abstract class SweetDialogBinding extends ViewDataBinding {
	
    
        public final TextView titleText;
    
        public final TextView messageText;
    
        public final TextView confirmText;
    
        public final TextView cancelText;
    
    protected SweetDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , TextView messageText
        , TextView confirmText
        , TextView cancelText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.titleText = titleText;
            this.messageText = messageText;
            this.confirmText = confirmText;
            this.cancelText = cancelText;
    }
    
    /**
     * Uses the default DataBindingComponent, so callers only need a LayoutInflater.
     */
    public static SweetDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
        @Deprecated
    public static SweetDialogBinding inflate(LayoutInflater inflater, Object component) {
        // With a null parent and attachToParent false, the inflated view is not added to any
        // container. The caller must place the returned binding's root view itself, for example as
        // dialog content.
        return ViewDataBinding.<SweetDialogBinding>inflateInternal(inflater,R.layout.sweet_dialog, null, false, component);
    }
    
}
