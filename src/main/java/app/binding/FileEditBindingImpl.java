/*
 * Binds a layout whose root FrameLayout holds an included action bar to the fields declared by
 * FormBaseBinding, and tracks pending rebinds for itself and that action bar. mapBindings fills a
 * 10-slot array, the constructor hands the slots to the superclass and registers the action bar as
 * a contained binding, and invalidateAll starts the first bind. executeBindings clears the local
 * flags and then rebinds only the action bar.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class FileEditBindingImpl extends FormBaseBinding  {

    /**
     * Unlike the other layouts here, the include sits on slot 1, the inner ConstraintLayout, and
     * the action bar binding lands in slot 2.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1,
            new String[] {"include_action_bar"},
            new int[] {2},
            new int[] {R.layout.include_action_bar});
        // Fills slots 3 to 9. Slot 0 is the FrameLayout root, so the array needs 10 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_edit_file, 3);
        sViewsWithIds.put(R.id.center_space, 4);
        sViewsWithIds.put(R.id.select_file_iv, 5);
        sViewsWithIds.put(R.id.picture_count_tv, 6);
        sViewsWithIds.put(R.id.select_picture_iv, 7);
        sViewsWithIds.put(R.id.file_tip_tv, 8);
        sViewsWithIds.put(R.id.file_name_et, 9);
    }
    // pending rebind flags; 0x1 marks a change in the included action bar
    private long mDirtyFlags = -1L;
    // views
    private final FrameLayout rootFrame;
    private final ConstraintLayout rootLayout;

    public FileEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FileEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the action bar. The casts follow the superclass parameter
        // order, not slot order; for example, slot 4 is the first argument.
        super(bindingComponent, root, 1
            , (View) bindings[4]
            , (ActionBarBinding) bindings[2]
            , (EditText) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (ImageView) bindings[5]
            , (ImageView) bindings[7]
            , (TextView) bindings[3]
            );
        // Must come after super assigns actionBar and before invalidateAll uses it.
        this.setContainedBinding(actionBar);
        this.rootFrame = (FrameLayout) bindings[0];
        // Both slot 0 and slot 1 carry tags used during mapping, so both are cleared.
        this.rootFrame.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full invalidation, while 0x1 is reserved for action bar changes.
                mDirtyFlags = 0x2L;
        }
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included bar also counts as pending here.
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the action bar; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeBar((ActionBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeBar(ActionBarBinding IncludeBar, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets the action bar bit and reports a change.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared first, so changes raised while the child rebinds stay flagged.
            mDirtyFlags = 0;
        }
        executeBindingsOn(actionBar);
    }
}
