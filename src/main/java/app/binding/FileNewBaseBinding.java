/*
 * Abstract binding whose only view is the new-file screen's RecyclerView, assigned once by a
 * subclass constructor and exposed as a public final field.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * FileNew
 */
public abstract class FileNewBaseBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView fileNewRecyclerView;

    protected FileNewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView fileNewRecyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fileNewRecyclerView = fileNewRecyclerView;
    }

}
