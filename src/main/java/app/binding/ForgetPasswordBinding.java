/*
 * Binds a screen made of two included layouts, an action bar and a password section, under a
 * LinearLayout root. Nothing of its own is bound. Both include bindings are attached in the
 * constructor and are invalidated and checked for pending work together with this one. A change
 * reported by either include sets its bit and schedules a pass. executeBindings clears all flags
 * and runs both included bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class ForgetPasswordBinding extends BottomBarBaseBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Both includes sit under the root, slot 0, and take slots 1 and 2 of a 3-slot array.
        INCLUDES = new ViewDataBinding.IncludedLayouts(3);
        INCLUDES.setIncludes(0, new String[] {"include_action_bar", "include_forget_password_two"},
                new int[] {1, 2},
                new int[] {R.layout.include_action_bar, R.layout.include_forget_password_two});
        // No other views need ids, so nothing is mapped by id.
        VIEWS_WITH_IDS = null;
    }

    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    public ForgetPasswordBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    private ForgetPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, ids 0 and 1, one for each included binding, as handled in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (ActionBarBinding) bindings[1]
            , (PasswordBinding) bindings[2]
        );
        // Attaches each included binding to this one as its containing binding.
        setContainedBinding(this.actionBarInclude);
        setContainedBinding(this.bottomBarInclude);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 sits above the two include bits (0x1 for the password section, 0x2 for the
            // action bar), so a full invalidation has its own bit, although executeBindings treats
            // every bit the same.
            dirtyFlags = 0x4L;
        }
        this.actionBarInclude.invalidateAll();
        this.bottomBarInclude.invalidateAll();;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (actionBarInclude.hasPendingBindings()) {
            return true;
        }
        if (bottomBarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Id 0 is the password section and id 1 the action bar. Any other id, and any
                // fieldId other than 0 inside the handlers, reports no change.
                return onChangeTwoInclude((PasswordBinding) object, fieldId);
            case 1 :
                return onChangeActionBarInclude((ActionBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTwoInclude(PasswordBinding two, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActionBarInclude(ActionBarBinding actionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Every bit is discarded without being inspected. The included bindings decide for
        // themselves what to rebind.
        synchronized(this) {
            dirtyFlags = 0;
        }
        executeBindingsOn(this.actionBarInclude);
        executeBindingsOn(this.bottomBarInclude);
    }
}
