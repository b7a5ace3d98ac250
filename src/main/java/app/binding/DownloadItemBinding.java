/*
 * Abstract holder for the views of the item_download_file layout, with static entry points that
 * bind an already inflated view. The one-argument form supplies DataBindingUtil's default
 * component. Both forms end in ViewDataBinding.bind with the layout id, and the result is cast to
 * this type.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public abstract class DownloadItemBinding extends ViewDataBinding {

    public final ProgressBar loadingBar;
    public final AppCompatCheckBox selectBox;
    public final ProgressBar progressBar;
    public final ConstraintLayout rootLayout;
    public final TextView nameText;
    public final ImageView iconImage;
    public final TextView sizeText;

    /**
     * The icon parameter is stored in iconImage; every other parameter goes to the field of the
     * same name, by position.
     */
    protected DownloadItemBinding(Object bindingComponent, View root, int localFieldCount,
                                  ProgressBar loadingBar, AppCompatCheckBox selectBox,
                                  ProgressBar progressBar, ConstraintLayout rootLayout,
                                  TextView nameText, ImageView icon, TextView sizeText) {

        super(bindingComponent, root, localFieldCount);

        this.loadingBar = loadingBar;
        this.selectBox = selectBox;
        this.progressBar = progressBar;
        this.rootLayout = rootLayout;
        this.nameText = nameText;
        this.iconImage = icon;
        this.sizeText = sizeText;
    }

    public static DownloadItemBinding bindView(View root) {
        return bindView(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DownloadItemBinding bindView(View root, Object bindingComponent) {
        // The cast assumes root was inflated from item_download_file.
        return (DownloadItemBinding) bind(bindingComponent, root, R.layout.item_download_file);
    }

}
