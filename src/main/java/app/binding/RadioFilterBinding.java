/*
 * Holds final references to a filter layout. It has three radio buttons in a radio group, a title,
 * a list, an empty-state image, a content layout, a divider, a frame container and a bottom view.
 * A subclass resolves each view and passes it in through the constructor. The class adds no logic,
 * and every field is @NonNull.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RadioFilterBinding extends ViewDataBinding {

    // unbound fields
    @NonNull
    public final android.widget.RadioButton radioButtonOne;
    @NonNull
    public final android.widget.RadioButton radioButtonTwo;
    @NonNull
    public final android.widget.RadioButton radioButtonThree;
    @NonNull
    public final android.widget.ImageView emptyIv;
    @NonNull
    public final android.widget.TextView titleTv;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.RadioGroup radioGroup;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final android.view.View dividerView;
    @NonNull
    public final android.widget.FrameLayout flContainer;
    /**
     * Typed only as View, so any view subclass can fill it, and callers must cast it for
     * type-specific calls.
     */
    @NonNull
    public final View bottomView;

    /**
     * Arguments are stored exactly as passed. The three radio buttons share a type, and so do the
     * two View parameters, so swapping any of them would still compile and bind the wrong view.
     */
    protected RadioFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RadioButton radioButtonOne
        , android.widget.RadioButton radioButtonTwo
        , android.widget.RadioButton radioButtonThree
        , android.widget.ImageView emptyIv
        , android.widget.TextView titleTv
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.RadioGroup radioGroup
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , android.view.View dividerView
        , android.widget.FrameLayout flContainer
        , View bottomView

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioButtonOne = radioButtonOne;
        this.radioButtonTwo = radioButtonTwo;
        this.radioButtonThree = radioButtonThree;
        this.emptyIv = emptyIv;
        this.titleTv = titleTv;
        this.recyclerView = recyclerView;
        this.radioGroup = radioGroup;
        this.contentLayout = contentLayout;
        this.dividerView = dividerView;
        this.flContainer = flContainer;
        this.bottomView = bottomView;
    }

}
