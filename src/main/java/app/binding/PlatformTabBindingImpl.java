/*
 * Builds the platform tab binding from a 7-slot array: the root ConstraintLayout at 0, the
 * included action bar at 1, and the other views at 2 to 6 by id. The action bar is the single
 * observed field, and its change sets bit 0x1 of dirtyFlags. invalidateAll sets 0x2 and
 * invalidates the action bar, and executeBindings clears the flags before running the action bar's
 * pending bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.exqoo.court.R;
import com.google.android.material.tabs.TabLayout;

public class PlatformTabBindingImpl extends PlatformTabBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        includedLayouts.setIncludes(
            0, new String[] {"include_action_bar"},
            new int[] {1},
            new int[] {R.layout.include_action_bar});
        viewsWithIds = new SparseIntArray();
        // Each slot must match a cast in the constructor. For example, search_tv at slot 3 becomes
        // the TextView and platform_viewpager at slot 6 becomes the ViewPager2.
        viewsWithIds.put(R.id.top_sp_line_view, 2);
        viewsWithIds.put(R.id.search_tv, 3);
        viewsWithIds.put(R.id.tab_layout_platform_tb, 4);
        viewsWithIds.put(R.id.tab_indicator_view, 5);
        viewsWithIds.put(R.id.platform_viewpager, 6);
    }
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout constraintRoot;

    public PlatformTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
    }
    private PlatformTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order, so the slots are read as
        // 1, 6, 3, 5, 4, 2.
        super(bindingComponent, root, 1
            , (ActionBarBinding) bindings[1]
            , (ViewPager2) bindings[6]
            , (TextView) bindings[3]
            , (View) bindings[5]
            , (TabLayout) bindings[4]
            , (View) bindings[2]
            );
        setContainedBinding(this.includeActionBar);
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned, not ORed, so an earlier 0x1 is replaced. It stays
                // nonzero, so hasPendingBindings reports true until the next executeBindings.
                this.dirtyFlags = 0x2L;
        }
        this.includeActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.includeActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    private boolean onChangeActionBar(ActionBarBinding ActionBar, int fieldId) {
        // Only fieldId 0 marks this binding dirty; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeActionBar((ActionBarBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.includeActionBar);
    }
}
