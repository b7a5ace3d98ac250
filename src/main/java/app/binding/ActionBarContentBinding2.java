/*
 * Binds a layout whose root LinearLayout holds an included action bar and a FrameLayout content
 * container, and hands both to the superclass. The public constructor has mapBindings fill a
 * three-slot array from the static include and id tables, then the private constructor registers
 * the action bar as a child binding and marks everything dirty. Each binding pass clears this
 * binding's flags and forwards the pass to the action bar binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class ActionBarContentBinding2 extends AbstractFrameWithActionBarBinding {

    /**
     * Root slot 0 carries one include, include_action_bar, whose binding lands at index 1.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIdMap;

    private final LinearLayout rootLayout;

    /**
     * Bit 1 means the action bar reported field 0; bit 2 means a full invalidation. The
     * constructor's -1 is replaced by 2 when invalidateAll runs.
     */
    private long dirtyFlags;

    public ActionBarContentBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    private ActionBarContentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: the action bar binding is observed as local field 0, the only id
        // onFieldChange accepts.
        super(bindingComponent, root, 1, (ActionBarBinding)bindings[1], (FrameLayout)bindings[2]);
        this.dirtyFlags = -1L;

        this.setContainedBinding(this.includedActionBar);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) return false;
        return this.onChangeActionBar((ActionBarBinding)object, fieldId);
    }

    private boolean onChangeActionBar(ActionBarBinding actionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) return true;
        }

        // Work still waiting in the child binding counts as pending here even when this binding's
        // own flags are 0.
        if (this.includedActionBar.hasPendingBindings()) return true;

        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }

        // This binding sets no view values itself, so running the child's bindings is the whole
        // pass.
        ViewDataBinding.executeBindingsOn(this.includedActionBar);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2L;
        }

        // The child is invalidated too, so the rebind requested next refreshes both bindings.
        this.includedActionBar.invalidateAll();
        requestRebind();
    }

    static {
        includes = new IncludedLayouts(3);
        includes.setIncludes(0, new String[]{"include_action_bar"}, new int[]{1}, new int[]{R.layout.include_action_bar});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.system_content_fl, 2);
    }

}
