/*
 * Abstract holder for the Send form's views: twenty-two references made up of ten EditText fields,
 * three TextViews, a SpaceEditText, two SwitchCompat toggles, a CheckBox, a save Button, a
 * NestedScrollView, a LinearLayout, a plain View and the included action bar binding. Every field
 * is public and final and is set once in the constructor, so the references cannot change after
 * construction.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.talberio.view.widget.SpaceEditText;

/**
 * Send
 */
public abstract class SendBaseBinding extends ViewDataBinding {
    @NonNull
    public final EditText addressDetailEt;
    @NonNull
    public final TextView addressSelectTv;
    /**
     * Typed as SpaceEditText rather than EditText, so callers get that widget's own API without a
     * cast.
     */
    @NonNull
    public final SpaceEditText cardTypeEt;
    @NonNull
    public final TextView cardTypeTv;
    @NonNull
    public final EditText cellphoneEt;
    @NonNull
    public final EditText electronCellphoneEt;
    @NonNull
    public final EditText electronEmailEt;
    @NonNull
    public final EditText electronFaxEt;
    @NonNull
    public final LinearLayout electronLl;
    @NonNull
    public final SwitchCompat electronSwitch;
    /**
     * Unlike the other fields this is a binding, not a view; SendBinding runs its pending bindings
     * from its own executeBindings.
     */
    @NonNull
    public final ActionBarBinding actionBar;
    @NonNull
    public final EditText markEt;
    @NonNull
    public final EditText otherContactEt;
    @NonNull
    public final SwitchCompat publicSwitch;
    @NonNull
    public final Button saveInfoBtn;
    @NonNull
    public final NestedScrollView sendNestScrollView;
    @NonNull
    public final CheckBox setDefaultCk;
    @NonNull
    public final EditText specialNameEt;
    @NonNull
    public final View splitSaveView;
    @NonNull
    public final EditText theNameEt;
    @NonNull
    public final TextView youNameTv;
    @NonNull
    public final EditText zipCodeEt;
    protected SendBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText addressDetailEt
        , TextView addressSelectTv
        , SpaceEditText cardTypeEt
        , TextView cardTypeTv
        , EditText cellphoneEt
        , EditText electronCellphoneEt
        , EditText electronEmailEt
        , EditText electronFaxEt
        , LinearLayout electronLl
        , SwitchCompat electronSwitch
        , ActionBarBinding actionBar
        , EditText markEt
        , EditText otherContactEt
        , SwitchCompat publicSwitch
        , Button saveInfoBtn
        , NestedScrollView sendNestScrollView
        , CheckBox setDefaultCk
        , EditText specialNameEt
        , View splitSaveView
        , EditText theNameEt
        , TextView youNameTv
        , EditText zipCodeEt
    ) {
        // The order matches the field declarations, not the layout slots. With ten parameters of
        // type EditText, a subclass that swaps two of them still compiles and silently binds the
        // wrong fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.addressDetailEt = addressDetailEt;
        this.addressSelectTv = addressSelectTv;
        this.cardTypeEt = cardTypeEt;
        this.cardTypeTv = cardTypeTv;
        this.cellphoneEt = cellphoneEt;
        this.electronCellphoneEt = electronCellphoneEt;
        this.electronEmailEt = electronEmailEt;
        this.electronFaxEt = electronFaxEt;
        this.electronLl = electronLl;
        this.electronSwitch = electronSwitch;
        this.actionBar = actionBar;
        this.markEt = markEt;
        this.otherContactEt = otherContactEt;
        this.publicSwitch = publicSwitch;
        this.saveInfoBtn = saveInfoBtn;
        this.sendNestScrollView = sendNestScrollView;
        this.setDefaultCk = setDefaultCk;
        this.specialNameEt = specialNameEt;
        this.splitSaveView = splitSaveView;
        this.theNameEt = theNameEt;
        this.youNameTv = youNameTv;
        this.zipCodeEt = zipCodeEt;
    }

}
