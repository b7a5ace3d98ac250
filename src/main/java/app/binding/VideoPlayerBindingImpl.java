/*
 * Binds a video player screen with no bound expressions. mapBindings fills four slots, the
 * ConstraintLayout root in slot 0 and video_player, title_view and back_iv in slots 1 to 3. The
 * private constructor hands slots 3, 2 and 1 to VideoPlayerBinding in that order. mDirtyFlags only
 * records whether a pass is still owed.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class VideoPlayerBindingImpl extends VideoPlayerBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();

    static {
        viewsWithIds.put(R.id.video_player, 1);
        viewsWithIds.put(R.id.title_view, 2);
        viewsWithIds.put(R.id.back_iv, 3);
    }

    private long mDirtyFlags = -1L;

    // views
    private final ConstraintLayout rootLayout;

    public VideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    // bindings

    @Override
    protected boolean onFieldChange(int index, Object obj, int id) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // privates

    private VideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is cast to StandardGSYVideoPlayer, so the view inflated for video_player must be
        // of that type or construction fails with a ClassCastException.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[3], (android.view.View) bindings[2], (com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer) bindings[1]);
        // The root is kept privately; its tag is cleared and then replaced by the binding tag
        // through setRootTag.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
