/*
 * Concrete binding for the chat layout. ViewDataBinding.mapBindings uses the static tables to
 * place each view in an 11-slot array: slot 0 is the root ConstraintLayout, slot 1 the included
 * action bar binding, and slots 2 to 10 the views found by id. The private constructor casts those
 * slots into the ChatBinding fields. One long of dirty bits tracks pending work, with value 1 for
 * an action bar change and value 2 for a full invalidation. No variables are bound, so
 * executeBindings only clears the bits and runs the action bar's bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.exqoo.court.R;

public class ChatBindingImpl extends ChatBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts as -1, with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;

    static {
        sIncludes = new IncludedLayouts(11);
        // The include sits under index 0, the root, and its binding lands in slot 1 of the
        // bindings array.
        sIncludes.setIncludes(0, new String[]{"include_action_bar"}, new int[]{1}, new int[]{R.layout.include_action_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_ll, 2);
        sViewsWithIds.put(R.id.chat_edit, 3);
        sViewsWithIds.put(R.id.chat_send_btn, 4);
        sViewsWithIds.put(R.id.mid_split_view, 5);
        sViewsWithIds.put(R.id.middle_rl, 6);
        sViewsWithIds.put(R.id.chat_recycler_view, 7);
        sViewsWithIds.put(R.id.guide_chat_iv, 8);
        sViewsWithIds.put(R.id.guide_chat_click_view, 9);
        sViewsWithIds.put(R.id.guide_chat_group, 10);
    }

    public ChatBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent
                , root
                , ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds)
        );
    }

    /**
     * Only fieldId 0, the all-fields notice from the included binding, marks this binding dirty.
     * For example, flags of 0 become 1 and true asks the framework to rebind. Any other fieldId
     * returns false.
     */
    private boolean onActionBarChanged(CheckableItemBinding checkableItemBinding, int fieldId) {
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
        // Pending work inside the included action bar also counts, so a clean parent with a dirty
        // child still reports true.
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment, not OR: an earlier value of 1 is replaced, because value 2 already
            // covers everything.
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
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.actionBar);
    }

    private ChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[2]
                , (EditText) bindings[3]
                , (RecyclerView) bindings[7]
                , (TextView) bindings[4]
                , (CheckableItemBinding) bindings[1]
                , (View) bindings[9]
                , (Group) bindings[10]
                , (ImageView) bindings[8]
                , (View) bindings[5]
                , (RelativeLayout) bindings[6]
        );
        setContainedBinding(this.actionBar);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
