/*
 * Abstract holder for a list screen's views plus a nullable Boolean variable, visibleFlag. The
 * views are a header ConstraintLayout with title, right image and right text, a split view, a
 * RecyclerView, a LinearLayout and a status text. The constructor stores the eight views once, and
 * the concrete binding reads visibleFlag when it binds.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecordBinding extends ViewDataBinding {

    /**
     * Boxed so it can be null; the concrete binding unboxes null as false. Nothing in this class
     * writes it.
     */
    protected Boolean visibleFlag;

    public final ConstraintLayout actionBaseLayout;
    public final TextView statusText;
    public final RecyclerView recordRecyclerView;
    public final LinearLayout refreshLayout;
    public final ImageView rightImage;
    public final TextView rightText;
    public final View splitView;
    public final TextView titleText;

    protected RecordBinding(Object bindingComponent, View root, int localFieldCount,
                            ConstraintLayout actionBaseLayout, TextView statusText, RecyclerView recordRecyclerView,
                            LinearLayout refreshLayout, ImageView rightImage, TextView rightText,
                            View splitView, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.actionBaseLayout = actionBaseLayout;
        this.statusText = statusText;
        this.recordRecyclerView = recordRecyclerView;
        this.refreshLayout = refreshLayout;
        this.rightImage = rightImage;
        this.rightText = rightText;
        this.splitView = splitView;
        this.titleText = titleText;
    }
}
