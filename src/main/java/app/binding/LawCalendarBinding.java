/*
 * Builds a calendar screen binding from an already inflated view tree. A static id table tells
 * mapBindings which slot each view goes in, and the private constructor hands those slots to the
 * CalendarBinding superclass. No values are observed and executeBindings only clears the dirty
 * flags, so a rebind changes nothing on screen, and setPresenter just stores the view model.
 * Construction ends with invalidateAll, which keeps hasPendingBindings true until the first
 * executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.viewmodel.LawCaseListViewModel;

import com.exqoo.court.R;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public class LawCalendarBinding extends CalendarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        includes = null;
        // Each entry maps a view id to a slot in the bindings array. Slot 0 is left for the root,
        // so 12 ids plus the root give the 13 slots requested below.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.top_space_view, 1);
        viewIds.put(R.id.law_title_tv, 2);
        viewIds.put(R.id.scan_iv, 3);
        viewIds.put(R.id.system_select_tv, 4);
        viewIds.put(R.id.law_date_tv, 5);
        viewIds.put(R.id.turn_to_today_tv, 6);
        viewIds.put(R.id.law_calendar_layout, 7);
        viewIds.put(R.id.law_calendar_view, 8);
        viewIds.put(R.id.calender_linear_layout, 9);
        viewIds.put(R.id.gesture_iv, 10);
        viewIds.put(R.id.law_trial_swipe_refresh_layout, 11);
        viewIds.put(R.id.law_list_recycler_view, 12);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout4;

    private long dirtyFlags = -1L;

    public LawCalendarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewIds));
    }
    private LawCalendarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, not slot order: slot 9
        // (calender_linear_layout) goes first and slot 1 (top_space_view) second to last. A wrong
        // index either throws ClassCastException or binds a view of the same type to the wrong
        // field without any error.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[9]
                , (ImageView) bindings[10]
                , (CalendarLayout) bindings[7]
                , (CalendarView) bindings[8]
                , (TextView) bindings[5]
                , (RecyclerView) bindings[12]
                , (TextView) bindings[2]
                , (SwipeRefreshLayout) bindings[11]
                , (ImageView) bindings[3]
                , (TextView) bindings[4]
                , (Space) bindings[1]
                , (TextView) bindings[6]
                );
        this.rootLayout4 = (ConstraintLayout) bindings[0];
        // Clears the root view's tag once mapping is done. setRootTag then records this binding on
        // the root so it can be found from the view.
        this.rootLayout4.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is plain assignment, not OR, so any earlier bit is replaced by 0x2.
                // requestRebind then schedules executeBindings.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        // The switch is empty because the layout has no observed local fields (count 0 in the
        // super call), so no change notice ever asks for a rebind.
        switch (index) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0x0L;
        }
    }

	@Override
	public void setPresenter(LawCaseListViewModel presenter) {
		// Only stores the presenter and neither marks a flag nor requests a rebind, since
		// executeBindings reads no variables.
		this.mPresenter = presenter;
	}
}
