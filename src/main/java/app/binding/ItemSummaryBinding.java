/*
 * Keeps typed references to a summary row with three text views and an icon, each set once through
 * the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemSummaryBinding extends ViewDataBinding {
	
    
        public final TextView titleText;
    
        public final TextView subtitleText;
    
        public final TextView descriptionText;
    
        public final ImageView iconImage;
    
    /**
     * The three TextView parameters share a type, so a caller that swaps them still compiles but
     * fills the wrong views.
     */
    protected ItemSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , TextView subtitleText
        , TextView descriptionText
        , ImageView iconImage
        ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.titleText = titleText;
            this.subtitleText = subtitleText;
            this.descriptionText = descriptionText;
            this.iconImage = iconImage;
    }
    
}
