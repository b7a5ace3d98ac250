/*
 * Binds a layout of 26 views to CourtDetailBinding2. mapBindings fills slot 0 with the root and
 * slots 3 to 25 with views listed by id, and fills slots 1 and 2 from binding tags. Two string
 * variables feed countText and extraText through TextBinder.setText. Each setter stores its value,
 * sets its own dirty bit and requests a rebind. executeBindings then reads and clears the bits
 * under the lock and updates only the views whose bits are set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

import app.adapter.TextBinder;

public class PersonInfoBindingImpl extends CourtDetailBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 are left out of this map because mapBindings fills them from the binding
        // tags of the views that carry expressions.
        sViewsWithIds.put(R.id.top_space_view, 3);
        sViewsWithIds.put(R.id.law_title_tv, 4);
        sViewsWithIds.put(R.id.scan_iv, 5);
        sViewsWithIds.put(R.id.start_line, 6);
        sViewsWithIds.put(R.id.end_line, 7);
        sViewsWithIds.put(R.id.person_top_layout, 8);
        sViewsWithIds.put(R.id.person_name_simple_tv, 9);
        sViewsWithIds.put(R.id.person_header_simple_iv, 10);
        sViewsWithIds.put(R.id.auth_real_tv, 11);
        sViewsWithIds.put(R.id.top_ll, 12);
        sViewsWithIds.put(R.id.switch_platform_tv, 13);
        sViewsWithIds.put(R.id.current_platform_name_tv, 14);
        sViewsWithIds.put(R.id.top_split_view, 15);
        sViewsWithIds.put(R.id.address_manage_tv, 16);
        sViewsWithIds.put(R.id.top_split_two_view, 17);
        sViewsWithIds.put(R.id.behavior_exception_tv, 18);
        sViewsWithIds.put(R.id.middle_ll, 19);
        sViewsWithIds.put(R.id.help_tv, 20);
        sViewsWithIds.put(R.id.middle_split_view, 21);
        sViewsWithIds.put(R.id.about_tv, 22);
        sViewsWithIds.put(R.id.bottom_split_view, 23);
        sViewsWithIds.put(R.id.feedback_new_tv, 24);
        sViewsWithIds.put(R.id.logout_tv, 25);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PersonInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private PersonInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because the two variables are plain strings, not observables,
        // so changes reach this binding only through the setters.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[23]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[25]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[21]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[12]
            , (android.widget.Space) bindings[3]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[15]
            );
        // Clears the binding tags of the two views that executeBindings writes to.
        this.countText.setTag(null);
        this.extraText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x4, a full refresh, so the first pass fills both views even if no
        // setter was called. With both variables still null, TextBinder.setText receives null for
        // each view.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 is the refresh-all bit; bit 0x1 belongs to pageTitle and bit 0x2 to
            // pageSubtitle.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setPageTitle(@Nullable String PageTitle) {
        // The value is stored before the bit is set, so any pass that sees the bit also reads the
        // new value.
        this.pageTitle = PageTitle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 5 is the property id reported to listeners for this variable; the pageSubtitle setter
        // reports 6.
        notifyPropertyChanged(5);
        // Schedules a pass. Several setter calls made before it runs merge into one pass, because
        // their bits accumulate with OR.
        super.requestRebind();
    }
    @Override
    public void setPageSubtitle(@Nullable String PageSubtitle) {
        this.pageSubtitle = PageSubtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter that runs during the pass sets a
            // fresh bit and gets a later pass of its own, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String pageTitle = this.pageTitle;
        java.lang.String pageSubtitle = this.pageSubtitle;
        // 0x5 is the title bit plus the refresh-all bit. For example, after setPageSubtitle alone
        // the flags are 0x2, and 0x2 & 0x5 is 0, so countText is left untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            TextBinder.setText(this.countText, pageTitle);
        }
        // 0x6 is the subtitle bit plus the refresh-all bit. In the same example 0x2 & 0x6 is 0x2,
        // so only extraText is updated.
        if ((dirtyFlags & 0x6L) != 0) {
            TextBinder.setText(this.extraText, pageSubtitle);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
