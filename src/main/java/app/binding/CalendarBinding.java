/*
 * Holds typed references to the views of a calendar screen and a bindable presenter variable. A
 * subclass resolves each view and hands it in once through the constructor, and it sets the
 * presenter through setPresenter. The fields are final, so the set of views stays fixed for the
 * life of the binding. Fields marked @Nullable may be absent, so callers must check them for null;
 * the @NonNull ones can be used directly.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.LawCaseListViewModel;

public abstract class CalendarBinding extends ViewDataBinding {

    // unbound fields
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.ImageView imageView;
    @Nullable
    public final com.haibin.calendarview.CalendarLayout calendarLayout;
    @Nullable
    public final com.haibin.calendarview.CalendarView calendarView;
    @NonNull
    public final android.widget.TextView titleTv;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView hintTv;
    @Nullable
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    @Nullable
    public final android.widget.ImageView addIconIv;
    @NonNull
    public final android.widget.TextView todayTv;
    @Nullable
    public final android.widget.Space spaceView;
    @NonNull
    public final android.widget.TextView dateTv;
    @Bindable
    protected LawCaseListViewModel mPresenter;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass will watch.
     * Each view argument is stored exactly as passed, in this parameter order.
     */
    protected CalendarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout rootLayout
        , android.widget.ImageView imageView
        , com.haibin.calendarview.CalendarLayout calendarLayout
        , com.haibin.calendarview.CalendarView calendarView
        , android.widget.TextView titleTv
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView hintTv
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , android.widget.ImageView addIconIv
        , android.widget.TextView todayTv
        , android.widget.Space spaceView
        , android.widget.TextView dateTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.calendarLayout = calendarLayout;
        this.calendarView = calendarView;
        this.titleTv = titleTv;
        this.recyclerView = recyclerView;
        this.hintTv = hintTv;
        this.refreshLayout = refreshLayout;
        this.addIconIv = addIconIv;
        this.todayTv = todayTv;
        this.spaceView = spaceView;
        this.dateTv = dateTv;
    }
    public abstract void setPresenter(@Nullable LawCaseListViewModel presenter);

}
