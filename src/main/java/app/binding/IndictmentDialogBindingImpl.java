/*
 * Concrete binding for dialog_indictment with no included layouts and no bound variables.
 * mapBindings fills a 13-slot array: slot 0 is the root FrameLayout and slots 1 to 12 views found
 * by id. The constructor casts them into the parent's fields. With localFieldCount 0 nothing is
 * observed, and the only flag used is value 1, set by invalidateAll. executeBindings just clears
 * that flag, so a rebind changes no view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class IndictmentDialogBindingImpl extends IndictmentDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final FrameLayout mboundView0;

    static {
        // Null because the layout includes no other binding layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_tv, 1);
        sViewsWithIds.put(R.id.ask1_tv, 2);
        sViewsWithIds.put(R.id.ask1_title_tv, 3);
        sViewsWithIds.put(R.id.ask_1_barrier, 4);
        sViewsWithIds.put(R.id.answer1_tv, 5);
        sViewsWithIds.put(R.id.answer1_title_tv, 6);
        sViewsWithIds.put(R.id.answer1_2_title_tv, 7);
        sViewsWithIds.put(R.id.ask2_tv, 8);
        sViewsWithIds.put(R.id.ask2_title_tv, 9);
        sViewsWithIds.put(R.id.answer2_tv, 10);
        sViewsWithIds.put(R.id.answer2_title_tv, 11);
        sViewsWithIds.put(R.id.yes_btn, 12);
    }

    public IndictmentDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds)
        );
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Value 1 is the only flag this binding uses.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so every change notice is declined.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    private IndictmentDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent's parameters, not the slots: slot 7 comes first as
        // answer1SecondTitle, and slot 1 goes eleventh as titleText.
        super(bindingComponent, root, 0
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[11]
                , (TextView) bindings[10]
                , (Barrier) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[9]
                , (TextView) bindings[8]
                , (TextView) bindings[1]
                , (Button) bindings[12]
        );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Sets value 1 and schedules the first binding pass, which does nothing but clear it.
        this.invalidateAll();
    }

}
