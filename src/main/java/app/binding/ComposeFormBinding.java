/*
 * Holds typed references to the views of a form layout: a SpaceEditText input, a MaterialButton
 * submit button, an agreement CheckBox, a nested TwoTextItemBinding, several images, divider
 * views, a Space and many text views. A subclass supplies them once through the constructor, and
 * callers use the public final fields directly.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talberio.view.widget.SpaceEditText;
import com.google.android.material.button.MaterialButton;

public abstract class ComposeFormBinding extends ViewDataBinding {
    public final TextView actionTv;
    public final CheckBox agreeCb;
    public final ImageView arrowIv;
    public final View bottomLineView;
    public final ImageView badgeIv;
    public final TextView countTv;
    public final View dividerView;
    public final TextView errorTv;
    public final TextView helperTv;
    public final TextView hintTv;
    public final ImageView iconIv;
    public final SpaceEditText inputEt;
    /**
     * A binding of an included layout, not a view; its views are reached through its own fields.
     */
    public final TwoTextItemBinding includeBar;
    public final TextView labelTv;
    public final ImageView leftIv;
    public final TextView noteTv;
    public final ImageView rightIv;
    public final View separatorView;
    /**
     * A Space takes up layout room but draws nothing.
     */
    public final Space spaceView;
    public final TextView statusTv;
    public final View topLineView;
    public final TextView subtitleTv;
    public final MaterialButton submitBtn;
    public final TextView timeTv;
    public final TextView titleTv;
    public final TextView valueTv;

    /**
     * Arguments follow layout order, not field declaration order, so a subclass must match this
     * exact sequence. For example the fourth view argument, spaceEditText, fills inputEt, the
     * twentieth, twoTextItemBinding, fills includeBar, and the last two TextViews fill timeTv and
     * statusTv.
     */
    protected ComposeFormBinding(Object obj, View view, int i, TextView textView, TextView textView2, TextView textView3, SpaceEditText spaceEditText, TextView textView4, TextView textView5, TextView textView6, ImageView imageView, TextView textView7, View view2, TextView textView8, MaterialButton materialButton, CheckBox checkBox, TextView textView9, ImageView imageView2, View view3, Space space, TextView textView10, ImageView imageView3, ImageView imageView4, TwoTextItemBinding twoTextItemBinding, ImageView imageView5, View view4, View view5, TextView textView11, TextView textView12) {
        super(obj, view, i);
        this.titleTv = textView;
        this.subtitleTv = textView2;
        this.hintTv = textView3;
        this.inputEt = spaceEditText;
        this.countTv = textView4;
        this.errorTv = textView5;
        this.helperTv = textView6;
        this.iconIv = imageView;
        this.labelTv = textView7;
        this.dividerView = view2;
        this.actionTv = textView8;
        this.submitBtn = materialButton;
        this.agreeCb = checkBox;
        this.noteTv = textView9;
        this.arrowIv = imageView2;
        this.separatorView = view3;
        this.spaceView = space;
        this.valueTv = textView10;
        this.leftIv = imageView3;
        this.rightIv = imageView4;
        this.includeBar = twoTextItemBinding;
        this.badgeIv = imageView5;
        this.topLineView = view4;
        this.bottomLineView = view5;
        this.timeTv = textView11;
        this.statusTv = textView12;
    }
}
