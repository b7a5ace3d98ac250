/*
 * Builds a SessionInfoBinding for a detail layout whose root is a FrameLayout. A static table
 * assigns fifteen views with ids, among them a DownTimeTextView, a ConstraintLayout card, count
 * and time text views and a Button, to slots 1 to 15 for mapBindings. The private constructor
 * passes those slots in the superclass's order and keeps the root privately. Nothing is observed;
 * invalidateAll sets a flag that only executeBindings clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talberio.view.widget.DownTimeTextView;
import com.exqoo.court.R;

public class TrialDetailBinding extends SessionInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        includes = null;
        viewIds = new SparseIntArray();
        // Fifteen ids plus the root in slot 0 make the 16 slots requested below.
        viewIds.put(R.id.close_trial_title_tv, 1);
        viewIds.put(R.id.duration_down_time_tv, 2);
        viewIds.put(R.id.middle_card_view, 3);
        viewIds.put(R.id.start_time_tv, 4);
        viewIds.put(R.id.end_time_tv, 5);
        viewIds.put(R.id.start_time_hint_tv, 6);
        viewIds.put(R.id.end_time_hint_tv, 7);
        viewIds.put(R.id.top_dash_view, 8);
        viewIds.put(R.id.law_count_tv, 9);
        viewIds.put(R.id.person_count_tv, 10);
        viewIds.put(R.id.un_count_tv, 11);
        viewIds.put(R.id.law_count_hint_tv, 12);
        viewIds.put(R.id.person_count_hint_tv, 13);
        viewIds.put(R.id.un_count_hint_tv, 14);
        viewIds.put(R.id.finish_btn, 15);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;

    private long dirtyFlags = -1L;

    public TrialDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, includes, viewIds));
    }
    private TrialDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the superclass out of slot order: for example the button from slot 15 is
        // fifth and the card from slot 3 is eighth. Many arguments are TextView, so a swapped
        // index would compile and still bind the wrong text view.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (DownTimeTextView) bindings[2]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
                , (Button) bindings[15]
                , (TextView) bindings[12]
                , (TextView) bindings[9]
                , (ConstraintLayout) bindings[3]
                , (TextView) bindings[13]
                , (TextView) bindings[10]
                , (TextView) bindings[6]
                , (TextView) bindings[4]
                , (ImageView) bindings[8]
                , (TextView) bindings[14]
                , (TextView) bindings[11]
                );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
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
                // Sets 0x2, and no other bit is used here. hasPendingBindings only tests for
                // nonzero, so the bit chosen makes no difference to it.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        // Empty because the local field count is 0.
        switch (index) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // Clearing to 0 is the whole binding step; no view is written.
                dirtyFlags = 0x0L;
        }
    }
}
