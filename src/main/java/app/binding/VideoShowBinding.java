/*
 * Holds final references to a video display layout: a marquee view plus top, left, right and
 * bottom areas with their images and texts. Its static bind methods attach a binding to a view
 * already inflated from R.layout.view_video_show. bind(View) forwards to bind(View, Object) with
 * the default binding component. That method calls the base class's bind for the layout id and
 * casts the result.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public abstract class VideoShowBinding extends ViewDataBinding {

    // unbound fields
    @NonNull
    public final com.talberio.view.widget.MarqueeView marqueeView;
    @NonNull
    public final android.widget.FrameLayout frameLayoutTop;
    @NonNull
    public final android.widget.ImageView imageViewTop;
    @NonNull
    public final android.widget.LinearLayout linearLayoutLeft;
    @NonNull
    public final android.widget.ImageView imageViewLeft;
    @NonNull
    public final android.widget.TextView textViewLeft;
    @NonNull
    public final android.widget.LinearLayout linearLayoutRight;
    @NonNull
    public final android.widget.TextView textViewRight;
    @NonNull
    public final android.widget.FrameLayout frameLayoutBottom;
    @NonNull
    public final android.widget.ImageView imageViewBottom;
    @NonNull
    public final android.widget.TextView textViewBottom;

    /**
     * Views are stored as given. The image and text pairs share types across positions, so a
     * subclass must keep to this parameter order.
     */
    protected VideoShowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.talberio.view.widget.MarqueeView marqueeView
        , android.widget.FrameLayout frameLayoutTop
        , android.widget.ImageView imageViewTop
        , android.widget.LinearLayout linearLayoutLeft
        , android.widget.ImageView imageViewLeft
        , android.widget.TextView textViewLeft
        , android.widget.LinearLayout linearLayoutRight
        , android.widget.TextView textViewRight
        , android.widget.FrameLayout frameLayoutBottom
        , android.widget.ImageView imageViewBottom
        , android.widget.TextView textViewBottom
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.marqueeView = marqueeView;
        this.frameLayoutTop = frameLayoutTop;
        this.imageViewTop = imageViewTop;
        this.linearLayoutLeft = linearLayoutLeft;
        this.imageViewLeft = imageViewLeft;
        this.textViewLeft = textViewLeft;
        this.linearLayoutRight = linearLayoutRight;
        this.textViewRight = textViewRight;
        this.frameLayoutBottom = frameLayoutBottom;
        this.imageViewBottom = imageViewBottom;
        this.textViewBottom = textViewBottom;
    }
    /**
     * Uses DataBindingUtil's default component, which is null unless one was set with
     * DataBindingUtil.setDefaultComponent.
     */
    @NonNull
    public static VideoShowBinding bind(@NonNull  View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast relies on the binding made for R.layout.view_video_show being a VideoShowBinding,
     * so the view passed in should be the root of that layout.
     */
    @Deprecated
    @NonNull
    public static VideoShowBinding bind(@NonNull  View view, @Nullable Object bindingComponent) {
        return (VideoShowBinding) bind(bindingComponent, view, R.layout.view_video_show);
    }

}
