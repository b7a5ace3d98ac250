/*
 * Binds the feedback layout. mapBindings fills a five-slot array: 0 the root LinearLayout, 1 the
 * included action bar binding, 2 the hint title, 3 the edit text and 4 the remaining-count text.
 * The private constructor casts those slots into the superclass fields and then invalidates.
 * setVariable accepts nothing, so the only tracked change is the action bar: its notifications set
 * bit 0x1, invalidateAll sets 0x2, and executeBindings clears the flags and runs the action bar's
 * pending bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

/**
 * Feedback
 */
public class FeedbackBinding extends FeedbackBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(5);
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        includes.setIncludes(0, new String[]{"include_action_bar"},
                new int[]{1}, new int[]{R.layout.include_action_bar});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.feedback_hint_title_tv, 2);
        viewIds.put(R.id.feedback_et, 3);
        viewIds.put(R.id.feedback_rest_count_tv, 4);
    }
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public FeedbackBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds));
    }
    /**
     * Arguments follow the superclass parameter list rather than slot order, so slot 3 is passed
     * before slot 2; a slot holding a different view type fails its cast with ClassCastException.
     */
    private FeedbackBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ActionBarBinding) bindings[1]
            , (EditText) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            );
        this.setContainedBinding(this.actionBar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view after its tag was cleared; if the two calls were
        // reversed, the setTag(null) above would wipe it whenever slot 0 is the root itself.
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        actionBar.invalidateAll();
        requestRebind();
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

    /**
     * No variables are handled here, so every id is reported as not set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActionBar((ActionBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionBar(ActionBarBinding ActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(actionBar);
    }
}
