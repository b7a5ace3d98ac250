/*
 * Builds the binding of the upload form layout from fourteen slots: the root, twelve views found
 * by id, and the action bar, which is a nested binding of an included layout. The nested binding
 * is tied to this one, so invalidating, checking for pending work and executing bindings each
 * reach into it after handling this binding's own dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.exqoo.court.R;
import androidx.core.widget.NestedScrollView;

/** Binding of layout activity_file_upload_zhongcai: its views are found by id, the action bar by its include. */
public class UploadFileBindingImpl extends ContentFormBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 14 is the slot count; the include is registered on slot 0, the root, with its binding
        // going to slot 3, which is why the id list below skips 3.
        sIncludes = new IncludedLayouts(14);
        sIncludes.setIncludes(0, new String[] {"include_action_bar"}, new int[] {3}, new int[] {R.layout.include_action_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_space, 1);
        sViewsWithIds.put(R.id.scroll_container, 2);
        sViewsWithIds.put(R.id.input_field, 4);
        sViewsWithIds.put(R.id.bottom_divider, 5);
        sViewsWithIds.put(R.id.title_text, 6);
        sViewsWithIds.put(R.id.subtitle_text, 7);
        sViewsWithIds.put(R.id.file_upload_btn_zhong_cai, 8);
        sViewsWithIds.put(R.id.footer_divider, 9);
        sViewsWithIds.put(R.id.list_view, 10);
        sViewsWithIds.put(R.id.hint_text, 11);
        sViewsWithIds.put(R.id.left_icon, 12);
        sViewsWithIds.put(R.id.select_picture_iv_zhong_cai, 13);
    }
    private long mDirtyFlags = -1L;

    public UploadFileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Same slot count as the IncludedLayouts, so every index from 0 to 13 exists in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private UploadFileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (View) bindings[1]
            , (NestedScrollView) bindings[2]
            , (ActionBarBinding) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (View) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[8]
            , (View) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            );
        // Registers the included binding as contained in this one, so the include defers its
        // rebinds to this binding.
        setContainedBinding(this.actionBarInclude);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Invalidates the include before requesting a rebind, so the coming executeBindings finds
        // it dirty too.
        actionBarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when only the include is dirty, even if this binding's own flag is
        // clear.
        if (actionBarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Clears this flag first, then runs the include's bindings as part of the same pass.
        executeBindingsOn(actionBarInclude);
    }
}
