/*
 * Holds typed references to a trial information layout: the root ConstraintLayout, a RecyclerView,
 * several images, linear and relative layouts, dividers and many text views. A subclass supplies
 * them once through the constructor. The static bind methods turn an already inflated view into a
 * binding for the layout view_case_trial_info_new, using either the default binding component or
 * one the caller passes in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.exqoo.court.R;

public abstract class ViewCaseTrialInfoBinding extends ViewDataBinding {
    public final LinearLayout actionLayout;
    public final ImageView arrowIv;
    public final ImageView avatarIv;
    public final View bottomDividerView;
    public final RelativeLayout bottomLayout;
    public final ImageView closeIv;
    public final TextView courtTv;
    public final TextView dateTv;
    public final View dividerView;
    public final LinearLayout infoLayout;
    public final TextView infoTv;
    public final TextView leftTv;
    public final RecyclerView listRv;
    public final TextView nameTv;
    public final TextView noteTv;
    public final TextView numberTv;
    public final TextView phoneTv;
    public final TextView placeTv;
    public final TextView rightTv;
    public final TextView roleTv;
    public final ConstraintLayout rootLayout;
    public final TextView statusTv;
    public final TextView subtitleTv;
    public final TextView timeTv;
    public final TextView tipTv;
    public final TextView titleTv;

    /**
     * Arguments follow layout order rather than field order, so a subclass must match this
     * sequence. For example the third argument, constraintLayout, fills rootLayout, recyclerView
     * fills listRv, and the last two fill arrowIv and bottomLayout.
     */
    protected ViewCaseTrialInfoBinding(Object obj, View view, int i, TextView textView, TextView textView2, ConstraintLayout constraintLayout, View view2, TextView textView3, TextView textView4, ImageView imageView, TextView textView5, ImageView imageView2, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, LinearLayout linearLayout, View view3, LinearLayout linearLayout2, TextView textView12, TextView textView13, TextView textView14, TextView textView15, TextView textView16, RecyclerView recyclerView, ImageView imageView3, RelativeLayout relativeLayout) {
        super(obj, view, i);
        this.titleTv = textView;
        this.subtitleTv = textView2;
        this.rootLayout = constraintLayout;
        this.dividerView = view2;
        this.courtTv = textView3;
        this.dateTv = textView4;
        this.avatarIv = imageView;
        this.roleTv = textView5;
        this.closeIv = imageView2;
        this.rightTv = textView6;
        this.statusTv = textView7;
        this.nameTv = textView8;
        this.leftTv = textView9;
        this.timeTv = textView10;
        this.numberTv = textView11;
        this.infoLayout = linearLayout;
        this.bottomDividerView = view3;
        this.actionLayout = linearLayout2;
        this.placeTv = textView12;
        this.noteTv = textView13;
        this.phoneTv = textView14;
        this.tipTv = textView15;
        this.infoTv = textView16;
        this.listRv = recyclerView;
        this.arrowIv = imageView3;
        this.bottomLayout = relativeLayout;
    }

    /**
     * Looks up the default binding component and delegates to bindWithComponent, so both paths end
     * in the same library call.
     */
    public static ViewCaseTrialInfoBinding bind(View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewCaseTrialInfoBinding bindWithComponent(View view, Object obj) {
        // The library call binds the view for the given layout id, and the cast assumes the result
        // is a subclass of this type for view_case_trial_info_new.
        return (ViewCaseTrialInfoBinding) ViewDataBinding.bind(obj, view, R.layout.view_case_trial_info_new);
    }
}
