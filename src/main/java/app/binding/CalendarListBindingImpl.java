/*
 * Binds the calendar list layout: views are looked up by id into numbered slots, and the slots are
 * cast and handed to CalendarPageBinding in slot order. The binding has no observable fields and
 * no bound expressions. Its dirty flags only record whether a rebind was requested, and
 * executeBindings clears them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.exqoo.court.R;
import app.viewmodel.LawCaseListViewModel;

/** Binding of layout fragment_my_behavior_list: its views are found by id. */
public class CalendarListBindingImpl extends CalendarPageBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The id-to-slot table that mapBindings uses to fill the array. For example,
        // R.id.month_text lands in bindings[1], and the constructor casts that slot to the month
        // TextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.month_text, 1);
        sViewsWithIds.put(R.id.week_header, 2);
        sViewsWithIds.put(R.id.arrow_icon, 3);
        sViewsWithIds.put(R.id.calendar_layout, 4);
        sViewsWithIds.put(R.id.calendar_view, 5);
        sViewsWithIds.put(R.id.date_text, 6);
        sViewsWithIds.put(R.id.list_view, 7);
        sViewsWithIds.put(R.id.refresh_layout, 8);
    }
    /**
     * Starts with every bit set, so the binding counts as pending until invalidateAll runs at the
     * end of construction.
     */
    private long mDirtyFlags = -1L;

    public CalendarListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 9 is the root (slot 0) plus the eight id slots 1 to 8. A new id with a
        // higher slot needs a larger size, or it would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private CalendarListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed. The casts must follow slot
        // order, since the superclass assigns its fields positionally.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.haibin.calendarview.CalendarLayout) bindings[4]
            , (com.haibin.calendarview.CalendarView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[8]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the flags to 0x1 and schedules a rebind, so the first frame runs executeBindings
        // once and then reports nothing pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is accepted by id, so setting a binding variable through the generic path is
        // ignored and returns false.
        return false;
    }

    /**
     * Stores the presenter for the superclass field and marks bit 0x2 dirty. executeBindings reads
     * nothing from it, so the rebind only clears the flags.
     */
    @Override
    public void setPresenter(@Nullable LawCaseListViewModel Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the same lock that the setters use makes hasPendingBindings
            // false until the next invalidate or setPresenter.
            mDirtyFlags = 0;
        }
    }
}
