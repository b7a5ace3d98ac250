/*
 * Binds a file list item by handing seven views to DownloadItemBinding: the root ConstraintLayout
 * plus six views found by id. There are no included layouts and no bound expressions. The
 * dirty-flag word only tracks whether the initial pass has run: invalidateAll sets it,
 * executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class FileItemBindingImpl extends DownloadItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null here means the layout has no include tags to resolve.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.law_case_file_type_iv, 1);
        sViewsWithIds.put(R.id.file_checkbox, 2);
        sViewsWithIds.put(R.id.law_case_file_title_tv, 3);
        sViewsWithIds.put(R.id.download_progress, 4);
        sViewsWithIds.put(R.id.law_case_file_upload_time_tv, 5);
        sViewsWithIds.put(R.id.file_progress_bar, 6);
    }

    public FileItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 for the root and 1 to 6 for the ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FileItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is watched, which is why onFieldChange
        // returns false for every input.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[2]
            , (android.widget.ProgressBar) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the marker tag that mapBindings used to find the root; setRootTag then stores
        // this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only bit this class uses, and it stands for a full refresh.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so clearing the flags is the whole pass. Afterwards hasPendingBindings
        // returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
