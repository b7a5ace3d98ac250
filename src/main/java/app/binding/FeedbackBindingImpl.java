/*
 * Binds a layout whose root LinearLayout includes include_action_bar, passing nine views and the
 * included layout's binding to ReplyBinding. Rebinds run through a dirty-flag word: invalidateAll
 * and changes reported by the nested binding set bits, and hasPendingBindings also asks the nested
 * binding. executeBindings clears the bits and runs the nested binding's pending work, and no data
 * of this binding's own is bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class FeedbackBindingImpl extends ReplyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots: index 0 is the root, index 1 is the included bar, and 2 to 10 are the
        // id-mapped views below.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The include sits under the view at index 0, the root, and its binding goes into slot 1,
        // which the private constructor later casts to CheckableItemBinding.
        sIncludes.setIncludes(0, 
            new String[] {"include_action_bar"},
            new int[] {1},
            new int[] {R.layout.include_action_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.feed_title_tv, 2);
        sViewsWithIds.put(R.id.feed_title_star_tv, 3);
        sViewsWithIds.put(R.id.feed_back_et, 4);
        sViewsWithIds.put(R.id.contact_tv, 5);
        sViewsWithIds.put(R.id.contact_et, 6);
        sViewsWithIds.put(R.id.split_view, 7);
        sViewsWithIds.put(R.id.bottom_view, 8);
        sViewsWithIds.put(R.id.count_tv, 9);
        sViewsWithIds.put(R.id.submit_btn, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count. The single observed field is the included binding, which
        // onFieldChange handles as local field 0.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[8]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (CheckableItemBinding) bindings[1]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[7]
            , (android.widget.Button) bindings[10]
            );
        // Makes this binding the container of the included one, so the bar's rebind requests are
        // routed through this binding instead of being scheduled on their own.
        setContainedBinding(this.actionBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that the library used to locate the root view.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the root maps back to it.
        setRootTag(root);
        // Marks everything stale so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding can be clean while the included bar is still stale, so the bar's pending
        // state counts too.
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks a full invalidation; bit 0x1 is set only by change reports from the
            // bar.
            mDirtyFlags = 0x2L;
        }
        // The bar is invalidated as well, so a full refresh covers both layouts.
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists. Any other id returns false, which tells the library that
        // nothing changed.
        switch (localFieldId) {
            case 0 :
                return onChangeActionBar((CheckableItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionBar(CheckableItemBinding ActionBar, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the only id that marks the bar dirty. For example, a report with id 0
            // moves the flags from 0x0 to 0x1 and returns true, while any other id leaves the
            // flags alone.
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
            // No expression reads the flags here, so they are simply cleared before the nested
            // binding runs.
            mDirtyFlags = 0;
        }
        // Runs the bar's pending bindings, if it has any, as part of this pass.
        executeBindingsOn(actionBar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
