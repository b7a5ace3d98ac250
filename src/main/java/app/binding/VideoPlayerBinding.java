/*
 * Keeps final references to a video layout's cover ImageView, a plain overlay View and a
 * StandardGSYVideoPlayer. The protected constructor assigns each one after the base
 * ViewDataBinding takes the component, root and observed-field count.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public abstract class VideoPlayerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final View overlayView;

  @NonNull
  public final StandardGSYVideoPlayer videoPlayer;

  protected VideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView coverImage, View overlayView, StandardGSYVideoPlayer videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.overlayView = overlayView;
    this.videoPlayer = videoPlayer;
  }
}
