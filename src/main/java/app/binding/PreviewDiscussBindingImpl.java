/*
 * Binds the preview screen's views and keeps its included action bar in step. mapBindings walks
 * the root into eleven slots: slot 0 is the FrameLayout root, slot 1 an inner LinearLayout found
 * by its tag, slot 2 the action bar include, and slots 3 to 10 the views listed by id. Its own
 * state is a dirty-flag word guarded by this object's lock, and pending checks, invalidation and
 * rebinding each also pass through the action bar binding.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class PreviewDiscussBindingImpl extends PreviewBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        // The include sits inside slot 1, the inner LinearLayout, and its binding is stored in
        // slot 2.
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        includes.setIncludes(1, new String[]{"include_action_bar"}, new int[]{2}, new int[]{R.layout.include_action_bar});
    }

    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.preview_rl, 3);
        viewsWithIds.put(R.id.preview_web_view, 4);
        viewsWithIds.put(R.id.loading_ll, 5);
        viewsWithIds.put(R.id.percent_tv, 6);
        viewsWithIds.put(R.id.split_file_view, 7);
        viewsWithIds.put(R.id.discuss_rl, 8);
        viewsWithIds.put(R.id.discuss_btn, 9);
        viewsWithIds.put(R.id.discuss_circle_view, 10);
    }

    /**
     * Bit 0x1 records an action bar change and bit 0x2 a full invalidation; all bits start set.
     */
    private long mDirtyFlags = -1L;

    // views
    private final FrameLayout rootLayout;
    private final LinearLayout innerLayout;

    public PreviewDiscussBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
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

    // bindings

    @Override
    protected boolean onFieldChange(int index, Object obj, int id) {
        // Observed field 0 is the action bar, and it is the only one because the constructor
        // passes a localFieldCount of 1.
        switch (index) {
            case 0 :
                return onChangeActionBar(((ActionBarBinding) obj), id);
            default:
                return false;
        }
    }
    private boolean onChangeActionBar(ActionBarBinding extraObj, int id) {
        if (id == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // This runs after the flags are cleared, so a change raised during the child's pass sets
        // bit 0x1 again and leaves this binding pending.
        executeBindingsOn(actionBar);
    }

    // privates

    private PreviewDiscussBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (android.widget.Button) bindings[9], (android.view.View) bindings[10], (android.widget.RelativeLayout) bindings[8], (ActionBarBinding) bindings[2], (android.widget.LinearLayout) bindings[5], (android.widget.TextView) bindings[6], (android.widget.RelativeLayout) bindings[3], (android.webkit.WebView) bindings[4], (android.view.View) bindings[7]);
        this.setContainedBinding(actionBar);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // innerLayout has no id entry, so mapBindings found it through its tag; that tag is
        // cleared here just as the root's is.
        this.innerLayout = (LinearLayout) bindings[1];
        this.innerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
