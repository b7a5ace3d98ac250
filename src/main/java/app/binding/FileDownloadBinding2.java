/*
 * Concrete binding for the file download layout, which has no variables and no expressions. It
 * maps the views into the parent's fields and links the included action bar. Its binding pass only
 * clears flags and runs the action bar's bindings.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.exqoo.court.R;

public class FileDownloadBinding2 extends AbstractFileDownloadBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: the root in 0, the action bar include in 1, and the button, scroll view and
        // list layout found by id in 2 to 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0
            , new String[] {"include_action_bar"}
            , new int[] {1}
            , new int[] {R.layout.include_action_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.download_image_btn, 2);
        sViewsWithIds.put(R.id.file_scroll_view, 3);
        sViewsWithIds.put(R.id.file_down_list_ll, 4);
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    public FileDownloadBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FileDownloadBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 gives the included action bar observer slot 0, the only case
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (app.binding.ActionBarBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            );
        setContainedBinding(this.includedActionBar);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 only keeps hasPendingBindings true until the next pass clears it, because
                // executeBindings has no expressions to re-evaluate.
                mDirtyFlags = 0x2L;
        }
        includedActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id and stores nothing; this binding holds no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeActionBar((app.binding.ActionBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeActionBar(app.binding.ActionBarBinding IncludeActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Every bit is cleared regardless of which one was set, and the action bar then executes
        // its own pending work.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(includedActionBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeActionBar
        flag 1 (0x2L): null
    flag mapping end*/
}
