/*
 * Binds a layout whose root ConstraintLayout holds two title texts, a PasswordInputView and a text
 * with the id resend_down_time_tv_four, and passes them to the superclass. mapBindings fills a
 * five-slot array from viewIdMap. Since nothing is observed and no expressions exist, a binding
 * pass only clears the dirty flag that invalidateAll sets.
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

public class RebindPhoneBinding extends AbstractPasswordBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIdMap;

    private final ConstraintLayout rootLayout;

    private long dirtyFlags;

    public RebindPhoneBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: root at 0, then the four mapped ids at 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }

    private RebindPhoneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass order differs from slot order: input view at slot 3, then slot 2
        // (rebind_subtitle_tv_four), slot 4 (resend_down_time_tv_four), and slot 1
        // (title_rebind_tv_four) last.
        super(bindingComponent, root, 0, (PasswordInputView)bindings[3], (TextView)bindings[2], (TextView)bindings[4], (TextView)bindings[1]);
        this.dirtyFlags = -1L;

        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) return true;

            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Flag 1 marks a pending pass; executeBindings resets it to 0.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    static {
        // No includes, so viewIdMap alone decides which slot each view fills.
        includes = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.title_rebind_tv_four, 1);
        viewIdMap.put(R.id.rebind_subtitle_tv_four, 2);
        viewIdMap.put(R.id.msg_input_view_four, 3);
        viewIdMap.put(R.id.resend_down_time_tv_four, 4);
    }

}
