/*
 * Binds a page with a title, a subtitle, a password input view and a resend countdown text. It is
 * a PasswordInputBinding2, the type that RebindCellphoneBindingImpl casts its second flipper page
 * to. Nothing is bound by expression, so its only state is dirtyFlags: invalidateAll sets it to 1
 * and requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * still non-zero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talberio.view.widget.PasswordInputView;
import com.exqoo.court.R;

public class RebindPasswordBindingImpl extends PasswordInputBinding2 {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        // Four ids in slots 1 to 4, plus the root at 0, give the 5 slots mapped by the
        // constructor.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.title_rebind_tv_two, 1);
        viewsWithIds.put(R.id.rebind_subtitle_tv_two, 2);
        viewsWithIds.put(R.id.msg_input_view_two, 3);
        viewsWithIds.put(R.id.resend_down_time_tv_two, 4);
    }
    // views
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;
    public RebindPasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }
    private RebindPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed local fields. The superclass receives the slots in the order input view (3),
        // subtitle (2), countdown (4), title (1).
        super(bindingComponent, root, 0
                , (PasswordInputView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
        );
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
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every id. Within this class, only invalidateAll sets dirtyFlags to a
        // non-zero value.
        switch (localFieldId) {
        }
        return false;
    }
}
