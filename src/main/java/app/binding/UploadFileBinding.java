/*
 * Declares the screen's views as public final fields that callers reach directly, with the title
 * bar held as the binding of its included layout. A subclass resolves each view and calls the
 * protected constructor, which stores them one to one in argument order; the class binds no data
 * itself.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of the file download screen (activity_files_download): file list, bar and actions. */
public abstract class UploadFileBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout actionBaseCl;

  @NonNull
  public final android.widget.TextView backIv;

  @NonNull
  public final android.widget.LinearLayout bottomCl;

  @NonNull
  public final android.widget.TextView cancelIv;

  @NonNull
  public final android.widget.Button downSelectFileBtn;

  @NonNull
  public final android.widget.LinearLayout fileDownListLl;

  @NonNull
  public final androidx.core.widget.NestedScrollView fileScrollView;

  @NonNull
  public final android.widget.Button openFilesOtherBtn;

  /**
   * Not a view but the binding of the included title bar, so its views are reached through this
   * field.
   */
  @NonNull
  public final IncludedTitleBarBinding includeActionBar;

  @NonNull
  public final android.widget.Button redownFilesOtherBtn;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView selectAllTv;

  @NonNull
  public final android.widget.TextView titleTv;

  /**
   * Arguments follow the field order; passing two views of the same type in swapped positions
   * would compile but wire the wrong views to the fields.
   */
  protected UploadFileBinding(Object _bindingComponent, View _root, int _localFieldCount
      , androidx.constraintlayout.widget.ConstraintLayout actionBaseCl
      , android.widget.TextView backIv
      , android.widget.LinearLayout bottomCl
      , android.widget.TextView cancelIv
      , android.widget.Button downSelectFileBtn
      , android.widget.LinearLayout fileDownListLl
      , androidx.core.widget.NestedScrollView fileScrollView
      , android.widget.Button openFilesOtherBtn
      , IncludedTitleBarBinding includeActionBar
      , android.widget.Button redownFilesOtherBtn
      , androidx.appcompat.widget.AppCompatTextView selectAllTv
      , android.widget.TextView titleTv
      ) {
    // The superclass gets the component, root and observed-field count before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBaseCl = actionBaseCl;
    this.backIv = backIv;
    this.bottomCl = bottomCl;
    this.cancelIv = cancelIv;
    this.downSelectFileBtn = downSelectFileBtn;
    this.fileDownListLl = fileDownListLl;
    this.fileScrollView = fileScrollView;
    this.openFilesOtherBtn = openFilesOtherBtn;
    this.includeActionBar = includeActionBar;
    this.redownFilesOtherBtn = redownFilesOtherBtn;
    this.selectAllTv = selectAllTv;
    this.titleTv = titleTv;
  }
}
