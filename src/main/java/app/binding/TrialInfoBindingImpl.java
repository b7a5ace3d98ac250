/*
 * Binds a trial information layout to ViewCaseTrialInfoBinding. The constructor resolves 26 views
 * with ids into a 27-slot array, passes them to the superclass and keeps the root
 * ConstraintLayout. There are no includes, variables or observed fields, so the single dirty bit
 * only records a requested rebind. executeBindings clears that bit without setting any view value,
 * so all display state comes from callers using the superclass's view fields.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class TrialInfoBindingImpl extends ViewCaseTrialInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The ids map to slots 1 to 26. Slot 0 is the root, so mapBindings is asked for 27 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 1);
        sViewsWithIds.put(R.id.trial_count_title_tv, 2);
        sViewsWithIds.put(R.id.remainder_time_tv, 3);
        sViewsWithIds.put(R.id.merge_mask_tv, 4);
        sViewsWithIds.put(R.id.expand_stop_tv, 5);
        sViewsWithIds.put(R.id.case_triangle_iv, 6);
        sViewsWithIds.put(R.id.left_circle_iv, 7);
        sViewsWithIds.put(R.id.top_left_view, 8);
        sViewsWithIds.put(R.id.bottom_left_view, 9);
        sViewsWithIds.put(R.id.top_show_layout, 10);
        sViewsWithIds.put(R.id.top_show_time_title_tv, 11);
        sViewsWithIds.put(R.id.top_show_time_tv, 12);
        sViewsWithIds.put(R.id.bottom_content_layout, 13);
        sViewsWithIds.put(R.id.trial_time_relative_layout, 14);
        sViewsWithIds.put(R.id.total_duration_title_tv, 15);
        sViewsWithIds.put(R.id.total_duration_tv, 16);
        sViewsWithIds.put(R.id.real_trial_time_title_tv, 17);
        sViewsWithIds.put(R.id.real_trial_time_start_tv, 18);
        sViewsWithIds.put(R.id.real_trial_time_end_tv, 19);
        sViewsWithIds.put(R.id.real_trial_time_status_tv, 20);
        sViewsWithIds.put(R.id.appointment_trial_time_title_tv, 21);
        sViewsWithIds.put(R.id.appointment_trial_time_start_end_tv, 22);
        sViewsWithIds.put(R.id.trial_status_iv, 23);
        sViewsWithIds.put(R.id.case_place_title_tv, 24);
        sViewsWithIds.put(R.id.case_place_tv, 25);
        sViewsWithIds.put(R.id.trial_info_persons_recycler_view, 26);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout2;

    public TrialInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private TrialInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0. Arguments follow the superclass parameter order, not slot
        // order: the first is slot 22 (appointment_trial_time_start_end_tv) and the last is slot
        // 14 (trial_time_relative_layout). A new view id therefore needs its slot added here at
        // the matching parameter position.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[14]
            );
        this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        setRootTag(root);
        // Sets the single bit in place of the all-ones initializer and schedules the first rebind,
        // which does no view work.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are watched, so nothing but invalidateAll can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the bit is all a rebind does. After it, hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
