/*
 * Builds the notification screen binding. mapBindings fills a 4-slot array: the root LinearLayout
 * goes to slot 0, the included action bar to 1, the refresh layout to 2 and the list to 3, and the
 * constructor casts these into MyNotifyBinding's fields. The action bar is the single observed
 * field, and its change sets bit 0x1 of dirtyFlags. invalidateAll sets 0x2 and invalidates the
 * action bar too, and executeBindings clears the flags before running the action bar's bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.exqoo.court.R;

public class MyNotifyBindingImpl extends MyNotifyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        includedLayouts.setIncludes(
            0, new String[] {"include_action_bar"},
            new int[] {1},
            new int[] {R.layout.include_action_bar});
        viewsWithIds = new SparseIntArray();
        // These slot numbers must match the casts in the constructor: bindings[2] is read as the
        // SwipeRefreshLayout and bindings[3] as the RecyclerView.
        viewsWithIds.put(R.id.my_notify_swipe_refresh, 2);
        viewsWithIds.put(R.id.my_notify_recycler_view, 3);
    }
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout linearRoot;

    public MyNotifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }
    private MyNotifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The RecyclerView from slot 3 comes before the refresh layout from slot 2, which is the
        // parent constructor's parameter order.
        super(bindingComponent, root, 1
            , (ActionBarBinding) bindings[1]
            , (RecyclerView) bindings[3]
            , (SwipeRefreshLayout) bindings[2]
            );
        setContainedBinding(this.includeActionBar);
        this.linearRoot = (LinearLayout) bindings[0];
        this.linearRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // A pending change in the included action bar also counts as pending for this binding.
        if (this.includeActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    private boolean onChangeActionBar(ActionBarBinding ActionBar, int fieldId) {
        // Any fieldId other than 0 reports no change and leaves dirtyFlags as they are.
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
