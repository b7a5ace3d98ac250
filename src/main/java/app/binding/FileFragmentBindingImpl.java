/*
 * Builds the file screen binding from an inflated root. A static table maps view ids and the
 * included action bar to slots of a 14-entry array, which mapBindings fills and the constructor
 * casts into the fields of FileFragmentBinding. The included action bar is the only observed
 * field, with local id 0; a change there sets bit 0x1 of dirtyFlags, while invalidateAll sets 0x2
 * and also invalidates the action bar. executeBindings clears the flags and then runs the action
 * bar's pending bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public class FileFragmentBindingImpl extends FileFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // The size 14 matches the slot count given to mapBindings. The include_action_bar include
        // sits inside slot 0's view and is stored at slot 3.
        includedLayouts = new ViewDataBinding.IncludedLayouts(14);
        includedLayouts.setIncludes(
            0, new String[] {"include_action_bar"},
            new int[] {3},
            new int[] {com.exqoo.court.R.layout.include_action_bar});
        viewsWithIds = new SparseIntArray();
        // Each id maps to the slot the constructor later casts. For example, empty_layout goes to
        // slot 2 and is read back as (View) bindings[2] for emptyLayout. Slots 0 and 1 are not
        // listed here and are read as the two root layouts.
        viewsWithIds.put(com.exqoo.court.R.id.empty_layout, 2);
        viewsWithIds.put(com.exqoo.court.R.id.hint_one_view, 4);
        viewsWithIds.put(com.exqoo.court.R.id.hint_line_layout, 5);
        viewsWithIds.put(com.exqoo.court.R.id.hint_not_upload_tv, 6);
        viewsWithIds.put(com.exqoo.court.R.id.hint_close_iv, 7);
        viewsWithIds.put(com.exqoo.court.R.id.hint_two_view, 8);
        viewsWithIds.put(com.exqoo.court.R.id.file_refresh_layout, 9);
        viewsWithIds.put(com.exqoo.court.R.id.file_root_layout, 10);
        viewsWithIds.put(com.exqoo.court.R.id.tab_split_view, 11);
        viewsWithIds.put(com.exqoo.court.R.id.file_role_tab, 12);
        viewsWithIds.put(com.exqoo.court.R.id.file_view_pager, 13);
    }
    /**
     * Overwritten with 0x2 by invalidateAll() at the end of the constructor.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout linearRoot;
    @NonNull
    private final RelativeLayout relativeRoot;

    public FileFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includedLayouts, viewsWithIds));
    }
    private FileFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 1 as the observed-field count matches the single case in onFieldChange.
        super(bindingComponent, root, 1
            , (ActionBarBinding) bindings[3]
            , (View) bindings[2]
            , (SwipeRefreshLayout) bindings[9]
            , (TabLayout) bindings[12]
            , (RelativeLayout) bindings[10]
            , (ViewPager2) bindings[13]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[6]
            , (View) bindings[4]
            , (View) bindings[8]
            , (View) bindings[11]
            );
        // Makes this binding the container of the included action bar binding.
        setContainedBinding(this.includeActionBar);
        this.linearRoot = (LinearLayout) bindings[0];
        this.linearRoot.setTag(null);
        this.relativeRoot = (RelativeLayout) bindings[1];
        this.relativeRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned, not ORed, so an earlier 0x1 is replaced by 0x2. Either
                // value is nonzero and counts as pending.
                this.dirtyFlags = 0x2L;
        }
        this.includeActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.includeActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    private boolean onChangeActionBar(ActionBarBinding ActionBar, int fieldId) {
        // Only fieldId 0 counts as a change; any other id returns false and leaves the flags
        // untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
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

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the include runs, so a change raised during it sets a
            // fresh bit and is kept for the next pass.
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.includeActionBar);
    }
}
