/*
 * Creates a SignBinding2 from an inflated layout. mapBindings fills nine slots, with index 0
 * holding the root FrameLayout and 1 to 8 holding the views listed by id. The constructor casts
 * those slots and passes them in SignBinding2's order. No view has a bound expression and no field
 * is observed, so each pass only clears the dirty word that invalidateAll set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class SignBindingImpl2 extends SignBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each index must match the cast below. For example, sign_draw_view gets slot 7, which is
        // cast to SignaturePad, so changing only one side would fail the cast or bind the wrong
        // view.
        sViewsWithIds.put(R.id.top_status_view, 1);
        sViewsWithIds.put(R.id.back_iv, 2);
        sViewsWithIds.put(R.id.title_tv, 3);
        sViewsWithIds.put(R.id.sign_confirm_btn, 4);
        sViewsWithIds.put(R.id.sign_clear_btn, 5);
        sViewsWithIds.put(R.id.sign_undo_btn, 6);
        sViewsWithIds.put(R.id.sign_draw_view, 7);
        sViewsWithIds.put(R.id.sign_hint_tv, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public SignBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SignBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is registered.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.github.gcacace.signaturepad.views.SignaturePad) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag on the root before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding marked as pending, so the first frame runs one pass even though that
        // pass binds nothing.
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
            // 0x1 is the only bit, and it means a full refresh.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every change report is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the word is the whole pass; afterwards hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
