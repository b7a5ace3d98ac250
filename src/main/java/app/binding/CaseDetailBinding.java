/*
 * Binds a case detail screen: mapBindings turns the inflated tree into an indexed array, whose
 * views go to HomeBaseBinding, and three text views are filled from the case held in the LiveData
 * of the LawDetailViewModel passed to setGuideInfo. Changes arrive as bits in dirtyFlags.
 * setGuideInfo, invalidateAll and onFieldChange (for the observed LiveData or an included layout)
 * set those bits. requestRebind then schedules executeBindings, which takes and clears the bits
 * under the lock and rewrites the texts only when a relevant bit is set. The action bar and the
 * second included layout are invalidated, checked for pending work and executed together with this
 * binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.talberio.model.CaseDetailEntity;
import com.talberio.model.CaseTrailZipEntity;
import com.exqoo.court.R;

import app.adapter.TextBinder;
import app.util.ViewBindings;
import app.viewmodel.LawDetailViewModel;

public class CaseDetailBinding extends HomeBaseBinding {

    /**
     * Describes the two layouts included under the root view (slot 0) and the array slots 4 and 5
     * their bindings take, out of 32 slots in all.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Maps the layout ids of plain views to array slots 6 to 31. Slots 1 to 3 are not listed here,
     * so those views are found by their binding tags instead.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(32);
        INCLUDES.setIncludes(0, new String[] {"include_action_bar", "private_top_layout"},
                new int[] {4, 5},
                new int[] {R.layout.include_action_bar, R.layout.private_top_layout});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.case_top_bg_iv, 6);
        VIEWS_WITH_IDS.put(R.id.case_top_status_space, 7);
        VIEWS_WITH_IDS.put(R.id.bottom_evi_behav_view, 8);
        VIEWS_WITH_IDS.put(R.id.evidence_data_tv, 9);
        VIEWS_WITH_IDS.put(R.id.exception_behavior_data_tv, 10);
        VIEWS_WITH_IDS.put(R.id.case_nest_scroll, 11);
        VIEWS_WITH_IDS.put(R.id.top_layout_layout, 12);
        VIEWS_WITH_IDS.put(R.id.case_type_tv, 13);
        VIEWS_WITH_IDS.put(R.id.case_trial_todo_join_ll, 14);
        VIEWS_WITH_IDS.put(R.id.trial_viewpager_2, 15);
        VIEWS_WITH_IDS.put(R.id.trial_pager2_indicator, 16);
        VIEWS_WITH_IDS.put(R.id.case_base_info_title_tv, 17);
        VIEWS_WITH_IDS.put(R.id.case_law_hint_tv, 18);
        VIEWS_WITH_IDS.put(R.id.case_law_name_tv, 19);
        VIEWS_WITH_IDS.put(R.id.case_law_app_hint_tv, 20);
        VIEWS_WITH_IDS.put(R.id.case_law_app_tv, 21);
        VIEWS_WITH_IDS.put(R.id.case_law_reason_hint_tv, 22);
        VIEWS_WITH_IDS.put(R.id.case_person_layout, 23);
        VIEWS_WITH_IDS.put(R.id.case_base_info_person_title_tv, 24);
        VIEWS_WITH_IDS.put(R.id.case_persons_expand_tv, 25);
        VIEWS_WITH_IDS.put(R.id.case_persons_arrow_iv, 26);
        VIEWS_WITH_IDS.put(R.id.case_law_persons_recycler_view, 27);
        VIEWS_WITH_IDS.put(R.id.trial_info_ll, 28);
        VIEWS_WITH_IDS.put(R.id.guide_case_iv, 29);
        VIEWS_WITH_IDS.put(R.id.guide_case_click_view, 30);
        VIEWS_WITH_IDS.put(R.id.guide_case_group, 31);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x10 right
     * away.
     */
    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    public CaseDetailBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view once and returns a 32-entry array laid out as INCLUDES
        // and VIEWS_WITH_IDS describe. The private constructor then casts each entry.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, INCLUDES, VIEWS_WITH_IDS));
    }

    private CaseDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of locally observed fields, matching ids 0 to 2 in onFieldChange. The
        // argument order must match HomeBaseBinding's constructor, since each slot is cast to the
        // type of the parameter it lands in.
        super(bindingComponent, root, 3
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (android.widget.TextView) bindings[22]
            , (androidx.core.widget.NestedScrollView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.Space) bindings[7]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (ActionBarBinding) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[30]
            , (androidx.constraintlayout.widget.Group) bindings[31]
            , (com.talberio.view.widget.GuideNormalView) bindings[29]
            , (TwoTextItemBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[28]
            , (com.talberio.view.widget.ViewPager2Indicator) bindings[16]
            , (androidx.viewpager2.widget.ViewPager2) bindings[15]
        );
        // Clears the layout's binding tags on the three text views that executeBindings writes.
        this.pointsText.setTag(null);
        this.balanceText.setTag(null);
        this.genderText.setTag(null);
        // Attaches the included action bar binding to this one as its containing binding.
        setContainedBinding(this.actionBarInclude);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.bottomInfo);

        // Tags the root view with this binding so the binding can be found again from that view.
        setRootTag(root);
        // Schedules the first pass with the full-invalidation bit. Because of this the three texts
        // are written even if setGuideInfo is never called; they then receive null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The value is assigned, not OR-ed. 0x10 falls inside the 0x1c mask tested in
            // executeBindings, so the next pass recomputes all three texts.
            dirtyFlags = 0x10L;
        }
        // The included bindings are invalidated as well, since executeBindings only runs them
        // through executeBindingsOn and does not recompute their content.
        this.actionBarInclude.invalidateAll();
        this.bottomInfo.invalidateAll();;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock guards only dirtyFlags. The included bindings are asked outside it, and pending
        // work in either one makes the whole binding pending.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (actionBarInclude.hasPendingBindings()) {
            return true;
        }
        if (bottomInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the second included layout, id 1 the action bar and id 2 the LiveData registered
        // in executeBindings. A true result tells the base class that the change dirtied this
        // binding, and the base class then schedules a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangePrivateLayout((TwoTextItemBinding) object, fieldId);
            case 1 :
                return onChangeActionBarInclude((ActionBarBinding) object, fieldId);
            case 2 :
                return onChangeTrialData((LiveData<CaseTrailZipEntity>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 is recorded. Any other id returns false and leaves the flags as they are.
     */
    private boolean onChangePrivateLayout(TwoTextItemBinding two, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActionBarInclude(ActionBarBinding actionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4 when the observed LiveData emits. That bit is inside the 0x1c mask, so the next
     * pass rereads the value and refreshes the texts.
     */
    private boolean onChangeTrialData(LiveData<CaseTrailZipEntity> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passing the owner on lets the included bindings observe with the same lifecycle as the
        // LiveData this binding registers under id 2.
        super.setLifecycleOwner(lifecycleOwner);
        this.actionBarInclude.setLifecycleOwner(lifecycleOwner);
        this.bottomInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setGuideInfo(LawDetailViewModel GuideInfo) {
        // The view model is stored before bit 0x8 is raised, so the pass scheduled by
        // requestRebind reads the new value.
        this.guideInfo = GuideInfo;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step. A change that arrives while binding
        // runs sets fresh bits and schedules another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CaseTrailZipEntity TrialDataDefaultValue = null;
        java.lang.String TrialDataDefaultValueCaseDetailCaseDesc = null;
        java.lang.String TrialDataDefaultValueCaseDetailCaseCode = null;
        LiveData<CaseTrailZipEntity> TrialData = null;
        java.lang.String TrialDataDefaultValueCaseDetailCaseName = null;
        CaseDetailEntity TrialDataDefaultValueCaseDetail = null;
        // Read once into a local, so the whole pass works with one view model even if setGuideInfo
        // runs meanwhile.
        app.viewmodel.LawDetailViewModel guideInfo = this.guideInfo;

        // 0x1c: trial data (0x4), guideInfo (0x8) or a full invalidation (0x10)
        if ((dirtyFlags & 0x1cL) != 0) {

                if (guideInfo != null) {
                    // Worked example: after setGuideInfo the flags are 0x8, and 0x8 & 0x1c is
                    // nonzero, so getLawData is read. With flags of only 0x1 or 0x2 (an included
                    // layout changed) the mask gives 0, this block is skipped and only the
                    // included bindings run.
                    TrialData = guideInfo.getLawData();
                }
                // Registration is redone on every recompute, so the LiveData of a new view model
                // replaces the old one under id 2. With a null view model, TrialData is null and
                // nothing is observed under that id.
                updateLiveDataRegistration(2, TrialData);

                if (TrialData != null) {
                    // getValue returns the current value without waiting, so it is null until the
                    // LiveData has first been given a value.
                    TrialDataDefaultValue = TrialData.getValue();
                }

                // Any link in the chain view model, LiveData, value, case may be null. Any null
                // leaves all three strings null, and they are still written below.
                if (TrialDataDefaultValue != null) {
                    TrialDataDefaultValueCaseDetail = TrialDataDefaultValue.getCase();
                }

                if (TrialDataDefaultValueCaseDetail != null) {
                    TrialDataDefaultValueCaseDetailCaseDesc = TrialDataDefaultValueCaseDetail.getCaseDesc();
                    TrialDataDefaultValueCaseDetailCaseCode = TrialDataDefaultValueCaseDetail.getCaseCode();
                    TrialDataDefaultValueCaseDetailCaseName = TrialDataDefaultValueCaseDetail.getCaseName();
                }
        }
        // Views are written only after all values are gathered. This test uses the same mask, so
        // every pass that computes values also writes them.
        if ((dirtyFlags & 0x1cL) != 0) {

            ViewBindings.setTextSafe(this.pointsText, TrialDataDefaultValueCaseDetailCaseDesc);
            TextBinder.setText(this.balanceText, TrialDataDefaultValueCaseDetailCaseCode);
            TextBinder.setText(this.genderText, TrialDataDefaultValueCaseDetailCaseName);
        }
        // The included bindings run on every pass, whatever bits were set, after this binding's
        // own views.
        executeBindingsOn(this.actionBarInclude);
        executeBindingsOn(this.bottomInfo);
    }
}
