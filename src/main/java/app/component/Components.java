package app.component;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.k0_2;

import com.talberio.CloudApplication;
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

import app.repository.MainRepository;

import api.HeaderInterceptor;
import api.RemoteRepository;
import api.TrialApiService;

import tracker.ActivityTracker;
import tracker.ActivityTrackerManager;

import module.ActivityTrackerFactory;
import module.DispatcherFactory;
import module.HttpClientFactory;
import module.RemoteRepositoryFactory;
import module.RetrofitFactory;
import module.TrialApiServiceFactory;

import injectors.CaseTrialActivityInjector;
import injectors.CourtDisciplineActivityInjector;
import injectors.IdentityPersonActivityInjector;
import injectors.LawCaseDetailActivityInjector;
import injectors.LawFileListActivityInjector;
import injectors.LawTrialDetailActivityInjector;
import injectors.LawTrialDetailXfActivityInjector;
import injectors.LoginNewActivityInjector;
import injectors.MeetingRecordNewActivityInjector;
import injectors.ScanQrcodeActivityInjector;
import injectors.SplashActivityInjector;
import injectors.VideoMeetingActivityInjector;
import injectors.VideoMeetingAmsActivityInjector;
import injectors.WaitingRoomActivityInjector;

import evidence.CaseListFragment;
import fragments.CaseListFragmentInjector;
import fragments.ContentFragment;
import evidence.EvidenceListFragment;
import fragments.EvidenceListFragmentInjector;
import evidence.HomeFragment;
import fragments.HomeFragmentInjector;
import evidence.LawCalendarFragment;
import fragments.LawCalendarFragmentInjector;
import evidence.PersonInfoFragment;
import fragments.PersonInfoFragmentInjector;
import fragments.PlainFragment;
import evidence.PlatformSelectFragment;
import fragments.PlatformSelectFragmentInjector;
import fragments.SimpleFragment;
import evidence.TrialListFragment;
import fragments.TrialListFragmentInjector;

import ui.BasicFragment;

import ja.b0_2;

import java.util.Map;
import java.util.Set;

import ki.a0_2;

public final class Components {

    /**
     * Entry point for the component. Set the module with applicationModule, then call build, which
     * passes the stored module to the new component.
     */
    public static ApplicationComponentBuilder builder() {
        return new ApplicationComponentBuilder();
    }

    /**
     * Builder for the application component. applicationModule takes the module and build creates
     * the component from it.
     */
    public static final class ApplicationComponentBuilder {
        private zc.a_2 applicationModule;

        private ApplicationComponentBuilder() {
        }

        public ApplicationComponentBuilder applicationModule(zc.a_2 applicationModule) {
            // Stores the module passed in. It is the only input the application component takes,
            // and it reaches the object graph through zc.b_2.a in provider case 1.
            this.applicationModule = cd.c_2.b(applicationModule);
            return this;
        }

        /**
         * Creates the application component, whose constructor sets up all eight application
         * providers.
         */
        public ApplicationComponent build() {
            cd.c_2.a(this.applicationModule, zc.a_2.class);
            return new ApplicationComponentImpl(this.applicationModule);
        }
    }

    private static final class ApplicationComponentImpl extends ApplicationComponent {
        private final zc.a_2 applicationModule;

        /**
         * Alias of this, handed to the providers and child builders so they can read the provider
         * fields once initialize has set them.
         */
        private final ApplicationComponentImpl applicationComponent = this;

        /**
         * Despite the name, holds the ActivityTracker (id 1), which case 0 feeds into
         * ActivityTrackerManager.
         */
        private cd.d_2<ActivityTracker> networkConfigProvider;

        /**
         * Holds the HeaderInterceptor (id 3) that HttpClientFactory receives in case 2.
         */
        private cd.d_2<HeaderInterceptor> userRepositoryProvider;

        /**
         * Holds the a0_2 built by HttpClientFactory (id 2). getService and RetrofitFactory both
         * read this same provider.
         */
        private cd.d_2<a0_2> serviceProvider;

        /**
         * Holds the retrofit2.a0_2 from RetrofitFactory (id 6), which TrialApiServiceFactory
         * consumes in case 5.
         */
        private cd.d_2<retrofit2.a0_2> retrofitProvider;

        /**
         * Holds the TrialApiService (id 5) that RemoteRepositoryFactory consumes in case 4.
         */
        private cd.d_2<TrialApiService> sessionProvider;

        /**
         * Holds the RemoteRepository (id 4) that getRequestFactory puts into each new
         * MainRepository.
         */
        private cd.d_2<RemoteRepository> requestProvider;

        /**
         * Holds the DispatcherFactory result (id 7). getRequestFactory and every injectDispatcher
         * call below read it.
         */
        private cd.d_2<oc.s_2> dispatcherProvider;

        /**
         * Holds the ActivityTrackerManager (id 0) that injectApplication2 sets on
         * CloudApplication.
         */
        private cd.d_2<ActivityTrackerManager> cloudApplicationInjector;

        private ApplicationComponentImpl(zc.a_2 applicationModuleParam) {

            this.applicationModule = applicationModuleParam;
            initialize(applicationModuleParam);

        }

        private void initialize(zc.a_2 applicationModuleParam) {
            // Each field gets a provider whose id selects a case in
            // ApplicationServiceProvider.get. Those providers read the other fields only when get
            // runs, so the assignment order here does not matter. Every field must still be set
            // before the first get. This runs inside the constructor, so the component is not
            // handed out until all eight fields hold a provider.
            this.networkConfigProvider = cd.a_2.a(new ApplicationServiceProvider<ActivityTracker>(applicationComponent, 1));
            this.cloudApplicationInjector = cd.a_2.a(new ApplicationServiceProvider<ActivityTrackerManager>(applicationComponent, 0));
            this.userRepositoryProvider = cd.a_2.a(new ApplicationServiceProvider<HeaderInterceptor>(applicationComponent, 3));
            this.serviceProvider = cd.a_2.a(new ApplicationServiceProvider<a0_2>(applicationComponent, 2));
            this.retrofitProvider = cd.a_2.a(new ApplicationServiceProvider<retrofit2.a0_2>(applicationComponent, 6));
            this.sessionProvider = cd.a_2.a(new ApplicationServiceProvider<TrialApiService>(applicationComponent, 5));
            this.requestProvider = cd.a_2.a(new ApplicationServiceProvider<RemoteRepository>(applicationComponent, 4));
            this.dispatcherProvider = cd.a_2.a(new ApplicationServiceProvider<oc.s_2>(applicationComponent, 7));
        }

        @Override
        public void injectApplication(CloudApplication cloudApplication) {
            injectApplication2(cloudApplication);
        }

        @Override
        public Set<Boolean> d() {
            return b0_2.D();
        }

        @Override
        public a0_2 getService() {
            // Returns a value from the same provider that RetrofitFactory receives in case 6.
            return serviceProvider.get();
        }

        @Override
        public MainRepository getRequestFactory() {
            // Builds a new MainRepository on every call, so each injected activity, fragment and
            // view model gets its own instance. Only the RemoteRepository and the dispatcher
            // inside it come from the component's providers.
            return new MainRepository(requestProvider.get(), dispatcherProvider.get());
        }

        @Override
        public xc.b_2 e() {
            // Returns a new builder on every call. Every retained component built from it shares
            // this application component.
            return new ActivityRetainedComponentBuilder(this.applicationComponent);
        }

        /**
         * Only the ActivityTrackerManager is set on the application. It comes from id 0, which
         * builds its ActivityTracker from the application module through id 1.
         */
        private CloudApplication injectApplication2(CloudApplication instance) {
            CloudApplicationInjector.injectActivityTrackerManager(instance, cloudApplicationInjector.get());
            return instance;
        }

        /**
         * A single class stands for all eight application bindings; id selects which one get
         * builds.
         */
        private static final class ApplicationServiceProvider<T> implements cd.d_2<T> {
            private final ApplicationComponentImpl applicationComponent;

            private final int id;

            ApplicationServiceProvider(ApplicationComponentImpl applicationComponent, int id) {
                this.applicationComponent = applicationComponent;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // The ids form chains. Asking 4 (RemoteRepository) asks 5 (TrialApiService), which
                // asks 6 (retrofit2.a0_2), which asks 2 (a0_2), which asks 3 (HeaderInterceptor).
                // Likewise 0 asks 1, and 7 asks nothing. A new case that reaches back up its own
                // chain would make get call itself without end.
                switch (id) {
                    case 0:
                        return (T) new ActivityTrackerManager(applicationComponent.networkConfigProvider.get());
                    case 1:
                        return (T) ActivityTrackerFactory.provide(zc.b_2.a(applicationComponent.applicationModule));
                    case 2:
                        return (T) HttpClientFactory.provide(applicationComponent.userRepositoryProvider.get());
                    case 3:
                        return (T) new HeaderInterceptor();
                    case 4:
                        return (T) RemoteRepositoryFactory.provide(applicationComponent.sessionProvider.get());
                    case 5:
                        return (T) TrialApiServiceFactory.provide(applicationComponent.retrofitProvider.get());
                    case 6:
                        return (T) RetrofitFactory.provide(applicationComponent.serviceProvider.get());
                    case 7:
                        return (T) DispatcherFactory.provide();
                    default:
                        // Reached only for an id outside 0–7, which means initialize and this
                        // switch no longer agree.
                        throw new AssertionError(id);

                }
            }

        }
    }

    /**
     * Builder for retained components. It takes the managers.g_2 instance through a and hands it
     * on in build.
     */
    private static final class ActivityRetainedComponentBuilder implements xc.b_2 {
        private dagger.hilt.android.internal.managers.g_2 componentManager;

        private final ApplicationComponentImpl applicationComponent;

        private ActivityRetainedComponentBuilder(ApplicationComponentImpl applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ActivityRetainedComponentBuilder a(dagger.hilt.android.internal.managers.g_2 componentManager) {
            this.componentManager = cd.c_2.b(componentManager);
            return this;
        }

        @Override
        public ActivityRetainedComponent build() {
            cd.c_2.a(this.componentManager, dagger.hilt.android.internal.managers.g_2.class);
            return new ActivityRetainedComponentImpl(applicationComponent, componentManager);
        }
    }

    /**
     * Sits between the application component and the activity components. Every
     * ActivityComponentBuilder it creates shares this retained component.
     */
    private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
        private final ApplicationComponentImpl applicationComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent = this;

        private cd.d_2<tc.a_2> activityRetainedLifecycleProvider;

        private ActivityRetainedComponentImpl(ApplicationComponentImpl applicationComponent,
                                              dagger.hilt.android.internal.managers.g_2 componentManagerParam) {

            this.applicationComponent = applicationComponent;

            initialize(componentManagerParam);

        }

        @SuppressWarnings("unchecked")
        private void initialize(final dagger.hilt.android.internal.managers.g_2 componentManagerParam) {
            // The single provider, id 0, backs a() for this retained component.
            this.activityRetainedLifecycleProvider = cd.a_2.a(new ActivityRetainedProvider<tc.a_2>(applicationComponent, activityRetainedComponent, 0));
        }

        @Override
        public tc.a_2 a() {
            return activityRetainedLifecycleProvider.get();
        }

        @Override
        public xc.a_2 b() {
            // Each call returns a new ActivityComponentBuilder tied to this retained component and
            // the shared application component.
            return new ActivityComponentBuilder(applicationComponent, activityRetainedComponent);
        }

        /**
         * Uses the same id scheme as ApplicationServiceProvider, with 0 as its only binding.
         */
        private static final class ActivityRetainedProvider<T> implements cd.d_2<T> {
            private final ApplicationComponentImpl applicationComponent;

            private final ActivityRetainedComponentImpl activityRetainedComponent;

            private final int id;

            ActivityRetainedProvider(ApplicationComponentImpl applicationComponent,
                                     ActivityRetainedComponentImpl activityRetainedComponent, int id) {
                this.applicationComponent = applicationComponent;
                this.activityRetainedComponent = activityRetainedComponent;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                    case 0:

                        return (T) dagger.hilt.android.internal.managers.c_2.a();
                    default:
                        throw new AssertionError(id);

                }
            }

        }
    }

    /**
     * Builder for ActivityComponentImpl. The activity set through a is handed on by build.
     */
    private static final class ActivityComponentBuilder implements xc.a_2 {
        private final ApplicationComponentImpl applicationComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private Activity activity;

        private ActivityComponentBuilder(ApplicationComponentImpl applicationComponent,
                                         ActivityRetainedComponentImpl activityRetainedComponent) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public ActivityComponentBuilder a(Activity activity) {
            this.activity = cd.c_2.b(activity);
            return this;
        }

        @Override
        public ActivityComponent build() {
            cd.c_2.a(this.activity, Activity.class);
            return new ActivityComponentImpl(applicationComponent, activityRetainedComponent, activity);
        }
    }

    /**
     * Per-activity component. Every repository and dispatcher it hands out comes from the shared
     * application component.
     */
    private static final class ActivityComponentImpl extends ActivityComponent {
        private final ApplicationComponentImpl applicationComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private final ActivityComponentImpl activityComponent = this;

        private ActivityComponentImpl(ApplicationComponentImpl applicationComponent,
                                      ActivityRetainedComponentImpl activityRetainedComponent,

                                      Activity activityParam) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;


        }

        @Override
        public void injectSplash(SplashActivity activity) {
            injectSplashActivity(activity);
        }

        @Override
        public void injectCaseTrial(CaseTrialActivity activity) {
            injectCaseTrialActivity(activity);
        }

        @Override
        public void injectLawCaseDetail(LawCaseDetailActivity lawCaseDetailActivity) {
            injectLawCaseDetailActivity(lawCaseDetailActivity);
        }

        @Override
        public void injectCourtDiscipline(CourtDisciplineActivity activity) {
            injectCourtDisciplineActivity(activity);
        }

        @Override
        public void injectLawFileList(LawFileListActivity activity) {
            injectLawFileListActivity(activity);
        }

        @Override
        public void injectVideoMeeting(VideoMeetingActivity activity) {
            injectVideoMeetingActivity(activity);
        }

        @Override
        public void injectVideoMeetingAms(VideoMeetingAmsActivity activity) {
            injectVideoMeetingAmsActivity(activity);
        }

        /**
         * This and the other empty inject overrides leave the activity unchanged. Only the
         * activities routed to a private inject method below receive a MainRepository or a
         * dispatcher.
         */
        @Override
        public void injectSetPassword(SetPasswordActivity activity) {

        }

        @Override
        public void injectGuarantee(GuaranteeActivity activity) {

        }

        @Override
        public void injectGuaranteePreview(GuaranteePreviewActivity activity) {

        }

        @Override
        public void injectAbout(AboutActivity activity) {

        }

        @Override
        public void injectPersonInfo(PersonInfoActivity activity) {

        }

        @Override
        public void injectSystemSelect(SystemSelectActivity activity) {

        }

        @Override
        public void injectHelpCenter(HelpCenterActivity activity) {

        }

        @Override
        public void injectForgetPassword(ForgetPasswordActivity activity) {

        }

        @Override
        public void injectPrivate(PrivateActivity activity) {

        }

        @Override
        public void injectCaseSearch(CaseSearchActivity activity) {

        }

        @Override
        public void injectWaitingRoom(WaitingRoomActivity activity) {
            injectWaitingRoomActivity(activity);
        }

        @Override
        public void injectLoginCodeNew(LoginCodeNewActivity activity) {

        }

        @Override
        public void injectSendAddressNew(SendAddressNewActivity activity) {

        }

        @Override
        public void injectSendAddress(SendAddressActivity activity) {

        }

        @Override
        public void injectPreviewSendAddressNew(PreviewSendAddressNewActivity activity) {

        }

        @Override
        public void injectPreviewSendAddress(PreviewSendAddressActivity activity) {

        }

        @Override
        public void injectTrialBeforeAddress(TrialBeforeAddressActivity activity) {

        }

        @Override
        public void injectRecordListNew(RecordListNewActivity activity) {

        }

        @Override
        public void injectFilePreview(FilePreviewActivity activity) {

        }

        @Override
        public void injectIndictment(IndictmentActivity activity) {

        }

        @Override
        public void injectFileUploadEdit(FileUploadEditActivity activity) {

        }

        @Override
        public void injectFileUploadZhongCai(FileUploadZhongCaiActivity activity) {

        }

        @Override
        public void injectTrialPlatform(TrialPlatformActivity activity) {

        }

        @Override
        public void injectTrialWitnessPreview(TrialWitnessPreviewActivity activity) {

        }

        @Override
        public void injectMyXinfang(MyXinfangActivity activity) {

        }

        @Override
        public void injectFileUploadMore(FileUploadMoreActivity activity) {

        }

        @Override
        public void injectHelpSearch(HelpSearchActivity activity) {

        }

        @Override
        public void injectAddressList(AddressListActivity activity) {

        }

        @Override
        public void injectReBindCellPhone(ReBindCellPhoneActivity activity) {

        }

        @Override
        public void injectResetPassword(ResetPasswordActivity activity) {

        }

        @Override
        public void injectAnnotate(AnnotateActivity activity) {

        }

        @Override
        public void injectUpdating(UpdatingActivity activity) {

        }

        @Override
        public void injectFileUpload(FileUploadActivity activity) {

        }

        @Override
        public void injectLawFileDownloadCase(LawFileDownloadCaseActivity activity) {

        }

        @Override
        public void injectBehaviorException(BehaviorExceptionActivity activity) {

        }

        @Override
        public void injectLawFileDownload(LawFileDownloadActivity activity) {

        }

        @Override
        public void injectLoginNew(LoginNewActivity activity) {
            injectLoginNewActivity(activity);
        }

        @Override
        public void injectMeetingChat(MeetingChatActivity activity) {

        }

        @Override
        public void injectNotifyDetail(NotifyDetailActivity notifyDetailActivity) {

        }

        @Override
        public void injectCheckDevice(CheckDeviceActivity activity) {

        }

        @Override
        public void injectMyNotifyList(MyNotifyListActivity activity) {

        }

        @Override
        public void injectScanQrcode(ScanQrcodeActivity activity) {
            injectScanQrcodeActivity(activity);
        }

        @Override
        public void injectMeetingRecordNew(MeetingRecordNewActivity activity) {
            injectMeetingRecordNewActivity(activity);
        }

        @Override
        public void injectNotifyFeedback(NotifyFeedbackActivity activity) {

        }

        @Override
        public void injectLoginQrcode(LoginQrcodeActivity activity) {

        }

        @Override
        public void injectMeetingRecordSign(MeetingRecordSignActivity activity) {

        }

        @Override
        public void injectIdentityPerson(IdentityPersonActivity activity) {
            injectIdentityPersonActivity(activity);
        }

        @Override
        public void injectLawTrialDetailXf(LawTrialDetailXfActivity activity) {
            injectLawTrialDetailXfActivity(activity);
        }

        @Override
        public void injectLawTrialDetail(LawTrialDetailActivity activity) {
            injectLawTrialDetailActivity(activity);
        }

        @Override
        public yc.a_2.c_2 a() {
            // Builds a new ViewModelComponentBuilder on each call and pairs it with the key map
            // from getBooleanClassMap.
            return yc.b_2.a(
                    getBooleanClassMap(),
                    new ViewModelComponentBuilder(applicationComponent, activityRetainedComponent));
        }

        @Override
        public xc.c_2 c0() {
            // Each call returns a new fragment builder that carries this activity component along
            // with its parents.
            return new FragmentComponentBuilder(applicationComponent, activityRetainedComponent, activityComponent);
        }

        private SplashActivity injectSplashActivity(SplashActivity instance) {
            SplashActivityInjector.injectRepository(instance, applicationComponent.getRequestFactory());

            return instance;
        }

        private LawFileListActivity injectLawFileListActivity(LawFileListActivity instance) {
            LawFileListActivityInjector.injectRepository(instance, applicationComponent.getRequestFactory());

            return instance;
        }

        /**
         * CaseTrialActivity gets both a MainRepository and the dispatcher. The MainRepository
         * already holds a dispatcher from the same provider.
         */
        private CaseTrialActivity injectCaseTrialActivity(CaseTrialActivity instance) {
            CaseTrialActivityInjector.injectRepository(instance, applicationComponent.getRequestFactory());

            CaseTrialActivityInjector.injectDispatcher(instance, applicationComponent.dispatcherProvider.get());

            return instance;
        }

        private LawCaseDetailActivity injectLawCaseDetailActivity(LawCaseDetailActivity instance) {
            LawCaseDetailActivityInjector.injectRepository(instance, applicationComponent.getRequestFactory());

            return instance;
        }

        private CourtDisciplineActivity injectCourtDisciplineActivity(
                CourtDisciplineActivity instance) {
            CourtDisciplineActivityInjector.injectRepository(instance, applicationComponent.getRequestFactory());

            return instance;
        }

        private VideoMeetingActivity injectVideoMeetingActivity(VideoMeetingActivity instance) {
            VideoMeetingActivityInjector.injectRepository(instance, applicationComponent.getRequestFactory());

            return instance;
        }

        private VideoMeetingAmsActivity injectVideoMeetingAmsActivity(VideoMeetingAmsActivity instance) {
            VideoMeetingAmsActivityInjector.injectRepository(instance, applicationComponent.getRequestFactory());
            return instance;
        }

        private WaitingRoomActivity injectWaitingRoomActivity(WaitingRoomActivity instance) {
            WaitingRoomActivityInjector.injectRepository(instance, applicationComponent.getRequestFactory());
            return instance;
        }

        /**
         * LoginNewActivity, ScanQrcodeActivity and IdentityPersonActivity receive only the
         * dispatcher and no repository.
         */
        private LoginNewActivity injectLoginNewActivity(LoginNewActivity instance) {
            LoginNewActivityInjector.injectDispatcher(instance, applicationComponent.dispatcherProvider.get());
            return instance;
        }

        private MeetingRecordNewActivity injectMeetingRecordNewActivity(MeetingRecordNewActivity instance) {
            MeetingRecordNewActivityInjector.injectRepository(instance, applicationComponent.getRequestFactory());
            return instance;
        }

        private ScanQrcodeActivity injectScanQrcodeActivity(ScanQrcodeActivity instance) {
            ScanQrcodeActivityInjector.injectDispatcher(instance, applicationComponent.dispatcherProvider.get());
            return instance;
        }

        private IdentityPersonActivity injectIdentityPersonActivity(IdentityPersonActivity instance) {
            IdentityPersonActivityInjector.injectDispatcher(instance, applicationComponent.dispatcherProvider.get());
            return instance;
        }

        private LawTrialDetailXfActivity injectLawTrialDetailXfActivity(LawTrialDetailXfActivity instance) {
            LawTrialDetailXfActivityInjector.injectRepository(instance, applicationComponent.getRequestFactory());
            return instance;
        }

        private LawTrialDetailActivity injectLawTrialDetailActivity(LawTrialDetailActivity instance) {
            LawTrialDetailActivityInjector.injectRepository(instance, applicationComponent.getRequestFactory());
            return instance;
        }

        public Map<Class<?>, Boolean> getBooleanClassMap() {
            // The 39 equals the number of .f entries below and the 39 ViewModelProvider ids 0–38.
            // Every key here uses the same string as the same-named field in ViewModelClassKeys.
            // Adding a view model therefore means a key in each key class, an entry in each map, a
            // new provider field and a new case in ViewModelProvider.get.
            return cd.b_2.a(ja.z_2.b(39)
                    .f(ActivityClassKeys.logOffViewModelKey, app.viewmodel.LogOffViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.addressListViewModelKey, app.viewmodel.AddressListViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.annotateViewModelKey, app.viewmodel.AnnotateViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.caseListViewModelKey, app.viewmodel.CaseListViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.courtDisciplineViewModelKey, app.viewmodel.CourtDisciplineViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.exceptionBehaviorViewModelKey, app.viewmodel.ExceptionBehaviorViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.fileEditViewModelKey, app.viewmodel.FileEditViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.simpleRepositoryViewModelKey, app.viewmodel.SimpleRepositoryViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.fileUploadViewModelKey, app.viewmodel.FileUploadViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.forgetPasswordViewModelKey, app.viewmodel.ForgetPasswordViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.guaranteeViewModelKey, app.viewmodel.GuaranteeViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.helpCenterViewModelKey, app.viewmodel.HelpCenterViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.repositoryViewModelKey, app.viewmodel.RepositoryViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.indictmentViewModelKey, app.viewmodel.IndictmentViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.lawCaseFileListViewModelKey, app.viewmodel.LawCaseFileListViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.lawCaseListViewModelKey, app.viewmodel.LawCaseListViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.lawDetailViewModelKey, app.viewmodel.LawDetailViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.loginViewModelKey, app.viewmodel.LoginViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.meetingChatViewModelKey, app.viewmodel.MeetingChatViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.meetingRecordNewViewModelKey, app.viewmodel.MeetingRecordNewViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.meetingRecordSignViewModelKey, app.viewmodel.MeetingRecordSignViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.meetingRecordViewModelKey, app.viewmodel.MeetingRecordViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.myEvidenceListViewModelKey, app.viewmodel.MyEvidenceListViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.notifyListViewModelKey, app.viewmodel.NotifyListViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.mySelectTrialViewModelKey, app.viewmodel.MySelectTrialViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.notifyFeedbackViewModelKey, app.viewmodel.NotifyFeedbackViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.previewAddressViewModelKey, app.viewmodel.PreviewAddressViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.qrCodeViewModelKey, app.viewmodel.QrCodeViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.reBindCellPhoneViewModelKey, app.viewmodel.ReBindCellPhoneViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.registerPasswordViewModelKey, app.viewmodel.RegisterPasswordViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.registerViewModelKey, app.viewmodel.RegisterViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.resetPasswordViewModelKey, app.viewmodel.ResetPasswordViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.sendAddressViewModelKey, app.viewmodel.SendAddressViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.setPasswordViewModelKey, app.viewmodel.SetPasswordViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.settingsViewModelKey, app.viewmodel.SettingsViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.splashViewModelKey, app.viewmodel.SplashViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.trialAddressViewModelKey, app.viewmodel.TrialAddressViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.videoMeetingViewModelKey, app.viewmodel.VideoMeetingViewModelKeyProvider.provide())
                    .f(ActivityClassKeys.waitingRoomViewModelKey, app.viewmodel.WaitingRoomViewModelKeyProvider.provide())
                    .a());
        }

        // Class names of the view models, looked up by name
        private static final class ActivityClassKeys {
            /**
             * Keep each value identical to the same-named field in ViewModelClassKeys. The strings
             * are the names of the j6 classes that ViewModelProvider instantiates, so renaming one
             * of those classes means changing both key classes.
             */
            static String logOffViewModelKey = "j6.a";

            static String addressListViewModelKey = "j6.c";

            static String annotateViewModelKey = "j6.e";

            static String caseListViewModelKey = "j6.g";

            static String courtDisciplineViewModelKey = "j6.i";

            static String exceptionBehaviorViewModelKey = "j6.k";

            static String fileEditViewModelKey = "j6.n";

            static String simpleRepositoryViewModelKey = "j6.p";

            static String fileUploadViewModelKey = "j6.r";

            static String forgetPasswordViewModelKey = "j6.t";

            static String guaranteeViewModelKey = "j6.v";

            static String helpCenterViewModelKey = "j6.x";

            static String repositoryViewModelKey = "j6.z";

            static String indictmentViewModelKey = "j6.b0";

            static String lawCaseFileListViewModelKey = "j6.d0";

            static String lawCaseListViewModelKey = "j6.f0";

            static String lawDetailViewModelKey = "j6.h0";

            static String loginViewModelKey = "j6.j0";

            static String meetingChatViewModelKey = "j6.l0";

            static String meetingRecordNewViewModelKey = "j6.n0";

            static String meetingRecordSignViewModelKey = "j6.p0";

            static String meetingRecordViewModelKey = "j6.r0";

            static String myEvidenceListViewModelKey = "j6.t0";

            static String notifyListViewModelKey = "j6.v0";

            static String mySelectTrialViewModelKey = "j6.x0";

            static String notifyFeedbackViewModelKey = "j6.z0";

            static String previewAddressViewModelKey = "j6.b1";

            static String qrCodeViewModelKey = "j6.d1";

            static String reBindCellPhoneViewModelKey = "j6.f1";

            static String registerPasswordViewModelKey = "j6.h1";

            static String registerViewModelKey = "j6.j1";

            static String resetPasswordViewModelKey = "j6.l1";

            static String sendAddressViewModelKey = "j6.n1";

            static String setPasswordViewModelKey = "j6.p1";

            static String settingsViewModelKey = "j6.r1";

            static String splashViewModelKey = "j6.t1";

            static String trialAddressViewModelKey = "j6.v1";

            static String videoMeetingViewModelKey = "j6.x1";

            static String waitingRoomViewModelKey = "j6.z1";
        }
    }

    /**
     * Created by ActivityComponentImpl.c0. build passes the three parent components on together
     * with the fragment.
     */
    private static final class FragmentComponentBuilder implements xc.c_2 {
        private final ApplicationComponentImpl applicationComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final ActivityComponentImpl activityComponent;

        private Fragment fragment;

        private FragmentComponentBuilder(ApplicationComponentImpl applicationComponent,
                                         ActivityRetainedComponentImpl activityRetainedComponent,
                                         ActivityComponentImpl activityComponent) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public FragmentComponentBuilder a(Fragment fragment) {
            this.fragment = cd.c_2.b(fragment);
            return this;
        }

        @Override
        public FragmentComponent build() {
            cd.c_2.a(this.fragment, Fragment.class);
            return new FragmentComponentImpl(applicationComponent, activityRetainedComponent, activityComponent, fragment);
        }
    }

    /**
     * Per-fragment component. Injection reads its dependencies through
     * activityComponent.applicationComponent.
     */
    private static final class FragmentComponentImpl extends FragmentComponent {
        private final ApplicationComponentImpl applicationComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final ActivityComponentImpl activityComponent;
        private final FragmentComponentImpl fragmentComponent = this;

        private FragmentComponentImpl(
                ApplicationComponentImpl applicationComponent,
                ActivityRetainedComponentImpl activityRetainedComponent,
                ActivityComponentImpl activityComponent,

                Fragment fragmentParam) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;


        }

        @Override
        public void injectHome(HomeFragment fragment) {
            injectHomeFragment(fragment);
        }

        @Override
        public void injectTrialList(TrialListFragment fragment) {
            injectTrialListFragment(fragment);
        }

        @Override
        public void injectCaseList(CaseListFragment fragment) {
            injectCaseListFragment(fragment);
        }

        /**
         * SimpleFragment, PlainFragment, BasicFragment and ContentFragment get nothing injected.
         */
        @Override
        public void injectSimple(SimpleFragment fragment) {
        }

        @Override
        public void injectPersonInfo(PersonInfoFragment fragment) {
            injectPersonInfoFragment(fragment);
        }

        @Override
        public void injectPlain(PlainFragment fragment) {
        }

        @Override
        public void injectBasic(BasicFragment fragment) {
        }

        @Override
        public void injectContent(ContentFragment fragment) {
        }

        @Override
        public yc.a_2.c_2 a() {
            // Fragments reuse the enclosing activity's view-model setup rather than building their
            // own, so a fragment and its activity use the same key map.
            return activityComponent.a();
        }

        @Override
        public void injectLawCalendar(LawCalendarFragment fragment) {
            injectLawCalendarFragment(fragment);
        }

        @Override
        public void injectEvidenceList(EvidenceListFragment fragment) {
            injectEvidenceListFragment(fragment);
        }

        @Override
        public void injectPlatformSelect(PlatformSelectFragment fragment) {
            injectPlatformSelectFragment(fragment);
        }

        private HomeFragment injectHomeFragment(HomeFragment instance) {
            // activityComponent.applicationComponent is the same object as this class's
            // applicationComponent field, because ActivityComponentImpl.c0 passes its own
            // component to the fragment builder.
            HomeFragmentInjector.injectDispatcher(instance, activityComponent.applicationComponent.dispatcherProvider.get());
            return instance;
        }

        /**
         * TrialListFragment and LawCalendarFragment are the only fragments that get a
         * MainRepository as well as the dispatcher.
         */
        private TrialListFragment injectTrialListFragment(TrialListFragment instance) {
            TrialListFragmentInjector.injectRepository(instance, activityComponent.applicationComponent.getRequestFactory());
            TrialListFragmentInjector.injectDispatcher(instance, activityComponent.applicationComponent.dispatcherProvider.get());
            return instance;
        }

        private CaseListFragment injectCaseListFragment(CaseListFragment instance) {
            CaseListFragmentInjector.injectDispatcher(instance, activityComponent.applicationComponent.dispatcherProvider.get());
            return instance;
        }

        private PersonInfoFragment injectPersonInfoFragment(PersonInfoFragment instance) {
            PersonInfoFragmentInjector.injectDispatcher(instance, activityComponent.applicationComponent.dispatcherProvider.get());
            return instance;
        }

        private LawCalendarFragment injectLawCalendarFragment(LawCalendarFragment instance) {
            LawCalendarFragmentInjector.injectRepository(instance, activityComponent.applicationComponent.getRequestFactory());
            LawCalendarFragmentInjector.injectDispatcher(instance, activityComponent.applicationComponent.dispatcherProvider.get());
            return instance;
        }

        private EvidenceListFragment injectEvidenceListFragment(EvidenceListFragment instance) {
            EvidenceListFragmentInjector.injectDispatcher(instance, activityComponent.applicationComponent.dispatcherProvider.get());
            return instance;
        }

        private PlatformSelectFragment injectPlatformSelectFragment(PlatformSelectFragment instance) {
            PlatformSelectFragmentInjector.injectDispatcher(instance, activityComponent.applicationComponent.dispatcherProvider.get());
            return instance;
        }
    }

    /**
     * Collects the two inputs for the view-model component, set through a and b, and build passes
     * both on.
     */
    private static final class ViewModelComponentBuilder implements xc.d_2 {
        private final ApplicationComponentImpl applicationComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private androidx.lifecycle.k0_2 savedStateHandle;

        private tc.c_2 savedStateHandleHolder;

        private ViewModelComponentBuilder(ApplicationComponentImpl applicationComponent,
                                          ActivityRetainedComponentImpl activityRetainedComponent) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public ViewModelComponentBuilder a(androidx.lifecycle.k0_2 handle) {
            this.savedStateHandle = cd.c_2.b(handle);
            return this;
        }

        @Override
        public ViewModelComponentBuilder b(tc.c_2 handle) {
            this.savedStateHandleHolder = cd.c_2.b(handle);
            return this;
        }

        @Override
        public ViewModelComponent build() {
            cd.c_2.a(this.savedStateHandle, androidx.lifecycle.k0_2.class);
            cd.c_2.a(this.savedStateHandleHolder, tc.c_2.class);
            return new ViewModelComponentImpl(applicationComponent, activityRetainedComponent, savedStateHandle, savedStateHandleHolder);
        }
    }

    /**
     * View-model component holding 39 providers, one for each key in ViewModelClassKeys.
     */
    private static final class ViewModelComponentImpl extends ViewModelComponent {
        private final ApplicationComponentImpl applicationComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final ViewModelComponentImpl viewModelComponent = this;
        private cd.d_2<j6.c> addressListViewModelProvider;
        private cd.d_2<j6.e> annotateViewModelProvider;
        private cd.d_2<j6.g> caseListViewModelProvider;
        private cd.d_2<j6.i> courtDisciplineViewModelProvider;
        private cd.d_2<j6.k> exceptionBehaviorViewModelProvider;
        private cd.d_2<j6.n> fileEditViewModelProvider;
        private cd.d_2<j6.r> fileUploadViewModelProvider;
        private cd.d_2<j6.t> forgetPasswordViewModelProvider;
        private cd.d_2<j6.v> guaranteeViewModelProvider;
        private cd.d_2<j6.x> helpCenterViewModelProvider;
        private cd.d_2<j6.z> repositoryViewModelProvider;
        private cd.d_2<j6.b0> indictmentViewModelProvider;
        private cd.d_2<j6.d0> lawCaseFileListViewModelProvider;
        private cd.d_2<j6.f0> lawCaseListViewModelProvider;
        private cd.d_2<j6.h0> lawDetailViewModelProvider;
        private cd.d_2<j6.j0> loginViewModelProvider;
        private cd.d_2<j6.a> logOffViewModelProvider;
        private cd.d_2<j6.l0> meetingChatViewModelProvider;
        private cd.d_2<j6.n0> meetingRecordNewViewModelProvider;
        private cd.d_2<j6.p0> meetingRecordSignViewModelProvider;
        private cd.d_2<j6.r0> meetingRecordViewModelProvider;
        private cd.d_2<j6.t0> myEvidenceListViewModelProvider;
        private cd.d_2<j6.x0> mySelectTrialViewModelProvider;
        private cd.d_2<j6.z0> notifyFeedbackViewModelProvider;
        private cd.d_2<j6.v0> notifyListViewModelProvider;
        private cd.d_2<j6.b1> previewAddressViewModelProvider;
        private cd.d_2<j6.d1> qrCodeViewModelProvider;
        private cd.d_2<j6.f1> reBindCellPhoneViewModelProvider;
        private cd.d_2<j6.h1> registerPasswordViewModelProvider;
        private cd.d_2<j6.j1> registerViewModelProvider;
        private cd.d_2<j6.l1> resetPasswordViewModelProvider;
        private cd.d_2<j6.n1> sendAddressViewModelProvider;
        private cd.d_2<j6.p1> setPasswordViewModelProvider;
        private cd.d_2<j6.r1> settingsViewModelProvider;
        private cd.d_2<j6.p> simpleRepositoryViewModelProvider;
        private cd.d_2<j6.t1> splashViewModelProvider;
        private cd.d_2<j6.v1> trialAddressViewModelProvider;
        private cd.d_2<j6.x1> videoMeetingViewModelProvider;
        private cd.d_2<j6.z1> waitingRoomViewModelProvider;

        private ViewModelComponentImpl(ApplicationComponentImpl applicationComponent,
                                       ActivityRetainedComponentImpl activityRetainedComponent,
                                       androidx.lifecycle.k0_2 savedStateHandleParam,
                                       final tc.c_2 savedStateHandleHolderParam) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;


            initialize(savedStateHandleParam, savedStateHandleHolderParam);

        }

        @SuppressWarnings("unchecked")
        private void initialize(final androidx.lifecycle.k0_2 savedStateHandleParam,
                                final tc.c_2 savedStateHandleHolderParam) {
            // Each id must equal the case in ViewModelProvider.get that builds the type named in
            // the generic argument. The cast there is unchecked, so a mismatch is not caught here.
            // These providers are used as created, with no cd.a_2.a around them, unlike the
            // application providers. So each get builds a new view model holding a new
            // MainRepository.
            this.logOffViewModelProvider = new ViewModelProvider<j6.a>(applicationComponent, activityRetainedComponent, viewModelComponent, 0);
            this.addressListViewModelProvider = new ViewModelProvider<j6.c>(applicationComponent, activityRetainedComponent, viewModelComponent, 1);
            this.annotateViewModelProvider = new ViewModelProvider<j6.e>(applicationComponent, activityRetainedComponent, viewModelComponent, 2);
            this.caseListViewModelProvider = new ViewModelProvider<j6.g>(applicationComponent, activityRetainedComponent, viewModelComponent, 3);
            this.courtDisciplineViewModelProvider = new ViewModelProvider<j6.i>(applicationComponent, activityRetainedComponent, viewModelComponent, 4);
            this.exceptionBehaviorViewModelProvider = new ViewModelProvider<j6.k>(applicationComponent, activityRetainedComponent, viewModelComponent, 5);
            this.fileEditViewModelProvider = new ViewModelProvider<j6.n>(applicationComponent, activityRetainedComponent, viewModelComponent, 6);
            this.simpleRepositoryViewModelProvider = new ViewModelProvider<j6.p>(applicationComponent, activityRetainedComponent, viewModelComponent, 7);
            this.fileUploadViewModelProvider = new ViewModelProvider<j6.r>(applicationComponent, activityRetainedComponent, viewModelComponent, 8);
            this.forgetPasswordViewModelProvider = new ViewModelProvider<j6.t>(applicationComponent, activityRetainedComponent, viewModelComponent, 9);
            this.guaranteeViewModelProvider = new ViewModelProvider<j6.v>(applicationComponent, activityRetainedComponent, viewModelComponent, 10);
            this.helpCenterViewModelProvider = new ViewModelProvider<j6.x>(applicationComponent, activityRetainedComponent, viewModelComponent, 11);
            this.repositoryViewModelProvider = new ViewModelProvider<j6.z>(applicationComponent, activityRetainedComponent, viewModelComponent, 12);
            this.indictmentViewModelProvider = new ViewModelProvider<j6.b0>(applicationComponent, activityRetainedComponent, viewModelComponent, 13);
            this.lawCaseFileListViewModelProvider = new ViewModelProvider<j6.d0>(applicationComponent, activityRetainedComponent, viewModelComponent, 14);
            this.lawCaseListViewModelProvider = new ViewModelProvider<j6.f0>(applicationComponent, activityRetainedComponent, viewModelComponent, 15);
            this.lawDetailViewModelProvider = new ViewModelProvider<j6.h0>(applicationComponent, activityRetainedComponent, viewModelComponent, 16);
            this.loginViewModelProvider = new ViewModelProvider<j6.j0>(applicationComponent, activityRetainedComponent, viewModelComponent, 17);
            this.meetingChatViewModelProvider = new ViewModelProvider<j6.l0>(applicationComponent, activityRetainedComponent, viewModelComponent, 18);
            this.meetingRecordNewViewModelProvider = new ViewModelProvider<j6.n0>(applicationComponent, activityRetainedComponent, viewModelComponent, 19);
            this.meetingRecordSignViewModelProvider = new ViewModelProvider<j6.p0>(applicationComponent, activityRetainedComponent, viewModelComponent, 20);
            this.meetingRecordViewModelProvider = new ViewModelProvider<j6.r0>(applicationComponent, activityRetainedComponent, viewModelComponent, 21);
            this.myEvidenceListViewModelProvider = new ViewModelProvider<j6.t0>(applicationComponent, activityRetainedComponent, viewModelComponent, 22);
            this.notifyListViewModelProvider = new ViewModelProvider<j6.v0>(applicationComponent, activityRetainedComponent, viewModelComponent, 23);
            this.mySelectTrialViewModelProvider = new ViewModelProvider<j6.x0>(applicationComponent, activityRetainedComponent, viewModelComponent, 24);
            this.notifyFeedbackViewModelProvider = new ViewModelProvider<j6.z0>(applicationComponent, activityRetainedComponent, viewModelComponent, 25);
            this.previewAddressViewModelProvider = new ViewModelProvider<j6.b1>(applicationComponent, activityRetainedComponent, viewModelComponent, 26);
            this.qrCodeViewModelProvider = new ViewModelProvider<j6.d1>(applicationComponent, activityRetainedComponent, viewModelComponent, 27);
            this.reBindCellPhoneViewModelProvider = new ViewModelProvider<j6.f1>(applicationComponent, activityRetainedComponent, viewModelComponent, 28);
            this.registerPasswordViewModelProvider = new ViewModelProvider<j6.h1>(applicationComponent, activityRetainedComponent, viewModelComponent, 29);
            this.registerViewModelProvider = new ViewModelProvider<j6.j1>(applicationComponent, activityRetainedComponent, viewModelComponent, 30);
            this.resetPasswordViewModelProvider = new ViewModelProvider<j6.l1>(applicationComponent, activityRetainedComponent, viewModelComponent, 31);
            this.sendAddressViewModelProvider = new ViewModelProvider<j6.n1>(applicationComponent, activityRetainedComponent, viewModelComponent, 32);
            this.setPasswordViewModelProvider = new ViewModelProvider<j6.p1>(applicationComponent, activityRetainedComponent, viewModelComponent, 33);
            this.settingsViewModelProvider = new ViewModelProvider<j6.r1>(applicationComponent, activityRetainedComponent, viewModelComponent, 34);
            this.splashViewModelProvider = new ViewModelProvider<j6.t1>(applicationComponent, activityRetainedComponent, viewModelComponent, 35);
            this.trialAddressViewModelProvider = new ViewModelProvider<j6.v1>(applicationComponent, activityRetainedComponent, viewModelComponent, 36);
            this.videoMeetingViewModelProvider = new ViewModelProvider<j6.x1>(applicationComponent, activityRetainedComponent, viewModelComponent, 37);
            this.waitingRoomViewModelProvider = new ViewModelProvider<j6.z1>(applicationComponent, activityRetainedComponent, viewModelComponent, 38);
        }

        @Override
        public Map<Class<?>, Object> b() {
            return ja.z_2.m();
        }

        @Override
        public Map<Class<?>, se.a_2<androidx.lifecycle.r0_2>> a() {
            // Each key string must be the name of the class its provider builds; for example
            // "j6.c" goes with the provider whose id 1 builds j6.c. The raw (cd.d_2) casts drop
            // the type parameter, so pairing a key with the wrong provider still compiles. The 39
            // equals the 39 entries here and the ids 0–38.
            return cd.b_2.a(ja.z_2.b(39).f(ViewModelClassKeys.logOffViewModelKey, ((cd.d_2) (logOffViewModelProvider))).f(ViewModelClassKeys.addressListViewModelKey, ((cd.d_2) (addressListViewModelProvider))).f(ViewModelClassKeys.annotateViewModelKey, ((cd.d_2) (annotateViewModelProvider))).f(ViewModelClassKeys.caseListViewModelKey, ((cd.d_2) (caseListViewModelProvider))).f(ViewModelClassKeys.courtDisciplineViewModelKey, ((cd.d_2) (courtDisciplineViewModelProvider))).f(ViewModelClassKeys.exceptionBehaviorViewModelKey, ((cd.d_2) (exceptionBehaviorViewModelProvider))).f(ViewModelClassKeys.fileEditViewModelKey, ((cd.d_2) (fileEditViewModelProvider))).f(ViewModelClassKeys.simpleRepositoryViewModelKey, ((cd.d_2) (simpleRepositoryViewModelProvider))).f(ViewModelClassKeys.fileUploadViewModelKey, ((cd.d_2) (fileUploadViewModelProvider))).f(ViewModelClassKeys.forgetPasswordViewModelKey, ((cd.d_2) (forgetPasswordViewModelProvider))).f(ViewModelClassKeys.guaranteeViewModelKey, ((cd.d_2) (guaranteeViewModelProvider))).f(ViewModelClassKeys.helpCenterViewModelKey, ((cd.d_2) (helpCenterViewModelProvider))).f(ViewModelClassKeys.repositoryViewModelKey, ((cd.d_2) (repositoryViewModelProvider))).f(ViewModelClassKeys.indictmentViewModelKey, ((cd.d_2) (indictmentViewModelProvider))).f(ViewModelClassKeys.lawCaseFileListViewModelKey, ((cd.d_2) (lawCaseFileListViewModelProvider))).f(ViewModelClassKeys.lawCaseListViewModelKey, ((cd.d_2) (lawCaseListViewModelProvider))).f(ViewModelClassKeys.lawDetailViewModelKey, ((cd.d_2) (lawDetailViewModelProvider))).f(ViewModelClassKeys.loginViewModelKey, ((cd.d_2) (loginViewModelProvider))).f(ViewModelClassKeys.meetingChatViewModelKey, ((cd.d_2) (meetingChatViewModelProvider))).f(ViewModelClassKeys.meetingRecordNewViewModelKey, ((cd.d_2) (meetingRecordNewViewModelProvider))).f(ViewModelClassKeys.meetingRecordSignViewModelKey, ((cd.d_2) (meetingRecordSignViewModelProvider))).f(ViewModelClassKeys.meetingRecordViewModelKey, ((cd.d_2) (meetingRecordViewModelProvider))).f(ViewModelClassKeys.myEvidenceListViewModelKey, ((cd.d_2) (myEvidenceListViewModelProvider))).f(ViewModelClassKeys.notifyListViewModelKey, ((cd.d_2) (notifyListViewModelProvider))).f(ViewModelClassKeys.mySelectTrialViewModelKey, ((cd.d_2) (mySelectTrialViewModelProvider))).f(ViewModelClassKeys.notifyFeedbackViewModelKey, ((cd.d_2) (notifyFeedbackViewModelProvider))).f(ViewModelClassKeys.previewAddressViewModelKey, ((cd.d_2) (previewAddressViewModelProvider))).f(ViewModelClassKeys.qrCodeViewModelKey, ((cd.d_2) (qrCodeViewModelProvider))).f(ViewModelClassKeys.reBindCellPhoneViewModelKey, ((cd.d_2) (reBindCellPhoneViewModelProvider))).f(ViewModelClassKeys.registerPasswordViewModelKey, ((cd.d_2) (registerPasswordViewModelProvider))).f(ViewModelClassKeys.registerViewModelKey, ((cd.d_2) (registerViewModelProvider))).f(ViewModelClassKeys.resetPasswordViewModelKey, ((cd.d_2) (resetPasswordViewModelProvider))).f(ViewModelClassKeys.sendAddressViewModelKey, ((cd.d_2) (sendAddressViewModelProvider))).f(ViewModelClassKeys.setPasswordViewModelKey, ((cd.d_2) (setPasswordViewModelProvider))).f(ViewModelClassKeys.settingsViewModelKey, ((cd.d_2) (settingsViewModelProvider))).f(ViewModelClassKeys.splashViewModelKey, ((cd.d_2) (splashViewModelProvider))).f(ViewModelClassKeys.trialAddressViewModelKey, ((cd.d_2) (trialAddressViewModelProvider))).f(ViewModelClassKeys.videoMeetingViewModelKey, ((cd.d_2) (videoMeetingViewModelProvider))).f(ViewModelClassKeys.waitingRoomViewModelKey, ((cd.d_2) (waitingRoomViewModelProvider))).a());
        }

      /**
       * A single class stands for all 39 view models; id selects which class get instantiates.
       */
      private static final class ViewModelProvider<T> implements cd.d_2<T> {
        @SuppressWarnings("unused")
        private final ApplicationComponentImpl applicationComponent;
        @SuppressWarnings("unused")
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        @SuppressWarnings("unused")
        private final ViewModelComponentImpl viewModelComponent;
        @SuppressWarnings("unused")
        private final int id;

        ViewModelProvider(ApplicationComponentImpl applicationComponent,
                          ActivityRetainedComponentImpl activityRetainedComponent,
                          ViewModelComponentImpl viewModelComponent, int id) {
          this.applicationComponent = applicationComponent;
          this.activityRetainedComponent = activityRetainedComponent;
          this.viewModelComponent = viewModelComponent;
          this.id = id;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T get() {
          // Each call builds a new view model with its own MainRepository from getRequestFactory.
          // Every view model here takes only that one argument.
          switch (id) {
            case 0: // j6.a
            return (T) new j6.a(applicationComponent.getRequestFactory());

            case 1: // j6.c
            return (T) new j6.c(applicationComponent.getRequestFactory());

            case 2: // j6.e
            return (T) new j6.e(applicationComponent.getRequestFactory());

            case 3: // j6.g
            return (T) new j6.g(applicationComponent.getRequestFactory());

            case 4: // j6.i
            return (T) new j6.i(applicationComponent.getRequestFactory());

            case 5: // j6.k
            return (T) new j6.k(applicationComponent.getRequestFactory());

            case 6: // j6.n
            return (T) new j6.n(applicationComponent.getRequestFactory());

            case 7: // j6.p
            return (T) new j6.p(applicationComponent.getRequestFactory());

            case 8: // j6.r
            return (T) new j6.r(applicationComponent.getRequestFactory());

            case 9: // j6.t
            return (T) new j6.t(applicationComponent.getRequestFactory());

            case 10: // j6.v
            return (T) new j6.v(applicationComponent.getRequestFactory());

            case 11: // j6.x
            return (T) new j6.x(applicationComponent.getRequestFactory());

            case 12: // j6.z
            return (T) new j6.z(applicationComponent.getRequestFactory());

            case 13: // j6.b0
            return (T) new j6.b0(applicationComponent.getRequestFactory());

            case 14: // j6.d0
            return (T) new j6.d0(applicationComponent.getRequestFactory());

            case 15: // j6.f0
            return (T) new j6.f0(applicationComponent.getRequestFactory());

            case 16: // j6.h0
            return (T) new j6.h0(applicationComponent.getRequestFactory());

            case 17: // j6.j0
            return (T) new j6.j0(applicationComponent.getRequestFactory());

            case 18: // j6.l0
            return (T) new j6.l0(applicationComponent.getRequestFactory());

            case 19: // j6.n0
            return (T) new j6.n0(applicationComponent.getRequestFactory());

            case 20: // j6.p0
            return (T) new j6.p0(applicationComponent.getRequestFactory());

            case 21: // j6.r0
            return (T) new j6.r0(applicationComponent.getRequestFactory());

            case 22: // j6.t0
            return (T) new j6.t0(applicationComponent.getRequestFactory());

            case 23: // j6.v0
            return (T) new j6.v0(applicationComponent.getRequestFactory());

            case 24: // j6.x0
            return (T) new j6.x0(applicationComponent.getRequestFactory());

            case 25: // j6.z0
            return (T) new j6.z0(applicationComponent.getRequestFactory());

            case 26: // j6.b1
            return (T) new j6.b1(applicationComponent.getRequestFactory());

            case 27: // j6.d1
            return (T) new j6.d1(applicationComponent.getRequestFactory());

            case 28: // j6.f1
            return (T) new j6.f1(applicationComponent.getRequestFactory());

            case 29: // j6.h1
            return (T) new j6.h1(applicationComponent.getRequestFactory());

            case 30: // j6.j1
            return (T) new j6.j1(applicationComponent.getRequestFactory());

            case 31: // j6.l1
            return (T) new j6.l1(applicationComponent.getRequestFactory());

            case 32: // j6.n1
            return (T) new j6.n1(applicationComponent.getRequestFactory());

            case 33: // j6.p1
            return (T) new j6.p1(applicationComponent.getRequestFactory());

            case 34: // j6.r1
            return (T) new j6.r1(applicationComponent.getRequestFactory());

            case 35: // j6.t1
            return (T) new j6.t1(applicationComponent.getRequestFactory());

            case 36: // j6.v1
            return (T) new j6.v1(applicationComponent.getRequestFactory());

            case 37: // j6.x1
            return (T) new j6.x1(applicationComponent.getRequestFactory());

            case 38: // j6.z1
            return (T) new j6.z1(applicationComponent.getRequestFactory());

            // Reached only for an id outside 0–38, which means initialize and this switch no
            // longer agree.
            default: throw new AssertionError(id);
          }
        }
      }

      // Class names of the view models, looked up by name
      private static final class ViewModelClassKeys {
        /**
         * Must stay identical to ActivityClassKeys. A string present here but not there, or the
         * reverse, leaves the two maps keyed differently.
         */
        static String logOffViewModelKey = "j6.a";

        static String addressListViewModelKey = "j6.c";

        static String annotateViewModelKey = "j6.e";

        static String caseListViewModelKey = "j6.g";

        static String courtDisciplineViewModelKey = "j6.i";

        static String exceptionBehaviorViewModelKey = "j6.k";

        static String fileEditViewModelKey = "j6.n";

        static String simpleRepositoryViewModelKey = "j6.p";

        static String fileUploadViewModelKey = "j6.r";

        static String forgetPasswordViewModelKey = "j6.t";

        static String guaranteeViewModelKey = "j6.v";

        static String helpCenterViewModelKey = "j6.x";

        static String repositoryViewModelKey = "j6.z";

        static String indictmentViewModelKey = "j6.b0";

        static String lawCaseFileListViewModelKey = "j6.d0";

        static String lawCaseListViewModelKey = "j6.f0";

        static String lawDetailViewModelKey = "j6.h0";

        static String loginViewModelKey = "j6.j0";

        static String meetingChatViewModelKey = "j6.l0";

        static String meetingRecordNewViewModelKey = "j6.n0";

        static String meetingRecordSignViewModelKey = "j6.p0";

        static String meetingRecordViewModelKey = "j6.r0";

        static String myEvidenceListViewModelKey = "j6.t0";

        static String notifyListViewModelKey = "j6.v0";

        static String mySelectTrialViewModelKey = "j6.x0";

        static String notifyFeedbackViewModelKey = "j6.z0";

        static String previewAddressViewModelKey = "j6.b1";

        static String qrCodeViewModelKey = "j6.d1";

        static String reBindCellPhoneViewModelKey = "j6.f1";

        static String registerPasswordViewModelKey = "j6.h1";

        static String registerViewModelKey = "j6.j1";

        static String resetPasswordViewModelKey = "j6.l1";

        static String sendAddressViewModelKey = "j6.n1";

        static String setPasswordViewModelKey = "j6.p1";

        static String settingsViewModelKey = "j6.r1";

        static String splashViewModelKey = "j6.t1";

        static String trialAddressViewModelKey = "j6.v1";

        static String videoMeetingViewModelKey = "j6.x1";

        static String waitingRoomViewModelKey = "j6.z1";
}
    }
}
