/*
 * Connects a layout with a ConstraintLayout root and five views found by id: two text views, a
 * group, a swipe-refresh layout and a recycler view. There are no includes, variables or observed
 * fields, and the superclass gets a count of 0. As a result onFieldChange always answers false and
 * executeBindings only clears the flag word. The flag word only records whether a rebind is
 * pending: invalidateAll sets bit 0 and schedules one, and hasPendingBindings reports it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class EvidenceListBinding extends RecordListBinding  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because nothing is included. mapBindings then fills the slots only from the root
        // and the id table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.exqoo.court.R.id.total_count_tv, 1);
        sViewsWithIds.put(com.exqoo.court.R.id.click_to_instruction_tv, 2);
        sViewsWithIds.put(com.exqoo.court.R.id.all_evidence_group, 3);
        sViewsWithIds.put(com.exqoo.court.R.id.evidence_content_swipe_refresh, 4);
        sViewsWithIds.put(com.exqoo.court.R.id.evidence_content_recycler_view, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public EvidenceListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 and the five ids at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private EvidenceListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, taking slots 3, 2, 5, 4 and 1. Each
        // cast must match the view class in the layout.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed slots, there is no change to react to.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is given a value, so clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
