/*
 * Binds the case-file tab screen: the tab strip and the pager are found by id, and the action bar
 * comes from an included layout with its own binding. This binding owns that included binding. It
 * forwards invalidation to it, counts it as pending, and runs its bindings on each pass, so the
 * bar refreshes whenever this screen does.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.exqoo.court.R;

/** Binding of layout activity_law_case_file_list: its views are found by id, the action bar by its include. */
public class CaseFileTabsBindingImpl extends TabPagerBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(4);
        // Declares that the root (index 0) contains one include_action_bar, whose binding is
        // placed in slot 2 of the array.
        sIncludes.setIncludes(0, new String[] {"include_action_bar"}, new int[] {2}, new int[] {R.layout.include_action_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout, 1);
        sViewsWithIds.put(R.id.pager, 3);
    }
    private long mDirtyFlags = -1L;

    public CaseFileTabsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 4 covers the root, tab_layout at 1, the action-bar include at 2 and pager at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CaseFileTabsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves a field for the included binding. Slot 2 arrives
        // already built as an ActionBarBinding, not as a View.
        super(bindingComponent, root, 1
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (ActionBarBinding) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            );
        // Registers the included binding as a child so that it follows this binding's lifecycle
        // owner.
        setContainedBinding(this.toolbarInclude);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // The include is invalidated too, otherwise the bar would keep stale bindings after a full
        // invalidate.
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen reports pending work while the included bar has any, even when its own flags
        // are clear.
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings as part of this pass.
        executeBindingsOn(toolbarInclude);
    }
}
