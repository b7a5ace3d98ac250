/*
 * Holds typed references to a dialog's avatar image, mark image, message text and confirm and
 * cancel buttons, which a subclass supplies through the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class AvatarDialogBinding extends ViewDataBinding {
    public final ShapeableImageView avatarIv;
    public final Button cancelBtn;
    public final Button confirmBtn;
    public final ImageView markIv;
    public final TextView messageTv;

    /**
     * Parameter order differs from field order: the first Button becomes confirmBtn and the second
     * cancelBtn; i goes to the superclass as the local field count.
     */
    protected AvatarDialogBinding(Object obj, View view, int i, Button button, ShapeableImageView shapeableImageView, ImageView imageView, Button button2, TextView textView) {
        super(obj, view, i);
        this.confirmBtn = button;
        this.avatarIv = shapeableImageView;
        this.markIv = imageView;
        this.cancelBtn = button2;
        this.messageTv = textView;
    }
}
