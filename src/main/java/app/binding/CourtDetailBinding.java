/*
 * Declares typed references to the many views of a detail screen, plus two nested bindings for
 * included header and title-bar layouts and a slot for a LawDetailViewModel. All view fields are
 * final and set once in the constructor. How the model reaches the views is left to a concrete
 * subclass through the abstract setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.LawDetailViewModel;

import com.talberio.view.widget.DrawableTextView;
import com.talberio.view.widget.GuideNormalView;

public abstract class CourtDetailBinding extends ViewDataBinding {
	
        /**
         * Nothing in this class assigns this field. It stays null until a subclass stores a model,
         * so subclass code reading it must handle null before setViewModel has been called.
         */
        protected LawDetailViewModel mViewModel;
    
        /**
         * Each view field holds whatever reference the subclass passed in, and nothing here checks
         * for null.
         */
        public final ConstraintLayout rootLayout;
    
        public final TextView titleText;
    
        public final ImageView coverImage;
    
        /**
         * actionButtonText, shareText and extraText use the app's DrawableTextView type rather
         * than a plain TextView, so code holding this binding gets that type's extra methods
         * directly.
         */
        public final DrawableTextView actionButtonText;
    
        public final ConstraintLayout bottomLayout;
    
        public final TextView priceText;
    
        public final TextView originText;
    
        public final TextView destinationText;
    
        public final TextView dateText;
    
        public final TextView timeText;
    
        public final TextView nameText;
    
        public final TextView phoneText;
    
        public final TextView addressText;
    
        public final TextView remarkText;
    
        public final TextView statusText;
    
        public final TextView countText;
    
        public final TextView detailText;
    
        public final TextView durationText;
    
        public final ImageView avatarImage;
    
        public final TextView nicknameText;
    
        public final ImageView qrImage;
    
        public final DrawableTextView shareText;
    
        public final TextView tipText;
    
        public final TextView hintText;
    
        public final View dividerView;
    
        /**
         * A nested binding for an included layout. Its views are reached through it, not through
         * fields of this class.
         */
        public final ActionBarBinding headerBinding;
    
        /**
         * A ConstraintLayout Barrier takes its position from the views it references. Changing the
         * visibility or size of those views can move whatever is constrained to it.
         */
        public final Barrier barrier;
    
        public final TextView emptyText;
    
        public final ConstraintLayout topLayout;
    
        public final ConstraintLayout middleLayout;
    
        public final ImageView closeImage;
    
        public final DrawableTextView extraText;
    
        public final View separatorView;
    
        /**
         * A ConstraintLayout Group applies one visibility change to every view it references.
         * Setting visibility on a member view directly can be overridden by the group.
         */
        public final Group groupView;
    
        public final GuideNormalView guideNormalView;
    
        public final ImageView arrowImage;
    
        public final Button confirmButton;
    
        public final Button cancelButton;
    
        public final ImageView linkImage;
    
        public final TextView linkText;
    
        public final ImageView mainImage;
    
        public final Button submitButton;
    
        public final CardView cardView;
    
        public final TextView subtitleText;
    
        public final View spacerView;
    
        public final TextView footerText;
    
        public final CardView footerCardView;
    
        /**
         * A second nested binding, typed as the same title-bar binding used by the tab and file
         * screens.
         */
        public final IncludedTitleBarBinding includeBinding;
    
        public final View bottomDividerView;
    
        public final Button saveButton;
    
        public final ConstraintLayout actionLayout;
    
        public final TextView labelText;
    
        /**
         * A Guideline is never drawn and only serves as an anchor for constraints, so changing its
         * position shifts the views attached to it.
         */
        public final Guideline guideline;
    
        public final TextView valueText;
    
        public final TextView tagText;
    
        public final TextView tagTwoText;
    
        public final TextView tagThreeText;
    
        public final LinearLayout listLayout;
    
        /**
         * Neither listView nor pagerList gets an adapter or layout manager here, so whoever holds
         * the binding must attach them before either list shows anything.
         */
        public final RecyclerView listView;
    
        public final TextView itemTitleText;
    
        public final TextView itemSubText;
    
        public final TextView itemPriceText;
    
        public final TextView itemStatusText;
    
        public final ImageView itemImage;
    
        public final LinearLayout pagerLayout;
    
        public final RecyclerView pagerList;
    
        public final TextView pagerTitleText;
    
        public final TextView pagerSubText;
    
        public final TextView pagerCountText;
    
    /**
     * The 69 view arguments after _localFieldCount must arrive in exactly this order. Many share a
     * type (TextView, ImageView, Button, ConstraintLayout, CardView), so a swap would still
     * compile but bind the wrong view. Both nested bindings come in here as already-built objects.
     */
    protected CourtDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , TextView titleText
        , ImageView coverImage
        , DrawableTextView actionButtonText
        , ConstraintLayout bottomLayout
        , TextView priceText
        , TextView originText
        , TextView destinationText
        , TextView dateText
        , TextView timeText
        , TextView nameText
        , TextView phoneText
        , TextView addressText
        , TextView remarkText
        , TextView statusText
        , TextView countText
        , TextView detailText
        , TextView durationText
        , ImageView avatarImage
        , TextView nicknameText
        , ImageView qrImage
        , DrawableTextView shareText
        , TextView tipText
        , TextView hintText
        , View dividerView
        , ActionBarBinding headerBinding
        , Barrier barrier
        , TextView emptyText
        , ConstraintLayout topLayout
        , ConstraintLayout middleLayout
        , ImageView closeImage
        , DrawableTextView extraText
        , View separatorView
        , Group groupView
        , GuideNormalView guideNormalView
        , ImageView arrowImage
        , Button confirmButton
        , Button cancelButton
        , ImageView linkImage
        , TextView linkText
        , ImageView mainImage
        , Button submitButton
        , CardView cardView
        , TextView subtitleText
        , View spacerView
        , TextView footerText
        , CardView footerCardView
        , IncludedTitleBarBinding includeBinding
        , View bottomDividerView
        , Button saveButton
        , ConstraintLayout actionLayout
        , TextView labelText
        , Guideline guideline
        , TextView valueText
        , TextView tagText
        , TextView tagTwoText
        , TextView tagThreeText
        , LinearLayout listLayout
        , RecyclerView listView
        , TextView itemTitleText
        , TextView itemSubText
        , TextView itemPriceText
        , TextView itemStatusText
        , ImageView itemImage
        , LinearLayout pagerLayout
        , RecyclerView pagerList
        , TextView pagerTitleText
        , TextView pagerSubText
        , TextView pagerCountText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
            // The assignments mirror the parameter list one to one, so a new view needs a field, a
            // parameter and an assignment added together.
            this.rootLayout = rootLayout;
            this.titleText = titleText;
            this.coverImage = coverImage;
            this.actionButtonText = actionButtonText;
            this.bottomLayout = bottomLayout;
            this.priceText = priceText;
            this.originText = originText;
            this.destinationText = destinationText;
            this.dateText = dateText;
            this.timeText = timeText;
            this.nameText = nameText;
            this.phoneText = phoneText;
            this.addressText = addressText;
            this.remarkText = remarkText;
            this.statusText = statusText;
            this.countText = countText;
            this.detailText = detailText;
            this.durationText = durationText;
            this.avatarImage = avatarImage;
            this.nicknameText = nicknameText;
            this.qrImage = qrImage;
            this.shareText = shareText;
            this.tipText = tipText;
            this.hintText = hintText;
            this.dividerView = dividerView;
            this.headerBinding = headerBinding;
            this.barrier = barrier;
            this.emptyText = emptyText;
            this.topLayout = topLayout;
            this.middleLayout = middleLayout;
            this.closeImage = closeImage;
            this.extraText = extraText;
            this.separatorView = separatorView;
            this.groupView = groupView;
            this.guideNormalView = guideNormalView;
            this.arrowImage = arrowImage;
            this.confirmButton = confirmButton;
            this.cancelButton = cancelButton;
            this.linkImage = linkImage;
            this.linkText = linkText;
            this.mainImage = mainImage;
            this.submitButton = submitButton;
            this.cardView = cardView;
            this.subtitleText = subtitleText;
            this.spacerView = spacerView;
            this.footerText = footerText;
            this.footerCardView = footerCardView;
            this.includeBinding = includeBinding;
            this.bottomDividerView = bottomDividerView;
            this.saveButton = saveButton;
            this.actionLayout = actionLayout;
            this.labelText = labelText;
            this.guideline = guideline;
            this.valueText = valueText;
            this.tagText = tagText;
            this.tagTwoText = tagTwoText;
            this.tagThreeText = tagThreeText;
            this.listLayout = listLayout;
            this.listView = listView;
            this.itemTitleText = itemTitleText;
            this.itemSubText = itemSubText;
            this.itemPriceText = itemPriceText;
            this.itemStatusText = itemStatusText;
            this.itemImage = itemImage;
            this.pagerLayout = pagerLayout;
            this.pagerList = pagerList;
            this.pagerTitleText = pagerTitleText;
            this.pagerSubText = pagerSubText;
            this.pagerCountText = pagerCountText;
    }
    
        /**
         * This is abstract, so each concrete subclass decides how a new model is stored and which
         * views it updates. Callers pass the model without knowing which subclass they hold.
         */
        public abstract void setViewModel(LawDetailViewModel viewModel);

    
}
