/*
 * Wraps the views of a download list item: two progress bars, three image views and three text
 * labels. It also lets callers attach this binding to an already inflated view. Both bind methods
 * end in the library's generic bind with the layout item_download_file_old, and the result is cast
 * to this type.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public abstract class DownloadItemBinding2 extends ViewDataBinding {
  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.ImageView fileTypeIv;

  @NonNull
  public final android.widget.ImageView checkboxIv;

  @NonNull
  public final android.widget.ProgressBar downloadProgressBar;

  @NonNull
  public final android.widget.TextView fileTitleTv;

  @NonNull
  public final android.widget.ImageView fileArrowIv;

  @NonNull
  public final android.widget.TextView uploadTimeTv;

  @NonNull
  public final android.widget.TextView sizeTv;

  /**
   * Two ProgressBar parameters and several ImageView parameters sit side by side, so the caller
   * must keep this order because the types alone cannot catch a mix-up.
   */
  protected DownloadItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, ImageView fileTypeIv, ImageView checkboxIv,
      ProgressBar downloadProgressBar, TextView fileTitleTv, ImageView fileArrowIv,
      TextView uploadTimeTv, TextView sizeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.fileTypeIv = fileTypeIv;
    this.checkboxIv = checkboxIv;
    this.downloadProgressBar = downloadProgressBar;
    this.fileTitleTv = fileTitleTv;
    this.fileArrowIv = fileArrowIv;
    this.uploadTimeTv = uploadTimeTv;
    this.sizeTv = sizeTv;
  }

  /**
   * Takes the app-wide default binding component from DataBindingUtil, which is null unless one
   * was set, and defers to the two-argument overload.
   */
  public static DownloadItemBinding2 bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DownloadItemBinding2 bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view is expected to be the root of item_download_file_old. The cast then relies on the
    // binding created for that layout being this type or a subclass of it.
    return (DownloadItemBinding2)bind(bindingComponent, view, R.layout.item_download_file_old);
  }
}
