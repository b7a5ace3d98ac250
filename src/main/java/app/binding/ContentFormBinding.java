/*
 * Gives a form screen typed access to its views: a top space, a scroll container, the included
 * action bar binding, an input field, title and subtitle texts, a submit button, two dividers, a
 * list, a hint and two icons. A subclass passes the views once to the constructor. Every field is
 * final, so the references never change afterwards.
 */
package app.binding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class ContentFormBinding extends ViewDataBinding {

    public final View topSpace;
    public final NestedScrollView scrollContainer;
    /**
     * This is an included layout's binding, not a view. Its own views are reached through its
     * fields.
     */
    public final ActionBarBinding actionBarInclude;
    public final android.widget.EditText inputField;
    public final View bottomDivider;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;
    public final android.widget.Button submitButton;
    public final View footerDivider;
    public final androidx.recyclerview.widget.RecyclerView listView;
    public final android.widget.TextView hintText;
    public final android.widget.ImageView leftIcon;
    public final android.widget.ImageView rightIcon;

    protected ContentFormBinding(Object bindingComponent, View view, int localFieldCount
            , View topSpace
            , NestedScrollView scrollContainer
            , ActionBarBinding actionBarInclude
            , android.widget.EditText inputField
            , View bottomDivider
            , android.widget.TextView titleText
            , android.widget.TextView subtitleText
            , android.widget.Button submitButton
            , View footerDivider
            , androidx.recyclerview.widget.RecyclerView listView
            , android.widget.TextView hintText
            , android.widget.ImageView leftIcon
            , android.widget.ImageView rightIcon
    ) {
        // The base class is set up first, then each field. localFieldCount tells the base class
        // how many observable fields a subclass will watch.
        super(bindingComponent, view, localFieldCount);
        this.topSpace = topSpace;
        this.scrollContainer = scrollContainer;
        this.actionBarInclude = actionBarInclude;
        this.inputField = inputField;
        this.bottomDivider = bottomDivider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.submitButton = submitButton;
        this.footerDivider = footerDivider;
        this.listView = listView;
        this.hintText = hintText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }
}
