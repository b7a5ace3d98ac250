/*
 * Binds a card-style folder row that has no bound expressions. mapBindings fills seven slots, with
 * the CardView root in slot 0 and the views listed by id in slots 1 to 6, and the private
 * constructor passes them to GroupFileItemBinding. mDirtyFlags is the only state: invalidateAll
 * sets it, and executeBindings clears it without touching any view.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class FolderItemBindingImpl extends GroupFileItemBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();

    static {
        // Each id's slot decides where it lands in the superclass call; header_ll is slot 1 and is
        // passed as the last constructor argument.
        viewsWithIds.put(R.id.header_ll, 1);
        viewsWithIds.put(R.id.arrow_iv, 2);
        viewsWithIds.put(R.id.dir_iv, 3);
        viewsWithIds.put(R.id.folder_name_tv, 4);
        viewsWithIds.put(R.id.dir_ck, 5);
        viewsWithIds.put(R.id.content_ll, 6);
    }

    private long mDirtyFlags = -1L;

    public FolderItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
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
        // Always false, because this binding observes nothing (localFieldCount is 0).
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // privates

    private FolderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[2], (androidx.cardview.widget.CardView) bindings[0], (android.widget.LinearLayout) bindings[6], (androidx.appcompat.widget.AppCompatCheckBox) bindings[5], (android.widget.ImageView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.LinearLayout) bindings[1]);
        // cardView is set by the superclass from slot 0; its tag is cleared before setRootTag
        // records this binding on the root.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
