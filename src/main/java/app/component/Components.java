/*
 * Builds the app's object graph as five nested components: application, retained, activity,
 * fragment and view-model. Each is made by a builder that throws if its required input was never
 * set. The application component lazily builds and caches one HeaderInterceptor, OkHttpClient,
 * Retrofit, TrialApiService, RemoteRepository, Moshi, ActivityTracker and ActivityTrackerManager.
 * Child components keep references to their parents and read those cached objects through them. So
 * every injected activity, fragment or view model shares one RemoteRepository and one Moshi, while
 * each injection gets a new MainRepository. View models are found by class-name strings that pair
 * an activity's key set with a map of providers.
 */
package app.component;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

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
import evidence.EvidenceContentFragment;
import evidence.EvidenceListFragment;
import fragments.EvidenceListFragmentInjector;
import evidence.HomeFragment;
import fragments.HomeFragmentInjector;
import evidence.LawCalendarFragment;
import fragments.LawCalendarFragmentInjector;
import evidence.PersonInfoFragment;
import fragments.PersonInfoFragmentInjector;
import evidence.HelpCenterFragment;
import evidence.PlatformSelectFragment;
import fragments.PlatformSelectFragmentInjector;
import evidence.MySelectTrialFragment;
import evidence.TrialListFragment;
import fragments.TrialListFragmentInjector;

import evidence.FileListFragment;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.squareup.moshi.Moshi;

import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Holds no state of its own. A graph starts from builder, and the nested classes are the five
 * builders and the five component levels, with the providers that build their objects.
 */
public final class Components {

    /**
     * Each call returns a new builder with no module set. Nothing is cached across calls, so two
     * graphs built this way hold separate OkHttpClient, Moshi and tracker instances and never see
     * each other's objects.
     */
    public static ApplicationComponentBuilder builder() {
        return new ApplicationComponentBuilder();
    }

    /**
     * Collects the single input the application component needs. The constructor is private, so
     * builder is the way to get one, and the same builder may be built more than once.
     */
    public static final class ApplicationComponentBuilder {
        /**
         * Null until applicationModule is called; build refuses to run while it is still null.
         */
        private dagger.hilt.android.internal.modules.ApplicationContextModule applicationModule;

        private ApplicationComponentBuilder() {
        }

        public ApplicationComponentBuilder applicationModule(dagger.hilt.android.internal.modules.ApplicationContextModule applicationModule) {
            // Stores the module passed in. It is the only input the application component takes,
            // and it reaches the object graph through ApplicationContextModule_ProvideContextFactory.provideContext in provider case 1.
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        /**
         * Throws IllegalStateException when applicationModule was never called. Otherwise it
         * passes the stored module to a new component. A second build on the same builder returns
         * a second component that shares the module but caches its own network objects, Moshi and
         * tracker.
         */
        public ApplicationComponent build() {
            Preconditions.checkBuilderRequirement(this.applicationModule, dagger.hilt.android.internal.modules.ApplicationContextModule.class);
            return new ApplicationComponentImpl(this.applicationModule);
        }
    }

    /**
     * Root of the graph. It owns every cached application object, and each child component reaches
     * those objects through a reference to this instance, so all levels read the same cached
     * values.
     */
    private static final class ApplicationComponentImpl extends ApplicationComponent {
        /**
         * Kept for the component's whole life because provider 1 reads it only when the
         * ActivityTracker is first requested, not during construction.
         */
        private final dagger.hilt.android.internal.modules.ApplicationContextModule applicationModule;

        /**
         * Same object as this. It is handed to each provider and child builder so they can read
         * the provider fields below.
         */
        private final ApplicationComponentImpl applicationComponent = this;

        /**
         * Cached ActivityTracker, provider id 1. Case 0 reads it to build the
         * ActivityTrackerManager, so asking for the manager also creates the tracker if it does
         * not exist yet.
         */
        private Provider<ActivityTracker> networkConfigProvider;

        /**
         * Cached HeaderInterceptor, provider id 3. Only case 2 reads it, so the one interceptor
         * instance goes into the one OkHttpClient.
         */
        private Provider<HeaderInterceptor> userRepositoryProvider;

        /**
         * Holds the OkHttpClient built by HttpClientFactory (id 2). getService and RetrofitFactory both
         * read this same provider.
         */
        private Provider<OkHttpClient> serviceProvider;

        /**
         * Holds the Retrofit from RetrofitFactory (id 6), which TrialApiServiceFactory
         * consumes in case 5.
         */
        private Provider<Retrofit> retrofitProvider;

        /**
         * Cached TrialApiService, provider id 5. It is created from the shared Retrofit and read
         * only by case 4.
         */
        private Provider<TrialApiService> sessionProvider;

        /**
         * Cached RemoteRepository, provider id 4. getRequestFactory reads it for every
         * MainRepository it makes, so all repositories in the app wrap this one object.
         */
        private Provider<RemoteRepository> requestProvider;

        /**
         * Cached Moshi, provider id 7, built with no inputs. It is injected straight into several
         * activities and fragments and also passed into each MainRepository, and both routes hand
         * out the same instance.
         */
        private Provider<Moshi> dispatcherProvider;

        /**
         * Cached ActivityTrackerManager, provider id 0. It is read only when the application is
         * injected.
         */
        private Provider<ActivityTrackerManager> cloudApplicationInjector;

        /**
         * Runs once per build. It only stores the module and calls initialize; no dependency is
         * created yet, so constructing the component does no network or context work.
         */
        private ApplicationComponentImpl(dagger.hilt.android.internal.modules.ApplicationContextModule applicationModuleParam) {

            this.applicationModule = applicationModuleParam;
            // The module field is set before this call, although no provider reads it until its
            // first get.
            initialize(applicationModuleParam);

        }

        /**
         * Creates the eight providers, ids 0 to 7, each wrapped by DoubleCheck.provider. A
         * provider's first get builds the object, and later gets, from any thread, return that
         * same object. Assignment order is free because each provider reads its sibling fields
         * only inside get. A get made before all eight fields were assigned would find a null
         * field.
         */
        private void initialize(dagger.hilt.android.internal.modules.ApplicationContextModule applicationModuleParam) {
            this.networkConfigProvider = DoubleCheck.provider(new ApplicationServiceProvider<ActivityTracker>(applicationComponent, 1));
            this.cloudApplicationInjector = DoubleCheck.provider(new ApplicationServiceProvider<ActivityTrackerManager>(applicationComponent, 0));
            this.userRepositoryProvider = DoubleCheck.provider(new ApplicationServiceProvider<HeaderInterceptor>(applicationComponent, 3));
            this.serviceProvider = DoubleCheck.provider(new ApplicationServiceProvider<OkHttpClient>(applicationComponent, 2));
            this.retrofitProvider = DoubleCheck.provider(new ApplicationServiceProvider<Retrofit>(applicationComponent, 6));
            this.sessionProvider = DoubleCheck.provider(new ApplicationServiceProvider<TrialApiService>(applicationComponent, 5));
            this.requestProvider = DoubleCheck.provider(new ApplicationServiceProvider<RemoteRepository>(applicationComponent, 4));
            this.dispatcherProvider = DoubleCheck.provider(new ApplicationServiceProvider<Moshi>(applicationComponent, 7));
        }

        /**
         * Hands the application its ActivityTrackerManager. The first call creates the
         * ActivityTracker from the application context and then the manager; any later call passes
         * the same manager.
         */
        @Override
        public void injectApplication(CloudApplication cloudApplication) {
            injectApplication2(cloudApplication);
        }

        /**
         * Always returns an empty immutable set, so no value is contributed for this flag.
         */
        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            return ImmutableSet.of();
        }

        /**
         * Returns the cached client. If nothing has asked for it yet, this call first builds the
         * HeaderInterceptor and then the client, and Retrofit will later wrap this same instance.
         */
        @Override
        public OkHttpClient getService() {
            return serviceProvider.get();
        }

        /**
         * Not cached: every call makes a new MainRepository around the cached RemoteRepository and
         * Moshi. For example, injecting SplashActivity and then LawFileListActivity gives two
         * MainRepository objects that share one RemoteRepository, one Retrofit and one
         * OkHttpClient. The first call anywhere in the app builds that whole network chain.
         */
        @Override
        public MainRepository getRequestFactory() {
            return new MainRepository(requestProvider.get(), dispatcherProvider.get());
        }

        /**
         * Each call returns a new builder tied to this component, so every retained component
         * built from it reads the same cached application objects.
         */
        @Override
        public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedComponentBuilder(this.applicationComponent);
        }

        /**
         * Sets the one member the application takes and returns the instance for chaining;
         * injectApplication ignores the returned value.
         */
        private CloudApplication injectApplication2(CloudApplication instance) {
            CloudApplicationInjector.injectActivityTrackerManager(instance, cloudApplicationInjector.get());
            return instance;
        }

        /**
         * One provider class serves all eight application types and chooses what to build by id.
         * It holds no object itself: the caching comes from the DoubleCheck wrapper added in
         * initialize. Without that wrapper, every get on this provider would build a new object.
         */
        private static final class ApplicationServiceProvider<T> implements Provider<T> {
            private final ApplicationComponentImpl applicationComponent;

            /**
             * Fixed at construction. initialize passes only values from 0 to 7, and the value
             * selects the switch case in get.
             */
            private final int id;

            ApplicationServiceProvider(ApplicationComponentImpl applicationComponent, int id) {
                this.applicationComponent = applicationComponent;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // The ids form chains. Asking 4 (RemoteRepository) asks 5 (TrialApiService), which
                // asks 6 (Retrofit), which asks 2 (OkHttpClient), which asks 3 (HeaderInterceptor).
                // Likewise 0 asks 1, and 7 asks nothing. A new case that reaches back up its own
                // chain would make get call itself without end.
                switch (id) {
                    case 0:
                        // Reads the tracker through its cached provider, so the manager and anyone
                        // else asking for id 1 see one tracker.
                        return (T) new ActivityTrackerManager(applicationComponent.networkConfigProvider.get());
                    case 1:
                        // The only case that uses the module: it takes the application context
                        // from it and passes that context to ActivityTrackerFactory.
                        return (T) ActivityTrackerFactory.provide(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponent.applicationModule));
                    case 2:
                        return (T) HttpClientFactory.provide(applicationComponent.userRepositoryProvider.get());
                    case 3:
                        // Leaf of the network chain. It is built with no inputs, so it is the
                        // first object made when the chain is first walked.
                        return (T) new HeaderInterceptor();
                    case 4:
                        // On the first call, the chain started here finishes in this order:
                        // HeaderInterceptor, OkHttpClient, Retrofit, TrialApiService, then this
                        // RemoteRepository. Each is cached on the way, so a later getService
                        // returns the client made during this walk rather than a new one.
                        return (T) RemoteRepositoryFactory.provide(applicationComponent.sessionProvider.get());
                    case 5:
                        return (T) TrialApiServiceFactory.provide(applicationComponent.retrofitProvider.get());
                    case 6:
                        return (T) RetrofitFactory.provide(applicationComponent.serviceProvider.get());
                    case 7:
                        // Takes no inputs, so asking for Moshi never builds any network object.
                        return (T) DispatcherFactory.provide();
                    default:
                        // Reached only with an id outside 0 to 7. The error surfaces at the first
                        // get, not when the provider is created.
                        throw new AssertionError(id);

                }
            }

        }
    }

    /**
     * Builder for retained components. It takes the SavedStateHandleHolder through savedStateHandleHolder and hands it
     * on in build.
     */
    private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        /**
         * Null until savedStateHandleHolder is called; build refuses to run without it.
         */
        private dagger.hilt.android.internal.managers.SavedStateHandleHolder componentManager;

        /**
         * The parent whose cached objects every retained component built here will share.
         */
        private final ApplicationComponentImpl applicationComponent;

        private ActivityRetainedComponentBuilder(ApplicationComponentImpl applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(dagger.hilt.android.internal.managers.SavedStateHandleHolder componentManager) {
            // A null holder throws NullPointerException at once, so a missing value shows up here
            // rather than later in build.
            this.componentManager = Preconditions.checkNotNull(componentManager);
            return this;
        }

        @Override
        public ActivityRetainedComponent build() {
            // Throws IllegalStateException when savedStateHandleHolder was never called. Otherwise
            // each build makes a new retained component with its own lifecycle provider.
            Preconditions.checkBuilderRequirement(this.componentManager, dagger.hilt.android.internal.managers.SavedStateHandleHolder.class);
            return new ActivityRetainedComponentImpl(applicationComponent, componentManager);
        }
    }

    /**
     * Middle level between the application and activity components. It owns one cached
     * ActivityRetainedLifecycle and passes itself, with the application component, to every
     * activity builder it creates.
     */
    private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
        private final ApplicationComponentImpl applicationComponent;

        /**
         * Same object as this. It is passed to its provider and to child builders.
         */
        private final ActivityRetainedComponentImpl activityRetainedComponent = this;

        /**
         * Cached per retained component: two retained components hold two lifecycle objects, while
         * each one always returns its own.
         */
        private Provider<dagger.hilt.android.ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

        private ActivityRetainedComponentImpl(ApplicationComponentImpl applicationComponent,
                                              dagger.hilt.android.internal.managers.SavedStateHandleHolder componentManagerParam) {

            this.applicationComponent = applicationComponent;

            // Only creates the provider; the lifecycle object is not made until it is first
            // requested.
            initialize(componentManagerParam);

        }

        @SuppressWarnings("unchecked")
        private void initialize(final dagger.hilt.android.internal.managers.SavedStateHandleHolder componentManagerParam) {
            // The single provider, id 0, backs getActivityRetainedLifecycle() for this retained component.
            this.activityRetainedLifecycleProvider = DoubleCheck.provider(new ActivityRetainedProvider<dagger.hilt.android.ActivityRetainedLifecycle>(applicationComponent, activityRetainedComponent, 0));
        }

        /**
         * Every call on one retained component returns the same lifecycle object.
         */
        @Override
        public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return activityRetainedLifecycleProvider.get();
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            // A new builder each call. All activity components built from it share this
            // component's lifecycle and the application's cached objects.
            return new ActivityComponentBuilder(applicationComponent, activityRetainedComponent);
        }

        /**
         * Same id-switch pattern as ApplicationServiceProvider, with id 0 the only valid value.
         */
        private static final class ActivityRetainedProvider<T> implements Provider<T> {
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

                        // Takes nothing from either component. The DoubleCheck wrapper in
                        // initialize makes it run at most once per retained component.
                        return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
                    default:
                        // Any id other than 0 fails here, at the first get.
                        throw new AssertionError(id);

                }
            }

        }
    }

    /**
     * Collects the activity for one activity component. It is created by
     * ActivityRetainedComponentImpl.activityComponentBuilder and already holds both parent
     * components.
     */
    private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
        private final ApplicationComponentImpl applicationComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;

        /**
         * Null until activity is called; build refuses to run without it.
         */
        private Activity activity;

        private ActivityComponentBuilder(ApplicationComponentImpl applicationComponent,
                                         ActivityRetainedComponentImpl activityRetainedComponent) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            // A null activity throws NullPointerException here rather than in build.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityComponent build() {
            // Throws IllegalStateException when activity was never called. Otherwise each build
            // makes a new component that shares the given parents.
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            return new ActivityComponentImpl(applicationComponent, activityRetainedComponent, activity);
        }
    }

    /**
     * One per built activity. Each public inject method either forwards to a private helper that
     * sets the activity's members from the application component, or has an empty body. This
     * component caches nothing of its own.
     */
    private static final class ActivityComponentImpl extends ActivityComponent {
        private final ApplicationComponentImpl applicationComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        /**
         * Same object as this. It is passed to fragment builders as their activity parent.
         */
        private final ActivityComponentImpl activityComponent = this;

        /**
         * Keeps only the two parent components; everything it injects comes from the application
         * component.
         */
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

        /**
         * CaseTrialActivity is the one activity here that receives both a MainRepository and the
         * Moshi instance.
         */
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
         * Empty body: calling it sets nothing on the activity. The same holds for every inject
         * method here whose body is empty; only those that call a private helper receive members.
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

        /**
         * Forwards to injectLoginNewActivity, which sets only the Moshi member.
         */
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

        /**
         * Builds a new factory on each call. It takes the key set of getBooleanClassMap, 39 class
         * names in id order, and a new ViewModelComponentBuilder. That builder gets only the
         * application and retained components, not this activity component, so view models reach
         * application objects and nothing scoped to one activity.
         */
        @Override
        public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                    getBooleanClassMap().keySet(),
                    new ViewModelComponentBuilder(applicationComponent, activityRetainedComponent));
        }

        /**
         * Passes this component and both parents, so fragment components can reach the application
         * objects through activityComponent.
         */
        @Override
        public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentComponentBuilder(applicationComponent, activityRetainedComponent, activityComponent);
        }

        /**
         * Each injection gets a new MainRepository. The first one made anywhere in the app also
         * builds the cached network chain, and later ones reuse it.
         */
        private SplashActivity injectSplashActivity(SplashActivity instance) {
            SplashActivityInjector.injectRepository(instance, applicationComponent.getRequestFactory());

            return instance;
        }

        /**
         * Same as the splash case: a new MainRepository around the shared RemoteRepository.
         */
        private LawFileListActivity injectLawFileListActivity(LawFileListActivity instance) {
            LawFileListActivityInjector.injectRepository(instance, applicationComponent.getRequestFactory());

            return instance;
        }

        /**
         * Repository first, then Moshi. The Moshi injected here and the one inside the repository
         * are the same cached instance.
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

        /**
         * VideoMeetingActivity and VideoMeetingAmsActivity each receive their own MainRepository,
         * even when both are alive at once.
         */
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
         * Receives only Moshi, so injecting the login screen builds no network objects unless
         * something else has already asked for them.
         */
        private LoginNewActivity injectLoginNewActivity(LoginNewActivity instance) {
            LoginNewActivityInjector.injectDispatcher(instance, applicationComponent.dispatcherProvider.get());
            return instance;
        }

        private MeetingRecordNewActivity injectMeetingRecordNewActivity(MeetingRecordNewActivity instance) {
            MeetingRecordNewActivityInjector.injectRepository(instance, applicationComponent.getRequestFactory());
            return instance;
        }

        /**
         * Like the login screen, only Moshi is injected here and no MainRepository is made.
         */
        private ScanQrcodeActivity injectScanQrcodeActivity(ScanQrcodeActivity instance) {
            ScanQrcodeActivityInjector.injectDispatcher(instance, applicationComponent.dispatcherProvider.get());
            return instance;
        }

        /**
         * Moshi only, from the same cached provider used by the repository helpers.
         */
        private IdentityPersonActivity injectIdentityPersonActivity(IdentityPersonActivity instance) {
            IdentityPersonActivityInjector.injectDispatcher(instance, applicationComponent.dispatcherProvider.get());
            return instance;
        }

        /**
         * LawTrialDetailXfActivity and LawTrialDetailActivity are injected the same way, each with
         * a new MainRepository.
         */
        private LawTrialDetailXfActivity injectLawTrialDetailXfActivity(LawTrialDetailXfActivity instance) {
            LawTrialDetailXfActivityInjector.injectRepository(instance, applicationComponent.getRequestFactory());
            return instance;
        }

        private LawTrialDetailActivity injectLawTrialDetailActivity(LawTrialDetailActivity instance) {
            LawTrialDetailActivityInjector.injectRepository(instance, applicationComponent.getRequestFactory());
            return instance;
        }

        /**
         * Builds a new map on every call, and getHiltInternalFactoryFactory reads only its key
         * set. ImmutableMap keeps insertion order, which here follows provider ids 0 to 38.
         * buildOrThrow throws IllegalArgumentException if two entries share a key, for example
         * when two key fields hold the same string.
         */
        public Map<String, Boolean> getBooleanClassMap() {
            // The 39 equals the number of .put entries below and the 39 ViewModelProvider ids 0–38.
            // Every key here uses the same string as the same-named field in ViewModelClassKeys.
            // Adding a view model therefore means a key in each key class, an entry in each map, a
            // new provider field and a new case in ViewModelProvider.get.
            return ImmutableMap.<String, Boolean>builderWithExpectedSize(39)
                    .put(ActivityClassKeys.logOffViewModelKey, true)
                    .put(ActivityClassKeys.addressListViewModelKey, true)
                    .put(ActivityClassKeys.annotateViewModelKey, true)
                    .put(ActivityClassKeys.caseListViewModelKey, true)
                    .put(ActivityClassKeys.courtDisciplineViewModelKey, true)
                    .put(ActivityClassKeys.exceptionBehaviorViewModelKey, true)
                    .put(ActivityClassKeys.fileEditViewModelKey, true)
                    .put(ActivityClassKeys.simpleRepositoryViewModelKey, true)
                    .put(ActivityClassKeys.fileUploadViewModelKey, true)
                    .put(ActivityClassKeys.forgetPasswordViewModelKey, true)
                    .put(ActivityClassKeys.guaranteeViewModelKey, true)
                    .put(ActivityClassKeys.helpCenterViewModelKey, true)
                    .put(ActivityClassKeys.repositoryViewModelKey, true)
                    .put(ActivityClassKeys.indictmentViewModelKey, true)
                    .put(ActivityClassKeys.lawCaseFileListViewModelKey, true)
                    .put(ActivityClassKeys.lawCaseListViewModelKey, true)
                    .put(ActivityClassKeys.lawDetailViewModelKey, true)
                    .put(ActivityClassKeys.loginViewModelKey, true)
                    .put(ActivityClassKeys.meetingChatViewModelKey, true)
                    .put(ActivityClassKeys.meetingRecordNewViewModelKey, true)
                    .put(ActivityClassKeys.meetingRecordSignViewModelKey, true)
                    .put(ActivityClassKeys.meetingRecordViewModelKey, true)
                    .put(ActivityClassKeys.myEvidenceListViewModelKey, true)
                    .put(ActivityClassKeys.notifyListViewModelKey, true)
                    .put(ActivityClassKeys.mySelectTrialViewModelKey, true)
                    .put(ActivityClassKeys.notifyFeedbackViewModelKey, true)
                    .put(ActivityClassKeys.previewAddressViewModelKey, true)
                    .put(ActivityClassKeys.qrCodeViewModelKey, true)
                    .put(ActivityClassKeys.reBindCellPhoneViewModelKey, true)
                    .put(ActivityClassKeys.registerPasswordViewModelKey, true)
                    .put(ActivityClassKeys.registerViewModelKey, true)
                    .put(ActivityClassKeys.resetPasswordViewModelKey, true)
                    .put(ActivityClassKeys.sendAddressViewModelKey, true)
                    .put(ActivityClassKeys.setPasswordViewModelKey, true)
                    .put(ActivityClassKeys.settingsViewModelKey, true)
                    .put(ActivityClassKeys.splashViewModelKey, true)
                    .put(ActivityClassKeys.trialAddressViewModelKey, true)
                    .put(ActivityClassKeys.videoMeetingViewModelKey, true)
                    .put(ActivityClassKeys.waitingRoomViewModelKey, true)
                    .buildOrThrow();
        }

        // Class names of the view models, looked up by name
        private static final class ActivityClassKeys {
            /**
             * Keep each value identical to the same-named field in ViewModelClassKeys. The strings
             * are the names of the view-model classes that ViewModelProvider instantiates, so renaming one
             * of those classes means changing both key classes.
             */
            static String logOffViewModelKey = "app.viewmodel.LogOffViewModel";

            /**
             * Second entry in both maps, built by ViewModelProvider id 1.
             */
            static String addressListViewModelKey = "app.viewmodel.AddressListViewModel";

            static String annotateViewModelKey = "app.viewmodel.AnnotateViewModel";

            static String caseListViewModelKey = "app.viewmodel.CaseListViewModel";

            static String courtDisciplineViewModelKey = "app.viewmodel.CourtDisciplineViewModel";

            static String exceptionBehaviorViewModelKey = "app.viewmodel.ExceptionBehaviorViewModel";

            static String fileEditViewModelKey = "app.viewmodel.FileEditViewModel";

            /**
             * Sits between the file-edit and file-upload keys, so map order matches id 7 in
             * ViewModelProvider.
             */
            static String simpleRepositoryViewModelKey = "app.viewmodel.SimpleRepositoryViewModel";

            static String fileUploadViewModelKey = "app.viewmodel.FileUploadViewModel";

            /**
             * Holds the name of ForgetPasswordModel, built by id 9; search for that class name
             * rather than the field name.
             */
            static String forgetPasswordViewModelKey = "app.viewmodel.ForgetPasswordModel";

            static String guaranteeViewModelKey = "app.viewmodel.GuaranteeViewModel";

            static String helpCenterViewModelKey = "app.viewmodel.HelpCenterViewModel";

            /**
             * RepositoryViewModel, id 12. It is a different class from SimpleRepositoryViewModel
             * at id 7.
             */
            static String repositoryViewModelKey = "app.viewmodel.RepositoryViewModel";

            static String indictmentViewModelKey = "app.viewmodel.IndictmentViewModel";

            static String lawCaseFileListViewModelKey = "app.viewmodel.LawCaseFileListViewModel";

            static String lawCaseListViewModelKey = "app.viewmodel.LawCaseListViewModel";

            static String lawDetailViewModelKey = "app.viewmodel.LawDetailViewModel";

            static String loginViewModelKey = "app.viewmodel.LoginViewModel";

            static String meetingChatViewModelKey = "app.viewmodel.MeetingChatViewModel";

            static String meetingRecordNewViewModelKey = "app.viewmodel.MeetingRecordNewViewModel";

            static String meetingRecordSignViewModelKey = "app.viewmodel.MeetingRecordSignViewModel";

            static String meetingRecordViewModelKey = "app.viewmodel.MeetingRecordViewModel";

            static String myEvidenceListViewModelKey = "app.viewmodel.MyEvidenceListViewModel";

            /**
             * Holds the name of MyNotifyListViewModel, built by id 23, although the field name
             * leaves out My.
             */
            static String notifyListViewModelKey = "app.viewmodel.MyNotifyListViewModel";

            static String mySelectTrialViewModelKey = "app.viewmodel.MySelectTrialViewModel";

            static String notifyFeedbackViewModelKey = "app.viewmodel.NotifyFeedbackViewModel";

            static String previewAddressViewModelKey = "app.viewmodel.PreviewAddressViewModel";

            static String qrCodeViewModelKey = "app.viewmodel.QrCodeViewModel";

            static String reBindCellPhoneViewModelKey = "app.viewmodel.ReBindCellPhoneViewModel";

            static String registerPasswordViewModelKey = "app.viewmodel.RegisterPasswordViewModel";

            static String registerViewModelKey = "app.viewmodel.RegisterViewModel";

            static String resetPasswordViewModelKey = "app.viewmodel.ResetPasswordViewModel";

            static String sendAddressViewModelKey = "app.viewmodel.SendAddressViewModel";

            static String setPasswordViewModelKey = "app.viewmodel.SetPasswordViewModel";

            static String settingsViewModelKey = "app.viewmodel.SettingsViewModel";

            static String splashViewModelKey = "app.viewmodel.SplashViewModel";

            /**
             * Holds the name of TrialBeforeAddressViewModel, built by id 36.
             */
            static String trialAddressViewModelKey = "app.viewmodel.TrialBeforeAddressViewModel";

            static String videoMeetingViewModelKey = "app.viewmodel.VideoMeetingViewModel";

            /**
             * Last key, matching the highest id, 38.
             */
            static String waitingRoomViewModelKey = "app.viewmodel.WaitingRoomViewModel";
        }
    }

    /**
     * Created by ActivityComponentImpl.fragmentComponentBuilder. build passes the three parent components on together
     * with the fragment.
     */
    private static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        /**
         * Parents taken from the activity component that created this builder.
         */
        private final ApplicationComponentImpl applicationComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final ActivityComponentImpl activityComponent;

        /**
         * Null until fragment is called; build refuses to run without it.
         */
        private Fragment fragment;

        private FragmentComponentBuilder(ApplicationComponentImpl applicationComponent,
                                         ActivityRetainedComponentImpl activityRetainedComponent,
                                         ActivityComponentImpl activityComponent) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
            // A null fragment throws NullPointerException here rather than in build.
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public FragmentComponent build() {
            // Throws IllegalStateException when fragment was never called. Otherwise each build
            // makes a new fragment component sharing the three parents.
            Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
            return new FragmentComponentImpl(applicationComponent, activityRetainedComponent, activityComponent, fragment);
        }
    }

    /**
     * One per built fragment. Inject methods with a body forward to private helpers that read the
     * application's objects through activityComponent. The others have empty bodies, and nothing
     * is cached here.
     */
    private static final class FragmentComponentImpl extends FragmentComponent {
        private final ApplicationComponentImpl applicationComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final ActivityComponentImpl activityComponent;
        /**
         * Same object as this, kept alongside the parents.
         */
        private final FragmentComponentImpl fragmentComponent = this;

        /**
         * Keeps only the three parent components.
         */
        private FragmentComponentImpl(
                ApplicationComponentImpl applicationComponent,
                ActivityRetainedComponentImpl activityRetainedComponent,
                ActivityComponentImpl activityComponent,

                Fragment fragmentParam) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;


        }

        /**
         * HomeFragment receives only the cached Moshi.
         */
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
         * Empty body: MySelectTrialFragment receives nothing here. The same holds for
         * HelpCenterFragment, FileListFragment and EvidenceContentFragment.
         */
        @Override
        public void injectSimple(MySelectTrialFragment fragment) {
        }

        @Override
        public void injectPersonInfo(PersonInfoFragment fragment) {
            injectPersonInfoFragment(fragment);
        }

        @Override
        public void injectPlain(HelpCenterFragment fragment) {
        }

        @Override
        public void injectBasic(FileListFragment fragment) {
        }

        @Override
        public void injectContent(EvidenceContentFragment fragment) {
        }

        /**
         * Delegates to the activity, so a fragment's view models use the same 39 names and the
         * same parents as its activity's. Each call still builds a new factory and a new
         * view-model builder.
         */
        @Override
        public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return activityComponent.getHiltInternalFactoryFactory();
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
            // applicationComponent field, because ActivityComponentImpl.fragmentComponentBuilder passes its own
            // component to the fragment builder.
            HomeFragmentInjector.injectDispatcher(instance, activityComponent.applicationComponent.dispatcherProvider.get());
            return instance;
        }

        /**
         * Gets a new MainRepository and then the cached Moshi, as LawCalendarFragment does. The
         * other fragment helpers here give Moshi only.
         */
        private TrialListFragment injectTrialListFragment(TrialListFragment instance) {
            TrialListFragmentInjector.injectRepository(instance, activityComponent.applicationComponent.getRequestFactory());
            TrialListFragmentInjector.injectDispatcher(instance, activityComponent.applicationComponent.dispatcherProvider.get());
            return instance;
        }

        /**
         * Moshi only; no repository is made, so no network object is built.
         */
        private CaseListFragment injectCaseListFragment(CaseListFragment instance) {
            CaseListFragmentInjector.injectDispatcher(instance, activityComponent.applicationComponent.dispatcherProvider.get());
            return instance;
        }

        private PersonInfoFragment injectPersonInfoFragment(PersonInfoFragment instance) {
            PersonInfoFragmentInjector.injectDispatcher(instance, activityComponent.applicationComponent.dispatcherProvider.get());
            return instance;
        }

        /**
         * Same pair as the trial list: a fresh repository plus the shared Moshi.
         */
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
     * Collects the two inputs for the view-model component, set through savedStateHandle and viewModelLifecycle, and build passes
     * both on.
     */
    private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
        /**
         * Parents given by ActivityComponentImpl.getHiltInternalFactoryFactory. Every view-model
         * component built here reads the application's objects through them.
         */
        private final ApplicationComponentImpl applicationComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;

        /**
         * Null until savedStateHandle is called; build refuses to run without it.
         */
        private SavedStateHandle savedStateHandle;

        /**
         * Holds the ViewModelLifecycle. It is null until viewModelLifecycle is called.
         */
        private dagger.hilt.android.ViewModelLifecycle savedStateHandleHolder;

        private ViewModelComponentBuilder(ApplicationComponentImpl applicationComponent,
                                          ActivityRetainedComponentImpl activityRetainedComponent) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            // A null handle throws NullPointerException at once.
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle handle) {
            // A null lifecycle throws NullPointerException at once.
            this.savedStateHandleHolder = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelComponent build() {
            // Both inputs are required. Each check throws IllegalStateException naming the missing
            // type, and the SavedStateHandle is checked first.
            Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(this.savedStateHandleHolder, dagger.hilt.android.ViewModelLifecycle.class);
            return new ViewModelComponentImpl(applicationComponent, activityRetainedComponent, savedStateHandle, savedStateHandleHolder);
        }
    }

    /**
     * One per built view-model scope. It creates 39 providers in initialize and exposes them by
     * class name through getHiltViewModelMap. Each provider builds a new view model on every get.
     */
    private static final class ViewModelComponentImpl extends ViewModelComponent {
        private final ApplicationComponentImpl applicationComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        /**
         * Same object as this. It is given to every view-model provider.
         */
        private final ViewModelComponentImpl viewModelComponent = this;
        /**
         * Declared in a different order from the ids; only the id passed in initialize decides
         * which class a provider builds.
         */
        private Provider<app.viewmodel.AddressListViewModel> addressListViewModelProvider;
        private Provider<app.viewmodel.AnnotateViewModel> annotateViewModelProvider;
        private Provider<app.viewmodel.CaseListViewModel> caseListViewModelProvider;
        private Provider<app.viewmodel.CourtDisciplineViewModel> courtDisciplineViewModelProvider;
        private Provider<app.viewmodel.ExceptionBehaviorViewModel> exceptionBehaviorViewModelProvider;
        private Provider<app.viewmodel.FileEditViewModel> fileEditViewModelProvider;
        private Provider<app.viewmodel.FileUploadViewModel> fileUploadViewModelProvider;
        private Provider<app.viewmodel.ForgetPasswordModel> forgetPasswordViewModelProvider;
        private Provider<app.viewmodel.GuaranteeViewModel> guaranteeViewModelProvider;
        private Provider<app.viewmodel.HelpCenterViewModel> helpCenterViewModelProvider;
        private Provider<app.viewmodel.RepositoryViewModel> repositoryViewModelProvider;
        private Provider<app.viewmodel.IndictmentViewModel> indictmentViewModelProvider;
        private Provider<app.viewmodel.LawCaseFileListViewModel> lawCaseFileListViewModelProvider;
        private Provider<app.viewmodel.LawCaseListViewModel> lawCaseListViewModelProvider;
        private Provider<app.viewmodel.LawDetailViewModel> lawDetailViewModelProvider;
        private Provider<app.viewmodel.LoginViewModel> loginViewModelProvider;
        private Provider<app.viewmodel.LogOffViewModel> logOffViewModelProvider;
        private Provider<app.viewmodel.MeetingChatViewModel> meetingChatViewModelProvider;
        private Provider<app.viewmodel.MeetingRecordNewViewModel> meetingRecordNewViewModelProvider;
        private Provider<app.viewmodel.MeetingRecordSignViewModel> meetingRecordSignViewModelProvider;
        private Provider<app.viewmodel.MeetingRecordViewModel> meetingRecordViewModelProvider;
        private Provider<app.viewmodel.MyEvidenceListViewModel> myEvidenceListViewModelProvider;
        private Provider<app.viewmodel.MySelectTrialViewModel> mySelectTrialViewModelProvider;
        private Provider<app.viewmodel.NotifyFeedbackViewModel> notifyFeedbackViewModelProvider;
        private Provider<app.viewmodel.MyNotifyListViewModel> notifyListViewModelProvider;
        private Provider<app.viewmodel.PreviewAddressViewModel> previewAddressViewModelProvider;
        private Provider<app.viewmodel.QrCodeViewModel> qrCodeViewModelProvider;
        private Provider<app.viewmodel.ReBindCellPhoneViewModel> reBindCellPhoneViewModelProvider;
        private Provider<app.viewmodel.RegisterPasswordViewModel> registerPasswordViewModelProvider;
        private Provider<app.viewmodel.RegisterViewModel> registerViewModelProvider;
        private Provider<app.viewmodel.ResetPasswordViewModel> resetPasswordViewModelProvider;
        private Provider<app.viewmodel.SendAddressViewModel> sendAddressViewModelProvider;
        private Provider<app.viewmodel.SetPasswordViewModel> setPasswordViewModelProvider;
        private Provider<app.viewmodel.SettingsViewModel> settingsViewModelProvider;
        private Provider<app.viewmodel.SimpleRepositoryViewModel> simpleRepositoryViewModelProvider;
        private Provider<app.viewmodel.SplashViewModel> splashViewModelProvider;
        private Provider<app.viewmodel.TrialBeforeAddressViewModel> trialAddressViewModelProvider;
        private Provider<app.viewmodel.VideoMeetingViewModel> videoMeetingViewModelProvider;
        private Provider<app.viewmodel.WaitingRoomViewModel> waitingRoomViewModelProvider;

        private ViewModelComponentImpl(ApplicationComponentImpl applicationComponent,
                                       ActivityRetainedComponentImpl activityRetainedComponent,
                                       SavedStateHandle savedStateHandleParam,
                                       final dagger.hilt.android.ViewModelLifecycle savedStateHandleHolderParam) {
            // Keeps the two parents; view models built here read only the application component.
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;


            initialize(savedStateHandleParam, savedStateHandleHolderParam);

        }

        /**
         * Runs once from the constructor. The 39 providers, ids 0 to 38, are created here and
         * reused by every getHiltViewModelMap call on this component.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final SavedStateHandle savedStateHandleParam,
                                final dagger.hilt.android.ViewModelLifecycle savedStateHandleHolderParam) {
            // Each id must equal the case in ViewModelProvider.get that builds the type named in
            // the generic argument. The cast there is unchecked, so a mismatch is not caught here.
            // These providers are used as created, with no DoubleCheck.provider around them, unlike the
            // application providers. So each get builds a new view model holding a new
            // MainRepository.
            this.logOffViewModelProvider = new ViewModelProvider<app.viewmodel.LogOffViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 0);
            this.addressListViewModelProvider = new ViewModelProvider<app.viewmodel.AddressListViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 1);
            this.annotateViewModelProvider = new ViewModelProvider<app.viewmodel.AnnotateViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 2);
            this.caseListViewModelProvider = new ViewModelProvider<app.viewmodel.CaseListViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 3);
            this.courtDisciplineViewModelProvider = new ViewModelProvider<app.viewmodel.CourtDisciplineViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 4);
            this.exceptionBehaviorViewModelProvider = new ViewModelProvider<app.viewmodel.ExceptionBehaviorViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 5);
            this.fileEditViewModelProvider = new ViewModelProvider<app.viewmodel.FileEditViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 6);
            // SimpleRepositoryViewModel takes id 7 here and the same eighth position in both maps.
            this.simpleRepositoryViewModelProvider = new ViewModelProvider<app.viewmodel.SimpleRepositoryViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 7);
            this.fileUploadViewModelProvider = new ViewModelProvider<app.viewmodel.FileUploadViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 8);
            this.forgetPasswordViewModelProvider = new ViewModelProvider<app.viewmodel.ForgetPasswordModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 9);
            this.guaranteeViewModelProvider = new ViewModelProvider<app.viewmodel.GuaranteeViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 10);
            this.helpCenterViewModelProvider = new ViewModelProvider<app.viewmodel.HelpCenterViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 11);
            this.repositoryViewModelProvider = new ViewModelProvider<app.viewmodel.RepositoryViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 12);
            this.indictmentViewModelProvider = new ViewModelProvider<app.viewmodel.IndictmentViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 13);
            this.lawCaseFileListViewModelProvider = new ViewModelProvider<app.viewmodel.LawCaseFileListViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 14);
            this.lawCaseListViewModelProvider = new ViewModelProvider<app.viewmodel.LawCaseListViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 15);
            this.lawDetailViewModelProvider = new ViewModelProvider<app.viewmodel.LawDetailViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 16);
            this.loginViewModelProvider = new ViewModelProvider<app.viewmodel.LoginViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 17);
            this.meetingChatViewModelProvider = new ViewModelProvider<app.viewmodel.MeetingChatViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 18);
            this.meetingRecordNewViewModelProvider = new ViewModelProvider<app.viewmodel.MeetingRecordNewViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 19);
            this.meetingRecordSignViewModelProvider = new ViewModelProvider<app.viewmodel.MeetingRecordSignViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 20);
            this.meetingRecordViewModelProvider = new ViewModelProvider<app.viewmodel.MeetingRecordViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 21);
            this.myEvidenceListViewModelProvider = new ViewModelProvider<app.viewmodel.MyEvidenceListViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 22);
            this.notifyListViewModelProvider = new ViewModelProvider<app.viewmodel.MyNotifyListViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 23);
            this.mySelectTrialViewModelProvider = new ViewModelProvider<app.viewmodel.MySelectTrialViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 24);
            this.notifyFeedbackViewModelProvider = new ViewModelProvider<app.viewmodel.NotifyFeedbackViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 25);
            this.previewAddressViewModelProvider = new ViewModelProvider<app.viewmodel.PreviewAddressViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 26);
            this.qrCodeViewModelProvider = new ViewModelProvider<app.viewmodel.QrCodeViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 27);
            this.reBindCellPhoneViewModelProvider = new ViewModelProvider<app.viewmodel.ReBindCellPhoneViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 28);
            this.registerPasswordViewModelProvider = new ViewModelProvider<app.viewmodel.RegisterPasswordViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 29);
            this.registerViewModelProvider = new ViewModelProvider<app.viewmodel.RegisterViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 30);
            this.resetPasswordViewModelProvider = new ViewModelProvider<app.viewmodel.ResetPasswordViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 31);
            this.sendAddressViewModelProvider = new ViewModelProvider<app.viewmodel.SendAddressViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 32);
            this.setPasswordViewModelProvider = new ViewModelProvider<app.viewmodel.SetPasswordViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 33);
            this.settingsViewModelProvider = new ViewModelProvider<app.viewmodel.SettingsViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 34);
            this.splashViewModelProvider = new ViewModelProvider<app.viewmodel.SplashViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 35);
            this.trialAddressViewModelProvider = new ViewModelProvider<app.viewmodel.TrialBeforeAddressViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 36);
            this.videoMeetingViewModelProvider = new ViewModelProvider<app.viewmodel.VideoMeetingViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 37);
            // Highest id, 38. A new view model needs the next id, 39, plus the matching case and
            // map entries.
            this.waitingRoomViewModelProvider = new ViewModelProvider<app.viewmodel.WaitingRoomViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 38);
        }

        /**
         * Always returns an empty immutable map, so no entries are registered here.
         */
        @Override
        public Map<String, Object> getHiltViewModelAssistedMap() {
            return ImmutableMap.of();
        }

        /**
         * Builds a new map on each call but fills it with the same provider objects created in
         * initialize. Insertion order, which ImmutableMap keeps, follows ids 0 to 38, and
         * buildOrThrow throws IllegalArgumentException on a repeated key.
         */
        @Override
        public Map<String, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
            // Each key string must be the name of the class its provider builds; for example
            // "app.viewmodel.AddressListViewModel" goes with the provider whose id 1 builds app.viewmodel.AddressListViewModel. The raw (Provider) casts drop
            // the type parameter, so pairing a key with the wrong provider still compiles. The 39
            // equals the 39 entries here and the ids 0–38.
            return ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(39).put(ViewModelClassKeys.logOffViewModelKey, ((Provider) (logOffViewModelProvider))).put(ViewModelClassKeys.addressListViewModelKey, ((Provider) (addressListViewModelProvider))).put(ViewModelClassKeys.annotateViewModelKey, ((Provider) (annotateViewModelProvider))).put(ViewModelClassKeys.caseListViewModelKey, ((Provider) (caseListViewModelProvider))).put(ViewModelClassKeys.courtDisciplineViewModelKey, ((Provider) (courtDisciplineViewModelProvider))).put(ViewModelClassKeys.exceptionBehaviorViewModelKey, ((Provider) (exceptionBehaviorViewModelProvider))).put(ViewModelClassKeys.fileEditViewModelKey, ((Provider) (fileEditViewModelProvider))).put(ViewModelClassKeys.simpleRepositoryViewModelKey, ((Provider) (simpleRepositoryViewModelProvider))).put(ViewModelClassKeys.fileUploadViewModelKey, ((Provider) (fileUploadViewModelProvider))).put(ViewModelClassKeys.forgetPasswordViewModelKey, ((Provider) (forgetPasswordViewModelProvider))).put(ViewModelClassKeys.guaranteeViewModelKey, ((Provider) (guaranteeViewModelProvider))).put(ViewModelClassKeys.helpCenterViewModelKey, ((Provider) (helpCenterViewModelProvider))).put(ViewModelClassKeys.repositoryViewModelKey, ((Provider) (repositoryViewModelProvider))).put(ViewModelClassKeys.indictmentViewModelKey, ((Provider) (indictmentViewModelProvider))).put(ViewModelClassKeys.lawCaseFileListViewModelKey, ((Provider) (lawCaseFileListViewModelProvider))).put(ViewModelClassKeys.lawCaseListViewModelKey, ((Provider) (lawCaseListViewModelProvider))).put(ViewModelClassKeys.lawDetailViewModelKey, ((Provider) (lawDetailViewModelProvider))).put(ViewModelClassKeys.loginViewModelKey, ((Provider) (loginViewModelProvider))).put(ViewModelClassKeys.meetingChatViewModelKey, ((Provider) (meetingChatViewModelProvider))).put(ViewModelClassKeys.meetingRecordNewViewModelKey, ((Provider) (meetingRecordNewViewModelProvider))).put(ViewModelClassKeys.meetingRecordSignViewModelKey, ((Provider) (meetingRecordSignViewModelProvider))).put(ViewModelClassKeys.meetingRecordViewModelKey, ((Provider) (meetingRecordViewModelProvider))).put(ViewModelClassKeys.myEvidenceListViewModelKey, ((Provider) (myEvidenceListViewModelProvider))).put(ViewModelClassKeys.notifyListViewModelKey, ((Provider) (notifyListViewModelProvider))).put(ViewModelClassKeys.mySelectTrialViewModelKey, ((Provider) (mySelectTrialViewModelProvider))).put(ViewModelClassKeys.notifyFeedbackViewModelKey, ((Provider) (notifyFeedbackViewModelProvider))).put(ViewModelClassKeys.previewAddressViewModelKey, ((Provider) (previewAddressViewModelProvider))).put(ViewModelClassKeys.qrCodeViewModelKey, ((Provider) (qrCodeViewModelProvider))).put(ViewModelClassKeys.reBindCellPhoneViewModelKey, ((Provider) (reBindCellPhoneViewModelProvider))).put(ViewModelClassKeys.registerPasswordViewModelKey, ((Provider) (registerPasswordViewModelProvider))).put(ViewModelClassKeys.registerViewModelKey, ((Provider) (registerViewModelProvider))).put(ViewModelClassKeys.resetPasswordViewModelKey, ((Provider) (resetPasswordViewModelProvider))).put(ViewModelClassKeys.sendAddressViewModelKey, ((Provider) (sendAddressViewModelProvider))).put(ViewModelClassKeys.setPasswordViewModelKey, ((Provider) (setPasswordViewModelProvider))).put(ViewModelClassKeys.settingsViewModelKey, ((Provider) (settingsViewModelProvider))).put(ViewModelClassKeys.splashViewModelKey, ((Provider) (splashViewModelProvider))).put(ViewModelClassKeys.trialAddressViewModelKey, ((Provider) (trialAddressViewModelProvider))).put(ViewModelClassKeys.videoMeetingViewModelKey, ((Provider) (videoMeetingViewModelProvider))).put(ViewModelClassKeys.waitingRoomViewModelKey, ((Provider) (waitingRoomViewModelProvider))).buildOrThrow();
        }

      /**
       * One class serves all 39 view-model types and picks the class by id. Every case passes a
       * fresh MainRepository from getRequestFactory, so two view models never share a repository,
       * while all of them share the application's RemoteRepository and Moshi.
       */
      private static final class ViewModelProvider<T> implements Provider<T> {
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
          // Example: a provider created with id 17 returns a new LoginViewModel holding a new
          // repository. Asking it twice gives two LoginViewModel objects with two repositories but
          // one underlying RemoteRepository.
          switch (id) {
            case 0: // app.viewmodel.LogOffViewModel
            return (T) new app.viewmodel.LogOffViewModel(applicationComponent.getRequestFactory());

            case 1: // app.viewmodel.AddressListViewModel
            return (T) new app.viewmodel.AddressListViewModel(applicationComponent.getRequestFactory());

            case 2: // app.viewmodel.AnnotateViewModel
            return (T) new app.viewmodel.AnnotateViewModel(applicationComponent.getRequestFactory());

            case 3: // app.viewmodel.CaseListViewModel
            return (T) new app.viewmodel.CaseListViewModel(applicationComponent.getRequestFactory());

            case 4: // app.viewmodel.CourtDisciplineViewModel
            return (T) new app.viewmodel.CourtDisciplineViewModel(applicationComponent.getRequestFactory());

            case 5: // app.viewmodel.ExceptionBehaviorViewModel
            return (T) new app.viewmodel.ExceptionBehaviorViewModel(applicationComponent.getRequestFactory());

            case 6: // app.viewmodel.FileEditViewModel
            return (T) new app.viewmodel.FileEditViewModel(applicationComponent.getRequestFactory());

            case 7: // app.viewmodel.SimpleRepositoryViewModel
            return (T) new app.viewmodel.SimpleRepositoryViewModel(applicationComponent.getRequestFactory());

            case 8: // app.viewmodel.FileUploadViewModel
            return (T) new app.viewmodel.FileUploadViewModel(applicationComponent.getRequestFactory());

            case 9: // app.viewmodel.ForgetPasswordModel
            return (T) new app.viewmodel.ForgetPasswordModel(applicationComponent.getRequestFactory());

            case 10: // app.viewmodel.GuaranteeViewModel
            return (T) new app.viewmodel.GuaranteeViewModel(applicationComponent.getRequestFactory());

            case 11: // app.viewmodel.HelpCenterViewModel
            return (T) new app.viewmodel.HelpCenterViewModel(applicationComponent.getRequestFactory());

            case 12: // app.viewmodel.RepositoryViewModel
            return (T) new app.viewmodel.RepositoryViewModel(applicationComponent.getRequestFactory());

            case 13: // app.viewmodel.IndictmentViewModel
            return (T) new app.viewmodel.IndictmentViewModel(applicationComponent.getRequestFactory());

            case 14: // app.viewmodel.LawCaseFileListViewModel
            return (T) new app.viewmodel.LawCaseFileListViewModel(applicationComponent.getRequestFactory());

            case 15: // app.viewmodel.LawCaseListViewModel
            return (T) new app.viewmodel.LawCaseListViewModel(applicationComponent.getRequestFactory());

            case 16: // app.viewmodel.LawDetailViewModel
            return (T) new app.viewmodel.LawDetailViewModel(applicationComponent.getRequestFactory());

            case 17: // app.viewmodel.LoginViewModel
            return (T) new app.viewmodel.LoginViewModel(applicationComponent.getRequestFactory());

            case 18: // app.viewmodel.MeetingChatViewModel
            return (T) new app.viewmodel.MeetingChatViewModel(applicationComponent.getRequestFactory());

            case 19: // app.viewmodel.MeetingRecordNewViewModel
            return (T) new app.viewmodel.MeetingRecordNewViewModel(applicationComponent.getRequestFactory());

            case 20: // app.viewmodel.MeetingRecordSignViewModel
            return (T) new app.viewmodel.MeetingRecordSignViewModel(applicationComponent.getRequestFactory());

            case 21: // app.viewmodel.MeetingRecordViewModel
            return (T) new app.viewmodel.MeetingRecordViewModel(applicationComponent.getRequestFactory());

            case 22: // app.viewmodel.MyEvidenceListViewModel
            return (T) new app.viewmodel.MyEvidenceListViewModel(applicationComponent.getRequestFactory());

            case 23: // app.viewmodel.MyNotifyListViewModel
            return (T) new app.viewmodel.MyNotifyListViewModel(applicationComponent.getRequestFactory());

            case 24: // app.viewmodel.MySelectTrialViewModel
            return (T) new app.viewmodel.MySelectTrialViewModel(applicationComponent.getRequestFactory());

            case 25: // app.viewmodel.NotifyFeedbackViewModel
            return (T) new app.viewmodel.NotifyFeedbackViewModel(applicationComponent.getRequestFactory());

            case 26: // app.viewmodel.PreviewAddressViewModel
            return (T) new app.viewmodel.PreviewAddressViewModel(applicationComponent.getRequestFactory());

            case 27: // app.viewmodel.QrCodeViewModel
            return (T) new app.viewmodel.QrCodeViewModel(applicationComponent.getRequestFactory());

            case 28: // app.viewmodel.ReBindCellPhoneViewModel
            return (T) new app.viewmodel.ReBindCellPhoneViewModel(applicationComponent.getRequestFactory());

            case 29: // app.viewmodel.RegisterPasswordViewModel
            return (T) new app.viewmodel.RegisterPasswordViewModel(applicationComponent.getRequestFactory());

            case 30: // app.viewmodel.RegisterViewModel
            return (T) new app.viewmodel.RegisterViewModel(applicationComponent.getRequestFactory());

            case 31: // app.viewmodel.ResetPasswordViewModel
            return (T) new app.viewmodel.ResetPasswordViewModel(applicationComponent.getRequestFactory());

            case 32: // app.viewmodel.SendAddressViewModel
            return (T) new app.viewmodel.SendAddressViewModel(applicationComponent.getRequestFactory());

            case 33: // app.viewmodel.SetPasswordViewModel
            return (T) new app.viewmodel.SetPasswordViewModel(applicationComponent.getRequestFactory());

            case 34: // app.viewmodel.SettingsViewModel
            return (T) new app.viewmodel.SettingsViewModel(applicationComponent.getRequestFactory());

            case 35: // app.viewmodel.SplashViewModel
            return (T) new app.viewmodel.SplashViewModel(applicationComponent.getRequestFactory());

            case 36: // app.viewmodel.TrialBeforeAddressViewModel
            return (T) new app.viewmodel.TrialBeforeAddressViewModel(applicationComponent.getRequestFactory());

            case 37: // app.viewmodel.VideoMeetingViewModel
            return (T) new app.viewmodel.VideoMeetingViewModel(applicationComponent.getRequestFactory());

            case 38: // app.viewmodel.WaitingRoomViewModel
            return (T) new app.viewmodel.WaitingRoomViewModel(applicationComponent.getRequestFactory());

            // Reached only for an id outside 0 to 38; initialize never passes one, so this fails
            // only for a provider created with some other id.
            default: throw new AssertionError(id);
          }
        }
      }

      // Class names of the view models, looked up by name
      private static final class ViewModelClassKeys {
        /**
         * getHiltViewModelMap takes its keys from these fields, while getBooleanClassMap takes
         * them from ActivityClassKeys. If the two disagree, a name appears in the activity's key
         * set with no provider under it in the view-model map.
         */
        static String logOffViewModelKey = "app.viewmodel.LogOffViewModel";

        static String addressListViewModelKey = "app.viewmodel.AddressListViewModel";

        static String annotateViewModelKey = "app.viewmodel.AnnotateViewModel";

        static String caseListViewModelKey = "app.viewmodel.CaseListViewModel";

        static String courtDisciplineViewModelKey = "app.viewmodel.CourtDisciplineViewModel";

        static String exceptionBehaviorViewModelKey = "app.viewmodel.ExceptionBehaviorViewModel";

        static String fileEditViewModelKey = "app.viewmodel.FileEditViewModel";

        static String simpleRepositoryViewModelKey = "app.viewmodel.SimpleRepositoryViewModel";

        static String fileUploadViewModelKey = "app.viewmodel.FileUploadViewModel";

        /**
         * Holds the name of ForgetPasswordModel, built by id 9.
         */
        static String forgetPasswordViewModelKey = "app.viewmodel.ForgetPasswordModel";

        static String guaranteeViewModelKey = "app.viewmodel.GuaranteeViewModel";

        static String helpCenterViewModelKey = "app.viewmodel.HelpCenterViewModel";

        static String repositoryViewModelKey = "app.viewmodel.RepositoryViewModel";

        static String indictmentViewModelKey = "app.viewmodel.IndictmentViewModel";

        static String lawCaseFileListViewModelKey = "app.viewmodel.LawCaseFileListViewModel";

        static String lawCaseListViewModelKey = "app.viewmodel.LawCaseListViewModel";

        static String lawDetailViewModelKey = "app.viewmodel.LawDetailViewModel";

        static String loginViewModelKey = "app.viewmodel.LoginViewModel";

        static String meetingChatViewModelKey = "app.viewmodel.MeetingChatViewModel";

        static String meetingRecordNewViewModelKey = "app.viewmodel.MeetingRecordNewViewModel";

        static String meetingRecordSignViewModelKey = "app.viewmodel.MeetingRecordSignViewModel";

        static String meetingRecordViewModelKey = "app.viewmodel.MeetingRecordViewModel";

        static String myEvidenceListViewModelKey = "app.viewmodel.MyEvidenceListViewModel";

        /**
         * Holds the name of MyNotifyListViewModel, built by id 23.
         */
        static String notifyListViewModelKey = "app.viewmodel.MyNotifyListViewModel";

        static String mySelectTrialViewModelKey = "app.viewmodel.MySelectTrialViewModel";

        static String notifyFeedbackViewModelKey = "app.viewmodel.NotifyFeedbackViewModel";

        static String previewAddressViewModelKey = "app.viewmodel.PreviewAddressViewModel";

        static String qrCodeViewModelKey = "app.viewmodel.QrCodeViewModel";

        static String reBindCellPhoneViewModelKey = "app.viewmodel.ReBindCellPhoneViewModel";

        static String registerPasswordViewModelKey = "app.viewmodel.RegisterPasswordViewModel";

        static String registerViewModelKey = "app.viewmodel.RegisterViewModel";

        static String resetPasswordViewModelKey = "app.viewmodel.ResetPasswordViewModel";

        static String sendAddressViewModelKey = "app.viewmodel.SendAddressViewModel";

        static String setPasswordViewModelKey = "app.viewmodel.SetPasswordViewModel";

        static String settingsViewModelKey = "app.viewmodel.SettingsViewModel";

        static String splashViewModelKey = "app.viewmodel.SplashViewModel";

        /**
         * Holds the name of TrialBeforeAddressViewModel, built by id 36.
         */
        static String trialAddressViewModelKey = "app.viewmodel.TrialBeforeAddressViewModel";

        static String videoMeetingViewModelKey = "app.viewmodel.VideoMeetingViewModel";

        /**
         * Last key, id 38, and last entry in getHiltViewModelMap.
         */
        static String waitingRoomViewModelKey = "app.viewmodel.WaitingRoomViewModel";
}
    }
}
