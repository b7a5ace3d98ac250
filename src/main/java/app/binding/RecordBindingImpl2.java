/*
 * Binds the record screen for RecordBinding2. mapBindings fills 21 slots: index 0 holds the root,
 * index 1 holds the TextView that becomes actionBarTitleTv, and 2 to 20 hold the views listed by
 * id. The only bound value is flag, which executeBindings unboxes and passes together with that
 * TextView to ViewBindings.bindBackClick. Dirty bits decide when that call runs: invalidateAll
 * sets 0x2, and a pass makes the call when bit 0x1 or bit 0x2 is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

import app.util.ViewBindings;

public class RecordBindingImpl2 extends RecordBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is absent from this map because mapBindings finds its view by its binding tag;
        // slots 2 to 20 come from these ids.
        sViewsWithIds.put(R.id.action_base_cl, 2);
        sViewsWithIds.put(R.id.title_tv, 3);
        sViewsWithIds.put(R.id.refresh_ll, 4);
        sViewsWithIds.put(R.id.right_iv, 5);
        sViewsWithIds.put(R.id.right_tv, 6);
        sViewsWithIds.put(R.id.top_split_view, 7);
        sViewsWithIds.put(R.id.record_list_tv, 8);
        sViewsWithIds.put(R.id.record_list_sign_tv, 9);
        sViewsWithIds.put(R.id.bottom_split_view, 10);
        sViewsWithIds.put(R.id.sign_web_scroll, 11);
        sViewsWithIds.put(R.id.sign_web_view, 12);
        sViewsWithIds.put(R.id.empty_include, 13);
        sViewsWithIds.put(R.id.empty_tip_iv, 14);
        sViewsWithIds.put(R.id.empty_tip_tv, 15);
        sViewsWithIds.put(R.id.record_progress_bar, 16);
        sViewsWithIds.put(R.id.meeting_record_sign_layout, 17);
        sViewsWithIds.put(R.id.record_confirm_ck, 18);
        sViewsWithIds.put(R.id.law_record_sign_btn, 19);
        sViewsWithIds.put(R.id.law_record_use_sign_tv, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RecordBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private RecordBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is passed second and so becomes actionBarTitleTv; the other slots follow
        // RecordBinding2's parameter order.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[20]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.CheckBox) bindings[18]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ProgressBar) bindings[16]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[11]
            , (android.webkit.WebView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[7]
            );
        // Only actionBarTitleTv has a binding tag to clear, because it is the one view that
        // executeBindings touches.
        this.actionBarTitleTv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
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
            // 0x2 is the refresh-all bit; 0x1 is the bit checked alongside it in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so a generic setVariable call never changes flag.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing together under the lock means a change made during the pass
            // leaves a bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field into a local once so both checks below use the same value.
        java.lang.Boolean flag = this.flag;
        boolean flagBoolean0 = false;

        // 0x3 matches either bit. After the constructor's invalidateAll the flags are 0x2, so the
        // first pass unboxes the flag and binds.
        if ((dirtyFlags & 0x3L) != 0) {
                // read ViewDataBinding.safeUnbox(flag)
                flagBoolean0 = ViewDataBinding.safeUnbox(flag);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox turns a null flag into false, so bindBackClick receives false instead of
            // null when flag was never assigned.
            ViewBindings.bindBackClick(this.actionBarTitleTv, flagBoolean0);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
