/*
 * Abstract holder for the feedback screen's views, each fixed once at construction by a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Feedback
 */
public abstract class FeedbackBaseBinding extends ViewDataBinding {
    @NonNull
    public final ActionBarBinding actionBar;
    @NonNull
    public final EditText feedbackEt;
    @NonNull
    public final TextView feedbackHintTitleTv;
    @NonNull
    public final TextView feedbackRestCountTv;
    protected FeedbackBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ActionBarBinding actionBar
        , EditText feedbackEt
        , TextView feedbackHintTitleTv
        , TextView feedbackRestCountTv
    ) {
        // The two TextView parameters sit side by side with the same type, so swapping them in a
        // subclass call would compile and silently exchange the hint title with the
        // remaining-count view.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar = actionBar;
        this.feedbackEt = feedbackEt;
        this.feedbackHintTitleTv = feedbackHintTitleTv;
        this.feedbackRestCountTv = feedbackRestCountTv;
    }

}
