/*
 * Binds an agreement screen made of a web view, a confirm checkbox, two text actions and an
 * included action bar, with no bound expressions of its own. Its only state is dirtyFlags, which
 * invalidateAll sets and executeBindings clears. Both of those methods also reach into the
 * included action-bar binding, so a rebind here always flushes the child too. Pending work in
 * either this binding or the child makes hasPendingBindings true.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class GuaranteeBindingImpl extends WebAgreementBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    static {
        // Seven slots: the root at 0, the included action bar at 1 and five views by id at 2 to 6.
        // setIncludes(0, ...) places the include directly under the root.
        includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        includedLayouts.setIncludes(0
                , new String[] {"include_action_bar"}
                , new int[] {1}
                , new int[] {R.layout.include_action_bar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.guarantee_web_view, 2);
        viewsWithIds.put(R.id.bottom_view, 3);
        viewsWithIds.put(R.id.record_confirm_ck, 4);
        viewsWithIds.put(R.id.sign_name_by_hand_tv, 5);
        viewsWithIds.put(R.id.use_guarantee_sign_tv, 6);
    }
    // views
    private final ConstraintLayout rootLayout;
    // 0x1: action bar changed, 0x2: everything invalid
    private long dirtyFlags = -1L;
    public GuaranteeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
    }
    private GuaranteeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields and matches the single case handled in
        // onFieldChange.
        super(bindingComponent, root, 1
                , (View) bindings[3]
                , (ActionBarBinding) bindings[1]
                , (WebView) bindings[2]
                , (CheckBox) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
        );
        // Marks the action-bar binding as contained in this one. This must happen before
        // invalidateAll, which calls into actionBar.
        this.setContainedBinding(actionBar);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // The flags are cleared without being read, so whichever bits were set, the only work done
        // is running the action bar's own pending bindings.
        executeBindingsOn(actionBar);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2;
        }
        actionBar.invalidateAll();
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the action bar. Any other local id falls through and returns false.
            case 0 :
                return onChangeActionBar((ActionBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionBar(ActionBarBinding ActionBar, int fieldId) {
        // Returning true reports that this change dirtied the binding. Other field ids of the
        // action bar are not tracked.
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
