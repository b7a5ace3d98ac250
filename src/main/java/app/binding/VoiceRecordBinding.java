/*
 * Holds typed references to a recording screen: the binding of an included action bar, a CameraX
 * PreviewView, an AudioVoiceSizeView, start and stop buttons, images, timer and duration texts,
 * and the containing layouts. A subclass supplies every reference once through the constructor,
 * and callers read the public final fields directly.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.talberio.view.widget.AudioVoiceSizeView;

public abstract class VoiceRecordBinding extends ViewDataBinding {

    public final ImageView backIv;

    public final TextView titleTv;

    public final TextView subtitleTv;

    public final ConstraintLayout rootLayout;

    public final ConstraintLayout controlsLayout;

    public final Button startBtn;

    public final Button stopBtn;

    public final ConstraintLayout bottomLayout;

    /**
     * A nested binding of the included action bar; its views are reached through its own fields.
     */
    public final ActionBarBinding actionBar;

    public final ImageView avatarIv;

    public final TextView timerTv;

    public final TextView hintTv;

    /**
     * A CameraX PreviewView displays the camera preview once a preview use case is attached to it.
     */
    public final PreviewView previewView;

    public final LinearLayout recordLayout;

    public final ImageView micIv;

    public final TextView durationTv;

    public final TextView recordTv;

    public final AudioVoiceSizeView voiceSizeView;

    /**
     * Parameter names match the field names one to one, so each argument is copied into its
     * namesake. Only _localFieldCount goes to the superclass, together with the component and
     * root.
     */
    protected VoiceRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backIv, TextView titleTv, TextView subtitleTv, ConstraintLayout rootLayout, ConstraintLayout controlsLayout, Button startBtn, Button stopBtn, ConstraintLayout bottomLayout, ActionBarBinding actionBar, ImageView avatarIv, TextView timerTv, TextView hintTv, PreviewView previewView, LinearLayout recordLayout, ImageView micIv, TextView durationTv, TextView recordTv, AudioVoiceSizeView voiceSizeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIv = backIv;
        this.titleTv = titleTv;
        this.subtitleTv = subtitleTv;
        this.rootLayout = rootLayout;
        this.controlsLayout = controlsLayout;
        this.startBtn = startBtn;
        this.stopBtn = stopBtn;
        this.bottomLayout = bottomLayout;
        this.actionBar = actionBar;
        this.avatarIv = avatarIv;
        this.timerTv = timerTv;
        this.hintTv = hintTv;
        this.previewView = previewView;
        this.recordLayout = recordLayout;
        this.micIv = micIv;
        this.durationTv = durationTv;
        this.recordTv = recordTv;
        this.voiceSizeView = voiceSizeView;
    }

}
