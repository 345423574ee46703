package app.di2;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import app.auth.state.GetDeviceId;
import app.auth.state.GetUserId;
import app.auth.state.IsLoggedIn;
import app.balance2.BalanceApi;
import app.bootstrap.TutorialNavigator;
import app.config.AppConfigApi;
import app.config.ConfigCacheRepository;
import app.database2.AldefenDatabaseFactory;
import app.di.AppModule;
import app.freshchat.FreshChatApi;
import app.keystore.IdentityKeyStore;
import app.network.NetworkModule;
import app.network.interceptor.DeviceHeadersInterceptor;
import app.attribution.remote.AttributionApi;
import api.ApiServiceProvider;
import auth.TokenStore;
import auth.token.JwtTokenGenerator;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import io.aldefen.app.AldefenApplication;
import io.aldefen.app.presentation.SplashViewModel;
import io.aldefen.app.ui.SplashActivity;
import io.aldefen.app.ui.SplashActivityInjector;
import io.aldefen.applicationLifecycleHandler.ApplicationLifecycleFactory;
import io.aldefen.applicationLifecycleHandler.ApplicationLifecycleHandler;
import io.aldefen.applicationLifecycleHandler.ApplicationLifecycleListener;
import io.aldefen.core.remote.interceptors.RefreshTokenInterceptor;
import io.aldefen.database.AldefenDatabase;
import evtetra.GarlaRoApi;
import evtetra.GarlaRoApiModule;
import gw.ProfilePictureUploadApi;
import gw.ProfilePictureUploadApiModule;
import java.security.KeyStore;
import kotlinx.serialization.json.Json;
import norbevo.NorbeVoManager;
import okhttp3.OkHttpClient;
import onboarding.state.OnboardingStateApi;
import prefstore.BasicPrefs;
import prefstore.PreferenceStore;
import prefstore.StringPrefs;
import prefstore.SynchronizedPrefs;
import reactions.ReactionCacheConverter;
import retrofit2.Retrofit;
import storage.service.ApiModule;
import storage.service.StorageModule;
import zaltevex.demo.ZaltevexDemoApi;
import zaltevex.demo.ZaltevexDemoApiModule;

// --- home-feed (issue 9) ---
import accountlimits.cache.GetUserAccountLimitsFromCache;
import androidx.fragment.app.Fragment;
import app.auth.AuthModule;
import app.auth.state.GetBiometricState;
import app.auth.state.IsBiometricEnabled;
import app.auth.state.MobileNumberValidator;
import app.banner.BannerMapper;
import app.banner.BannerMapper2;
import app.channels.EventChannels;
import app.contacts.ContactsReader;
import app.contacts2.ContactLookup;
import app.contacts2.ContactsUploader;
import app.contacts2.LocalContactsSync;
import app.contacts2.ProfileLookup;
import app.feed.FeedRepo;
import app.feed.mapper2.FeedMapper;
import app.feed.mapper2.P2PRequestItemMapper;
import app.feed.mapper2.P2PRequestMapper;
import app.feed.mapper2.TransactionPaymentItemMapper;
import app.home.remote.HomeApi;
import app.profile.repo.ProfileCommonActions;
import app.profile.repo.ProfileRepo;
import app.profile.usecase.GetCardLockState;
import app.profile.usecase.GetMainAccountCurrencyFromCache;
import app.profile.usecase.GetProfileFromCache;
import app.profile.usecase.GetProfileFromRemote;
import app.profile.usecase.PasscodeChallengeFetcher;
import app.profile.usecase.UserInfoDetailsCacheWriter;
import contacts.repo.ContactsCommonActionsRepo;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import externalidentifiers.ExternalIdentifiersUseCase;
import externalidentifiers.SubmitMessagingTokenUseCase;
import feed.banner.DismissFeedItem;
import feed.banner.FeedRawFetcher;
import feed.banner.HomeRepoAccess;
import feed.banner.LocalBannerRetriever;
import feed.banner.P2pTransferBatchFetcher;
import feed.banner.ProfileBannerFlag;
import feed.banner.SortBannersWithRankUseCase;
import gw.ProfileApiModule;
import io.PrimaryRefresher;
import io.QuaternaryFlowProvider;
import io.SecondaryFlowProvider;
import io.TertiaryFlowProvider;
import io.aldefen.contacts.remote.peer.MapPeerToContactUiModel;
import io.aldefen.home.HomeActivity;
import io.aldefen.home.HomeActivityInjector;
import io.aldefen.home.UserIdMigrator;
import io.aldefen.home.accountBlockedState.AccountBlockedStatesInjectHelper;
import io.aldefen.home.accountBlockedState.AccountBlockedStatesInjector;
import io.aldefen.home.accountBlockedState.AccountBlockedStatesPopupActivity;
import io.aldefen.home.feed.presentation.FeedViewModel;
import io.aldefen.home.minoMex.selectMinoMexContact.SelectMinoMexContactActivity;
import io.aldefen.home.minoMex.selectMinoMexContact.SelectMinoMexContactInjector;
import io.aldefen.home.minoMex.selectMinoMexContact.presentation.SelectMinoMexContactViewModel;
import minomex.SubmitMinoMexContactUseCase;
import onboarding.usecase.SyncMinoMexState;
import io.aldefen.home.feed.ui.FeedFragment;
import io.aldefen.home.feed.ui.FeedInjector;
import io.aldefen.home.p2pRequests.presentation.P2PRequestsViewModel;
import io.aldefen.home.p2pRequests.ui.P2PRequestsActivity;
import io.aldefen.home.p2pRequests.ui.P2PRequestsInjector;
import io.aldefen.home.presentation.HomeViewModel;
import onboarding.usecase.GetAccountBlockedStateFromCache;
import onboarding.usecase.GetMinoMexFomCache;
import onboarding.usecase.GetOnboardingStateFromRemote;
import onboarding.usecase.GetOnboardingStateUiModelFromCache;
import onboarding.usecase.OnboardingStateSaver;
import settings.GetAppConfigsUseCase;
import settings.IsCardOrderDisabledUseCase;
import support.FreshChatTokenService;
import java.util.Arrays;
import java.util.HashSet;
// --- end home-feed ---

/**
 * The composition root, written as Dagger would generate it for the Hilt components of app/di2: a
 * singleton component (BaseInjectableHost), an activity-retained one (BaseComponent), an activity
 * one, a view-model one (BaseLifecycleHost) and a service one. Singletons are held in DoubleCheck
 * providers; everything else is built on each request. Each screen that comes into the build adds
 * its injector to the activity component and its view model to the view-model map.
 */
public final class DaggerAppComponent {
  private DaggerAppComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public BaseInjectableHost build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonC(applicationContextModule);
    }
  }

  private static final class SingletonC extends BaseInjectableHost {
    private final Provider<Context> context;
    // AppModule's files. Where no keystore can be had (Robolectric), both encrypted stores fall
    // back to the default one, as AppModule's providers do.
    private final Provider<SharedPreferences> defaultPrefs;
    private final Provider<SharedPreferences> appPrefs;
    private final Provider<SharedPreferences> encryptedSharedPrefs;
    private final Provider<SharedPreferences> localPasscodePrefs;
    private final Provider<KeyStore> keyStore;
    private final Provider<IdentityKeyStore> identityKeyStore;
    private final Provider<Json> json;
    private final Provider<TokenStore> tokenStore;
    private final Provider<AldefenDatabase> database;
    private final Provider<ConfigCacheRepository> configCacheRepository;
    private final Provider<OkHttpClient> okHttpClient;
    private final Provider<Retrofit> retrofit;
    private final Provider<BalanceApi> balanceApi;
    private final Provider<AppConfigApi> appConfigApi;
    private final Provider<AttributionApi> attributionApi;
    private final Provider<OnboardingStateApi> onboardingStateApi;
    private final Provider<FreshChatApi> freshChatApi;
    private final Provider<ProfilePictureUploadApi> profilePictureUploadApi;
    private final Provider<ZaltevexDemoApi> zaltevexDemoApi;
    private final Provider<GarlaRoApi> garlaRoApi;
    private final Provider<NorbeVoManager> norbeVoManager;
    private final Provider<ApplicationLifecycleHandler> applicationLifecycleHandler;
    private final Provider<ApplicationLifecycleListener> applicationLifecycleListener;
    // --- home-feed (issue 9) ---
    private final Provider<gw.ProfileApi> profileApi;
    private final Provider<EventChannels> eventChannels;
    private final Provider<HomeApi> homeApi;
    private final Provider<peers.remote.ProfileApi> peersApi;
    // --- end home-feed ---

    SingletonC(ApplicationContextModule module) {
      context = () -> ApplicationContextModule_ProvideContextFactory.provideContext(module);
      defaultPrefs = DoubleCheck.provider(() -> AppModule.INSTANCE.provideDefaultPrefs(context.get()));
      appPrefs = DoubleCheck.provider(() -> AppModule.INSTANCE.provideAppPrefs(context.get()));
      encryptedSharedPrefs = DoubleCheck.provider(
          () -> AppModule.INSTANCE.provideEncryptedPrefs(context.get(), defaultPrefs.get()));
      localPasscodePrefs = DoubleCheck.provider(
          () -> AppModule.INSTANCE.provideLocalPasscodePrefs(context.get(), defaultPrefs.get()));
      keyStore = DoubleCheck.provider(AppModule.INSTANCE::provideKeyStore);
      identityKeyStore = DoubleCheck.provider(() -> new IdentityKeyStore(context.get(), keyStore.get()));
      json = DoubleCheck.provider(AppModule.INSTANCE::provideJson);
      tokenStore = DoubleCheck.provider(
          () -> AppModule.INSTANCE.provideUserSessionInteractor(synchronizedPrefs(), encryptedPrefs()));
      database = DoubleCheck.provider(() -> AldefenDatabaseFactory.INSTANCE.createDatabase(
          context.get(), new ReactionCacheConverter(json.get())));
      configCacheRepository = DoubleCheck.provider(() -> new ConfigCacheRepository(database.get()));
      okHttpClient = DoubleCheck.provider(() -> AppModule.INSTANCE.provideHttpClient(
          context.get(),
          AppModule.INSTANCE.provideAccessTokenInterceptor(tokenStore.get()),
          refreshTokenInterceptor(),
          new DeviceHeadersInterceptor(getDeviceId())));
      retrofit = DoubleCheck.provider(
          () -> AppModule.INSTANCE.provideRetrofit(okHttpClient.get(), json.get()));
      balanceApi = DoubleCheck.provider(() -> NetworkModule.INSTANCE.createService(retrofit.get()));
      appConfigApi = DoubleCheck.provider(
          () -> app.network.service.ApiServiceFactory.INSTANCE.createService(retrofit.get()));
      attributionApi = DoubleCheck.provider(
          () -> app.network.di.ApiModule.INSTANCE.provideApi(retrofit.get()));
      onboardingStateApi = DoubleCheck.provider(
          () -> ApiServiceProvider.INSTANCE.provideService(retrofit.get()));
      freshChatApi = DoubleCheck.provider(() -> new ApiModule().createService(retrofit.get()));
      profilePictureUploadApi = DoubleCheck.provider(
          () -> ProfilePictureUploadApiModule.INSTANCE.provideProfilePictureUploadApi(retrofit.get()));
      zaltevexDemoApi = DoubleCheck.provider(
          () -> ZaltevexDemoApiModule.INSTANCE.provideZaltevexDemoApi(retrofit.get()));
      garlaRoApi = DoubleCheck.provider(() -> GarlaRoApiModule.INSTANCE.provideGarlaRoApi(retrofit.get()));
      norbeVoManager = DoubleCheck.provider(
          () -> new StorageModule().provideStorage(context.get()));
      applicationLifecycleHandler = DoubleCheck.provider(
          () -> ApplicationLifecycleFactory.INSTANCE.createHandler(
              context.get(), norbeVoManager.get(), isLoggedIn()));
      applicationLifecycleListener = DoubleCheck.provider(
          () -> ApplicationLifecycleFactory.INSTANCE.createListener(applicationLifecycleHandler.get()));
      // --- home-feed (issue 9) ---
      profileApi = DoubleCheck.provider(() -> ProfileApiModule.INSTANCE.provideProfileApi(retrofit.get()));
      eventChannels = DoubleCheck.provider(EventChannels::new);
      homeApi = DoubleCheck.provider(() -> AuthModule.INSTANCE.provideAuthApi(retrofit.get()));
      peersApi = DoubleCheck.provider(() -> network.service.ServiceModule.INSTANCE.createService(retrofit.get()));
      // --- end home-feed ---
    }

    // --- home-feed (issue 9) ---
    ProfileCommonActions profileCommonActions() {
      return new ProfileCommonActions(profileApi.get(), database.get());
    }

    GetProfileFromRemote getProfileFromRemote() {
      return new GetProfileFromRemote(
          profileCommonActions(),
          new UserInfoDetailsCacheWriter(profileCommonActions()),
          new FreshChatTokenService(freshChatApi.get()),
          norbeVoManager.get());
    }

    GetOnboardingStateFromRemote getOnboardingStateFromRemote() {
      return new GetOnboardingStateFromRemote(
          onboardingStateApi.get(),
          new OnboardingStateSaver(synchronizedPrefs(), database.get()),
          new PrimaryRefresher(eventChannels.get()));
    }

    ContactsCommonActionsRepo contactsRepo() {
      return new ContactsCommonActionsRepo(peersApi.get(), database.get().challengeRepository());
    }

    FeedRepo feedRepo() {
      return new FeedRepo(homeApi.get(), contactsRepo(), app.balance.BalanceHolder.INSTANCE);
    }

    MapPeerToContactUiModel mapPeerToContactUiModel() {
      return new MapPeerToContactUiModel(new ProfileLookup(contactsRepo()), new ContactLookup(contactsRepo()));
    }

    ContactsReader contactsReader() {
      return new ContactsReader(context.get(), new MobileNumberValidator());
    }

    IsCardOrderDisabledUseCase isCardOrderDisabledUseCase() {
      return new IsCardOrderDisabledUseCase(configCacheRepository.get());
    }

    HomeViewModel homeViewModel() {
      return new HomeViewModel(
          getProfileFromRemote(),
          new GetProfileFromCache(profileCommonActions()),
          new GetOnboardingStateUiModelFromCache(database.get()),
          new GetUserAccountLimitsFromCache(database.get()),
          new GetAccountBlockedStateFromCache(database.get()),
          getOnboardingStateFromRemote(),
          new SubmitMessagingTokenUseCase(attributionApi.get()),
          new ExternalIdentifiersUseCase(attributionApi.get()),
          new GetAppConfigsUseCase(appConfigApi.get(), configCacheRepository.get()),
          new IsBiometricEnabled(new GetBiometricState(synchronizedPrefs())),
          new UserIdMigrator(encryptedPrefs(), synchronizedPrefs()),
          new PasscodeChallengeFetcher(new ProfileRepo(profileApi.get(), synchronizedPrefs())));
    }

    FeedViewModel feedViewModel() {
      return new FeedViewModel(
          new FeedRawFetcher(feedRepo()),
          new HomeRepoAccess(feedRepo()),
          new DismissFeedItem(feedRepo()),
          new GetMainAccountCurrencyFromCache(profileCommonActions()),
          new LocalBannerRetriever(
              new GetOnboardingStateUiModelFromCache(database.get()),
              new GetProfileFromCache(profileCommonActions()),
              new GetUserAccountLimitsFromCache(database.get()),
              new GetAccountBlockedStateFromCache(database.get()),
              new GetMinoMexFomCache(database.get().localBannerStore()),
              synchronizedPrefs(),
              new GetCardLockState(profileCommonActions())),
          isCardOrderDisabledUseCase(),
          new P2pTransferBatchFetcher(feedRepo()),
          new SecondaryFlowProvider(eventChannels.get()),
          getOnboardingStateFromRemote(),
          new ProfileBannerFlag(synchronizedPrefs()),
          new TertiaryFlowProvider(eventChannels.get()),
          new GetAppConfigsUseCase(appConfigApi.get(), configCacheRepository.get()),
          contactsReader(),
          new LocalContactsSync(contactsRepo()),
          new ContactsUploader(contactsRepo()),
          new SortBannersWithRankUseCase(
              new BannerMapper(context.get()), new BannerMapper2(context.get()), isCardOrderDisabledUseCase()),
          new FeedMapper(
              new TransactionPaymentItemMapper(mapPeerToContactUiModel()),
              new P2PRequestItemMapper(mapPeerToContactUiModel())),
          new P2PRequestMapper(mapPeerToContactUiModel()),
          new GetProfileFromCache(profileCommonActions()),
          new QuaternaryFlowProvider(eventChannels.get()));
    }
    // --- end home-feed ---

    SynchronizedPrefs synchronizedPrefs() {
      return new SynchronizedPrefs(defaultPrefs.get());
    }

    StringPrefs encryptedPrefs() {
      return new StringPrefs(encryptedSharedPrefs.get());
    }

    GetDeviceId getDeviceId() {
      return new GetDeviceId(encryptedPrefs(), synchronizedPrefs(), new BasicPrefs(appPrefs.get()));
    }

    // Its logout wipes the local-passcode store, the default prefs, the tokens and the database.
    RefreshTokenInterceptor refreshTokenInterceptor() {
      return AppModule.INSTANCE.provideRefreshTokenInterceptor(
          context.get(),
          synchronizedPrefs(),
          new PreferenceStore(localPasscodePrefs.get()),
          tokenStore.get(),
          new JwtTokenGenerator(identityKeyStore.get()),
          new TutorialNavigator(context.get()),
          database.get());
    }

    IsLoggedIn isLoggedIn() {
      return new IsLoggedIn(
          tokenStore.get(),
          getDeviceId(),
          new GetUserId(encryptedPrefs(), synchronizedPrefs()));
    }

    @Override
    public void inject(AldefenApplication application) {
      application.applicationLifecycleHandler = applicationLifecycleHandler.get();
      application.norbeVoManager = norbeVoManager.get();
      application.lifecycleListener = applicationLifecycleListener.get();
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return () -> new ActivityRetainedC(this);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceComponentBuilder() {
        private Service service;

        @Override
        public ServiceComponentBuilder service(Service service) {
          this.service = Preconditions.checkNotNull(service);
          return this;
        }

        @Override
        public ServiceComponent build() {
          Preconditions.checkBuilderRequirement(service, Service.class);
          return new ServiceC();
        }
      };
    }
  }

  private static final class ActivityRetainedC extends BaseComponent {
    private final SingletonC singletonC;
    private final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

    ActivityRetainedC(SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentBuilder() {
        private Activity activity;

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
          this.activity = Preconditions.checkNotNull(activity);
          return this;
        }

        @Override
        public ActivityComponent build() {
          Preconditions.checkBuilderRequirement(activity, Activity.class);
          return new ActivityC(singletonC, ActivityRetainedC.this);
        }
      };
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycle;
    }
  }

  private static final class ActivityC
      implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, GeneratedComponent,
      SplashActivityInjector,
      // --- home-feed (issue 9) ---
      FragmentComponentManager.FragmentComponentBuilderEntryPoint, HomeActivityInjector,
      AccountBlockedStatesInjector, P2PRequestsInjector, SelectMinoMexContactInjector {
    private final SingletonC singletonC;
    private final ActivityRetainedC activityRetainedC;

    ActivityC(SingletonC singletonC, ActivityRetainedC activityRetainedC) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
          ViewModelC.KEYS, new ViewModelCBuilder(singletonC));
    }

    @Override
    public void injectSplashActivity(SplashActivity activity) {
      // SplashActivity has no injected fields: its view model comes from the view-model component.
    }

    // --- home-feed (issue 9) ---
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentComponentBuilder() {
        private Fragment fragment;

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
          this.fragment = Preconditions.checkNotNull(fragment);
          return this;
        }

        @Override
        public FragmentComponent build() {
          Preconditions.checkBuilderRequirement(fragment, Fragment.class);
          return new FragmentC(singletonC);
        }
      };
    }

    // Home's and the requests list's view models come from the view-model component; they have
    // no injected fields.
    @Override
    public void injectActivity(HomeActivity activity) {
    }

    @Override
    public void injectActivity(P2PRequestsActivity activity) {
    }

    @Override
    public void injectActivity(SelectMinoMexContactActivity activity) {
    }

    @Override
    public void injectPopup(AccountBlockedStatesPopupActivity popup) {
      AccountBlockedStatesInjectHelper.injectPresenter(popup, singletonC.norbeVoManager.get());
    }
    // --- end home-feed ---
  }

  // --- home-feed (issue 9): the fragment component ---
  private static final class FragmentC
      implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent,
      FeedInjector {
    private final SingletonC singletonC;

    FragmentC(SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
          ViewModelC.KEYS, new ViewModelCBuilder(singletonC));
    }

    @Override
    public void inject(FeedFragment fragment) {
      fragment.norbeVoManager = singletonC.norbeVoManager.get();
    }
  }
  // --- end home-feed ---

  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final SingletonC singletonC;
    private SavedStateHandle savedStateHandle;
    private ViewModelLifecycle viewModelLifecycle;

    ViewModelCBuilder(SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ViewModelComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelC(singletonC);
    }
  }

  private static final class ViewModelC extends BaseLifecycleHost {
    /** The class names of the view models Hilt creates; any other falls to the default factory. */
    static final Set<String> KEYS = new HashSet<>(Arrays.asList(
        SplashViewModel.class.getName(),
        // --- home-feed (issue 9) ---
        HomeViewModel.class.getName(),
        FeedViewModel.class.getName(),
        P2PRequestsViewModel.class.getName(),
        SelectMinoMexContactViewModel.class.getName()));

    private final SingletonC singletonC;

    ViewModelC(SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      Map<String, Provider<ViewModel>> map = new HashMap<>();
      map.put(SplashViewModel.class.getName(), () -> new SplashViewModel(singletonC.isLoggedIn()));
      // --- home-feed (issue 9) ---
      map.put(HomeViewModel.class.getName(), singletonC::homeViewModel);
      map.put(FeedViewModel.class.getName(), singletonC::feedViewModel);
      map.put(P2PRequestsViewModel.class.getName(), P2PRequestsViewModel::new);
      map.put(SelectMinoMexContactViewModel.class.getName(), () -> new SelectMinoMexContactViewModel(
          new LocalContactsSync(singletonC.contactsRepo()),
          new ContactsUploader(singletonC.contactsRepo()),
          new SubmitMinoMexContactUseCase(
              singletonC.homeApi.get(),
              new SyncMinoMexState(singletonC.database.get().localBannerStore()),
              singletonC.getProfileFromRemote()),
          singletonC.contactsReader()));
      return map;
    }
  }

  private static final class ServiceC implements ServiceComponent, GeneratedComponent {
  }
}
