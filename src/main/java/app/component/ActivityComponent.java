/*
 * Gives each activity of the app its injected members: one abstract inject method per screen is
 * declared here or in an implemented injector interface, and injectActivity takes any Activity and
 * forwards it to the method for its runtime type through a chain of instanceof tests. As a Hilt
 * ActivityComponent that also implements the view-model and fragment-builder entry points, the
 * same instance can supply an activity's default view model factory and the builder for its
 * fragments' components. The class is abstract, so every method body comes from a concrete
 * subclass; nothing here holds state.
 */
package app.component;

import android.app.Activity;

import com.talberio.view.ui.activity.AboutActivity;
import com.talberio.view.ui.activity.AddressListActivity;
import com.talberio.view.ui.activity.AnnotateActivity;
import com.talberio.view.ui.activity.BehaviorExceptionActivity;
import com.talberio.view.ui.activity.CaseSearchActivity;
import com.talberio.view.ui.activity.CaseTrialActivity;
import com.talberio.view.ui.activity.CheckDeviceActivity;
import com.talberio.view.ui.activity.CourtDisciplineActivity;
import com.talberio.view.ui.activity.FilePreviewActivity;
import com.talberio.view.ui.activity.FileUploadActivity;
import com.talberio.view.ui.activity.FileUploadEditActivity;
import com.talberio.view.ui.activity.FileUploadMoreActivity;
import com.talberio.view.ui.activity.FileUploadZhongCaiActivity;
import com.talberio.view.ui.activity.ForgetPasswordActivity;
import com.talberio.view.ui.activity.GuaranteeActivity;
import com.talberio.view.ui.activity.GuaranteePreviewActivity;
import com.talberio.view.ui.activity.HelpCenterActivity;
import com.talberio.view.ui.activity.HelpSearchActivity;
import com.talberio.view.ui.activity.IdentityPersonActivity;
import com.talberio.view.ui.activity.IndictmentActivity;
import com.talberio.view.ui.activity.LawCaseDetailActivity;
import com.talberio.view.ui.activity.LawFileDownloadActivity;
import com.talberio.view.ui.activity.LawFileDownloadCaseActivity;
import com.talberio.view.ui.activity.LawFileListActivity;
import com.talberio.view.ui.activity.LawTrialDetailActivity;
import com.talberio.view.ui.activity.LawTrialDetailXfActivity;
import com.talberio.view.ui.activity.LoginCodeNewActivity;
import com.talberio.view.ui.activity.LoginNewActivity;
import com.talberio.view.ui.activity.LoginQrcodeActivity;
import com.talberio.view.ui.activity.MeetingChatActivity;
import com.talberio.view.ui.activity.MeetingRecordNewActivity;
import com.talberio.view.ui.activity.MeetingRecordSignActivity;
import com.talberio.view.ui.activity.MyNotifyListActivity;
import com.talberio.view.ui.activity.MyXinfangActivity;
import com.talberio.view.ui.activity.NotifyDetailActivity;
import com.talberio.view.ui.activity.NotifyFeedbackActivity;
import com.talberio.view.ui.activity.PersonInfoActivity;
import com.talberio.view.ui.activity.PreviewSendAddressActivity;
import com.talberio.view.ui.activity.PreviewSendAddressNewActivity;
import com.talberio.view.ui.activity.PrivateActivity;
import com.talberio.view.ui.activity.ReBindCellPhoneActivity;
import com.talberio.view.ui.activity.RecordListNewActivity;
import com.talberio.view.ui.activity.ResetPasswordActivity;
import com.talberio.view.ui.activity.ScanQrcodeActivity;
import com.talberio.view.ui.activity.SendAddressActivity;
import com.talberio.view.ui.activity.SendAddressNewActivity;
import com.talberio.view.ui.activity.SetPasswordActivity;
import com.talberio.view.ui.activity.SplashActivity;
import com.talberio.view.ui.activity.SystemSelectActivity;
import com.talberio.view.ui.activity.TrialBeforeAddressActivity;
import com.talberio.view.ui.activity.TrialPlatformActivity;
import com.talberio.view.ui.activity.TrialWitnessPreviewActivity;
import com.talberio.view.ui.activity.UpdatingActivity;
import com.talberio.view.ui.activity.VideoMeetingActivity;
import com.talberio.view.ui.activity.VideoMeetingAmsActivity;
import com.talberio.view.ui.activity.WaitingRoomActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import injectors.ActivityInjector;
import injectors.FileUploadMoreInjector;
import injectors.FileUploadZhongCaiInjector;
import injectors.ForgetPasswordInjector;
import injectors.PreviewSendAddressInjector;
import injectors.PreviewSendAddressNewInjector;
import injectors.PrivateInjector;

/**
 * Per-activity component of the graph (built in {@link Components}): injects every screen of the
 * app, hands out the view-model factory of the activity and the builder of its fragments'
 * components.
 */
public abstract class ActivityComponent implements dagger.hilt.android.components.ActivityComponent,
        GeneratedComponent, DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, ActivityInjector, PrivateInjector,
        ForgetPasswordInjector, FileUploadMoreInjector, FileUploadZhongCaiInjector,
        PreviewSendAddressInjector, PreviewSendAddressNewInjector {

    /**
     * Like every abstract inject method below it, this receives an activity of exactly its
     * parameter type: injectActivity has one branch per method declared here and casts only after
     * the instanceof test for that type has passed, so the cast cannot throw. Calling one of these
     * methods directly skips the dispatch and its ordering.
     */
    public abstract void injectSplash(SplashActivity activity);

    /**
     * Second test in the chain, so it runs only when the activity is not a SplashActivity.
     */
    public abstract void injectCaseTrial(CaseTrialActivity activity);

    public abstract void injectLawCaseDetail(LawCaseDetailActivity activity);

    public abstract void injectCourtDiscipline(CourtDisciplineActivity activity);

    public abstract void injectLawFileList(LawFileListActivity activity);

    public abstract void injectVideoMeeting(VideoMeetingActivity activity);

    /**
     * VideoMeetingActivity is tested just before VideoMeetingAmsActivity, so this runs only for an
     * instance that is not also a VideoMeetingActivity.
     */
    public abstract void injectVideoMeetingAms(VideoMeetingAmsActivity activity);

    public abstract void injectSetPassword(SetPasswordActivity activity);

    public abstract void injectGuarantee(GuaranteeActivity activity);

    /**
     * GuaranteeActivity is tested first, so an instance of both guarantee types is injected by
     * injectGuarantee and never reaches this method.
     */
    public abstract void injectGuaranteePreview(GuaranteePreviewActivity activity);

    public abstract void injectAbout(AboutActivity activity);

    public abstract void injectPersonInfo(PersonInfoActivity activity);

    public abstract void injectSystemSelect(SystemSelectActivity activity);

    public abstract void injectHelpCenter(HelpCenterActivity activity);

    public abstract void injectCaseSearch(CaseSearchActivity activity);

    public abstract void injectWaitingRoom(WaitingRoomActivity activity);

    /**
     * Tested ahead of both LoginNewActivity and LoginQrcodeActivity, so it takes any instance that
     * is also of either of those types.
     */
    public abstract void injectLoginCodeNew(LoginCodeNewActivity activity);

    public abstract void injectSendAddressNew(SendAddressNewActivity activity);

    /**
     * The SendAddressNewActivity test comes first, so an activity of both types is injected only
     * by injectSendAddressNew.
     */
    public abstract void injectSendAddress(SendAddressActivity activity);

    public abstract void injectTrialBeforeAddress(TrialBeforeAddressActivity activity);

    public abstract void injectRecordListNew(RecordListNewActivity activity);

    public abstract void injectFilePreview(FilePreviewActivity activity);

    public abstract void injectIndictment(IndictmentActivity activity);

    public abstract void injectFileUploadEdit(FileUploadEditActivity activity);

    public abstract void injectTrialPlatform(TrialPlatformActivity activity);

    /**
     * Reached only after the TrialBeforeAddressActivity and TrialPlatformActivity tests fail.
     */
    public abstract void injectTrialWitnessPreview(TrialWitnessPreviewActivity activity);

    public abstract void injectMyXinfang(MyXinfangActivity activity);

    /**
     * Tested long after HelpCenterActivity, so it runs only for an instance that is not also a
     * HelpCenterActivity.
     */
    public abstract void injectHelpSearch(HelpSearchActivity activity);

    public abstract void injectAddressList(AddressListActivity activity);

    public abstract void injectReBindCellPhone(ReBindCellPhoneActivity activity);

    public abstract void injectResetPassword(ResetPasswordActivity activity);

    public abstract void injectAnnotate(AnnotateActivity activity);

    public abstract void injectUpdating(UpdatingActivity activity);

    /**
     * Tested after FileUploadEditActivity, FileUploadZhongCaiActivity and FileUploadMoreActivity,
     * so it handles only an instance of none of those types.
     */
    public abstract void injectFileUpload(FileUploadActivity activity);

    public abstract void injectLawFileDownloadCase(LawFileDownloadCaseActivity activity);

    public abstract void injectBehaviorException(BehaviorExceptionActivity activity);

    /**
     * LawFileDownloadCaseActivity is tested just before, so an instance of both types goes to
     * injectLawFileDownloadCase instead.
     */
    public abstract void injectLawFileDownload(LawFileDownloadActivity activity);

    public abstract void injectLoginNew(LoginNewActivity activity);

    public abstract void injectMeetingChat(MeetingChatActivity activity);

    public abstract void injectNotifyDetail(NotifyDetailActivity activity);

    public abstract void injectCheckDevice(CheckDeviceActivity activity);

    public abstract void injectMyNotifyList(MyNotifyListActivity activity);

    public abstract void injectScanQrcode(ScanQrcodeActivity activity);

    public abstract void injectMeetingRecordNew(MeetingRecordNewActivity activity);

    /**
     * NotifyDetailActivity is tested earlier, so an instance of both notify types is injected only
     * by injectNotifyDetail.
     */
    public abstract void injectNotifyFeedback(NotifyFeedbackActivity activity);

    /**
     * Tested after both LoginCodeNewActivity and LoginNewActivity, so it handles only an instance
     * of neither login type.
     */
    public abstract void injectLoginQrcode(LoginQrcodeActivity activity);

    /**
     * Reached only after the MeetingRecordNewActivity test fails, so an instance of both record
     * types is never handled here.
     */
    public abstract void injectMeetingRecordSign(MeetingRecordSignActivity activity);

    public abstract void injectIdentityPerson(IdentityPersonActivity activity);

    public abstract void injectLawTrialDetailXf(LawTrialDetailXfActivity activity);

    /**
     * Final test of the chain and placed after LawTrialDetailXfActivity, so an instance of both
     * types is injected by injectLawTrialDetailXf.
     */
    public abstract void injectLawTrialDetail(LawTrialDetailActivity activity);

    /**
     * Routes the activity to the inject method of its screen; the screens' Hilt bases call this.
     */
    @Override
    public void injectActivity(Activity activity) {
        // The else-if chain stops at the first instanceof test that passes, so each call injects
        // through at most one method, and the order of the tests decides which method handles an
        // activity matching more than one type. For example, an activity that were both a
        // SendAddressNewActivity and a SendAddressActivity would pass the SendAddressNewActivity
        // test first, so only injectSendAddressNew runs; a null activity passes no test at all.
        if (activity instanceof SplashActivity) {
            injectSplash((SplashActivity) activity);
        } else if (activity instanceof CaseTrialActivity) {
            injectCaseTrial((CaseTrialActivity) activity);
        } else if (activity instanceof LawCaseDetailActivity) {
            injectLawCaseDetail((LawCaseDetailActivity) activity);
        } else if (activity instanceof CourtDisciplineActivity) {
            injectCourtDiscipline((CourtDisciplineActivity) activity);
        } else if (activity instanceof LawFileListActivity) {
            injectLawFileList((LawFileListActivity) activity);
        } else if (activity instanceof VideoMeetingActivity) {
            injectVideoMeeting((VideoMeetingActivity) activity);
        } else if (activity instanceof VideoMeetingAmsActivity) {
            injectVideoMeetingAms((VideoMeetingAmsActivity) activity);
        } else if (activity instanceof SetPasswordActivity) {
            injectSetPassword((SetPasswordActivity) activity);
        } else if (activity instanceof GuaranteeActivity) {
            injectGuarantee((GuaranteeActivity) activity);
        } else if (activity instanceof GuaranteePreviewActivity) {
            injectGuaranteePreview((GuaranteePreviewActivity) activity);
        } else if (activity instanceof AboutActivity) {
            injectAbout((AboutActivity) activity);
        } else if (activity instanceof PersonInfoActivity) {
            injectPersonInfo((PersonInfoActivity) activity);
        } else if (activity instanceof SystemSelectActivity) {
            injectSystemSelect((SystemSelectActivity) activity);
        } else if (activity instanceof HelpCenterActivity) {
            injectHelpCenter((HelpCenterActivity) activity);
        } else if (activity instanceof ForgetPasswordActivity) {
            // injectForgetPassword is not declared in this class, which extends no other class, so
            // it must come from one of the implemented interfaces; the same holds for the Private,
            // PreviewSendAddressNew, PreviewSendAddress, FileUploadZhongCai and FileUploadMore
            // branches, the six screens beyond the abstract methods above.
            injectForgetPassword((ForgetPasswordActivity) activity);
        } else if (activity instanceof PrivateActivity) {
            injectPrivate((PrivateActivity) activity);
        } else if (activity instanceof CaseSearchActivity) {
            injectCaseSearch((CaseSearchActivity) activity);
        } else if (activity instanceof WaitingRoomActivity) {
            injectWaitingRoom((WaitingRoomActivity) activity);
        } else if (activity instanceof LoginCodeNewActivity) {
            injectLoginCodeNew((LoginCodeNewActivity) activity);
        } else if (activity instanceof SendAddressNewActivity) {
            injectSendAddressNew((SendAddressNewActivity) activity);
        } else if (activity instanceof SendAddressActivity) {
            injectSendAddress((SendAddressActivity) activity);
        } else if (activity instanceof PreviewSendAddressNewActivity) {
            // The New preview screen is tested before PreviewSendAddressActivity, as with the
            // send-address pair above, so an instance of both types is injected only through
            // injectPreviewSendAddressNew.
            injectPreviewSendAddressNew((PreviewSendAddressNewActivity) activity);
        } else if (activity instanceof PreviewSendAddressActivity) {
            injectPreviewSendAddress((PreviewSendAddressActivity) activity);
        } else if (activity instanceof TrialBeforeAddressActivity) {
            injectTrialBeforeAddress((TrialBeforeAddressActivity) activity);
        } else if (activity instanceof RecordListNewActivity) {
            injectRecordListNew((RecordListNewActivity) activity);
        } else if (activity instanceof FilePreviewActivity) {
            injectFilePreview((FilePreviewActivity) activity);
        } else if (activity instanceof IndictmentActivity) {
            injectIndictment((IndictmentActivity) activity);
        } else if (activity instanceof FileUploadEditActivity) {
            injectFileUploadEdit((FileUploadEditActivity) activity);
        } else if (activity instanceof FileUploadZhongCaiActivity) {
            // FileUploadZhongCaiActivity is tested before FileUploadMoreActivity, so an instance
            // of both goes to the ZhongCai method.
            injectFileUploadZhongCai((FileUploadZhongCaiActivity) activity);
        } else if (activity instanceof TrialPlatformActivity) {
            injectTrialPlatform((TrialPlatformActivity) activity);
        } else if (activity instanceof TrialWitnessPreviewActivity) {
            injectTrialWitnessPreview((TrialWitnessPreviewActivity) activity);
        } else if (activity instanceof MyXinfangActivity) {
            injectMyXinfang((MyXinfangActivity) activity);
        } else if (activity instanceof FileUploadMoreActivity) {
            injectFileUploadMore((FileUploadMoreActivity) activity);
        } else if (activity instanceof HelpSearchActivity) {
            injectHelpSearch((HelpSearchActivity) activity);
        } else if (activity instanceof AddressListActivity) {
            injectAddressList((AddressListActivity) activity);
        } else if (activity instanceof ReBindCellPhoneActivity) {
            injectReBindCellPhone((ReBindCellPhoneActivity) activity);
        } else if (activity instanceof ResetPasswordActivity) {
            injectResetPassword((ResetPasswordActivity) activity);
        } else if (activity instanceof AnnotateActivity) {
            injectAnnotate((AnnotateActivity) activity);
        } else if (activity instanceof UpdatingActivity) {
            injectUpdating((UpdatingActivity) activity);
        } else if (activity instanceof FileUploadActivity) {
            injectFileUpload((FileUploadActivity) activity);
        } else if (activity instanceof LawFileDownloadCaseActivity) {
            injectLawFileDownloadCase((LawFileDownloadCaseActivity) activity);
        } else if (activity instanceof BehaviorExceptionActivity) {
            injectBehaviorException((BehaviorExceptionActivity) activity);
        } else if (activity instanceof LawFileDownloadActivity) {
            injectLawFileDownload((LawFileDownloadActivity) activity);
        } else if (activity instanceof LoginNewActivity) {
            injectLoginNew((LoginNewActivity) activity);
        } else if (activity instanceof MeetingChatActivity) {
            injectMeetingChat((MeetingChatActivity) activity);
        } else if (activity instanceof NotifyDetailActivity) {
            injectNotifyDetail((NotifyDetailActivity) activity);
        } else if (activity instanceof CheckDeviceActivity) {
            injectCheckDevice((CheckDeviceActivity) activity);
        } else if (activity instanceof MyNotifyListActivity) {
            injectMyNotifyList((MyNotifyListActivity) activity);
        } else if (activity instanceof ScanQrcodeActivity) {
            injectScanQrcode((ScanQrcodeActivity) activity);
        } else if (activity instanceof MeetingRecordNewActivity) {
            injectMeetingRecordNew((MeetingRecordNewActivity) activity);
        } else if (activity instanceof NotifyFeedbackActivity) {
            injectNotifyFeedback((NotifyFeedbackActivity) activity);
        } else if (activity instanceof LoginQrcodeActivity) {
            injectLoginQrcode((LoginQrcodeActivity) activity);
        } else if (activity instanceof MeetingRecordSignActivity) {
            injectMeetingRecordSign((MeetingRecordSignActivity) activity);
        } else if (activity instanceof IdentityPersonActivity) {
            injectIdentityPerson((IdentityPersonActivity) activity);
        } else if (activity instanceof LawTrialDetailXfActivity) {
            injectLawTrialDetailXf((LawTrialDetailXfActivity) activity);
        } else if (activity instanceof LawTrialDetailActivity) {
            // When no test passes, for a null activity or any type not listed here, the method
            // returns without injecting anything and without an error, so an activity class added
            // to the app gets no members from this component until it has its own branch; an
            // unlisted subclass of a listed type goes to the first branch it matches.
            injectLawTrialDetail((LawTrialDetailActivity) activity);
        }
    }
}
