/*
 * Abstract binding for the file download screen, exposing a MaterialButton, the nested action-bar
 * binding, a LinearLayout and a NestedScrollView. FileDownloadBinding2 supplies them from its
 * bindings array, and the fields stay fixed afterwards.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

public abstract class AbstractFileDownloadBinding extends androidx.databinding.ViewDataBinding {
  public final MaterialButton downloadButton;

  public final ActionBarBinding includedActionBar;

  public final LinearLayout fileListLayout;

  public final NestedScrollView fileScrollView;

  protected AbstractFileDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton downloadButton, ActionBarBinding includedActionBar,
      LinearLayout fileListLayout, NestedScrollView fileScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadButton = downloadButton;
    this.includedActionBar = includedActionBar;
    this.fileListLayout = fileListLayout;
    this.fileScrollView = fileScrollView;
  }
}
