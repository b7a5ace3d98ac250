/*
 * Binds the meeting user layout, which has no includes, no observed fields and no stored
 * variables. The constructor maps the view tree into a 12-slot array, passes eleven views to
 * MeetingUserBinding and keeps the root ConstraintLayout. The one dirty bit only records that a
 * rebind was requested. executeBindings clears that bit and sets no view values, so all view state
 * comes from code that uses the public fields.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class MeetingUserBindingImpl extends MeetingUserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no includes. Slot 0 is the root and the eleven ids fill slots 1 to 11, which
        // gives 12 slots.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.full_parent_fl, 1);
        sViewsWithIds.put(R.id.status_rl, 2);
        sViewsWithIds.put(R.id.user_name_tv, 3);
        sViewsWithIds.put(R.id.status_tv, 4);
        sViewsWithIds.put(R.id.judge_meeting_network_iv, 5);
        sViewsWithIds.put(R.id.user_name_ll, 6);
        sViewsWithIds.put(R.id.judge_meeting_mic_iv, 7);
        sViewsWithIds.put(R.id.judge_name_tv, 8);
        sViewsWithIds.put(R.id.open_close_camera_tv, 9);
        sViewsWithIds.put(R.id.switch_camera_ib, 10);
        sViewsWithIds.put(R.id.tip_group, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public MeetingUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MeetingUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means the base class watches nothing, so onFieldChange never
        // has a field to handle.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (com.talberio.view.widget.MarqueeView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id without storing anything, since this binding has no variable
        // fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the bit is the whole job. After it, hasPendingBindings returns false until the
        // next invalidateAll.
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
