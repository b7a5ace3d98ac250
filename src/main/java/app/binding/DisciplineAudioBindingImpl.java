/*
 * Concrete binding for a layout with an image button, seek bar, progress bar, WebView, CheckBox
 * and Button, built on ContentBinding. mapBindings fills a 15-slot array: slot 0 is the root
 * LinearLayout, slot 1 the included action bar, and slots 2 to 14 views found by id. The private
 * constructor casts these into the parent in the parent's parameter order. Value 1 flags an action
 * bar change and value 2 a full invalidation. executeBindings only clears the flags and runs the
 * action bar's bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DisciplineAudioBindingImpl extends ContentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Set to -1 so every bit is on and the binding stays pending from construction until its first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        sIncludes = new IncludedLayouts(15);
        // The include sits under slot 0, and its binding is stored in slot 1.
        sIncludes.setIncludes(0, new String[]{"include_action_bar"}, new int[]{1}, new int[]{com.exqoo.court.R.layout.include_action_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.exqoo.court.R.id.audio_ll, 2);
        sViewsWithIds.put(com.exqoo.court.R.id.audio_control_iv, 3);
        sViewsWithIds.put(com.exqoo.court.R.id.audio_control_seek_bar, 4);
        sViewsWithIds.put(com.exqoo.court.R.id.audio_progress, 5);
        sViewsWithIds.put(com.exqoo.court.R.id.audio_time_tv, 6);
        sViewsWithIds.put(com.exqoo.court.R.id.audio_split_view, 7);
        sViewsWithIds.put(com.exqoo.court.R.id.court_discipline_title_tv, 8);
        sViewsWithIds.put(com.exqoo.court.R.id.court_web_view_parent, 9);
        sViewsWithIds.put(com.exqoo.court.R.id.discipline_web_view, 10);
        sViewsWithIds.put(com.exqoo.court.R.id.bottom_sp_line_view, 11);
        sViewsWithIds.put(com.exqoo.court.R.id.bottom_ll, 12);
        sViewsWithIds.put(com.exqoo.court.R.id.discipline_ck, 13);
        sViewsWithIds.put(com.exqoo.court.R.id.confirm_btn, 14);
    }

    public DisciplineAudioBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds)
        );
    }

    /**
     * fieldId 0 is the all-fields notice from the included binding. OR-ing in value 1 keeps a
     * value 2 set by invalidateAll until executeBindings clears both.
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
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, then also invalidates the child, so both levels
                // rebind on the same scheduled pass.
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
        // Runs the child's pending bindings immediately, inside this pass, so parent and child
        // stay in step.
        ViewDataBinding.executeBindingsOn(actionBar);
    }

    private DisciplineAudioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow ContentBinding's constructor parameters, while the indices follow
        // sViewsWithIds. For example, the seek bar id maps to slot 4 and is passed second.
        super(bindingComponent, root, 1,
                (ImageView) bindings[3],
                (AppCompatSeekBar) bindings[4],
                (LinearLayout) bindings[2],
                (ProgressBar) bindings[5],
                (View) bindings[7],
                (TextView) bindings[6],
                (LinearLayout) bindings[12],
                (View) bindings[11],
                (Button) bindings[14],
                (TextView) bindings[8],
                (FrameLayout) bindings[9],
                (CheckBox) bindings[13],
                (WebView) bindings[10],
                (ActionBarBinding) bindings[1]
        );
        // Must come after super has assigned actionBar. It links the child to this binding so the
        // child's rebind requests go through this one.
        this.setContainedBinding(this.actionBar);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Done last: it sets value 2 and schedules the first binding pass once every field exists.
        this.invalidateAll();
    }

}
