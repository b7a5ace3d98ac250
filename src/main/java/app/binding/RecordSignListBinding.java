/*
 * Builds a RadioFilterBinding for a record list sheet with a title, close icon, a RadioGroup of
 * three RadioButtons, a RecyclerView and divider views. It keeps no root field of its own: the
 * root in slot 0 is passed to the superclass as its ConstraintLayout and then reached through the
 * inherited contentLayout field. No values are observed, so binding only tracks and clears one
 * dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.exqoo.court.R;

public class RecordSignListBinding extends RadioFilterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        includes = null;
        viewIds = new SparseIntArray();
        // Ten ids fill slots 1 to 10 and slot 0 is the root, so 11 slots are requested.
        viewIds.put(R.id.record_list_title_tv, 1);
        viewIds.put(R.id.record_list_close_iv, 2);
        viewIds.put(R.id.split_v, 3);
        viewIds.put(R.id.record_sing_rg, 4);
        viewIds.put(R.id.all_rb, 5);
        viewIds.put(R.id.person_rb, 6);
        viewIds.put(R.id.court_rb, 7);
        viewIds.put(R.id.split_fl, 8);
        viewIds.put(R.id.scroll_show_view, 9);
        viewIds.put(R.id.record_sign_list_recycler_view, 10);
    }

    private long dirtyFlags = -1L;

    public RecordSignListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewIds));
    }
    private RecordSignListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three RadioButtons go in as slots 5, 7 and 6, the superclass's order rather than
        // slot order. bindings[0], the root, is passed here as the ConstraintLayout.
        super(bindingComponent, root, 0
                , (RadioButton) bindings[5]
                , (RadioButton) bindings[7]
                , (RadioButton) bindings[6]
                , (ImageView) bindings[2]
                , (TextView) bindings[1]
                , (RecyclerView) bindings[10]
                , (RadioGroup) bindings[4]
                , (ConstraintLayout) bindings[0]
                , (View) bindings[9]
                , (FrameLayout) bindings[8]
                , (View) bindings[3]
                );
        // contentLayout is the superclass field set from bindings[0], so this clears the root
        // view's tag.
        this.contentLayout.setTag(null);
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
                // 0x1 is the only flag, and executeBindings resets it to 0.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        // Empty because the local field count is 0; a change notice, if one arrived, would be
        // ignored.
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
