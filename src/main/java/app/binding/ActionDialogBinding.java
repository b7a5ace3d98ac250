/*
 * Holds final references to the views of a dialog layout, plus a nested CheckableItemBinding named
 * actionBar, so callers reach each view through a public field instead of looking it up. A
 * concrete subclass passes every view once through the protected constructor, and the fields never
 * change after that.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActionDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final TextView subtitleTv;
    @NonNull
    public final View divider;
    @NonNull
    public final CheckableItemBinding actionBar;
    @NonNull
    public final TextView leftTv;
    @NonNull
    public final TextView rightTv;
	@NonNull
    public final Button confirmButton;
	@NonNull
    public final TextView messageTv;
	@NonNull
    public final ImageView iconIv;

    protected ActionDialogBinding(Object bindingComponent
            , View root, int localFieldCount
            , TextView titleTv
            , TextView subtitleTv
            , View divider
            , CheckableItemBinding actionBar
            , TextView leftTv
            , TextView rightTv
			, Button confirmButton
            , TextView messageTv
            , ImageView iconIv
            ) {
        // The base class takes the root and the count of observable local fields first. The
        // assignments after it only store what was passed, so the @NonNull marks hold only if the
        // subclass passes no null.
        super(bindingComponent, root, localFieldCount);
        this.titleTv = titleTv;
        this.subtitleTv = subtitleTv;
        this.divider = divider;
        this.actionBar = actionBar;
        this.leftTv = leftTv;
        this.rightTv = rightTv;
        this.confirmButton = confirmButton;
        this.messageTv = messageTv;
        this.iconIv = iconIv;
    }
}
