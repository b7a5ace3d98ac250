/*
 * Binds a ConstraintLayout that includes include_meeting_bar to the fields declared by
 * UserItemBaseBinding. The included layout is typed as TextPairBinding and stored as
 * headerBinding. It maps five slots, registers headerBinding as its contained binding, and
 * forwards invalidation, pending checks and rebinding to headerBinding, since the layout itself
 * has no expressions.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class MeetingWaitBindingImpl extends UserItemBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root at slot 0 includes include_meeting_bar, and its binding is placed in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"include_meeting_bar"},
            new int[] {1},
            new int[] {R.layout.include_meeting_bar});
        // Fills slots 2 to 4 of the five-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wait_middle_bg, 2);
        sViewsWithIds.put(R.id.wait_root_timer_tv, 3);
        sViewsWithIds.put(R.id.wait_root_hint_tv, 4);
    }
    // pending rebind flags; 0x1 marks a change in the included meeting bar
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout rootLayout;

    public MeetingWaitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MeetingWaitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, headerBinding at local id 0. Slot 1 must hold a
        // TextPairBinding, or the cast throws.
        super(bindingComponent, root, 1
            , (TextPairBinding) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Here this comes after the root tag is cleared. It only needs super to have set
        // headerBinding and to run before invalidateAll.
        this.setContainedBinding(headerBinding);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit, kept apart from the 0x1 header-change bit.
                mDirtyFlags = 0x2L;
        }
        // Without this, the header would keep stale values after a full invalidation.
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending header work makes this binding report pending too.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is cast to TextPairBinding; other ids report no change.
                return onChangeIncludeBar((TextPairBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeBar(TextPairBinding IncludeBar, int fieldId) {
        switch (fieldId) {
            // Field id 0 marks a header change in bit 0x1.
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
            // The flags are cleared before headerBinding runs, so changes made during that run are
            // kept.
            mDirtyFlags = 0;
        }
        executeBindingsOn(headerBinding);
    }
}
