/*
 * Holds the views of a group file list item as final fields and offers static bind methods that
 * wrap an already inflated item view. Both overloads end in ViewDataBinding.bind with the
 * item_group_file layout id, and the result is cast to this type.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public abstract class GroupFileItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView fileTypeImage;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppCompatCheckBox selectCheckBox;

  @NonNull
  public final ImageView moreImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout secondaryLayout;

  protected GroupFileItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView fileTypeImage, CardView cardView, LinearLayout contentLayout,
      AppCompatCheckBox selectCheckBox, ImageView moreImage, TextView nameText,
      LinearLayout secondaryLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileTypeImage = fileTypeImage;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.selectCheckBox = selectCheckBox;
    this.moreImage = moreImage;
    this.nameText = nameText;
    this.secondaryLayout = secondaryLayout;
  }

  /**
   * Uses the default binding component from DataBindingUtil.getDefaultComponent().
   */
  public static GroupFileItemBinding bind(@NonNull View view) {
    // Delegates to the two-argument overload with the default component, so a component set
    // through DataBindingUtil applies here as well.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GroupFileItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id tells the data binding mapper which binding class to build for this view. The
    // cast relies on the view having been inflated from item_group_file.
    return (GroupFileItemBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.item_group_file);
  }
}
