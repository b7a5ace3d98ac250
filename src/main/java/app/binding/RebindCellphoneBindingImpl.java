/*
 * Binds a screen made of an included action bar and a ViewFlipper that holds four included page
 * layouts, passing all five child bindings and the flipper to HomeFlipperBinding. Rebinding is
 * pure delegation. dirtyFlags records which child reported a change or that everything is invalid,
 * and invalidateAll and executeBindings walk all five children in one fixed order.
 * hasPendingBindings is true if this binding or any child still has work. The children must be
 * stored and registered as contained before the constructor's final invalidateAll, which calls
 * into each of them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class RebindCellphoneBindingImpl extends HomeFlipperBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    static {
        // Seven slots: the root at 0, the flipper at 1, the action bar at 2 and the four pages at
        // 3 to 6. setIncludes(0, ...) places the action bar under the root.
        includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        includedLayouts.setIncludes(0
                , new String[] {"include_action_bar"}
                , new int[] {2}
                , new int[] {R.layout.include_action_bar});
        // setIncludes(1, ...) places the four pages inside the flipper at slot 1, in page order,
        // so page one is slot 3 and page four is slot 6.
        includedLayouts.setIncludes(1
                , new String[] {"include_rebind_cellphone_one", "include_rebind_cellphone_two", "include_rebind_cellphone_three", "include_rebind_cellphone_four"}
                , new int[] {3, 4, 5, 6}
                , new int[] {R.layout.include_rebind_cellphone_one, R.layout.include_rebind_cellphone_two, R.layout.include_rebind_cellphone_three, R.layout.include_rebind_cellphone_four});
        // No views are looked up by id. The flipper gets slot 1 because it hosts includes.
        viewsWithIds = null;
    }
    // views
    private final LinearLayout rootLayout;
    // one bit per included binding, 0x20 marks everything invalid
    private long dirtyFlags = -1L;
    public RebindCellphoneBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
    }
    private RebindCellphoneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observed local fields, one per child binding. Children are passed in the
        // superclass's order: action bar (2), page four (6), page one (3), page three (5), page
        // two (4), then the flipper (1). Each cast names the type that the matching page layout
        // must bind to.
        super(bindingComponent, root, 5
                , (ActionBarBinding) bindings[2]
                , (AbstractPasswordBinding) bindings[6]
                , (ThreeTextButtonBinding) bindings[3]
                , (EditInputBinding) bindings[5]
                , (PasswordInputBinding2) bindings[4]
                , (ViewFlipper) bindings[1]
        );
        this.setContainedBinding(actionBar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Each page is marked as contained only after super has stored it, and before
        // invalidateAll reaches it.
        this.setContainedBinding(firstPage);
        this.setContainedBinding(secondPage);
        this.setContainedBinding(thirdPage);
        this.setContainedBinding(fourthPage);
        // The flipper is a mapped view that hosts includes, and its plain tag is cleared the same
        // way as the root's.
        this.flipper.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // Children are flushed in the same order that hasPendingBindings and invalidateAll use.
        // The flags are cleared without being read, so every child is flushed whatever bits were
        // set.
        executeBindingsOn(actionBar);
        executeBindingsOn(secondPage);
        executeBindingsOn(fourthPage);
        executeBindingsOn(thirdPage);
        executeBindingsOn(firstPage);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checks stop at the first child with pending work, so later children are not queried.
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        if (secondPage.hasPendingBindings()) {
            return true;
        }
        if (fourthPage.hasPendingBindings()) {
            return true;
        }
        if (thirdPage.hasPendingBindings()) {
            return true;
        }
        if (firstPage.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 sits above the five change bits 0x1 to 0x10 and replaces any bits set before.
            this.dirtyFlags = 0x20L;
        }
        actionBar.invalidateAll();
        secondPage.invalidateAll();
        fourthPage.invalidateAll();
        thirdPage.invalidateAll();
        firstPage.invalidateAll();
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local ids follow a different order from the constructor: 0 is page one, 1 page two,
            // 2 page three, 3 the action bar and 4 page four. Each id maps to bit 1 << id.
            case 0 :
                return onChangeRebindCellphoneOne((ThreeTextButtonBinding) object, fieldId);
            case 1 :
                return onChangeRebindCellphoneTwo((PasswordInputBinding2) object, fieldId);
            case 2 :
                return onChangeRebindCellphoneThree((EditInputBinding) object, fieldId);
            case 3 :
                return onChangeActionBar((ActionBarBinding) object, fieldId);
            case 4 :
                return onChangeRebindCellphoneFour((AbstractPasswordBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRebindCellphoneOne(ThreeTextButtonBinding RebindCellphoneOne, int fieldId) {
        // Example: field-0 changes on local fields 1 and 3 give 0x2 | 0x8 = 0xA. A change with any
        // other field id returns false and sets nothing.
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRebindCellphoneTwo(PasswordInputBinding2 RebindCellphoneTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRebindCellphoneThree(EditInputBinding RebindCellphoneThree, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActionBar(ActionBarBinding ActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * This is the highest change bit, 0x10. Together the five bits span 0x1F, just under 0x20.
     */
    private boolean onChangeRebindCellphoneFour(AbstractPasswordBinding RebindCellphoneFour, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
}
