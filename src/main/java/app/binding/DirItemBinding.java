/*
 * Holds typed references to a folder row's views: an arrow ImageView, a folder ImageView, a header
 * ImageView, a ConstraintLayout and a name TextView. Subclasses pass them in once through the
 * constructor and they do not change afterwards; localFieldCount goes unchanged to the base class
 * as its number of observable slots.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DirItemBinding extends ViewDataBinding {

    // views

    public final ImageView arrowIv;
    public final ImageView dirIv;
    public final ImageView headerIv;
    public final ConstraintLayout contentLayout;
    public final TextView folderNameTv;

    protected DirItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView arrowIv, ImageView dirIv, TextView folderNameTv, ConstraintLayout contentLayout, ImageView headerIv) {
        super(bindingComponent, root, localFieldCount);
        this.arrowIv = arrowIv;
        this.dirIv = dirIv;
        this.folderNameTv = folderNameTv;
        this.contentLayout = contentLayout;
        this.headerIv = headerIv;
    }

}
