/*
 * Concrete RecordBinding whose one binding step passes visibleFlag to ViewBindings.bindBackClick
 * for the status text. mapBindings fills a 9-slot array: slot 0 is the root, and slot 1 is the
 * status text, found by its layout tag because it is not in the id table. Slots 2 to 8 are found
 * by id. invalidateAll sets value 2 and schedules executeBindings, which applies the step when
 * value 1 or 2 is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewBindings;

import com.exqoo.court.R;

public class RecordBindingImpl extends RecordBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_base_cl, 2);
        sViewsWithIds.put(R.id.title_tv, 3);
        sViewsWithIds.put(R.id.refresh_ll, 4);
        sViewsWithIds.put(R.id.right_iv, 5);
        sViewsWithIds.put(R.id.right_tv, 6);
        sViewsWithIds.put(R.id.split_view, 7);
        sViewsWithIds.put(R.id.record_recycler_view, 8);
    }

    public RecordBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds)
        );
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable id and returns false for every one, so visibleFlag is never set
        // through this path.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlag;
        synchronized(this) {
            // Copying and clearing under one lock means a change that arrives during the pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlag = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        boolean visibility = false;
        Boolean flagRecordActivity = visibleFlag;
        // For example, the initial -1 & 3 = 3 and an invalidateAll value of 2 & 3 = 2 are both
        // nonzero, so the step runs.
        if ((dirtyFlag & 3L) != 0L) {
            // safeUnbox turns a null flag into false instead of throwing.
            visibility = ViewDataBinding.safeUnbox(flagRecordActivity);
        }
        if ((dirtyFlag & 3L) != 0L) {
            ViewBindings.bindBackClick(statusText, visibility);
        }
    }

    private RecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[2]
                , (TextView) bindings[1]
                , (RecyclerView) bindings[8]
                , (LinearLayout) bindings[4]
                , (ImageView) bindings[5]
                , (TextView) bindings[6]
                , (View) bindings[7]
                , (TextView) bindings[3]
        );
        // Clears the tag that mapBindings used to find this view and put it in slot 1.
        this.statusText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
