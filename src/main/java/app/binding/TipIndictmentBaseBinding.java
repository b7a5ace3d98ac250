/*
 * Abstract holder for four references: two TextViews, a RecyclerView and the included action bar
 * binding, each public, final and fixed at construction.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TipIndictmentBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView downloadAllTv;
    @NonNull
    public final ActionBarBinding actionBar;
    @NonNull
    public final RecyclerView tipIndictmentRecyclerView;
    @NonNull
    public final TextView tipShowTv;
    protected TipIndictmentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView downloadAllTv
        , ActionBarBinding actionBar
        , RecyclerView tipIndictmentRecyclerView
        , TextView tipShowTv
    ) {
        // The two TextView parameters are not adjacent but share a type, so a subclass swapping
        // them still compiles and binds each to the other's field.
        super(_bindingComponent, _root, _localFieldCount);
        this.downloadAllTv = downloadAllTv;
        this.actionBar = actionBar;
        this.tipIndictmentRecyclerView = tipIndictmentRecyclerView;
        this.tipShowTv = tipShowTv;
    }

}
