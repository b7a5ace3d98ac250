/*
 * Binds a dialog layout of twenty views, all reached by id, with no binding expressions and no
 * observed fields. The public constructor maps 21 slots (the root plus 20 ids). The private
 * constructor passes slots 1 to 20 to the parent in the parent's parameter order, which is not
 * slot order. The dirty flags exist only to complete the rebind cycle: invalidateAll sets 0x1,
 * hasPendingBindings reports it, and executeBindings clears it without binding anything.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FileUploadDialogBinding extends BannerHomeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x1 until the
     * first pass clears it.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.exqoo.court.R.id.file_upload_top_select_layout, 1);
        sViewsWithIds.put(com.exqoo.court.R.id.back_iv, 2);
        sViewsWithIds.put(com.exqoo.court.R.id.file_title_tv, 3);
        sViewsWithIds.put(com.exqoo.court.R.id.dismiss_iv, 4);
        sViewsWithIds.put(com.exqoo.court.R.id.file_upload_top_ensure_tv, 5);
        sViewsWithIds.put(com.exqoo.court.R.id.file_flipper, 6);
        sViewsWithIds.put(com.exqoo.court.R.id.proof_type_layout, 7);
        sViewsWithIds.put(com.exqoo.court.R.id.proof_left_iv, 8);
        sViewsWithIds.put(com.exqoo.court.R.id.proof_title_tv, 9);
        sViewsWithIds.put(com.exqoo.court.R.id.proof_content_tv, 10);
        sViewsWithIds.put(com.exqoo.court.R.id.assist_type_layout, 11);
        sViewsWithIds.put(com.exqoo.court.R.id.assist_left_iv, 12);
        sViewsWithIds.put(com.exqoo.court.R.id.assist_title_tv, 13);
        sViewsWithIds.put(com.exqoo.court.R.id.assist_content_tv, 14);
        sViewsWithIds.put(com.exqoo.court.R.id.from_picture_tv, 15);
        sViewsWithIds.put(com.exqoo.court.R.id.from_file_dir_tv, 16);
        sViewsWithIds.put(com.exqoo.court.R.id.file_count_tv, 17);
        sViewsWithIds.put(com.exqoo.court.R.id.file_upload_count_hint, 18);
        sViewsWithIds.put(com.exqoo.court.R.id.cancel_tv, 19);
        sViewsWithIds.put(com.exqoo.court.R.id.confirm_tv, 20);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    public FileUploadDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Example: the 20 entries in sViewsWithIds plus slot 0 for the root give the 21 passed
        // here. The count has to cover the highest slot index used above, so adding an id means
        // raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FileUploadDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields, which is why onFieldChange returns false in every case. Arguments
        // follow the parent constructor's order; for example, slot 14 comes first and slot 1
        // fourteenth.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ViewFlipper) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            );
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the root in slot 0.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules a pass, which only resets the flags because this layout has nothing to bind.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass; it is what makes hasPendingBindings return false
        // afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
