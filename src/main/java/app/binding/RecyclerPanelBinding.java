/*
 * Holds typed references to a list panel: a RecyclerView, an empty-state image and text, the root
 * ConstraintLayout and an overlay view, supplied once by a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerPanelBinding extends ViewDataBinding {

    public final ImageView emptyIv;

    public final RecyclerView listRv;

    public final TextView emptyTv;

    public final ConstraintLayout rootLayout;

    public final View overlayView;

    /**
     * Parameters match the field names one to one, so the constructor copies each argument into
     * the field of the same name.
     */
    protected RecyclerPanelBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView emptyIv, RecyclerView listRv, TextView emptyTv, ConstraintLayout rootLayout, View overlayView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyIv = emptyIv;
        this.listRv = listRv;
        this.emptyTv = emptyTv;
        this.rootLayout = rootLayout;
        this.overlayView = overlayView;
    }

}
