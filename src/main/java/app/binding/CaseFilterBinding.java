/*
 * Binds a filter panel: a classification list, two radio groups of result and feedback options,
 * and reset and confirm texts, handed to SettingsOptionsBinding from a 16-slot array that
 * mapBindings fills. Nothing is observed or bound. invalidateAll only marks one pass as pending,
 * and executeBindings only clears that mark.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class CaseFilterBinding extends SettingsOptionsBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // There are no included layouts, so mapBindings looks only for tagged views and views
        // listed by id.
        INCLUDES = null;
        // Slots 1 to 15 come from view ids. Slot 0 is the ConstraintLayout root.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.tip_filter_title_tv, 1);
        VIEWS_WITH_IDS.put(R.id.tip_classification_tv, 2);
        VIEWS_WITH_IDS.put(R.id.tip_classification_recycler_view, 3);
        VIEWS_WITH_IDS.put(R.id.tip_result_tv, 4);
        VIEWS_WITH_IDS.put(R.id.result_rg, 5);
        VIEWS_WITH_IDS.put(R.id.result_all_rb, 6);
        VIEWS_WITH_IDS.put(R.id.deal_rb, 7);
        VIEWS_WITH_IDS.put(R.id.undeal_rb, 8);
        VIEWS_WITH_IDS.put(R.id.tip_feedback_tv, 9);
        VIEWS_WITH_IDS.put(R.id.feedback_rg, 10);
        VIEWS_WITH_IDS.put(R.id.feedback_all_rb, 11);
        VIEWS_WITH_IDS.put(R.id.feedback_rb, 12);
        VIEWS_WITH_IDS.put(R.id.unfeedback_rb, 13);
        VIEWS_WITH_IDS.put(R.id.reset_tv, 14);
        VIEWS_WITH_IDS.put(R.id.confirm_tv, 15);
    }

    private long dirtyFlags = -1;

    public CaseFilterBinding(DataBindingComponent bindingComponent, View root) {
        // The 16 is one more than the highest slot, 15, that VIEWS_WITH_IDS uses.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, INCLUDES, VIEWS_WITH_IDS));
    }

    private CaseFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, since nothing here is watched. The arguments follow
        // SettingsOptionsBinding's parameter order, not slot order, which is why the slot numbers
        // jump around.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[15]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioGroup) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioGroup) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[13]
        );
        // Clears the layout's binding tag on the root before setRootTag attaches this binding to
        // it.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough because nothing is bound. hasPendingBindings reports true until
            // executeBindings clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty: with no observed fields, every change id falls through to false.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass. The views keep whatever the layout and the calling
        // code set.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
