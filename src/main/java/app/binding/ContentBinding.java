/*
 * Holds final references to the views of one screen layout plus a nested action-bar binding, each
 * handed in once by a subclass constructor and never reassigned. A subclass locates the views,
 * passes them here in the declared parameter order, and keeps its own record of pending rebinds;
 * this class only stores what it is given.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.ViewDataBinding;

public abstract class ContentBinding extends ViewDataBinding {
    public final ImageView imageView;

    public final AppCompatSeekBar seekBar;

    public final LinearLayout contentLayout;

    public final ProgressBar progressBar;

    public final View dividerView;

    public final TextView titleText;

    public final LinearLayout bottomLayout;

    public final View overlayView;

    public final Button actionButton;

    public final TextView subtitleText;

    public final FrameLayout container;

    public final CheckBox agreeCheckBox;

    public final WebView webView;

    /**
     * Unlike the other fields this is a binding object, not a view, so it carries its own pending
     * state that an owning binding can flush or invalidate.
     */
    public final ActionBarBinding actionBar;

    protected ContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             ImageView imageView, AppCompatSeekBar seekBar, LinearLayout contentLayout,
                             ProgressBar progressBar, View dividerView, TextView titleText,
                             LinearLayout bottomLayout, View overlayView, Button actionButton,
                             TextView subtitleText, FrameLayout container, CheckBox agreeCheckBox,
                             WebView webView, ActionBarBinding actionBar) {
        // The first three arguments go straight to ViewDataBinding: the binding component, the
        // root view and the number of observed local fields. The views are stored only after that
        // call returns, so every view field is still null while the superclass constructor runs.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.seekBar = seekBar;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.bottomLayout = bottomLayout;
        this.overlayView = overlayView;
        this.actionButton = actionButton;
        this.subtitleText = subtitleText;
        this.container = container;
        this.agreeCheckBox = agreeCheckBox;
        this.webView = webView;
        this.actionBar = actionBar;
    }
}
