/*
 * Binds the action bar layout and its screen-specific variants: each of twenty views is found by
 * its binding tag rather than by id, and all are passed to ActionBarBinding. Slots 1 to 6 form the
 * checkable item row, and slots 7 to 20 form the bar. The only bound value is the checked flag:
 * setChecked stores it and schedules a rebind, and executeBindings turns it into the visibility of
 * the check mark.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.exqoo.court.R;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** Binding of layout include_action_bar and its variants: its views are found by their binding_N tags. */
public class IncludeActionBarBinding extends ActionBarBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No nested includes are declared, so mapBindings finds no child bindings here.
        sIncludes = null;
        // each view is found by its binding_N tag: the ids are the ones the screens' click handlers test, and two
        // slots may share one (back_iv, right_iv), or another in a screen's own variant of the bar
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;

    public IncludeActionBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 21 is the root plus the twenty tagged views, binding_1 to binding_20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private IncludeActionBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow slot order. For example, bindings[3] is itemIconIv, bindings[7] is
        // backIv and bindings[20] is permissionTipLayout. A variant layout must tag views so that
        // every slot holds the type cast here.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (AppCompatTextView) bindings[5]
            , (TextView) bindings[6]
            , (ImageView) bindings[7]
            , (View) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (ImageView) bindings[16]
            , (ImageView) bindings[17]
            , (ImageView) bindings[18]
            , (ImageView) bindings[19]
            , (LinearLayout) bindings[20]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Starts with one pass scheduled; that first pass hides the check mark, because checked is
        // still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    /**
     * Stores the value in the superclass field and marks bit 0x2, so the next pass updates the
     * check mark.
     */
    @Override
    public void setChecked(@Nullable Boolean checked) {
        this.checked = checked;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        Boolean checked;
        // Reading checked and clearing the flags under one lock means that a setChecked arriving
        // during the pass marks the binding dirty again after the clear, so its value is not lost.
        synchronized(this) {
            checked = this.checked;
            mDirtyFlags = 0;
        }
        // the check mark shows while the row is checked
        itemCheckIv.setVisibility(Boolean.TRUE.equals(checked) ? View.VISIBLE : View.GONE);
    }
}
