/*
 * Gives typed access to a photo preview layout: an action button, overlay and background views, a
 * RelativeLayout container, the included action bar binding, and a frame holding a PhotoView. A
 * subclass passes them once to the constructor, and the fields never change afterwards.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PhotoPreviewBinding extends ViewDataBinding {

    public final android.widget.Button actionButton;
    public final View overlay;
    public final android.widget.RelativeLayout container;
    public final ActionBarBinding actionBarInclude;
    public final android.widget.FrameLayout photoContainer;
    public final com.cxm.picture.lib.photoview.PhotoView photoView;
    public final View background;

    protected PhotoPreviewBinding(Object bindingComponent, View view, int localFieldCount
            , android.widget.Button actionButton
            , View overlay
            , android.widget.RelativeLayout container
            , ActionBarBinding actionBarInclude
            , android.widget.FrameLayout photoContainer
            , com.cxm.picture.lib.photoview.PhotoView photoView
            , View background
    ) {
        // localFieldCount goes straight to the base class, which sizes its observer slots by it.
        super(bindingComponent, view, localFieldCount);
        this.actionButton = actionButton;
        this.overlay = overlay;
        this.container = container;
        this.actionBarInclude = actionBarInclude;
        this.photoContainer = photoContainer;
        this.photoView = photoView;
        this.background = background;
    }
}
