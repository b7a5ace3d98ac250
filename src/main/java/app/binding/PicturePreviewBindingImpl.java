/*
 * Binds the picture preview screen: a discuss button, overlay, containers, photo view and
 * background are found by id, and the action bar comes from an included layout with its own
 * binding. The include is held as actionBarInclude and driven from here. It is invalidated with
 * the screen, counts toward pending work, and is rebound in each pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.exqoo.court.R;

/** Binding of layout activity_pic_show: its views are found by id, the action bar by its include. */
public class PicturePreviewBindingImpl extends PhotoPreviewBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(8);
        // The root holds one include_action_bar, and its binding fills slot 4, so the id table
        // skips 4.
        sIncludes.setIncludes(0, new String[] {"include_action_bar"}, new int[] {4}, new int[] {R.layout.include_action_bar});
        // Slots 1 to 3 and 5 to 7 are plain views; reusing slot 4 would clash with the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.discuss_btn, 1);
        sViewsWithIds.put(R.id.overlay, 2);
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.photo_container, 5);
        sViewsWithIds.put(R.id.photo_view, 6);
        sViewsWithIds.put(R.id.background, 7);
    }
    private long mDirtyFlags = -1L;

    public PicturePreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 8 is the root plus slots 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private PicturePreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 is for the included binding, which arrives in slot 4 as the
        // fourth argument, between container (3) and photo_container (5).
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (View) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (ActionBarBinding) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (com.cxm.picture.lib.photoview.PhotoView) bindings[6]
            , (View) bindings[7]
            );
        // Makes actionBarInclude a child binding so that it shares this binding's lifecycle owner.
        setContainedBinding(this.actionBarInclude);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // A full invalidate also reaches the bar, so its views are rebound on the next pass.
        actionBarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The preview stays pending while the included bar has work left.
        if (actionBarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The pass has no expressions of its own; it only runs the included bar's pending
        // bindings.
        executeBindingsOn(actionBarInclude);
    }
}
