/*
 * Builds the binding for a meeting item card from its inflated view tree. A static table gives
 * mapBindings a slot for each of the eleven views that have ids, and the private constructor
 * passes those slots to VideoShowBinding in that class's order, keeping the root CardView from
 * slot 0 privately. There are no observed fields or variables, so the dirty flag only records that
 * a rebind was requested, and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talberio.view.widget.MarqueeView;
import com.exqoo.court.R;

public class MeetingItemBinding extends VideoShowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        includes = null;
        viewIds = new SparseIntArray();
        // The ids fill slots 1 to 11. Slot 0 is the root CardView, which is why 12 slots are
        // requested below.
        viewIds.put(R.id.item_meeting_fl, 1);
        viewIds.put(R.id.surface_parent, 2);
        viewIds.put(R.id.switch_camera_ib, 3);
        viewIds.put(R.id.status_rl, 4);
        viewIds.put(R.id.user_name_tv, 5);
        viewIds.put(R.id.status_tv, 6);
        viewIds.put(R.id.open_close_camera_tv, 7);
        viewIds.put(R.id.item_network_iv, 8);
        viewIds.put(R.id.item_meeting_user_status_tv, 9);
        viewIds.put(R.id.item_meeting_mic_iv, 10);
        viewIds.put(R.id.item_marquee_view, 11);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView rootView;

    private long dirtyFlags = -1L;

    public MeetingItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewIds));
    }
    private MeetingItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's order: for example slot 11 (item_marquee_view) goes
        // first and slot 5 (user_name_tv) last. Slot 0 is not passed because the root is kept
        // here.
        super(bindingComponent, root, 0
                , (MarqueeView) bindings[11]
                , (FrameLayout) bindings[1]
                , (ImageView) bindings[10]
                , (LinearLayout) bindings[9]
                , (ImageView) bindings[8]
                , (TextView) bindings[7]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[6]
                , (FrameLayout) bindings[2]
                , (ImageView) bindings[3]
                , (TextView) bindings[5]
                );
        this.rootView = (androidx.cardview.widget.CardView) bindings[0];
        this.rootView.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x1, the only flag, which keeps hasPendingBindings true until
                // executeBindings runs.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        // Empty: with 0 local fields no change notice is routed here, and false means no rebind.
        switch (index) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0x0L;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
