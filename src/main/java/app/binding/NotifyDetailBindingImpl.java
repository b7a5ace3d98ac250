/*
 * Binds a ConstraintLayout of text views, two Groups, an image and a button, plus an included
 * action bar, to the fields declared by MeetingBaseBinding. mapBindings fills 21 slots, the
 * private constructor passes them to the superclass in its parameter order, and the action bar
 * becomes the contained binding. invalidateAll, hasPendingBindings and executeBindings each act on
 * the local flags and then on the action bar, since the layout applies no expressions of its own.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class NotifyDetailBindingImpl extends MeetingBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 21-slot array reserves slot 0 for the root and slot 1 for the include_action_bar
        // binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0,
            new String[] {"include_action_bar"},
            new int[] {1},
            new int[] {R.layout.include_action_bar});
        // Fills slots 2 to 20. Slots 11 and 20 are constraint Groups, which the superclass
        // receives as Group.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_fl, 2);
        sViewsWithIds.put(R.id.feedback_btn, 3);
        sViewsWithIds.put(R.id.notify_title_tv, 4);
        sViewsWithIds.put(R.id.notify_time_tv, 5);
        sViewsWithIds.put(R.id.notify_split_view, 6);
        sViewsWithIds.put(R.id.casecode_hint_top_tv, 7);
        sViewsWithIds.put(R.id.casecode_content_tv, 8);
        sViewsWithIds.put(R.id.casename_hint_top_tv, 9);
        sViewsWithIds.put(R.id.casename_content_tv, 10);
        sViewsWithIds.put(R.id.case_group, 11);
        sViewsWithIds.put(R.id.notify_hint_top_tv, 12);
        sViewsWithIds.put(R.id.notify_content_tv, 13);
        sViewsWithIds.put(R.id.notify_hint_picture_tv, 14);
        sViewsWithIds.put(R.id.notify_picture_iv, 15);
        sViewsWithIds.put(R.id.notify_hint_person_feedback_tv, 16);
        sViewsWithIds.put(R.id.notify_person_feedback_tv, 17);
        sViewsWithIds.put(R.id.notify_hint_result_tv, 18);
        sViewsWithIds.put(R.id.notify_person_result_tv, 19);
        sViewsWithIds.put(R.id.normal_group, 20);
    }
    // pending rebind flags; 0x1 marks a change in the included action bar
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout rootLayout;

    public NotifyDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private NotifyDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 counts one observed field, the action bar at local id 0. Argument order follows
        // the superclass, so slots appear out of order; for example, slot 2, the FrameLayout,
        // comes first and slot 4 comes last.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[2]
            , (Group) bindings[11]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (ActionBarBinding) bindings[1]
            , (Button) bindings[3]
            , (Group) bindings[20]
            , (TextView) bindings[13]
            , (TextView) bindings[16]
            , (TextView) bindings[14]
            , (TextView) bindings[18]
            , (TextView) bindings[12]
            , (TextView) bindings[17]
            , (TextView) bindings[19]
            , (ImageView) bindings[15]
            , (View) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            );
        // Needs actionBar already set by super and must run before invalidateAll reaches into it.
        this.setContainedBinding(actionBar);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root tag that mapBindings used while locating slot 0.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Ensures the first frame binds everything, including the action bar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-invalidate bit 0x2 replaces whatever was set before.
                mDirtyFlags = 0x2L;
        }
        actionBar.invalidateAll();
        // Asks for an executeBindings pass after both this binding and the action bar are marked
        // dirty.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the action bar alone is enough to return true.
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the action bar, local field 0, is observed.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeBar((ActionBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeBar(ActionBarBinding IncludeBar, int fieldId) {
        switch (fieldId) {
            // Field id 0 records the change in bit 0x1 and returns true so a rebind follows.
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
            // Clearing first keeps any flag raised during the child's run for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(actionBar);
    }
}
