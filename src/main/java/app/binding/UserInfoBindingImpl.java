/*
 * Binds a personal-details form made of an included action bar, a submit button, gender radio
 * buttons, several text and edit fields, and a bottom view, all passed to RecordFilterBinding. It
 * keeps no form values itself; dirtyFlags only tracks whether a rebind is due. Each rebind or
 * invalidation also reaches the included action-bar binding, and pending work there keeps
 * hasPendingBindings true.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talberio.view.widget.SpaceEditText;
import com.exqoo.court.R;

public class UserInfoBindingImpl extends RecordFilterBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    static {
        // Fourteen slots: the root at 0, the action bar at 1 and twelve views by id at 2 to 13.
        // The array size must cover slot 13.
        includedLayouts = new ViewDataBinding.IncludedLayouts(14);
        includedLayouts.setIncludes(0
                , new String[] {"include_action_bar"}
                , new int[] {1}
                , new int[] {R.layout.include_action_bar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.bottom_view, 2);
        viewsWithIds.put(R.id.submit_btn, 3);
        viewsWithIds.put(R.id.user_name_tv, 4);
        viewsWithIds.put(R.id.gender_rg, 5);
        viewsWithIds.put(R.id.gender_male_rb, 6);
        viewsWithIds.put(R.id.gender_female_rb, 7);
        viewsWithIds.put(R.id.nation_type_tv, 8);
        viewsWithIds.put(R.id.user_contact_et, 9);
        viewsWithIds.put(R.id.card_type_tv, 10);
        viewsWithIds.put(R.id.user_card_et, 11);
        viewsWithIds.put(R.id.user_relation_et, 12);
        viewsWithIds.put(R.id.user_work_et, 13);
    }
    // views
    private final ConstraintLayout rootLayout;
    // 0x1: action bar changed, 0x2: everything invalid
    private long dirtyFlags = -1L;
    public UserInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, viewsWithIds));
    }
    private UserInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the action bar. Arguments follow RecordFilterBinding's
        // parameter order, not slot order: for example, slot 10 (card_type_tv) comes second, and
        // the female radio button (7) comes before the male one (6). The card number is cast to
        // SpaceEditText, so the view under that id must be that widget.
        super(bindingComponent, root, 1
                , (View) bindings[2]
                , (TextView) bindings[10]
                , (ActionBarBinding) bindings[1]
                , (RadioButton) bindings[7]
                , (RadioButton) bindings[6]
                , (RadioGroup) bindings[5]
                , (TextView) bindings[8]
                , (Button) bindings[3]
                , (SpaceEditText) bindings[11]
                , (EditText) bindings[9]
                , (TextView) bindings[4]
                , (EditText) bindings[12]
                , (EditText) bindings[13]
        );
        // Registered before invalidateAll, which calls actionBar.invalidateAll().
        this.setContainedBinding(actionBar);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // Always flushes the action bar, because the cleared flags are not consulted.
        executeBindingsOn(actionBar);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags rather than OR-ing into them: an earlier 0x1 is lost, but the
            // value stays non-zero.
            this.dirtyFlags = 2;
        }
        actionBar.invalidateAll();
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Only local field 0 exists; other ids fall through to false.
            case 0 :
                return onChangeActionBar((ActionBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionBar(ActionBarBinding ActionBar, int fieldId) {
        // For example, invalidateAll leaves 0x2, a field-0 change then makes it 0x3, and
        // executeBindings returns it to 0.
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
