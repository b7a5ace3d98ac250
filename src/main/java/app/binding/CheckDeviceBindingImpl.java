/*
 * Binds a layout made of camera, voice and network check rows, a camera preview, a voice level
 * view and an included action bar. The constructor maps the inflated tree into a 19-slot array,
 * passes the typed views to VoiceRecordBinding and registers the action bar as a contained
 * binding. A single long of dirty bits records pending work and is read and written under
 * synchronized(this). invalidateAll and onFieldChange set bits, and hasPendingBindings reads them
 * along with the action bar's own state. executeBindings clears the bits and runs the action bar's
 * pending bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class CheckDeviceBindingImpl extends VoiceRecordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, holds one include, include_action_bar, whose binding goes to slot 1.
        // The 19 entries cover slot 0, this include and the 17 views with ids in slots 2 to 18.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0
            , new String[] {"include_action_bar"}
            , new int[] {1}
            , new int[] {R.layout.include_action_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.preview_view, 2);
        sViewsWithIds.put(R.id.voice_layout, 3);
        sViewsWithIds.put(R.id.voice_view, 4);
        sViewsWithIds.put(R.id.check_camera_layout, 5);
        sViewsWithIds.put(R.id.camera_top_tv, 6);
        sViewsWithIds.put(R.id.camera_status_tv, 7);
        sViewsWithIds.put(R.id.camera_load_iv, 8);
        sViewsWithIds.put(R.id.check_voice_layout, 9);
        sViewsWithIds.put(R.id.voice_top_tv, 10);
        sViewsWithIds.put(R.id.voice_status_tv, 11);
        sViewsWithIds.put(R.id.voice_load_iv, 12);
        sViewsWithIds.put(R.id.check_net_layout, 13);
        sViewsWithIds.put(R.id.net_top_tv, 14);
        sViewsWithIds.put(R.id.net_status_tv, 15);
        sViewsWithIds.put(R.id.net_load_iv, 16);
        sViewsWithIds.put(R.id.check_retry_btn, 17);
        sViewsWithIds.put(R.id.check_next_btn, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout3;

    public CheckDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private CheckDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves local field 0 for the action bar binding, which
        // matches onFieldChange. Arguments follow the superclass parameter order, not slot order:
        // the first is slot 8 (camera_load_iv), and the action bar comes from slot 1.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (ActionBarBinding) bindings[1]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (androidx.camera.view.PreviewView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (com.talberio.view.widget.AudioVoiceSizeView) bindings[4]
            );
        // Makes this binding the container of the action bar, so the action bar's rebind requests
        // pass through this binding.
        this.setContainedBinding(this.actionBar);
        this.rootLayout3 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root layout.
        this.rootLayout3.setTag(null);
        // Tags the root with this binding, so the binding can be looked up from the view later.
        setRootTag(root);
        // This runs after the field initializer has set mDirtyFlags to all ones, and it replaces
        // that value with the single 0x2 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full rebind. Bit 0x1 is kept for changes reported by the action
                // bar.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full rebind also refreshes the action bar's views.
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the action bar counts as pending here, because executeBindings is what
        // runs it.
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the action bar. Any other id is not watched and returns false.
                return onChangeActionBar((ActionBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionBar(ActionBarBinding ActionBar, int fieldId) {
        switch (fieldId) {
            // Only BR._all, a change to every property of the action bar, marks this binding
            // dirty. Other field ids return false and schedule nothing.
            case com.exqoo.court.BR._all: {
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
            // The bits are cleared under the lock before any work runs. A change that arrives
            // during execution therefore sets a new bit and is not lost.
            mDirtyFlags = 0;
        }
        // executeBindings sets no view values of its own, so its only work is running the action
        // bar's pending bindings.
        executeBindingsOn(actionBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): actionBar
        flag 1 (0x2L): null
    flag mapping end*/
}
