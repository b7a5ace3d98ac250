/*
 * Keeps typed references to the views of a banner-style layout so callers can read and change them
 * without looking each one up by id. Every field is final and set once in the constructor. No
 * variables, expressions or observed fields are declared here, so any binding work belongs to a
 * concrete subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BannerHomeBinding extends ViewDataBinding {
	
    
        /**
         * Each view field holds whatever reference the subclass passed in, and nothing here checks
         * for null, so a missing view only fails at its first use.
         */
        public final TextView titleText;
    
        public final ImageView iconImage;
    
        public final TextView captionText;
    
        public final ConstraintLayout cardLayout;
    
        public final ImageView thumbImage;
    
        public final TextView nameText;
    
        public final TextView priceText;
    
        public final ImageView arrowImage;
    
        public final TextView moreText;
    
        /**
         * A ViewFlipper shows one child at a time; which banner is showing and whether it advances
         * on its own is left to the code that holds this binding.
         */
        public final ViewFlipper bannerFlipper;
    
        public final TextView firstText;
    
        public final TextView secondText;
    
        public final TextView thirdText;
    
        public final LinearLayout footerLayout;
    
        public final TextView footerTitle;
    
        public final TextView footerSubtitle;
    
        public final TextView footerText;
    
        public final ImageView footerIcon;
    
        public final TextView footerAction;
    
        public final ConstraintLayout bottomLayout;
    
    /**
     * The first three arguments go straight to ViewDataBinding, where _localFieldCount sizes its
     * table of observed fields. The view arguments must come in exactly this order: many share a
     * type (nine TextViews, four ImageViews, two ConstraintLayouts), so swapping two would still
     * compile but wire the wrong view.
     */
    protected BannerHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , ImageView iconImage
        , TextView captionText
        , ConstraintLayout cardLayout
        , ImageView thumbImage
        , TextView nameText
        , TextView priceText
        , ImageView arrowImage
        , TextView moreText
        , ViewFlipper bannerFlipper
        , TextView firstText
        , TextView secondText
        , TextView thirdText
        , LinearLayout footerLayout
        , TextView footerTitle
        , TextView footerSubtitle
        , TextView footerText
        , ImageView footerIcon
        , TextView footerAction
        , ConstraintLayout bottomLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
            // The assignments mirror the parameter list one to one, so a new view needs a field, a
            // parameter and an assignment added together.
            this.titleText = titleText;
            this.iconImage = iconImage;
            this.captionText = captionText;
            this.cardLayout = cardLayout;
            this.thumbImage = thumbImage;
            this.nameText = nameText;
            this.priceText = priceText;
            this.arrowImage = arrowImage;
            this.moreText = moreText;
            this.bannerFlipper = bannerFlipper;
            this.firstText = firstText;
            this.secondText = secondText;
            this.thirdText = thirdText;
            this.footerLayout = footerLayout;
            this.footerTitle = footerTitle;
            this.footerSubtitle = footerSubtitle;
            this.footerText = footerText;
            this.footerIcon = footerIcon;
            this.footerAction = footerAction;
            this.bottomLayout = bottomLayout;
    }
    
}
