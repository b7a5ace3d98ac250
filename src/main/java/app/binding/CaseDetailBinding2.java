/*
 * Binds the case detail layout to a LawDetailViewModel. The constructor walks the inflated tree
 * once through mapBindings, filling a 51-slot array from tags and from the id table, then casts
 * the slots into the parent's fields. setViewModel, a new LiveData value and invalidateAll each
 * set a bit in mDirtyFlags and lead to executeBindings. That pass snapshots and clears the bits,
 * reads the case detail through a null-guarded chain and writes three text views. The included
 * action bar is a separate binding, which this one invalidates, checks and executes alongside
 * itself.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.adapter.TextBinder;
import app.util.ViewBindings;
import com.exqoo.court.R;

public class CaseDetailBinding2 extends AbstractCaseDetailBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table is sized 51, the same count later passed to mapBindings. The
        // include_action_bar layout nested under the root, slot 0, is placed in slot 4 as its own
        // binding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(51);
        sIncludes.setIncludes(0
            , new String[] {"include_action_bar"}
            , new int[] {4}
            , new int[] {R.layout.include_action_bar});
        // Slots 5 to 50 are found by view id. Slots 1, 2 and 3 have no entry, and they become
        // trialRealTimeContentTv, trialStatusInfoTv and caseNameTv, the views executeBindings
        // writes to.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.trial_case_type_tv, 5);
        sViewsWithIds.put(R.id.left_mask_view, 6);
        sViewsWithIds.put(R.id.trial_status_iv, 7);
        sViewsWithIds.put(R.id.left_half_circle, 8);
        sViewsWithIds.put(R.id.right_half_circle, 9);
        sViewsWithIds.put(R.id.dash_line_view, 10);
        sViewsWithIds.put(R.id.trial_appointment_time_title_tv, 11);
        sViewsWithIds.put(R.id.trial_appointment_time_tv, 12);
        // This slot ends up in the parent's lawDataTimeLayout field, the last constructor
        // argument.
        sViewsWithIds.put(R.id.trial_duration_layout, 13);
        sViewsWithIds.put(R.id.trial_status_title_tv, 14);
        sViewsWithIds.put(R.id.trial_status_content_tv, 15);
        sViewsWithIds.put(R.id.real_trial_time_layout, 16);
        sViewsWithIds.put(R.id.trial_real_time_title_tv, 17);
        sViewsWithIds.put(R.id.real_trial_time_start_tv, 18);
        sViewsWithIds.put(R.id.real_trial_time_end_tv, 19);
        sViewsWithIds.put(R.id.trial_top_layout, 20);
        sViewsWithIds.put(R.id.trial_info_title_tv, 21);
        sViewsWithIds.put(R.id.merge_mask_tv, 22);
        sViewsWithIds.put(R.id.trial_info_expand_tv, 23);
        sViewsWithIds.put(R.id.trial_info_arrow_iv, 24);
        sViewsWithIds.put(R.id.trial_info_content_layout, 25);
        sViewsWithIds.put(R.id.case_place_title_tv, 26);
        sViewsWithIds.put(R.id.case_place_tv, 27);
        sViewsWithIds.put(R.id.trial_info_persons_recycler_view, 28);
        sViewsWithIds.put(R.id.base_info_total_layout, 29);
        sViewsWithIds.put(R.id.case_base_info_title_tv, 30);
        sViewsWithIds.put(R.id.case_law_hint_tv, 31);
        sViewsWithIds.put(R.id.case_law_name_tv, 32);
        sViewsWithIds.put(R.id.case_law_app_hint_tv, 33);
        sViewsWithIds.put(R.id.case_law_app_tv, 34);
        sViewsWithIds.put(R.id.case_law_reason_hint_tv, 35);
        sViewsWithIds.put(R.id.case_person_top_layout, 36);
        sViewsWithIds.put(R.id.case_persons_expand_tv, 37);
        sViewsWithIds.put(R.id.case_persons_arrow_iv, 38);
        sViewsWithIds.put(R.id.case_law_persons_recycler_view, 39);
        sViewsWithIds.put(R.id.bottom_layout, 40);
        sViewsWithIds.put(R.id.current_role_tv, 41);
        sViewsWithIds.put(R.id.select_role_btn, 42);
        sViewsWithIds.put(R.id.join_trial_btn, 43);
        sViewsWithIds.put(R.id.law_data_swap_layout, 44);
        sViewsWithIds.put(R.id.law_data_icon_iv, 45);
        sViewsWithIds.put(R.id.law_data_close_iv, 46);
        sViewsWithIds.put(R.id.law_data_hint_title_tv, 47);
        sViewsWithIds.put(R.id.law_data_time_swap_tv, 48);
        sViewsWithIds.put(R.id.law_data_join_btn, 49);
        sViewsWithIds.put(R.id.law_data_close_btn, 50);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CaseDetailBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }
    private CaseDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 reserves observer slot 0 for the included action bar and slot 1 for
        // the view model's LiveData, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (androidx.recyclerview.widget.RecyclerView) bindings[39]
            , (android.widget.TextView) bindings[35]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[41]
            , (android.view.View) bindings[10]
            , (app.binding.ActionBarBinding) bindings[4]
            , (android.widget.Button) bindings[43]
            , (android.widget.Button) bindings[50]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.TextView) bindings[47]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.Button) bindings[49]
            , (androidx.cardview.widget.CardView) bindings[44]
            , (android.widget.TextView) bindings[48]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[9]
            , (android.widget.Button) bindings[42]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            );
        // The tags mapBindings used to locate the expression-bound views and the root are cleared
        // once those views are held in fields.
        this.caseNameTv.setTag(null);
        // Makes the action bar a child of this binding, so its rebind requests are routed through
        // this one and it runs inside executeBindings.
        setContainedBinding(this.includedActionBar);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.trialStatusInfoTv.setTag(null);
        this.trialRealTimeContentTv.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding(root) can return it
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the catch-all bit and lies inside the 0xe mask used in executeBindings.
                // For example, 0x8 & 0xe = 0x8, which is non-zero, so a full invalidate re-reads
                // the whole view model chain.
                mDirtyFlags = 0x8L;
        }
        // The included binding keeps its own flags, so it has to be invalidated separately for the
        // action bar to rebind too.
        includedActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 7, the same id setViewModel passes to notifyPropertyChanged, is
        // accepted. Any other id returns false, and a value of the wrong type throws
        // ClassCastException.
        if (7 == variableId) {
            setViewModel((app.viewmodel.LawDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observer slot that fired; any id not handled here returns false, so
        // no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeActionBar((app.binding.ActionBarBinding) object, fieldId);
            case 1 :
                return onChangeViewModelTrialZip((androidx.lifecycle.LiveData<com.talberio.model.CaseTrailZipEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeActionBar(app.binding.ActionBarBinding IncludeActionBar, int fieldId) {
        // Only fieldId 0, a change of the whole object, sets a bit. Bit 0x1 is outside the 0xe
        // mask, so it skips re-reading the view model, and the action bar still executes at the
        // end of executeBindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTrialZip(androidx.lifecycle.LiveData<com.talberio.model.CaseTrailZipEntity> ViewModelTrialZip, int fieldId) {
        // A new LiveData value sets 0x2, which is inside the 0xe mask, so the next pass re-reads
        // the case detail and rewrites the three texts.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner is handed to the included binding, so both follow one lifecycle; the
        // LiveData registered in slot 1 is observed against this owner.
        super.setLifecycleOwner(lifecycleOwner);
        includedActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(app.viewmodel.LawDetailViewModel ViewModel) {
        // The field is replaced even when the same model is set again. Bit 0x4 forces the next
        // pass to call getLawData again and re-register slot 1.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Property listeners hear about id 7 before the rebind is requested, and the views
        // themselves change only when the pass runs.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String viewModelTrialZipCaseDetailCaseDesc = null;
        com.talberio.model.CaseDetailEntity viewModelTrialZipCaseDetail = null;
        androidx.lifecycle.LiveData<com.talberio.model.CaseTrailZipEntity> viewModelTrialZip = null;
        com.talberio.model.CaseTrailZipEntity viewModelTrialZipValue = null;
        java.lang.String viewModelTrialZipCaseDetailCaseCode = null;
        app.viewmodel.LawDetailViewModel viewModel = mViewModel;
        java.lang.String viewModelTrialZipCaseDetailCaseName = null;

        // The flags are copied and cleared under the lock before any view work. A change that
        // lands during this pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0xe covers the LiveData bit 0x2, the view model bit 0x4 and the full-invalidate bit
        // 0x8, so a change of only the action bar (0x1) skips this block.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.trialZip
                    viewModelTrialZip = viewModel.getLawData();
                }
                // Runs even when the view model or its LiveData is null. A null drops the old
                // observer from slot 1, and a different LiveData from getLawData replaces it.
                updateLiveDataRegistration(1, viewModelTrialZip);


                // Each step is null-guarded, so a missing LiveData, value or case leaves all three
                // strings null instead of throwing, and the views then receive null.
                if (viewModelTrialZip != null) {
                    // read viewModel.trialZip.value
                    viewModelTrialZipValue = viewModelTrialZip.getValue();
                }


                if (viewModelTrialZipValue != null) {
                    // read viewModel.trialZip.value.caseDetail
                    viewModelTrialZipCaseDetail = viewModelTrialZipValue.getCase();
                }


                if (viewModelTrialZipCaseDetail != null) {
                    // read viewModel.trialZip.value.caseDetail.caseDesc
                    viewModelTrialZipCaseDetailCaseDesc = viewModelTrialZipCaseDetail.getCaseDesc();
                    // read viewModel.trialZip.value.caseDetail.caseCode
                    viewModelTrialZipCaseDetailCaseCode = viewModelTrialZipCaseDetail.getCaseCode();
                    // read viewModel.trialZip.value.caseDetail.caseName
                    viewModelTrialZipCaseDetailCaseName = viewModelTrialZipCaseDetail.getCaseName();
                }
        }
        // Same mask as above; when it is clear, the three views keep their previous text.
        if ((dirtyFlags & 0xeL) != 0) {
            // caseNameTv shows caseDesc, trialStatusInfoTv shows caseCode and trialRealTimeContentTv
            // shows caseName.
            ViewBindings.setTextSafe(this.caseNameTv, viewModelTrialZipCaseDetailCaseDesc);
            TextBinder.setText(this.trialStatusInfoTv, viewModelTrialZipCaseDetailCaseCode);
            TextBinder.setText(this.trialRealTimeContentTv, viewModelTrialZipCaseDetailCaseName);
        }
        // Runs the included action bar's bindings in this same pass, whichever bits this binding
        // had.
        androidx.databinding.ViewDataBinding.executeBindingsOn(includedActionBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeActionBar
        flag 1 (0x2L): viewModel.trialZip
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
