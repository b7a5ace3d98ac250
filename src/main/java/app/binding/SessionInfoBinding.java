/*
 * Holds final references to a session info layout. These are the title, subtitle, time, countdown,
 * status, hint, name, number, place, time range, extra and remark texts, along with an action
 * button, an icon and the info layout. A subclass passes all fifteen views in once through the
 * constructor, and the class adds no logic.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SessionInfoBinding extends ViewDataBinding {

    // unbound fields
    @NonNull
    public final android.widget.TextView titleTv;

    /**
     * Only titleTv is declared above this constructor; the other fields are declared after it.
     * Java allows this because a final field only has to be assigned once in each constructor.
     * Eleven parameters are TextViews, so passing them in the wrong order compiles but binds the
     * wrong view.
     */
    protected SessionInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleTv
        , com.talberio.view.widget.DownTimeTextView downTimeTv
        , android.widget.TextView timeTv
        , android.widget.TextView subTitleTv
        , android.widget.Button actionBtn
        , android.widget.TextView statusTv
        , android.widget.TextView hintTv
        , androidx.constraintlayout.widget.ConstraintLayout infoLayout
        , android.widget.TextView nameTv
        , android.widget.TextView numberTv
        , android.widget.TextView placeTv
        , android.widget.TextView timeRangeTv
        , android.widget.ImageView iconIv
        , android.widget.TextView extraTv
        , android.widget.TextView remarkTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleTv = titleTv;
        this.downTimeTv = downTimeTv;
        this.timeTv = timeTv;
        this.subTitleTv = subTitleTv;
        this.actionBtn = actionBtn;
        this.statusTv = statusTv;
        this.hintTv = hintTv;
        this.infoLayout = infoLayout;
        this.nameTv = nameTv;
        this.numberTv = numberTv;
        this.placeTv = placeTv;
        this.timeRangeTv = timeRangeTv;
        this.iconIv = iconIv;
        this.extraTv = extraTv;
        this.remarkTv = remarkTv;
    }
    /**
     * Countdown view from the widget library, assigned in the constructor above.
     */
    @NonNull
    public final com.talberio.view.widget.DownTimeTextView downTimeTv;
    @NonNull
    public final android.widget.TextView timeTv;
    @NonNull
    public final android.widget.TextView subTitleTv;
    @NonNull
    public final android.widget.Button actionBtn;
    @NonNull
    public final android.widget.TextView statusTv;
    @NonNull
    public final android.widget.TextView hintTv;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout infoLayout;
    @NonNull
    public final android.widget.TextView nameTv;
    @NonNull
    public final android.widget.TextView numberTv;
    @NonNull
    public final android.widget.TextView placeTv;
    @NonNull
    public final android.widget.TextView timeRangeTv;
    @NonNull
    public final android.widget.ImageView iconIv;
    @NonNull
    public final android.widget.TextView extraTv;
    @NonNull
    public final android.widget.TextView remarkTv;

}
