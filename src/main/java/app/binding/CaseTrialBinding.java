/*
 * Binds a tab screen whose root FrameLayout holds an included title bar, a ViewPager2 and a bottom
 * navigation view. Static tables tell mapBindings which slot of a four-element array each view
 * goes in. The constructor passes those slots to MainTabBinding, registers the included binding as
 * a child and marks everything dirty. The only observed field is the included binding: a change
 * there sets a dirty bit, and executeBindings clears the bits and rebinds the child, binding no
 * expressions of its own.
 */
package app.binding;

import android.view.View;

import com.exqoo.court.R;

public class CaseTrialBinding extends MainTabBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 4 is the slot count and must equal the count given to mapBindings. setIncludes says
        // that the view at slot 0 contains an include of private_top_layout whose binding is
        // stored in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"private_top_layout"},
            new int[] {1}, new int[] {R.layout.private_top_layout});
        // Maps the pager and navigation ids to slots 2 and 3 so that mapBindings can place them
        // while it walks the view tree.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.case_trial_viewpager, 2);
        sViewsWithIds.put(R.id.case_trial_navigation, 3);
    }
    // views
    private final android.widget.FrameLayout rootFrame;

    /**
     * mapBindings walks root's tree once and fills the array: slot 0 is the root frame, 1 the
     * included binding, 2 the pager and 3 the navigation view.
     */
    public CaseTrialBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));

    }
    private CaseTrialBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares a single observed local field, the included binding, which is why
        // onFieldChange only handles localFieldId 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            , (IncludedTitleBarBinding) bindings[1]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // The tag on the root frame is cleared, and setRootTag then associates this binding with
        // root so the binding can be found from its view.
        this.rootFrame.setTag(null);
        // Registering the include as a contained binding ties its rebinds to this one. This has to
        // happen before invalidateAll, which cascades into it.
        setContainedBinding(includeBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so earlier bits are dropped. 0x2 is the flag with
                // no variable behind it, and it exists only to force a full pass.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full rebind also refreshes the title bar's own
        // bindings.
        includeBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even when this binding has no flags set, a pending change in the included title bar
        // still counts as pending.
        if (includeBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 of the observed fields is the include, so the object is always the
                // title-bar binding.
                return onIncludeChanged((IncludedTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onIncludeChanged(IncludedTitleBarBinding Include, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x1 records that the include changed, and returning true tells the
                        // base class to schedule a rebind.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before any work, so a change that arrives
            // during the rebind sets fresh bits and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
    /* flag mapping
        flag 0 (0x1L): include
        flag 1 (0x2L): null
    flag mapping end*/
}
