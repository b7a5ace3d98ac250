/*
 * Binds a layout whose root ConstraintLayout holds a CardView with id top_show_card, an ImageView
 * and two AppCompatButtons with ids skip_btn and close_btn, and hands them to the superclass.
 * mapBindings fills a five-slot array from viewIdMap. No fields are observed and no expressions
 * exist, so the dirty flag is the only state.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class TopShowCardBinding extends AbstractSweetVideoGuideBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIdMap;

    private final ConstraintLayout rootLayout;

    private long dirtyFlags;

    public TopShowCardBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: root at 0 and the four mapped views at 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }

    private TopShowCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass order is close_btn (slot 4), skip_btn (slot 3), card (slot 1), image (slot
        // 2); each cast must match the slot's view type.
        super(bindingComponent, root, 0, (AppCompatButton)bindings[4], (AppCompatButton)bindings[3], (CardView)bindings[1], (ImageView)bindings[2]);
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
            // The single flag bit 1 is set here and reset to 0 in executeBindings.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    static {
        // includes is null, so only ids listed in viewIdMap get slots.
        includes = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.top_show_card, 1);
        viewIdMap.put(R.id.top_show_iv, 2);
        viewIdMap.put(R.id.skip_btn, 3);
        viewIdMap.put(R.id.close_btn, 4);
    }

}
