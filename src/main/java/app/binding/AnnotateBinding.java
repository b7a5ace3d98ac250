/*
 * Binds the annotate screen's layout to view references and keeps the included action bar's
 * binding in step with it. The public constructor asks mapBindings to fill a five-slot array using
 * the two static tables. The private constructor then casts the slots, hands them to the
 * superclass, registers the action bar as a contained binding and invalidates everything. A single
 * dirtyFlags word, read and written only under the instance lock, records pending work.
 * invalidateAll and action bar changes set bits, hasPendingBindings reads them, and
 * executeBindings clears them and forwards to the action bar.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.exqoo.court.R;

public class AnnotateBinding extends SearchListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(5);
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        // The root in slot 0 contains one include, include_action_bar, whose binding is stored in
        // slot 1; the viewIds entries start at 2 so they never collide with it.
        includes.setIncludes(0, new String[]{"include_action_bar"},
                new int[]{1}, new int[]{R.layout.include_action_bar});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.annotate_recycler_view, 2);
        viewIds.put(R.id.annotate_et, 3);
        viewIds.put(R.id.annotate_send_btn, 4);
    }
    /**
     * All bits are set, so the binding reads as pending until the constructor's invalidateAll
     * narrows the value to 0x2.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public AnnotateBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds));
    }
    private AnnotateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (EditText) bindings[3]
            , (RecyclerView) bindings[2]
            , (ImageButton) bindings[4]
            , (ActionBarBinding) bindings[1]
            );
        this.setContainedBinding(this.actionBar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActionBar((ActionBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionBar(ActionBarBinding ActionBar, int fieldId) {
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
