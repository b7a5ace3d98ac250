/*
 * Binds a home screen whose 27 views are located by resource id and handed to LawListBinding, with
 * nothing bound by expression and no observed fields. After construction the only state is
 * dirtyFlags: invalidateAll sets it to 1 and requests a rebind, executeBindings sets it back to 0,
 * and hasPendingBindings tests it for non-zero. This class sets up no paging, refresh or click
 * handling itself.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.talberio.view.widget.DrawableTextView;
import com.talberio.view.widget.ViewPager2Indicator;

public class HomeBindingImpl extends LawListBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    static {
        // There are no included layouts, so every slot past the root comes from this id table. The
        // ids are numbered 1 to 27 without gaps, giving the 28-slot array that mapBindings fills.
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.exqoo.court.R.id.home_swipe_refresh, 1);
        viewsWithIds.put(com.exqoo.court.R.id.home_nest_scroll, 2);
        viewsWithIds.put(com.exqoo.court.R.id.home_top_viewpager, 3);
        viewsWithIds.put(com.exqoo.court.R.id.home_pager_indicator, 4);
        viewsWithIds.put(com.exqoo.court.R.id.trial_tv, 5);
        viewsWithIds.put(com.exqoo.court.R.id.zhengju_tv, 6);
        viewsWithIds.put(com.exqoo.court.R.id.case_tv, 7);
        viewsWithIds.put(com.exqoo.court.R.id.middle_content_view, 8);
        viewsWithIds.put(com.exqoo.court.R.id.my_xinfang_iv, 9);
        viewsWithIds.put(com.exqoo.court.R.id.my_behavior_iv, 10);
        viewsWithIds.put(com.exqoo.court.R.id.my_susong_model_iv, 11);
        viewsWithIds.put(com.exqoo.court.R.id.my_help_iv, 12);
        viewsWithIds.put(com.exqoo.court.R.id.my_trial_title, 13);
        viewsWithIds.put(com.exqoo.court.R.id.bottom_viewpager_fl, 14);
        viewsWithIds.put(com.exqoo.court.R.id.trial_view_pager2, 15);
        viewsWithIds.put(com.exqoo.court.R.id.empty_trial_list_fl, 16);
        viewsWithIds.put(com.exqoo.court.R.id.top_main_bg_view, 17);
        viewsWithIds.put(com.exqoo.court.R.id.top_space_view, 18);
        viewsWithIds.put(com.exqoo.court.R.id.user_name_tv, 19);
        viewsWithIds.put(com.exqoo.court.R.id.auth_real_tv, 20);
        viewsWithIds.put(com.exqoo.court.R.id.header_click_view, 21);
        viewsWithIds.put(com.exqoo.court.R.id.scan_iv, 22);
        viewsWithIds.put(com.exqoo.court.R.id.switch_system_layout, 23);
        viewsWithIds.put(com.exqoo.court.R.id.system_select_tv, 24);
        viewsWithIds.put(com.exqoo.court.R.id.guide_switch_iv, 25);
        viewsWithIds.put(com.exqoo.court.R.id.guide_switch_click_view, 26);
        viewsWithIds.put(com.exqoo.court.R.id.guide_group, 27);
    }
    // views
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;
    public HomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 28 is the slot count: the root at 0 plus the highest table slot, 27. This count must
        // cover the highest slot number used in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, includedLayouts, viewsWithIds));
    }
    private HomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields. Views are passed in the superclass's parameter
        // order, not slot order. For example, the first argument is slot 20 (auth_real_tv) and the
        // last is slot 6 (zhengju_tv). Adding a view therefore means updating both the slot table
        // and this argument list, and a view of the wrong type fails its cast with
        // ClassCastException.
        super(bindingComponent, root, 0
                , (TextView) bindings[20]
                , (FrameLayout) bindings[14]
                , (DrawableTextView) bindings[7]
                , (FrameLayout) bindings[16]
                , (Group) bindings[27]
                , (View) bindings[26]
                , (ImageView) bindings[25]
                , (View) bindings[21]
                , (NestedScrollView) bindings[2]
                , (ViewPager2Indicator) bindings[4]
                , (SwipeRefreshLayout) bindings[1]
                , (ViewPager2) bindings[3]
                , (View) bindings[8]
                , (ImageView) bindings[10]
                , (ImageView) bindings[12]
                , (ImageView) bindings[11]
                , (TextView) bindings[13]
                , (ImageView) bindings[9]
                , (ImageView) bindings[22]
                , (FrameLayout) bindings[23]
                , (TextView) bindings[24]
                , (View) bindings[17]
                , (View) bindings[18]
                , (DrawableTextView) bindings[5]
                , (ViewPager2) bindings[15]
                , (TextView) bindings[19]
                , (DrawableTextView) bindings[6]
        );
        // Slot 0 holds the root of the mapped layout. Its plain tag is cleared here, and
        // setRootTag then attaches this binding to the root.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Called last so that every field is assigned before a rebind is requested.
        this.invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing bound, clearing the flag is the whole rebind.
            this.dirtyFlags = 0;
        }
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
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty switch: no local field ids exist, so every change report returns false.
        switch (localFieldId) {
        }
        return false;
    }
}
