/*
 * Binds a page with an included header, a WebView, two buttons and a divider view, and has no
 * expressions of its own. The header sits in slot 1 as an included layout and is registered as a
 * contained binding; a change reported for local field 0 raises bit 0x1. invalidateAll sets 0x2
 * and also invalidates the header. hasPendingBindings checks both bindings, and executeBindings
 * clears the flags and forwards the pass to the header.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class SignPageBinding extends WebPageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;

    static {
        // Six slots: 0 is the root, 1 is the included header and 2 to 5 are the id views below.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
                new String[] {"include_action_bar"},
                new int[] {1},
                new int[] {R.layout.include_action_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sign_web_view, 2);
        sViewsWithIds.put(R.id.modify_info_btn, 3);
        sViewsWithIds.put(R.id.sign_name_btn, 4);
        sViewsWithIds.put(R.id.split_sign_view, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    public SignPageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SignPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable field: the one handled as local id 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (ActionBarBinding) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (WebView) bindings[2]
            , (android.view.View) bindings[5]
            );
        // Contained registration routes the header's rebind requests through this binding.
        setContainedBinding(this.headerBinding);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The header keeps its own flags, so a full invalidation has to reach it explicitly.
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
        // Pending header work counts as pending here, because executeBindings is what drives the
        // header.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onActionBarChanged((ActionBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onActionBarChanged(ActionBarBinding actionBar, int fieldId) {
        // Only field id 0 sets 0x1; any other id returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits 0x1 and 0x2 are cleared without being read, since nothing here depends on them; the
        // header pass below does the binding work.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(headerBinding);
    }
}
