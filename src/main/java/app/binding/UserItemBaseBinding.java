/*
 * Holds public, final references to a user row's avatar, two text views and an included binding
 * for a header. The protected constructor stores each of them once from a subclass's arguments.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class UserItemBaseBinding extends ViewDataBinding {
    /**
     * This is a nested binding, not a view, so the header's views are reached through it.
     */
    @NonNull
    public final TextPairBinding headerBinding;
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    protected UserItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextPairBinding headerBinding, ImageView avatarView, TextView titleText,
        TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerBinding = headerBinding;
        this.avatarView = avatarView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
