/*
 * Binds one row of the older download file list: two progress bars, the type, check and arrow
 * icons, and the title, time and size texts. They are found by id and passed positionally to
 * DownloadItemBinding2. Nothing is bound by expression, so a binding pass only resets the dirty
 * flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.exqoo.court.R;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;

/** Binding of layout item_download_file_old: its views are found by id. */
public class ItemDownloadFileOldBinding extends DownloadItemBinding2 {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The id-to-slot table. progress_bar is slot 1 and download_progress_bar is slot 4, and
        // the constructor depends on that order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar, 1);
        sViewsWithIds.put(R.id.file_type_iv, 2);
        sViewsWithIds.put(R.id.checkbox_iv, 3);
        sViewsWithIds.put(R.id.download_progress_bar, 4);
        sViewsWithIds.put(R.id.file_title_tv, 5);
        sViewsWithIds.put(R.id.file_arrow_iv, 6);
        sViewsWithIds.put(R.id.upload_time_tv, 7);
        sViewsWithIds.put(R.id.size_tv, 8);
    }
    private long mDirtyFlags = -1L;

    public ItemDownloadFileOldBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 9 is the root plus eight id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ItemDownloadFileOldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matters for views of the same type. bindings[1] becomes the first ProgressBar
        // argument and bindings[4] the second, so renumbering either id would swap the two bars
        // without any error.
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ProgressBar) bindings[4]
            , (TextView) bindings[5]
            , (ImageView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Starts with one pass scheduled, which only clears the flags.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is accepted, so the generic setter always reports false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass; hasPendingBindings then returns false until the
        // next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
