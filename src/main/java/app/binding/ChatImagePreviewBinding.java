/*
 * Binds an image preview layout whose root ConstraintLayout holds a back ImageView and a
 * PhotoView, and passes both to the superclass. There are no includes, observed fields or binding
 * expressions, so a binding pass only clears the single dirty flag set by invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cxm.picture.lib.photoview.PhotoView;
import com.exqoo.court.R;

public class ChatImagePreviewBinding extends AbstractPhotoBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIdMap;

    private final ConstraintLayout rootLayout;

    private long dirtyFlags;

    public ChatImagePreviewBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: root at 0, back_iv at 1, chat_image_preview_iv at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    private ChatImagePreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, so nothing is observed and onFieldChange always returns false.
        super(bindingComponent, root, 0, (ImageView)bindings[1], (PhotoView)bindings[2]);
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
            // Bit 1 is the only flag; executeBindings resets it to 0, after which
            // hasPendingBindings returns false.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    static {
        // A null includes table means mapBindings resolves views only by id through viewIdMap.
        includes = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.back_iv, 1);
        viewIdMap.put(R.id.chat_image_preview_iv, 2);
    }

}
