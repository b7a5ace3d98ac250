/*
 * Binds the file selection layout by mapping ten slots: 0 the root LinearLayout, 1 the included
 * action bar binding and 2 to 9 the views listed in viewIds. For example, R.id.submit_btn is
 * entered as 9, so mapBindings stores that view in slot 9, which the constructor casts to Button
 * and passes last as submitBtn. After the superclass has the references, the action bar is
 * registered as a contained binding and everything is invalidated. From then on, dirtyFlags,
 * guarded by the instance lock, tracks invalidation (0x2) and action bar changes (0x1) until
 * executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.exqoo.court.R;

/**
 * 档案选择页面
 */
public class FileSelectBinding extends FileSelectBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(10);
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        includes.setIncludes(0, new String[]{"include_action_bar"},
                new int[]{1}, new int[]{R.layout.include_action_bar});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.select_text, 2);
        viewIds.put(R.id.select_all_text, 3);
        viewIds.put(R.id.select_cancel_text, 4);
        viewIds.put(R.id.file_select_recycler_view, 5);
        viewIds.put(R.id.bottom_split_view, 6);
        viewIds.put(R.id.bottom_choice_layout, 7);
        viewIds.put(R.id.file_edit_name_layout, 8);
        viewIds.put(R.id.submit_btn, 9);
    }
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public FileSelectBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten is the highest slot, 9, plus one; adding a view id above 9 would need this size
        // raised.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewIds));
    }
    private FileSelectBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[7]
            , (View) bindings[6]
            , (ActionBarBinding) bindings[1]
            , (LinearLayout) bindings[8]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (Button) bindings[9]
            );
        // Registers the action bar binding as contained in this one, so the two are tied together
        // before the first invalidateAll.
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
        // Pending work in the included action bar counts as pending here too, even when this
        // binding's own flags are clear.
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
