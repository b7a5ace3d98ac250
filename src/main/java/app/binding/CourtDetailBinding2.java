/*
 * Abstract view holder for a detail layout: it keeps final references to twenty-five views and
 * guidelines, plus two string variables for bound data. The constructor only passes
 * localFieldCount to ViewDataBinding and stores what a subclass hands in. The two setters are
 * abstract, so a concrete subclass decides how a new title or subtitle is stored and when the
 * views are rebound.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class CourtDetailBinding2 extends ViewDataBinding {

    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView timeText;
    public final TextView nameText;
    public final View dividerView;
    public final TextView contentText;
    /**
     * Guidelines are ConstraintLayout positioning helpers; they show no content and are kept here
     * only as references.
     */
    public final Guideline startGuideline;
    public final TextView label1Text;
    public final TextView label2Text;
    public final TextView label3Text;
    public final TextView label4Text;
    public final View topView;
    public final View bottomView;
    public final ImageView avatarImage;
    public final TextView priceText;
    public final TextView countText;
    public final TextView extraText;
    public final ConstraintLayout rootLayout;
    public final ImageView arrowImage;
    public final Guideline endGuideline;
    public final TextView footerText;
    public final View separatorView;
    public final Space spaceView;
    public final View leftView;
    public final View rightView;
    /**
     * Protected state for the two bound strings. Nothing in this class writes them, so they stay
     * null until a subclass assigns them.
     */
    protected String pageTitle;
    protected String pageSubtitle;

    /**
     * Arguments are matched to fields by position, so a subclass must pass views in exactly this
     * order. Swapping two TextViews would still compile but bind the wrong views.
     */
    protected CourtDetailBinding2(Object bindingComponent, View root, int localFieldCount,
                                  TextView titleText, TextView subtitleText, TextView timeText,
                                  TextView nameText, View dividerView, TextView contentText,
                                  Guideline startGuideline, TextView label1Text, TextView label2Text,
                                  TextView label3Text, TextView label4Text, View topView,
                                  View bottomView, ImageView avatarImage, TextView priceText,
                                  TextView countText, TextView extraText, ConstraintLayout rootLayout,
                                  ImageView arrowImage, Guideline endGuideline, TextView footerText,
                                  View separatorView, Space spaceView, View leftView, View rightView) {

        super(bindingComponent, root, localFieldCount);

        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.nameText = nameText;
        this.dividerView = dividerView;
        this.contentText = contentText;
        this.startGuideline = startGuideline;
        this.label1Text = label1Text;
        this.label2Text = label2Text;
        this.label3Text = label3Text;
        this.label4Text = label4Text;
        this.topView = topView;
        this.bottomView = bottomView;
        this.avatarImage = avatarImage;
        this.priceText = priceText;
        this.countText = countText;
        this.extraText = extraText;
        this.rootLayout = rootLayout;
        this.arrowImage = arrowImage;
        this.endGuideline = endGuideline;
        this.footerText = footerText;
        this.separatorView = separatorView;
        this.spaceView = spaceView;
        this.leftView = leftView;
        this.rightView = rightView;
    }

    /**
     * The concrete binding supplies the body, deciding how the title reaches pageTitle and the
     * views.
     */
    public abstract void setPageTitle(String pageTitle);
    public abstract void setPageSubtitle(String pageSubtitle);

}
