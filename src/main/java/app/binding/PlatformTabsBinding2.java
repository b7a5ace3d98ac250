/*
 * Binds a tabbed screen whose layout includes the action bar layout. The static tables give
 * mapBindings six slots: the root, the included action bar binding, a TabLayout, an indicator
 * view, a ViewPager2 and a RelativeLayout. The private constructor passes them to
 * TabPagerBinding2. Dirty tracking covers only the included binding: a change to it sets flag 0,
 * invalidateAll sets flag 1, and executeBindings clears both and then runs the child.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.exqoo.court.R;
import com.google.android.material.tabs.TabLayout;

public class PlatformTabsBinding2 extends TabPagerBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        includes = new ViewDataBinding.IncludedLayouts(6);
        // Slot 0 holds the include, its binding lands in slot 1, and the ids fill slots 2 to 5, so
        // 6 slots in all.
        includes.setIncludes(0, new String[]{"include_action_bar"}, new int[]{1}, new int[]{R.layout.include_action_bar});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tab_layout_platform_tb, 2);
        viewIds.put(R.id.tab_indicator_view, 3);
        viewIds.put(R.id.platform_viewpager, 4);
        viewIds.put(R.id.empty_layout, 5);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public PlatformTabsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIds));
    }
    private PlatformTabsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in TabPagerBinding2's order, which runs 1, 5, 4, 3, 2 here. The local field
        // count of 1 reserves index 0 for the action bar.
        super(bindingComponent, root, 1
                , (ActionBarBinding) bindings[1]
                , (RelativeLayout) bindings[5]
                , (ViewPager2) bindings[4]
                , (View) bindings[3]
                , (TabLayout) bindings[2]
                );
        this.setContainedBinding(this.actionBar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    // Field id 0 means the included action bar changed; mark it dirty.
    private boolean onChangeActionBar(CheckableItemBinding mActionBar, int _mLocalFieldId) {
        switch (_mLocalFieldId) {
            case 0: {
                synchronized(this) {
                        // Only field id 0 sets the bit; any other id returns false and causes no
                        // rebind. Example: a change with id 0 turns flags 0x0 into 0x1.
                        this.dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Also returns true when only the child is dirty, even if this binding's own flags are 0.
        if(this.actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The own flag is set first, then the child, then requestRebind, so the scheduled
                // pass finds both marked dirty.
                dirtyFlags = 0x2L;
        }
        this.actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        switch (index) {
            case 0 :
                // Index 0, the included action bar, is the only local field; any other index
                // returns false.
                return onChangeActionBar((CheckableItemBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0x0L;
        }
        // The child runs after this binding's flags are cleared. There are no views of its own to
        // update, so this is all a rebind does.
        ViewDataBinding.executeBindingsOn(actionBar);
    }
    /* flag mapping
        flag 0 (0x1L): actionBar
        flag 1 (0x2L): null
    flag mapping end*/
}
