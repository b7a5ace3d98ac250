/*
 * Abstract binding for a notification view with a title and a content TextView, plus factories
 * that inflate R.layout.msg_notifycation_view through the data binding library. The one-argument
 * inflate uses the default binding component. Both pass no parent and attach nothing, so the
 * caller must add the returned root view to a container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

/**
 * Msg_Notify
 */
public abstract class MsgNotifyBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final TextView contentTv;
    protected MsgNotifyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleTv
        , TextView contentTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleTv = titleTv;
        this.contentTv = contentTv;
    }

    @NonNull
    public static MsgNotifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MsgNotifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<MsgNotifyBinding>inflateInternal(inflater, R.layout.msg_notifycation_view, null, false, component);
    }
}
