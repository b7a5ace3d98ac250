/*
 * Binds an upload status layout whose root ConstraintLayout holds a status image and text, a
 * LinearLayout with id fail_bottom_layout, and cancel_tv and retry_tv texts. mapBindings fills a
 * six-slot array, and the constructor hands slots 1 to 5 to the superclass. With no observed
 * fields or expressions, invalidateAll and executeBindings only set and clear one dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class UploadStatusBinding extends AbstractItemBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIdMap;

    private final ConstraintLayout rootLayout;

    private long dirtyFlags;

    public UploadStatusBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: root at 0 and the five mapped views at 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIdMap));
    }

    private UploadStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass order is cancel_tv (4), fail_bottom_layout (3), retry_tv (5),
        // upload_status_iv (1), upload_status_tv (2); reordering the arguments would mismatch the
        // casts.
        super(bindingComponent, root, 0, (TextView)bindings[4], (LinearLayout)bindings[3], (TextView)bindings[5], (ImageView)bindings[1], (TextView)bindings[2]);
        this.dirtyFlags = -1L;

        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) return true;

            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Flag 1 stays set until executeBindings resets it, so hasPendingBindings is true in
            // between.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    static {
        // No includes; viewIdMap alone assigns slots by id.
        includes = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.upload_status_iv, 1);
        viewIdMap.put(R.id.upload_status_tv, 2);
        viewIdMap.put(R.id.fail_bottom_layout, 3);
        viewIdMap.put(R.id.cancel_tv, 4);
        viewIdMap.put(R.id.retry_tv, 5);
    }

}
