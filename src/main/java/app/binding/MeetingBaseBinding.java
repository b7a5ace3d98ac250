/*
 * Holds public, final references to the views of a meeting screen for a concrete subclass to
 * supply. These include two constraint Groups, a FrameLayout, a button, an image and an included
 * action-bar binding. The protected constructor passes the component, root and observed-field
 * count to the base class. It then copies its twenty view arguments into the matching fields, one
 * each, and nothing else writes them.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class MeetingBaseBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout contentFrame;
    /**
     * A constraint Group applies its visibility to every view it references, so hiding the group
     * hides them all.
     */
    @NonNull
    public final Group evidenceGroup;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView descText;
    @NonNull
    public final TextView instructionText;
    /**
     * This is an included layout's binding, not a view, so its views are reached through it.
     */
    @NonNull
    public final ActionBarBinding actionBar;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final Group dutyGroup;
    @NonNull
    public final TextView titleLabel;
    @NonNull
    public final TextView timeLabel;
    @NonNull
    public final TextView stateLabel;
    @NonNull
    public final TextView roleLabel;
    @NonNull
    public final TextView noticeLabel;
    @NonNull
    public final TextView hintLabel;
    @NonNull
    public final TextView detailLabel;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView footerHint;
    /**
     * Thirteen TextView parameters sit among the others. Because matching is by position, swapping
     * two of them compiles but binds the wrong view.
     */
    protected MeetingBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout contentFrame, Group evidenceGroup, TextView titleText, TextView countText,
        TextView descText, TextView instructionText, ActionBarBinding actionBar,
        Button actionButton, Group dutyGroup, TextView titleLabel, TextView timeLabel,
        TextView stateLabel, TextView roleLabel, TextView noticeLabel, TextView hintLabel,
        TextView detailLabel, ImageView iconImage, View dividerView, TextView footerText,
        TextView footerHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentFrame = contentFrame;
        this.evidenceGroup = evidenceGroup;
        this.titleText = titleText;
        this.countText = countText;
        this.descText = descText;
        this.instructionText = instructionText;
        this.actionBar = actionBar;
        this.actionButton = actionButton;
        this.dutyGroup = dutyGroup;
        this.titleLabel = titleLabel;
        this.timeLabel = timeLabel;
        this.stateLabel = stateLabel;
        this.roleLabel = roleLabel;
        this.noticeLabel = noticeLabel;
        this.hintLabel = hintLabel;
        this.detailLabel = detailLabel;
        this.iconImage = iconImage;
        this.dividerView = dividerView;
        this.footerText = footerText;
        this.footerHint = footerHint;
    }
}
