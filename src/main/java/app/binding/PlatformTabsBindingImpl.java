/*
 * Implements PlatformTabsBinding for a ConstraintLayout with no includes and no observed fields.
 * The public constructor maps 7 slots by view id and the private one casts them to the superclass
 * parameters. invalidateAll requests a single bind pass, which only clears the flags, because the
 * layout binds no expressions.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.exqoo.court.R;
import com.google.android.material.tabs.TabLayout;

public class PlatformTabsBindingImpl extends PlatformTabsBinding  {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fills slots 1 to 6, and slot 0 is the root, so 7 slots are mapped.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_space_view, 1);
        sViewsWithIds.put(R.id.law_title_tv, 2);
        sViewsWithIds.put(R.id.system_select_tv, 3);
        sViewsWithIds.put(R.id.tab_layout_platform_tb, 4);
        sViewsWithIds.put(R.id.tab_indicator_view, 5);
        sViewsWithIds.put(R.id.platform_viewpager, 6);
    }
    // pending rebind flags
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout rootLayout;

    public PlatformTabsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PlatformTabsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields. The slots follow the parameter order of PlatformTabsBinding: slot 2
        // comes first, then 6, 3, 5, 4 and 1.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (ViewPager2) bindings[6]
            , (TextView) bindings[3]
            , (View) bindings[5]
            , (TabLayout) bindings[4]
            , (Space) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to find the root ConstraintLayout.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single full-invalidate bit here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Only the local flags matter, since there is no contained binding.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, since no expressions are bound.
            mDirtyFlags = 0;
        }
    }
}
