/*
 * Holds typed references to the views of a detail layout: the binding of an included action bar,
 * two cards, a scroll container, a constraint barrier and group, a styled tag view, an action
 * button, and many text views. A subclass passes every reference once through the constructor, and
 * callers read the public final fields directly. The class adds no behaviour beyond storing them.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.talberio.view.widget.DrawableTextView;

public abstract class CaseDetailBinding3 extends ViewDataBinding {
    public final Button actionBtn;
    /**
     * A nested binding rather than a view; the action bar's own views are reached through its
     * fields.
     */
    public final ActionBarBinding actionBar;
    public final TextView addressTv;
    public final TextView amountTv;
    public final TextView caseNoTv;
    /**
     * A ConstraintLayout Barrier sits at the edge of whichever referenced view extends furthest,
     * so views constrained to it move with the longest content.
     */
    public final Barrier barrier;
    public final CardView cardView;
    public final TextView contactTv;
    public final TextView courtTv;
    public final TextView dateTv;
    public final View dividerView;
    public final TextView extraTv1;
    public final TextView extraTv2;
    public final TextView extraTv3;
    public final TextView extraTv4;
    public final TextView extraTv5;
    public final TextView extraTv6;
    public final TextView extraTv7;
    public final TextView extraTv8;
    public final TextView extraTv9;
    public final TextView feeTv;
    public final TextView footerTv;
    /**
     * A ConstraintLayout Group applies visibility and elevation changes to all of its referenced
     * views together.
     */
    public final Group group;
    public final TextView headerTv;
    public final CardView secondCardView;
    public final TextView infoTv;
    public final TextView judgeTv;
    public final TextView noteTv;
    public final TextView partyTv;
    public final TextView progressTv;
    public final TextView reasonTv;
    public final TextView remarkTv;
    public final TextView resultTv;
    public final View separatorView;
    public final TextView titleTv;
    public final DrawableTextView tagTv;
    public final TextView typeTv;
    public final NestedScrollView underInfoLayout;

    /**
     * The arguments do not follow field declaration order, so a subclass must pass them exactly in
     * this order. For example textView goes to titleTv, but the next TextView, textView3, goes to
     * infoTv, since there is no textView2. The cards are split: cardView, second, becomes cardView
     * and the last argument, cardView2, becomes secondCardView. Arguments textView21 to textView29
     * fill extraTv1 to extraTv9 in sequence.
     */
    protected CaseDetailBinding3(Object obj, View view, int i, TextView textView, CardView cardView, Button button, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12, TextView textView13, TextView textView14, TextView textView15, TextView textView16, TextView textView17, DrawableTextView drawableTextView, View view2, View view3, TextView textView18, TextView textView19, Barrier barrier, Group group, NestedScrollView nestedScrollView, TextView textView20, ActionBarBinding actionBarBinding, TextView textView21, TextView textView22, TextView textView23, TextView textView24, TextView textView25, TextView textView26, TextView textView27, TextView textView28, TextView textView29, CardView cardView2) {
        super(obj, view, i);
        this.titleTv = textView;
        this.cardView = cardView;
        this.actionBtn = button;
        this.infoTv = textView3;
        this.amountTv = textView4;
        this.dateTv = textView5;
        this.typeTv = textView6;
        this.caseNoTv = textView7;
        this.judgeTv = textView8;
        this.courtTv = textView9;
        this.partyTv = textView10;
        this.contactTv = textView11;
        this.addressTv = textView12;
        this.reasonTv = textView13;
        this.resultTv = textView14;
        this.noteTv = textView15;
        this.feeTv = textView16;
        this.progressTv = textView17;
        this.tagTv = drawableTextView;
        this.dividerView = view2;
        this.separatorView = view3;
        this.remarkTv = textView18;
        this.footerTv = textView19;
        this.barrier = barrier;
        this.group = group;
        this.underInfoLayout = nestedScrollView;
        this.headerTv = textView20;
        this.actionBar = actionBarBinding;
        this.extraTv1 = textView21;
        this.extraTv2 = textView22;
        this.extraTv3 = textView23;
        this.extraTv4 = textView24;
        this.extraTv5 = textView25;
        this.extraTv6 = textView26;
        this.extraTv7 = textView27;
        this.extraTv8 = textView28;
        this.extraTv9 = textView29;
        this.secondCardView = cardView2;
    }
}
