/*
 * Holds typed references to the views of the chat layout so callers reach them without looking
 * each one up. Every field is final and set once by the constructor from views a subclass locates.
 * actionBar is a binding for an included layout, not a plain view.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 功能描述 : 在线交流
 */
public abstract class ChatBinding extends ViewDataBinding {

    public final LinearLayout bottomLayout;
    public final EditText chatEdit;
    public final RecyclerView chatRecyclerView;
    public final TextView sendButton;
    /**
     * A child binding rather than a view, so its own views are reached through it. ChatBindingImpl
     * registers it as a contained binding.
     */
    public final CheckableItemBinding actionBar;
    public final View guideChatClickView;
    public final Group guideChatGroup;
    public final ImageView guideChatImage;
    public final View midSplitView;
    public final RelativeLayout middleLayout;

    /**
     * localFieldCount goes straight to ViewDataBinding; ChatBindingImpl passes 1, one slot for
     * observing actionBar.
     */
    protected ChatBinding(Object bindingComponent, View root, int localFieldCount,
                          LinearLayout bottomLayout, EditText chatEdit, RecyclerView chatRecyclerView,
                          TextView sendButton, CheckableItemBinding actionBar, View guideChatClickView,
                          Group guideChatGroup, ImageView guideChatImage, View midSplitView,
                          RelativeLayout middleLayout) {
        super(bindingComponent, root, localFieldCount);
        this.bottomLayout = bottomLayout;
        this.chatEdit = chatEdit;
        this.chatRecyclerView = chatRecyclerView;
        this.sendButton = sendButton;
        this.actionBar = actionBar;
        this.guideChatClickView = guideChatClickView;
        this.guideChatGroup = guideChatGroup;
        this.guideChatImage = guideChatImage;
        this.midSplitView = midSplitView;
        this.middleLayout = middleLayout;
    }

}
