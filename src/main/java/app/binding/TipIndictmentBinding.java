/*
 * Binds a layout of five slots: 0 the ConstraintLayout root, 1 the included action bar binding, 2
 * the download-all text, 3 the tip text and 4 the RecyclerView. The constructor casts them into
 * the superclass order, so slot 2 goes first and slot 4 third, then registers the action bar as
 * contained and invalidates. setVariable accepts nothing, so the binding only tracks invalidation
 * (bit 0x2) and action bar changes (bit 0x1) in dirtyFlags. executeBindings clears those flags
 * before running the action bar's pending bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.exqoo.court.R;

public class TipIndictmentBinding extends TipIndictmentBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(5);
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        includes.setIncludes(0, new String[]{"include_action_bar"},
                new int[]{1}, new int[]{R.layout.include_action_bar});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.download_all_tv, 2);
        viewIds.put(R.id.tip_show_tv, 3);
        viewIds.put(R.id.tip_indictment_recycler_view, 4);
    }
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces the value.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public TipIndictmentBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds));
    }
    private TipIndictmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[2]
            , (ActionBarBinding) bindings[1]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[3]
            );
        this.setContainedBinding(this.actionBar);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        // Invalidates the included binding as well, so one call schedules a full refresh of both.
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variables are handled here, so every id is reported as not set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
    private boolean onChangeActionBar(ActionBarBinding ActionBar, int fieldId) {
        // Only field id 0 from the action bar marks this binding dirty; other ids return false and
        // leave the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(actionBar);
    }
}
