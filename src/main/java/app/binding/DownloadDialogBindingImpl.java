/*
 * Binds a dialog layout of four text views that has no bound expressions and no observed fields,
 * so a rebind only clears a dirty flag. The constructor maps the views into a five-slot array,
 * passes them to DownloadMoreDialogBinding, tags the root and calls invalidateAll, which marks the
 * binding dirty and requests a rebind. executeBindings then resets the flag, and
 * hasPendingBindings reports whether that reset has happened yet.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class DownloadDialogBindingImpl extends DownloadMoreDialogBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // Each resource id gets a slot index. Slot 0 is the root, so four ids need an array of 5,
        // which is the size passed to mapBindings.
        viewsWithIds.put(R.id.down_title_tv, 1);
        viewsWithIds.put(R.id.down_open_other_tv, 2);
        viewsWithIds.put(R.id.down_download_tv, 3);
        viewsWithIds.put(R.id.cancel_tv, 4);
    }
    // views
    private final FrameLayout rootLayout;
    /**
     * Starts with all bits set. The constructor's invalidateAll replaces this with 1, and
     * executeBindings brings it to 0.
     */
    private long dirtyFlags = -1L;
    public DownloadDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }
    private DownloadDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives the slots in the order 4, 3, 2, 1, that is cancel, download,
        // open-other and title by resource id. A view of another type under one of these ids fails
        // its cast with ClassCastException.
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
