/*
 * Holds fixed references to the 48 views of a video detail screen: 19 TextViews, 10 ImageViews, 6
 * LinearLayouts, two FrameLayouts, two CardViews, two plain Views, a RelativeLayout, a seek bar, a
 * progress bar, a constraint Group, the ConstraintLayout root, a MarqueeView and a VideoShowGroup.
 * Each field is assigned once, in the constructor, from the parameter of the same name. The
 * parameter list follows the field order, so a subclass must pass its mapped views in exactly that
 * order. localFieldCount goes to the base class as the number of observable slots.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.talberio.view.widget.MarqueeView;
import com.talberio.view.widget.VideoShowGroup;

public abstract class VideoDetailBinding extends ViewDataBinding {

    // views

    public final AppCompatSeekBar seekBar;
    public final ProgressBar progressBar;
    public final TextView authorTv;
    public final LinearLayout bottomLayout;
    public final FrameLayout coverFrame;
    public final LinearLayout commentLayout;
    public final ImageView downloadIv;
    public final TextView collectTv;
    /**
     * topLayout is the only RelativeLayout; the other containers are LinearLayouts, FrameLayouts,
     * CardViews and the root ConstraintLayout.
     */
    public final RelativeLayout topLayout;
    public final TextView commentTv;
    public final ImageView favoriteIv;
    public final CardView cardView;
    public final TextView countTv;
    public final ImageView fullscreenIv;
    public final View dividerView;
    public final TextView currentTimeTv;
    public final TextView durationTv;
    public final ImageView leftIv;
    public final TextView followTv;
    public final View separatorView;
    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so hiding
     * groupView hides all of those views together.
     */
    public final Group groupView;
    public final ImageView lockIv;
    public final ImageView nextIv;
    public final LinearLayout controlLayout;
    public final TextView moreDescTv;
    public final CardView coverCard;
    /**
     * The root is exposed as a public field here, so subclasses receive it as a constructor
     * argument like any other view.
     */
    public final ConstraintLayout rootLayout;
    public final FrameLayout playerFrame;
    public final ImageView playIv;
    public final ImageView prevIv;
    public final MarqueeView marqueeView;
    public final TextView nameTv;
    public final LinearLayout infoLayout;
    public final TextView likeTv;
    public final ImageView rightIv;
    public final ImageView shareIv;
    public final LinearLayout likeLayout;
    public final LinearLayout menuLayout;
    public final TextView rateTv;
    public final TextView reportTv;
    public final TextView shareTv;
    public final TextView speedTv;
    public final TextView tagTv;
    public final TextView timeTv;
    public final TextView titleTv;
    public final TextView subtitleTv;
    public final VideoShowGroup showGroup;
    public final TextView statusTv;

    /**
     * Parameters run in field order from seekBar to statusTv; because many share a type, for
     * example 19 TextView parameters, swapping two of them still compiles but wires the wrong view
     * to a field.
     */
    protected VideoDetailBinding(Object bindingComponent, View root, int localFieldCount, AppCompatSeekBar seekBar, ProgressBar progressBar, TextView authorTv, LinearLayout bottomLayout, FrameLayout coverFrame, LinearLayout commentLayout, ImageView downloadIv, TextView collectTv, RelativeLayout topLayout, TextView commentTv, ImageView favoriteIv, CardView cardView, TextView countTv, ImageView fullscreenIv, View dividerView, TextView currentTimeTv, TextView durationTv, ImageView leftIv, TextView followTv, View separatorView, Group groupView, ImageView lockIv, ImageView nextIv, LinearLayout controlLayout, TextView moreDescTv, CardView coverCard, ConstraintLayout rootLayout, FrameLayout playerFrame, ImageView playIv, ImageView prevIv, MarqueeView marqueeView, TextView nameTv, LinearLayout infoLayout, TextView likeTv, ImageView rightIv, ImageView shareIv, LinearLayout likeLayout, LinearLayout menuLayout, TextView rateTv, TextView reportTv, TextView shareTv, TextView speedTv, TextView tagTv, TextView timeTv, TextView titleTv, TextView subtitleTv, VideoShowGroup showGroup, TextView statusTv) {
        super(bindingComponent, root, localFieldCount);
        this.seekBar = seekBar;
        this.progressBar = progressBar;
        this.authorTv = authorTv;
        this.bottomLayout = bottomLayout;
        this.coverFrame = coverFrame;
        this.commentLayout = commentLayout;
        this.downloadIv = downloadIv;
        this.collectTv = collectTv;
        this.topLayout = topLayout;
        this.commentTv = commentTv;
        this.favoriteIv = favoriteIv;
        this.cardView = cardView;
        this.countTv = countTv;
        this.fullscreenIv = fullscreenIv;
        this.dividerView = dividerView;
        this.currentTimeTv = currentTimeTv;
        this.durationTv = durationTv;
        this.leftIv = leftIv;
        this.followTv = followTv;
        this.separatorView = separatorView;
        this.groupView = groupView;
        this.lockIv = lockIv;
        this.nextIv = nextIv;
        this.controlLayout = controlLayout;
        this.moreDescTv = moreDescTv;
        this.coverCard = coverCard;
        this.rootLayout = rootLayout;
        this.playerFrame = playerFrame;
        this.playIv = playIv;
        this.prevIv = prevIv;
        this.marqueeView = marqueeView;
        this.nameTv = nameTv;
        this.infoLayout = infoLayout;
        this.likeTv = likeTv;
        this.rightIv = rightIv;
        this.shareIv = shareIv;
        this.likeLayout = likeLayout;
        this.menuLayout = menuLayout;
        this.rateTv = rateTv;
        this.reportTv = reportTv;
        this.shareTv = shareTv;
        this.speedTv = speedTv;
        this.tagTv = tagTv;
        this.timeTv = timeTv;
        this.titleTv = titleTv;
        this.subtitleTv = subtitleTv;
        this.showGroup = showGroup;
        this.statusTv = statusTv;
    }

}
