/*
 * Concrete binding for the sign layout, with no variables or expressions. The constructor maps the
 * WebView, two buttons, split view and included action bar into the parent's fields. Each binding
 * pass only clears the dirty flags and runs the action bar's bindings. invalidateAll,
 * hasPendingBindings and setLifecycleOwner-style forwarding all keep the included binding in step
 * with this one.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.exqoo.court.R;

public class SignBinding extends AbstractSignBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: the root in 0, the action bar include in 1, then the WebView, the two buttons
        // and the split view found by id in 2 to 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0
            , new String[] {"include_action_bar"}
            , new int[] {1}
            , new int[] {R.layout.include_action_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sign_web_view, 2);
        sViewsWithIds.put(R.id.modify_info_btn, 3);
        sViewsWithIds.put(R.id.sign_name_btn, 4);
        sViewsWithIds.put(R.id.split_sign_view, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SignBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SignBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the buttons before the WebView, so slots 3 and 4 are passed ahead of
        // slot 2. The local field count of 1 covers only the action bar.
        super(bindingComponent, root, 1
            , (app.binding.ActionBarBinding) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.webkit.WebView) bindings[2]
            , (android.view.View) bindings[5]
            );
        // Links the action bar as a contained binding so its rebind requests go through this
        // binding and it runs in executeBindings.
        setContainedBinding(this.includedActionBar);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind; with no expressions it only keeps
                // hasPendingBindings true until the next pass.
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

    /**
     * Accepts any id by returning true, without storing anything, since the layout has no
     * variables.
     */
    public boolean setVariable(int variableId, Object variable)  {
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
        // Only a whole-object change (fieldId 0) of the action bar marks this binding dirty; other
        // property ids are ignored.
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
        // All bits are cleared before the action bar executes, so a change arriving meanwhile sets
        // a fresh bit for another pass.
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
