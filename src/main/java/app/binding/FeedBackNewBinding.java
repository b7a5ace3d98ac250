/*
 * Binds the feedback screen: sixteen views are found by id, and an included action bar brings its
 * own binding. All of them are passed positionally to ContactBinding. The included binding is held
 * as personSelectorBinding and is driven from this one. Invalidation, the pending check and
 * executeBindings all forward to it, so the bar is rebound together with the screen.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.exqoo.court.R;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** Binding of layout activity_feed_back_new: its views are found by id, the action bar by its include. */
public class FeedBackNewBinding extends ContactBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(18);
        // The root holds one include_action_bar, and its binding fills slot 8, so the id table
        // below skips 8.
        sIncludes.setIncludes(0, new String[] {"include_action_bar"}, new int[] {8}, new int[] {R.layout.include_action_bar});
        // Slots 1 to 7 and 9 to 17 are plain views. Giving a new id slot 8 would collide with the
        // include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contact_titile_phone_copy_tv, 1);
        sViewsWithIds.put(R.id.title_star_tv, 2);
        sViewsWithIds.put(R.id.contact_titile_mail_copy_tv, 3);
        sViewsWithIds.put(R.id.feed_title_tv, 4);
        sViewsWithIds.put(R.id.feed_back_hint_tv, 5);
        sViewsWithIds.put(R.id.count_hint_tv, 6);
        sViewsWithIds.put(R.id.submit_hint_tv, 7);
        sViewsWithIds.put(R.id.contact_et, 9);
        sViewsWithIds.put(R.id.contact_hint_tv, 10);
        sViewsWithIds.put(R.id.feed_hint_tv, 11);
        sViewsWithIds.put(R.id.feed_count_tv, 12);
        sViewsWithIds.put(R.id.submit_tv, 13);
        sViewsWithIds.put(R.id.bottom_view, 14);
        sViewsWithIds.put(R.id.root_layout, 15);
        sViewsWithIds.put(R.id.split_view, 16);
        sViewsWithIds.put(R.id.footer_layout, 17);
    }
    private long mDirtyFlags = -1L;

    public FeedBackNewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 18 is the root plus slots 1 to 17, including the include slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private FeedBackNewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 is for the included binding. The arguments follow slot order,
        // so the ActionBarBinding from slot 8 is the eighth argument, between submit_hint_tv (7)
        // and contact_et (9).
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (ActionBarBinding) bindings[8]
            , (EditText) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (View) bindings[14]
            , (ConstraintLayout) bindings[15]
            , (View) bindings[16]
            , (LinearLayout) bindings[17]
            );
        // The action-bar binding stored as personSelectorBinding is made a child binding, so it
        // shares this binding's lifecycle owner.
        setContainedBinding(this.personSelectorBinding);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Invalidation reaches the included bar as well, and then this binding schedules its own
        // pass.
        personSelectorBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included bar keeps the whole screen pending.
        if (personSelectorBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The only work of a pass is to run the included bar's bindings; this screen binds no
        // expressions of its own.
        executeBindingsOn(personSelectorBinding);
    }
}
