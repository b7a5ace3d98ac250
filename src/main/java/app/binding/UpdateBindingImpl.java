/*
 * Concrete UpdateBinding. mapBindings fills a 4-slot array: the root LinearLayout, the included
 * action bar in slot 1, and the WebView and ProgressBar by id. The private constructor casts them
 * into the parent. Besides running the action bar's bindings, executeBindings calls
 * ViewBindings.bindBackClick on the action bar's root with false. It does so only when value 2 is
 * set, that is, on the first pass or after invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.ViewBindings;

import com.exqoo.court.R;

public class UpdateBindingImpl extends UpdateBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"include_action_bar"}, new int[]{1}, new int[]{R.layout.include_action_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.update_web_view, 2);
        sViewsWithIds.put(R.id.web_progress, 3);
    }

    public UpdateBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds)
        );
    }

    private boolean onActionBarChanged(CheckableItemBinding checkableItemBinding, int fieldId) {
        // Sets only value 1, so the next pass skips the bindBackClick step and just reruns the
        // child.
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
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
            mDirtyFlags = 2L;
        }
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onActionBarChanged((CheckableItemBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlag;
        synchronized(this) {
            // Reading and clearing under one lock keeps any bits set by a concurrent change for
            // the next pass.
            dirtyFlag = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // For example, the initial -1 & 2 = 2 and invalidateAll's 2 & 2 = 2 both run the step,
        // while a child change alone gives 1 & 2 = 0 and skips it.
        if ((dirtyFlag & 2L) != 0L) {
            ViewBindings.bindBackClick(actionBar.getRoot(), false);
        }
        // Runs after the parent step on every pass, whichever bit was set.
        ViewDataBinding.executeBindingsOn(actionBar);
    }

    private UpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (CheckableItemBinding) bindings[1]
                , (WebView) bindings[2]
                , (ProgressBar) bindings[3]
        );
        this.setContainedBinding(this.actionBar);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

}
