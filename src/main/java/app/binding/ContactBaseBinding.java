/*
 * Abstract binding that holds eight views of a contact form as public final fields, including a
 * SpaceEditText input, email and phone fields, a CheckBox and a ConstraintLayout Group. It stores
 * references only; the binding component, root and local field count go straight to
 * ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.talberio.view.widget.SpaceEditText;

public abstract class ContactBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final SpaceEditText inputEt;
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final TextView subtitleTv;
    @NonNull
    public final EditText emailEt;
    @NonNull
    public final EditText phoneEt;
    @NonNull
    public final Group group;
    protected ContactBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconImage
        , SpaceEditText inputEt
        , TextView titleTv
        , CheckBox checkBox
        , TextView subtitleTv
        , EditText emailEt
        , EditText phoneEt
        , Group group
    ) {
        // The superclass runs first, then each argument is copied as given, so a subclass must
        // pass the views in exactly this parameter order.
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.inputEt = inputEt;
        this.titleTv = titleTv;
        this.checkBox = checkBox;
        this.subtitleTv = subtitleTv;
        this.emailEt = emailEt;
        this.phoneEt = phoneEt;
        this.group = group;
    }

}
