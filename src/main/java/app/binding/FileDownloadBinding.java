/*
 * Binds a file-download screen that reuses UploadFileBinding's set of views, with an included
 * title bar. Static tables tell mapBindings which of thirteen slots each view goes in. The
 * constructor passes those slots to the parent in its parameter order, registers the included
 * binding as a child and marks everything dirty. The only observed field is that include: a change
 * there sets a dirty bit, and executeBindings clears the bits and rebinds the child.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class FileDownloadBinding extends UploadFileBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 13 is the slot count and must equal the count given to mapBindings.
        // private_top_layout is included under slot 0 and its binding is stored in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, new String[] {"private_top_layout"},
            new int[] {1}, new int[] {R.layout.private_top_layout});
        // The ids fill slots 2 to 12, and each slot's index is what the private constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_base_cl, 2);
        sViewsWithIds.put(R.id.back_iv, 3);
        sViewsWithIds.put(R.id.cancel_iv, 4);
        sViewsWithIds.put(R.id.title_tv, 5);
        sViewsWithIds.put(R.id.select_all_tv, 6);
        sViewsWithIds.put(R.id.bottom_cl, 7);
        sViewsWithIds.put(R.id.down_select_file_btn, 8);
        sViewsWithIds.put(R.id.redown_files_other_btn, 9);
        sViewsWithIds.put(R.id.open_files_other_btn, 10);
        sViewsWithIds.put(R.id.file_scroll_view, 11);
        sViewsWithIds.put(R.id.file_down_list_ll, 12);
    }
    // views
    private final FrameLayout rootFrame;

    /**
     * mapBindings walks root's tree once and returns the thirteen-element array that the private
     * constructor unpacks.
     */
    public FileDownloadBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FileDownloadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's parameter order, not slot order. For
        // example, slot 7 (bottom_cl) is third and slot 4 (cancel_iv) is fourth. Each cast must
        // match the real view type behind its id, or construction fails with ClassCastException.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[2]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[4]
            , (Button) bindings[8]
            , (LinearLayout) bindings[12]
            , (NestedScrollView) bindings[11]
            , (Button) bindings[10]
            , (IncludedTitleBarBinding) bindings[1]
            , (Button) bindings[9]
            , (AppCompatTextView) bindings[6]
            , (TextView) bindings[5]
        );
        this.rootFrame = (FrameLayout) bindings[0];
        // The root frame's tag is cleared, and setRootTag then associates this binding with root.
        this.rootFrame.setTag(null);
        // The include is registered as a child before invalidateAll, which calls
        // includeActionBar.invalidateAll().
        setContainedBinding(includeActionBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value 2 (bit 0x2) has no variable behind it and only forces the first full
                // pass. Assigning it discards the all-ones start value.
                mDirtyFlags = 2L;
        }
        includeActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A change still pending inside the title bar counts even when this binding's own flags
        // are zero.
        if (includeActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            // localFieldId 0 is the only observed field, the included title-bar binding.
            return onIncludeChanged((IncludedTitleBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onIncludeChanged(IncludedTitleBarBinding Include, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 marks the include as changed, and returning true asks the base class
                    // for a rebind.
                    mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are reset under the lock before rebinding, so changes that arrive during
            // the pass set new bits.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeActionBar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
    /* flag mapping
        flag 0 (0x1L): include
        flag 1 (0x2L): null
		flag mapping end*/
}
