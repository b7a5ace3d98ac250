/*
 * Builds a GuideBinding from an inflated layout. mapBindings fills an eight-slot array, with index
 * 0 holding the root ConstraintLayout and 1 to 7 holding the views listed by id. The constructor
 * passes those slots up in GuideBinding's parameter order. The layout has no bound expressions, so
 * the dirty-flag word only shows that the initial pass is still outstanding until executeBindings
 * clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class GuideBindingImpl extends GuideBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number here is a slot in the array from mapBindings and must agree with the casts
        // in the private constructor; for example, slot 1 is cast to ViewPager2.
        sViewsWithIds.put(R.id.guide_view_pager, 1);
        sViewsWithIds.put(R.id.sec_tip_tv, 2);
        sViewsWithIds.put(R.id.sec_top_tv, 3);
        sViewsWithIds.put(R.id.start_view, 4);
        sViewsWithIds.put(R.id.middle_view, 5);
        sViewsWithIds.put(R.id.end_view, 6);
        sViewsWithIds.put(R.id.enter_app_btn, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private GuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: the first argument is slot 6, end_view, which
        // becomes endView.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (android.widget.Button) bindings[7]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the single full-refresh bit.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so no change report can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, and clearing the word is what makes hasPendingBindings return
        // false after the first pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
