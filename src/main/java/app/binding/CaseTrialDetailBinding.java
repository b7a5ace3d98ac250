/*
 * Binds a detail screen that nests two included layouts and fills three texts from a
 * LawDetailViewModel. setViewModel stores the model and raises bit 0x8. executeBindings then walks
 * viewModel.lawData and observes that LiveData, so later value changes return through
 * onFieldChange as bit 0x4. It also writes the case description, code and name into originText,
 * tagText and valueText. Every invalidation and every pass is forwarded to headerBinding and
 * includeBinding, and hasPendingBindings also reports work pending in either of them. The dirty
 * flags are shared by all these methods and guarded by the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.ViewBindings;
import app.viewmodel.LawDetailViewModel;
import app.adapter.TextBinder;
import com.exqoo.court.R;

public class CaseTrialDetailBinding extends CourtDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 0x1 is set for local field 0, 0x2 for local field 1, 0x4 for local field 2 (the
     * lawData LiveData), 0x8 by setViewModel and 0x10 by invalidateAll. Bits 0x4, 0x8 and 0x10
     * make up the 0x1c mask that executeBindings tests.
     */
    private long mDirtyFlags = -1;

    static {
        // Seventy slots: 0 is the root, 1 to 3 are views located by their binding tags, 4 and 5
        // hold the included layouts, and 6 to 69 are the id views registered below.
        sIncludes = new ViewDataBinding.IncludedLayouts(70);
        // Both includes sit in the root (slot 0). include_action_bar fills slot 4 and
        // private_top_layout fills slot 5, which the constructor casts to ActionBarBinding and
        // TwoTextItemBinding.
        sIncludes.setIncludes(0,
                new String[] {"include_action_bar", "private_top_layout"},
                new int[] {4, 5},
                new int[] {R.layout.include_action_bar, R.layout.private_top_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.one_cl, 6);
        sViewsWithIds.put(R.id.top_end_line, 7);
        sViewsWithIds.put(R.id.trial_case_type_simple_tv, 8);
        sViewsWithIds.put(R.id.trial_start_time_tv, 9);
        sViewsWithIds.put(R.id.trial_end_time_tv, 10);
        sViewsWithIds.put(R.id.trial_start_date_tv, 11);
        sViewsWithIds.put(R.id.trial_end_date_tv, 12);
        sViewsWithIds.put(R.id.trial_status_tv, 13);
        sViewsWithIds.put(R.id.left_split_view, 14);
        sViewsWithIds.put(R.id.right_split_view, 15);
        sViewsWithIds.put(R.id.dash_line_view, 16);
        sViewsWithIds.put(R.id.case_law_hint_tv, 17);
        sViewsWithIds.put(R.id.case_law_name_tv, 18);
        sViewsWithIds.put(R.id.case_place_title_tv, 19);
        sViewsWithIds.put(R.id.case_place_tv, 20);
        sViewsWithIds.put(R.id.evidence_fun_cl, 21);
        sViewsWithIds.put(R.id.evidence_tv, 22);
        sViewsWithIds.put(R.id.court_discipline_tv, 23);
        sViewsWithIds.put(R.id.behavior_exception_tv, 24);
        sViewsWithIds.put(R.id.evidence_fun_cl_new, 25);
        sViewsWithIds.put(R.id.evidence_iv, 26);
        sViewsWithIds.put(R.id.evidence_dis_tv, 27);
        sViewsWithIds.put(R.id.court_address_iv, 28);
        sViewsWithIds.put(R.id.has_address_iv, 29);
        sViewsWithIds.put(R.id.court_address_hint_tv, 30);
        sViewsWithIds.put(R.id.court_discipline_iv, 31);
        sViewsWithIds.put(R.id.court_discipline_hint_tv, 32);
        sViewsWithIds.put(R.id.behavior_exception_iv, 33);
        sViewsWithIds.put(R.id.behavior_exception_hint_tv, 34);
        sViewsWithIds.put(R.id.evidence_barrier, 35);
        sViewsWithIds.put(R.id.swap_evidence_cl, 36);
        sViewsWithIds.put(R.id.trial_evidence_swap_iv, 37);
        sViewsWithIds.put(R.id.trial_evidence_hint_title_tv, 38);
        sViewsWithIds.put(R.id.trial_evidence_rest_time_tv, 39);
        sViewsWithIds.put(R.id.to_join_swap_evidence_tv, 40);
        sViewsWithIds.put(R.id.more_info_hint_tv, 41);
        sViewsWithIds.put(R.id.base_info_total_layout, 42);
        sViewsWithIds.put(R.id.case_base_info_title_tv, 43);
        sViewsWithIds.put(R.id.case_law_app_type_hint_tv, 44);
        sViewsWithIds.put(R.id.trial_case_type_tv, 45);
        sViewsWithIds.put(R.id.case_law_app_hint_tv, 46);
        sViewsWithIds.put(R.id.case_law_app_tv, 47);
        sViewsWithIds.put(R.id.case_law_reason_hint_tv, 48);
        sViewsWithIds.put(R.id.trial_court_content_layout, 49);
        sViewsWithIds.put(R.id.case_court_title_tv, 50);
        sViewsWithIds.put(R.id.trial_court_persons_recycler_view, 51);
        sViewsWithIds.put(R.id.trial_normal_person_content_layout, 52);
        sViewsWithIds.put(R.id.case_normal_title_tv, 53);
        sViewsWithIds.put(R.id.trial_normal_persons_recycler_view, 54);
        sViewsWithIds.put(R.id.bottom_layout, 55);
        sViewsWithIds.put(R.id.current_role_hint_tv, 56);
        sViewsWithIds.put(R.id.current_role_tv, 57);
        sViewsWithIds.put(R.id.select_role_btn, 58);
        sViewsWithIds.put(R.id.join_trial_btn, 59);
        sViewsWithIds.put(R.id.law_data_swap_layout, 60);
        sViewsWithIds.put(R.id.law_data_icon_iv, 61);
        sViewsWithIds.put(R.id.law_data_close_iv, 62);
        sViewsWithIds.put(R.id.law_data_hint_title_tv, 63);
        sViewsWithIds.put(R.id.law_data_time_swap_tv, 64);
        sViewsWithIds.put(R.id.law_data_join_btn, 65);
        sViewsWithIds.put(R.id.law_data_close_btn, 66);
        sViewsWithIds.put(R.id.guide_trial_iv, 67);
        sViewsWithIds.put(R.id.guide_trial_click_view, 68);
        sViewsWithIds.put(R.id.guide_trial_group, 69);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    public CaseTrialDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Because sIncludes marks slots 4 and 5 as included layouts, the array comes back with
        // binding objects in those slots rather than plain views, which the constructor casts
        // accordingly.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 70, sIncludes, sViewsWithIds));
    }
    private CaseTrialDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local fields, matching the three cases handled in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42]
            , (android.widget.TextView) bindings[34]
            , (android.widget.ImageView) bindings[33]
            , (com.talberio.view.widget.DrawableTextView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[55]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[30]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.TextView) bindings[32]
            , (android.widget.ImageView) bindings[31]
            , (com.talberio.view.widget.DrawableTextView) bindings[23]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[57]
            , (android.view.View) bindings[16]
            , (ActionBarBinding) bindings[4]
            , (androidx.constraintlayout.widget.Barrier) bindings[35]
            , (android.widget.TextView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (com.talberio.view.widget.DrawableTextView) bindings[22]
            , (android.view.View) bindings[68]
            , (androidx.constraintlayout.widget.Group) bindings[69]
            , (com.talberio.view.widget.GuideNormalView) bindings[67]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.Button) bindings[59]
            , (android.widget.Button) bindings[66]
            , (android.widget.ImageView) bindings[62]
            , (android.widget.TextView) bindings[63]
            , (android.widget.ImageView) bindings[61]
            , (android.widget.Button) bindings[65]
            , (androidx.cardview.widget.CardView) bindings[60]
            , (android.widget.TextView) bindings[64]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[41]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (TwoTextItemBinding) bindings[5]
            , (android.view.View) bindings[15]
            , (android.widget.Button) bindings[58]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (android.widget.TextView) bindings[40]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[45]
            , (android.widget.LinearLayout) bindings[49]
            , (androidx.recyclerview.widget.RecyclerView) bindings[51]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.LinearLayout) bindings[52]
            , (androidx.recyclerview.widget.RecyclerView) bindings[54]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            );
        // Registering each included binding as contained routes its rebinds through this binding;
        // the same is done for includeBinding just below.
        setContainedBinding(this.headerBinding);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setContainedBinding(this.includeBinding);
        // Clears the binding tags on the three texts this class writes to; mapBindings used those
        // tags to find them.
        this.originText.setTag(null);
        this.tagText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        // Starts with a full invalidation, so the first pass runs even before setViewModel; with
        // no model yet, the three texts are passed null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than OR-ing into them. 0x10 lies inside the 0x1c
                // mask, so the next pass recomputes all three texts.
                mDirtyFlags = 0x10L;
        }
        // The included bindings keep their own flags, so they must be invalidated separately or
        // they would not refresh.
        headerBinding.invalidateAll();
        includeBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in either included binding counts as pending here, because executeBindings
        // drives them too.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (includeBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(LawDetailViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x8 falls inside the 0x1c mask, so the next pass re-reads lawData from the new model
            // and re-registers its observer.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
        includeBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case casts the changed object to the type registered for that local id. An unknown
        // id returns false, which schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onPrivateTopChanged((TwoTextItemBinding) object, fieldId);
            case 1 :
                return onActionBarChanged((CheckableItemBinding) object, fieldId);
            case 2 :
                return onTrialDataChanged((androidx.lifecycle.LiveData<com.talberio.model.CaseTrailZipEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onPrivateTopChanged(TwoTextItemBinding privateTop, int fieldId) {
        // Only field id 0 marks the flag; any other field id returns false and leaves the flags
        // unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onActionBarChanged(CheckableItemBinding actionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onTrialDataChanged(androidx.lifecycle.LiveData<com.talberio.model.CaseTrailZipEntity> TrialData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x4 is inside 0x1c, so a new lawData value recomputes the three texts. Bits
                    // 0x1 and 0x2, set by the other two handlers, lie outside the mask, so those
                    // changes only lead to the included bindings running.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock; any bit set while this pass runs survives for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts null, so a null link anywhere in the chain from the model to the case
        // leaves the later values null.
        java.lang.String viewModelLawDataLawDesc = null;
        java.lang.String viewModelLawDataCaseCode = null;
        LawDetailViewModel viewModel = mViewModel;
        java.lang.String viewModelLawDataCaseName = null;
        com.talberio.model.CaseTrailZipEntity viewModelLawData = null;
        com.talberio.model.CaseDetailEntity viewModelLawDataCaseDetail = null;
        androidx.lifecycle.LiveData<com.talberio.model.CaseTrailZipEntity> viewModelLawData1 = null;

        // The mask 0x1c is 0x4 | 0x8 | 0x10. Example: if only the header changed, the flags are
        // 0x2, 0x2 & 0x1c is 0, and the texts are left as they were while the included bindings
        // still execute.
        if ((dirtyFlags & 0x1cL) != 0) {



                if (viewModel != null) {
                    // read viewModel.lawData
                    viewModelLawData1 = viewModel.getLawData();
                }
            // Registers the current LiveData under local id 2 on each recomputing pass, even when
            // it is null, so the observed source follows the current model and its value changes
            // come back as bit 0x4.
            updateLiveDataRegistration(2, viewModelLawData1);


                // getValue may return null before the LiveData holds a value; in that case the
                // chain stops here.
                if (viewModelLawData1 != null) {
                    // read viewModel.lawData.getValue()
                    viewModelLawData = viewModelLawData1.getValue();
                }


                if (viewModelLawData != null) {
                    // read viewModel.lawData.getValue().getCaseDetail()
                    viewModelLawDataCaseDetail = viewModelLawData.getCase();
                }


                if (viewModelLawDataCaseDetail != null) {
                    // read viewModel.lawData.getValue().getCaseDetail().getCaseDesc()
                    viewModelLawDataLawDesc = viewModelLawDataCaseDetail.getCaseDesc();
                    // read viewModel.lawData.getValue().getCaseDetail().getCaseCode()
                    viewModelLawDataCaseCode = viewModelLawDataCaseDetail.getCaseCode();
                    // read viewModel.lawData.getValue().getCaseDetail().getCaseName()
                    viewModelLawDataCaseName = viewModelLawDataCaseDetail.getCaseName();
                }
        }
        // Uses the same mask as the read above, so the texts are set exactly when their values
        // were recomputed, and receive null if any link was missing.
        if ((dirtyFlags & 0x1cL) != 0) {

            ViewBindings.setTextSafe(this.originText, viewModelLawDataLawDesc);
            TextBinder.setText(this.tagText, viewModelLawDataCaseCode);
            TextBinder.setText(this.valueText, viewModelLawDataCaseName);
        }
        // The included bindings run after this binding's own texts on every pass, whatever bits
        // were set.
        executeBindingsOn(headerBinding);
        executeBindingsOn(includeBinding);
    }
}
