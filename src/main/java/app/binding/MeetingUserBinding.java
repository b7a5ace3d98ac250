/*
 * Holds final references to the views of a meeting user layout. These are a full-size frame, a
 * status row and text, a name row and text, mic and network icons, a scrolling name view, camera
 * toggle and switch controls, and a tip group. A subclass looks up each view and passes it in once
 * through the constructor. The class adds no logic, and every field is @NonNull, so callers can
 * use the fields without null checks.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MeetingUserBinding extends ViewDataBinding {

    // unbound fields
    @NonNull
    public final android.widget.FrameLayout fullParentFl;
    @NonNull
    public final android.widget.ImageView judgeMeetingMicIv;
    @NonNull
    public final android.widget.ImageView judgeMeetingNetworkIv;
    @NonNull
    public final com.talberio.view.widget.MarqueeView judgeNameTv;
    @NonNull
    public final android.widget.TextView openCloseCameraTv;
    @NonNull
    public final android.widget.LinearLayout statusRl;
    @NonNull
    public final android.widget.TextView statusTv;
    @NonNull
    public final android.widget.ImageView switchCameraIb;
    @NonNull
    public final androidx.constraintlayout.widget.Group tipGroup;
    @NonNull
    public final android.widget.LinearLayout userNameLl;
    @NonNull
    public final android.widget.TextView userNameTv;

    /**
     * Arguments are stored in the order given. MeetingUserBindingImpl takes them from its slot
     * array, whose order differs from this one, so the parameter position is what matters.
     */
    protected MeetingUserBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout fullParentFl
        , android.widget.ImageView judgeMeetingMicIv
        , android.widget.ImageView judgeMeetingNetworkIv
        , com.talberio.view.widget.MarqueeView judgeNameTv
        , android.widget.TextView openCloseCameraTv
        , android.widget.LinearLayout statusRl
        , android.widget.TextView statusTv
        , android.widget.ImageView switchCameraIb
        , androidx.constraintlayout.widget.Group tipGroup
        , android.widget.LinearLayout userNameLl
        , android.widget.TextView userNameTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fullParentFl = fullParentFl;
        this.judgeMeetingMicIv = judgeMeetingMicIv;
        this.judgeMeetingNetworkIv = judgeMeetingNetworkIv;
        this.judgeNameTv = judgeNameTv;
        this.openCloseCameraTv = openCloseCameraTv;
        this.statusRl = statusRl;
        this.statusTv = statusTv;
        this.switchCameraIb = switchCameraIb;
        this.tipGroup = tipGroup;
        this.userNameLl = userNameLl;
        this.userNameTv = userNameTv;
    }

}
