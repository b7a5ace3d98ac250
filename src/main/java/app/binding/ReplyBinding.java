/*
 * Abstract holder for a form layout's views: two EditTexts, four TextViews, a Button, two plain
 * views and the included action bar binding. The constructor passes localFieldCount to
 * ViewDataBinding and stores each reference once. Arguments match fields by position, so a
 * subclass must supply them in this order.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ReplyBinding extends ViewDataBinding {

    public final View topView;
    public final EditText inputEdit;
    public final TextView titleText;
    public final TextView nameText;
    /**
     * A nested binding rather than a view; its views are reached through it.
     */
    public final CheckableItemBinding actionBar;
    public final EditText remarkEdit;
    public final TextView countText;
    public final TextView hintText;
    public final View bottomView;
    public final Button submitButton;

    protected ReplyBinding(Object bindingComponent, View root, int localFieldCount,
                           View topView, EditText inputEdit, TextView titleText,
                           TextView nameText, CheckableItemBinding actionBar, EditText remarkEdit,
                           TextView countText, TextView hintText, View bottomView, Button submitButton) {
        super(bindingComponent, root, localFieldCount);
        this.topView = topView;
        this.inputEdit = inputEdit;
        this.titleText = titleText;
        this.nameText = nameText;
        this.actionBar = actionBar;
        this.remarkEdit = remarkEdit;
        this.countText = countText;
        this.hintText = hintText;
        this.bottomView = bottomView;
        this.submitButton = submitButton;
    }

}
