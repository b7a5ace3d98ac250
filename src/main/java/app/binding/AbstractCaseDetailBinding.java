/*
 * Declares the abstract binding for the case detail screen. It holds final references to each view
 * the layout exposes, the nested action-bar binding, and a protected view model slot. A concrete
 * subclass resolves every view from its bindings array and hands them to the constructor in the
 * fixed parameter order. It also implements setViewModel, which stores the model in mViewModel and
 * requests a rebind. The view fields are assigned once in the constructor and never change
 * afterwards, so callers can keep them for the life of the binding.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.LawDetailViewModel;

public abstract class AbstractCaseDetailBinding extends androidx.databinding.ViewDataBinding {
  public final ConstraintLayout baseInfoTotalLayout;

  public final ConstraintLayout bottomLayout;

  public final TextView caseBaseInfoTitleTv;

  /**
   * One of only three views, with trialStatusInfoTv and trialRealTimeContentTv, that
   * CaseDetailBinding2 writes text into during executeBindings. Code drives every other view here
   * directly.
   */
  public final TextView caseNameTv;

  public final TextView caseLawAppHintTv;

  public final TextView caseLawAppTv;

  public final TextView caseLawHintTv;

  public final TextView caseLawNameTv;

  public final RecyclerView caseLawPersonsRecyclerView;

  public final TextView caseLawReasonHintTv;

  public final LinearLayout casePersonTopLayout;

  public final ImageView casePersonsArrowIv;

  public final TextView casePersonsExpandTv;

  public final TextView casePlaceTitleTv;

  public final TextView casePlaceTv;

  public final TextView currentRoleTv;

  public final View dashLineView;

  /**
   * A full binding of its own. The subclass registers it as contained and forwards invalidation,
   * pending checks, lifecycle owner and execution to it.
   */
  public final ActionBarBinding includedActionBar;

  public final Button joinTrialBtn;

  public final Button lawDataCloseBtn;

  public final ImageView lawDataCloseIv;

  public final TextView lawDataHintTitleTv;

  public final ImageView lawDataIconIv;

  public final Button lawDataJoinBtn;

  public final CardView lawDataSwapLayout;

  public final TextView lawDataTimeSwapTv;

  public final View leftHalfCircleView;

  public final View leftMaskView;

  public final TextView mergeMaskTv;

  public final TextView realTrialTimeEndTv;

  public final LinearLayout realTrialTimeLayout;

  public final TextView realTrialTimeStartTv;

  public final View rightHalfCircleView;

  public final Button selectRoleBtn;

  public final TextView trialAppointmentTimeTitleTv;

  public final TextView trialAppointmentTimeTv;

  public final TextView trialStatusInfoTv;

  public final TextView trialStatusContentTv;

  public final TextView trialCaseTypeTv;

  public final LinearLayout trialTopLayout;

  public final ImageView trialStatusIv;

  public final ConstraintLayout trialInfoContentLayout;

  public final TextView trialInfoExpandTv;

  public final RecyclerView trialInfoPersonsRecyclerView;

  public final TextView trialRealTimeTitleTv;

  public final TextView trialInfoTitleTv;

  public final TextView trialStatusTitleTv;

  public final ImageView trialInfoArrowIv;

  public final TextView trialRealTimeContentTv;

  /**
   * CaseDetailBinding2 fills this from the slot mapped to the trial_duration_layout id, so the
   * field name and the layout id differ.
   */
  public final LinearLayout lawDataTimeLayout;

  /**
   * Written only through the subclass's setViewModel and read once per binding pass. It may be
   * null, in which case the three bound text views are passed null.
   */
  protected LawDetailViewModel mViewModel;

  /**
   * Parameters are positional and must line up with the casts in the subclass's super call.
   * Swapping two parameters of the same view type compiles but binds the wrong view; a type
   * mismatch throws ClassCastException at construction. _localFieldCount is the number of observer
   * slots the subclass tracks, 2 in CaseDetailBinding2.
   */
  protected AbstractCaseDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout baseInfoTotalLayout, ConstraintLayout bottomLayout,
      TextView caseBaseInfoTitleTv, TextView caseNameTv, TextView caseLawAppHintTv,
      TextView caseLawAppTv, TextView caseLawHintTv, TextView caseLawNameTv,
      RecyclerView caseLawPersonsRecyclerView, TextView caseLawReasonHintTv,
      LinearLayout casePersonTopLayout, ImageView casePersonsArrowIv, TextView casePersonsExpandTv,
      TextView casePlaceTitleTv, TextView casePlaceTv, TextView currentRoleTv, View dashLineView,
      ActionBarBinding includedActionBar, Button joinTrialBtn, Button lawDataCloseBtn,
      ImageView lawDataCloseIv, TextView lawDataHintTitleTv, ImageView lawDataIconIv,
      Button lawDataJoinBtn, CardView lawDataSwapLayout, TextView lawDataTimeSwapTv,
      View leftHalfCircleView, View leftMaskView, TextView mergeMaskTv,
      TextView realTrialTimeEndTv, LinearLayout realTrialTimeLayout,
      TextView realTrialTimeStartTv, View rightHalfCircleView, Button selectRoleBtn,
      TextView trialAppointmentTimeTitleTv, TextView trialAppointmentTimeTv,
      TextView trialStatusInfoTv, TextView trialStatusContentTv, TextView trialCaseTypeTv,
      LinearLayout trialTopLayout, ImageView trialStatusIv,
      ConstraintLayout trialInfoContentLayout, TextView trialInfoExpandTv,
      RecyclerView trialInfoPersonsRecyclerView, TextView trialRealTimeTitleTv,
      TextView trialInfoTitleTv, TextView trialStatusTitleTv, ImageView trialInfoArrowIv,
      TextView trialRealTimeContentTv, LinearLayout lawDataTimeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseInfoTotalLayout = baseInfoTotalLayout;
    this.bottomLayout = bottomLayout;
    this.caseBaseInfoTitleTv = caseBaseInfoTitleTv;
    this.caseNameTv = caseNameTv;
    this.caseLawAppHintTv = caseLawAppHintTv;
    this.caseLawAppTv = caseLawAppTv;
    this.caseLawHintTv = caseLawHintTv;
    this.caseLawNameTv = caseLawNameTv;
    this.caseLawPersonsRecyclerView = caseLawPersonsRecyclerView;
    this.caseLawReasonHintTv = caseLawReasonHintTv;
    this.casePersonTopLayout = casePersonTopLayout;
    this.casePersonsArrowIv = casePersonsArrowIv;
    this.casePersonsExpandTv = casePersonsExpandTv;
    this.casePlaceTitleTv = casePlaceTitleTv;
    this.casePlaceTv = casePlaceTv;
    this.currentRoleTv = currentRoleTv;
    this.dashLineView = dashLineView;
    this.includedActionBar = includedActionBar;
    this.joinTrialBtn = joinTrialBtn;
    this.lawDataCloseBtn = lawDataCloseBtn;
    this.lawDataCloseIv = lawDataCloseIv;
    this.lawDataHintTitleTv = lawDataHintTitleTv;
    this.lawDataIconIv = lawDataIconIv;
    this.lawDataJoinBtn = lawDataJoinBtn;
    this.lawDataSwapLayout = lawDataSwapLayout;
    this.lawDataTimeSwapTv = lawDataTimeSwapTv;
    this.leftHalfCircleView = leftHalfCircleView;
    this.leftMaskView = leftMaskView;
    this.mergeMaskTv = mergeMaskTv;
    this.realTrialTimeEndTv = realTrialTimeEndTv;
    this.realTrialTimeLayout = realTrialTimeLayout;
    this.realTrialTimeStartTv = realTrialTimeStartTv;
    this.rightHalfCircleView = rightHalfCircleView;
    this.selectRoleBtn = selectRoleBtn;
    this.trialAppointmentTimeTitleTv = trialAppointmentTimeTitleTv;
    this.trialAppointmentTimeTv = trialAppointmentTimeTv;
    this.trialStatusInfoTv = trialStatusInfoTv;
    this.trialStatusContentTv = trialStatusContentTv;
    this.trialCaseTypeTv = trialCaseTypeTv;
    this.trialTopLayout = trialTopLayout;
    this.trialStatusIv = trialStatusIv;
    this.trialInfoContentLayout = trialInfoContentLayout;
    this.trialInfoExpandTv = trialInfoExpandTv;
    this.trialInfoPersonsRecyclerView = trialInfoPersonsRecyclerView;
    this.trialRealTimeTitleTv = trialRealTimeTitleTv;
    this.trialInfoTitleTv = trialInfoTitleTv;
    this.trialStatusTitleTv = trialStatusTitleTv;
    this.trialInfoArrowIv = trialInfoArrowIv;
    this.trialRealTimeContentTv = trialRealTimeContentTv;
    this.lawDataTimeLayout = lawDataTimeLayout;
  }

  /**
   * The subclass's version stores the model, sets a dirty bit and requests a rebind. The views
   * change on a later binding pass, not during this call.
   */
  public abstract void setViewModel(LawDetailViewModel viewModel);
}
