/*
 * Binds the about screen's views to one binding object and keeps one included action bar in step
 * with it. The public constructor has mapBindings walk the root into a 13-slot array: slot 0 is
 * the root LinearLayout, slot 1 is the included action bar, and slots 2 to 12 are the views listed
 * by id. The private constructor then hands those slots to the superclass. mDirtyFlags is shared
 * under this object's lock by the change callback, hasPendingBindings and executeBindings, and
 * each of these also goes through the header binding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.exqoo.court.R;

public class AboutBindingImpl extends CourseItemBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        // The include lives inside slot 0, the root, and its binding is stored in slot 1; it is
        // inflated from include_action_bar.
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        includes.setIncludes(0, new String[]{"include_action_bar"}, new int[]{1}, new int[]{R.layout.include_action_bar});
    }

    static {
        // Fixes each id's slot in the bindings array; for example about_check_update_tv goes to
        // slot 10, which the private constructor passes as the first view argument.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.top_space_view, 2);
        viewsWithIds.put(R.id.about_icon_shape_iv, 3);
        viewsWithIds.put(R.id.app_name_iv, 4);
        viewsWithIds.put(R.id.version_tv, 5);
        viewsWithIds.put(R.id.middle_line_layout, 6);
        viewsWithIds.put(R.id.about_secret_protocol_tv, 7);
        viewsWithIds.put(R.id.about_personal_protocol_tv, 8);
        viewsWithIds.put(R.id.about_update_instruction_tv, 9);
        viewsWithIds.put(R.id.about_check_update_tv, 10);
        viewsWithIds.put(R.id.version_status_tv, 11);
        viewsWithIds.put(R.id.bei_an_tv, 12);
    }

    /**
     * Starts with all bits set, so the binding counts as pending before its first pass; bit 0x1
     * marks a header change and bit 0x2 a full invalidation.
     */
    private long mDirtyFlags = -1L;

    // views
    private final LinearLayout rootLayout;

    public AboutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        includeHeader.invalidateAll();
        requestRebind();
    }

    // bindings

    @Override
    protected boolean onFieldChange(int index, Object obj, int id) {
        switch (index) {
            case 0 :
                return onChangeActionBar(((ActionBarBinding) obj), id);
            default:
                return false;
        }
    }
    /**
     * Only a whole-object change (id 0) on the header sets bit 0x1 and is reported as handled; any
     * other id is ignored.
     */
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
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Passes the same owner on to the header binding, so the included layout shares this
        // screen's lifecycle owner.
        includeHeader.setLifecycleOwner(owner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags before rebinding the header; this layout binds no expressions of
            // its own, so the header's pass is all that runs.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeHeader);
    }

    // privates

    private AboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (android.widget.TextView) bindings[10], (com.google.android.material.imageview.ShapeableImageView) bindings[3], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[9], (android.widget.ImageView) bindings[4], (android.widget.TextView) bindings[12], (ActionBarBinding) bindings[1], (android.widget.LinearLayout) bindings[6], (android.view.View) bindings[2], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[5]);
        // Makes this binding the header's container, so a rebind that the header requests is
        // routed through this one.
        this.setContainedBinding(includeHeader);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
