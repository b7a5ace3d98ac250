/*
 * Abstract holder for the file selection page's views: the included action bar, the list, the
 * select, select-all and cancel texts, a bottom area with a divider view, a name-edit layout and a
 * submit button. Every reference is public and final and is assigned exactly once here.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 档案选择页面
 */
public abstract class FileSelectBaseBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout bottomChoiceLayout;
    @NonNull
    public final View bottomSplitView;
    @NonNull
    public final ActionBarBinding actionBar;
    @NonNull
    public final LinearLayout fileEditNameLayout;
    @NonNull
    public final RecyclerView fileSelectRecyclerView;
    @NonNull
    public final TextView selectAllText;
    @NonNull
    public final TextView selectCancelText;
    @NonNull
    public final TextView selectText;
    @NonNull
    public final Button submitBtn;
    /**
     * Three TextView parameters are adjacent, so a subclass that passes them out of this order
     * still compiles but binds the wrong text views.
     */
    protected FileSelectBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout bottomChoiceLayout
        , View bottomSplitView
        , ActionBarBinding actionBar
        , LinearLayout fileEditNameLayout
        , RecyclerView fileSelectRecyclerView
        , TextView selectAllText
        , TextView selectCancelText
        , TextView selectText
        , Button submitBtn
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomChoiceLayout = bottomChoiceLayout;
        this.bottomSplitView = bottomSplitView;
        this.actionBar = actionBar;
        this.fileEditNameLayout = fileEditNameLayout;
        this.fileSelectRecyclerView = fileSelectRecyclerView;
        this.selectAllText = selectAllText;
        this.selectCancelText = selectCancelText;
        this.selectText = selectText;
        this.submitBtn = submitBtn;
    }

}
