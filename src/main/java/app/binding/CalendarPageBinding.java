/*
 * Holds direct references to the views of a calendar screen: a month label, week header, arrow
 * icon, a calendar layout wrapping a calendar view, a date label and a pull-to-refresh list. A
 * subclass supplies these views once through the constructor and implements setPresenter for the
 * LawCaseListViewModel. Every view field is final, so the set of views is fixed for the binding's
 * life.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.viewmodel.LawCaseListViewModel;

public abstract class CalendarPageBinding extends ViewDataBinding {

    /**
     * Nothing in this class assigns it, so it holds null until a subclass writes it.
     */
    protected LawCaseListViewModel mPresenter;

    public final android.widget.TextView monthText;
    public final android.widget.LinearLayout weekHeader;
    public final android.widget.ImageView arrowIcon;
    public final com.haibin.calendarview.CalendarLayout calendarLayout;
    public final com.haibin.calendarview.CalendarView calendarView;
    public final android.widget.TextView dateText;
    public final androidx.recyclerview.widget.RecyclerView listView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    protected CalendarPageBinding(Object bindingComponent, View view, int localFieldCount
            , android.widget.TextView monthText
            , android.widget.LinearLayout weekHeader
            , android.widget.ImageView arrowIcon
            , com.haibin.calendarview.CalendarLayout calendarLayout
            , com.haibin.calendarview.CalendarView calendarView
            , android.widget.TextView dateText
            , androidx.recyclerview.widget.RecyclerView listView
            , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
    ) {
        // The base constructor runs before any field is set. localFieldCount tells the base class
        // how many observable fields a subclass will watch.
        super(bindingComponent, view, localFieldCount);
        this.monthText = monthText;
        this.weekHeader = weekHeader;
        this.arrowIcon = arrowIcon;
        this.calendarLayout = calendarLayout;
        this.calendarView = calendarView;
        this.dateText = dateText;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
    }
    public abstract void setPresenter(LawCaseListViewModel Presenter);
}
