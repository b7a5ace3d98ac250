/*
 * Binds a dialog of three TextViews inside a ConstraintLayout root, with no bound expressions.
 * mapBindings fills four slots, the root in slot 0 and the TextViews in slots 1 to 3, and the
 * private constructor passes those TextViews to TripleTextBinding in reverse slot order.
 * mDirtyFlags only tracks whether a pass is still owed.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class PictureSourceDialogBindingImpl extends TripleTextBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();

    static {
        // from_picture_tv is slot 1 and cancel_tv is slot 3, so cancel_tv is the first TextView
        // handed to the superclass.
        viewsWithIds.put(R.id.from_picture_tv, 1);
        viewsWithIds.put(R.id.from_file_dir_tv, 2);
        viewsWithIds.put(R.id.cancel_tv, 3);
    }

    private long mDirtyFlags = -1L;

    // views
    private final ConstraintLayout rootLayout;

    public PictureSourceDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    // bindings

    @Override
    protected boolean onFieldChange(int index, Object obj, int id) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // privates

    private PictureSourceDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[1]);
        // The root is kept here because the superclass takes only the three TextViews; its tag is
        // cleared before setRootTag tags the root with this binding.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
