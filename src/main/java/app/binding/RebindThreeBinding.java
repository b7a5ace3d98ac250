/*
 * Builds the EditInputBinding for a layout with a title, subtitle, EditText, split view and
 * Button. A static id table places them in slots 1 to 5 for mapBindings, and the private
 * constructor passes them to the superclass. Nothing is observed, so the single dirty flag only
 * marks that a rebind was asked for, and executeBindings clears it without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class RebindThreeBinding extends EditInputBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        includes = null;
        viewIds = new SparseIntArray();
        // Five ids plus the root in slot 0 make the 6 slots requested below.
        viewIds.put(R.id.title_rebind_three_tv, 1);
        viewIds.put(R.id.rebind_three_subtitle_tv, 2);
        viewIds.put(R.id.rebind_three_input_cellphone_et, 3);
        viewIds.put(R.id.split_view, 4);
        viewIds.put(R.id.rebind_three_btn, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public RebindThreeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIds));
    }
    private RebindThreeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is the superclass's: the button from slot 5 first, the title from slot 1 last.
        // The local field count is 0 since nothing is observed.
        super(bindingComponent, root, 0
                , (Button) bindings[5]
                , (EditText) bindings[3]
                , (TextView) bindings[2]
                , (View) bindings[4]
                , (TextView) bindings[1]
                );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; being nonzero is all that hasPendingBindings checks.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        // No cases: with zero local fields nothing is registered for change notices, so this
        // always returns false.
        switch (index) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0x0L;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
