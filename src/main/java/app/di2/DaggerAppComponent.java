/*
 * Starts from builder(), which needs the ApplicationContextModule before build() creates
 * SingletonC, the holder of every app-wide provider and of the factory methods that assemble
 * repositories and use cases. Hilt then walks down from it: ActivityRetainedC makes ActivityC, and
 * ActivityC makes FragmentC. Both of those give Hilt the KEYS set plus a ViewModelCBuilder, whose
 * ViewModelC builds the requested view model from a map of lambdas. The few injected fields of
 * activities, fragments and the messaging service are filled from SingletonC's singletons. Child
 * components point back to SingletonC and cache no bindings of their own.
 */
package app.di2;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import account.username.usecase.UsernameUpdateUseCase;
import account.username.usecase.UsernameValidationUseCase;
import androidx.fragment.app.Fragment;
import app.attestation.SafetyNetAttester;
import app.auth.state.GetBiometricState;
import app.auth.state.SaveBiometricState;
import app.challenge.ChallengeRepository;
import app.challenges.AuthChallengeDataSource;
import app.challenges.ChallengeAnswerDataSource;
import app.database.clear.ClearDatabase;
import app.lockscreen.LockRepo;
import app.lockscreen2.CanUseBiometricUnlock;
import app.lockscreen2.CanUseBiometricUseCase;
import app.lockscreen2.GetUserFirstName;
import app.lockscreen2.LogoutUseCase;
import app.lockscreen2.RemainingUnlockAttempts;
import app.lockscreen2.UnlockApp;
import app.profile.repo.ProfileRepo;
import app.profile.usecase.PasscodeChallengeFetcher;
import challenges.cardactivation.CardActivationCodeFragment;
import challenges.cardactivation.CardActivationInjector;
import config.ApiConfig;
import garrarel.DateOfBirthChallengeFragment;
import garrarel.GarraRelInjector;
import io.aldefen.challenges.presentation.ChallengeViewModel;
import io.aldefen.challenges.presentation.EnterPassCodeChallengeViewModel;
import io.aldefen.challenges.presentation.OTPChallengeViewModel;
import io.aldefen.challenges.presentation.PhoneNumberChallengeViewModel;
import io.aldefen.challenges.ui.ChallengeDetailFragmentInjector;
import io.aldefen.challenges.ui.ChallengeDialogFragmentInjector;
import io.aldefen.challenges.ui.ChallengeFragmentInjector;
import io.aldefen.challenges.ui.ChallengeListFragmentInjector;
import io.aldefen.challenges.ui.ChallengesActivity;
import io.aldefen.challenges.ui.ChallengesInjector;
import io.aldefen.challenges.ui.EnterPassCodeChallengeFragment;
import io.aldefen.challenges.ui.OtpChallengeFragment;
import io.aldefen.challenges.ui.OtpChallengeFragment2;
import io.aldefen.challenges.ui.PhoneNumberChallengeFragment;
import io.aldefen.challenges.ui.cardActicationCode.presentation.CardActivationCodeChallengeViewModel;
import io.aldefen.challenges.ui.dateOfBirth.presentation.DateOfBirthChallengeViewModel;
import io.aldefen.lock_screen.LockActivity;
import io.aldefen.lock_screen.LockInjector;
import io.aldefen.lock_screen.presentation.LockViewModel;
import io.aldefen.lost_access.presentation.NorteVioViewModel;
import io.aldefen.lost_access.ui.NorteVioActivity;
import io.aldefen.lost_access.ui.NorteVioInjector;
import kotlinx.coroutines.Dispatchers;
import obnofen.ObnoFenVerificationManager;
import settings.IsLoginBiometricDisabled;
import app.auth.session.PkceSessionStore;
import app.auth.state.DeviceAssertionIssuer;
import app.auth.state.SaveDeviceId;
import app.auth.state.SaveUserId;
import app.channels.EventChannels;
import app.otp.PhoneNumberValidator;
import app.otp.SendOtp;
import app.otp2.OtpInjector;
import app.otp2.SignUpOTPFragment;
import app.profile.domain.ContactValidator;
import app.profile.domain.ProfileNameUpdater;
import app.profile.repo.ProfileCommonActions;
import app.profile.usecase.GetProfileFromCache;
import app.profile.usecase.GetProfileFromRemote;
import app.profile.usecase.UserInfoDetailsCacheWriter;
import app.session.SessionRepository;
import auth.passcode.PasscodeRepository;
import auth.session.CodeChallengeHasher;
import auth.session.CodeVerifierGenerator;
import auth.session.CodeVerifierSaver;
import auth.session.PhoneSessionRequestSender;
import auth.session.SessionIdSaver;
import auth.session.SessionRequestSender;
import auth.session2.AuthRepository;
import authorization.AuthorizeInteractor;
import authorization.ExchangeAuthCodeInteractor;
import authorization.GetCodeVerifierInteractor;
import authorization.GetPassCodeInteractor;
import authorization.RegisterClientInteractor;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import domain.AddReferrerCodeUseCase;
import externalidentifiers.ExternalIdentifiersUseCase;
import externalidentifiers.SubmitMessagingTokenUseCase;
import gw.ProfileApiModule;
import io.PrimaryRefresher;
import io.aldefen.core.remote.ApiService;
import io.aldefen.phonenumber.PhoneActivity;
import io.aldefen.phonenumber.PhoneActivityInjector;
import io.aldefen.phonenumber.presentation.PhoneNumberViewModel;
import io.aldefen.signup.SignUpActivity;
import io.aldefen.signup.SignUpInjector;
import io.aldefen.signup.completed.presentation.SignupCompletedViewModel;
import io.aldefen.signup.info.presentaion.UserInfoViewModel;
import io.aldefen.signup.otp.presentation.SignUpOTPViewModel;
import io.aldefen.signup.passcode.presentation.IxmeRenViewModel;
import io.aldefen.signup.referrer.presentation.EltaLiaViewModel;
import io.aldefen.signup.referrer.ui.ReferralCodeActivity;
import io.aldefen.signup.referrer.ui.ReferralCodeInjector;
import io.aldefen.signup.username.presentaion.UsernameViewModel;
import io.aldefen.signup_queue.GarlaRoActivity;
import io.aldefen.signup_queue.GarlaRoInjector;
import io.aldefen.signup_queue.presentation.GarlaRoViewModel;
import ixmeren.IxmeRenFragment;
import ixmeren.IxmeRenInjector;
import onboarding.usecase.GetOnboardingStateFromRemote;
import onboarding.usecase.OnboardingStateSaver;
import passcode.CreatePassCodeInteractor;
import queuedata.GetSignupQueueData;
import referrer.ReferrerCodeService;
import settings.GetAppConfigsUseCase;
import signup.info.ui.SignUpInfoFragment;
import signup.info.ui.SignupInfoInjector;
import signup.repository.UsernameSignUpRepository;
import signup.username.SignupUsernameInjector;
import signup.username.UsernameFragment;
import signup3.UserInfoRepository;
import support.FreshChatTokenService;
import verification.SubmitOtp;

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

import accountlimits.cache.GetUserAccountLimitsFromCache;
import app.auth.AuthModule;
import app.auth.state.IsBiometricEnabled;
import app.auth.state.MobileNumberValidator;
import app.banner.BannerMapper;
import app.banner.BannerMapper2;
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
import app.profile.usecase.GetCardLockState;
import app.profile.usecase.GetMainAccountCurrencyFromCache;
import contacts.repo.ContactsCommonActionsRepo;
import feed.banner.DismissFeedItem;
import feed.banner.FeedRawFetcher;
import feed.banner.HomeRepoAccess;
import feed.banner.LocalBannerRetriever;
import feed.banner.P2pTransferBatchFetcher;
import feed.banner.ProfileBannerFlag;
import feed.banner.SortBannersWithRankUseCase;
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
import app.biometrics.BiometricsModule;
import app.bralerio.BraleRioTransferMapper;
import io.aldefen.payments.braleRio.presentation.BraleRioTransfersViewModel;
import io.aldefen.payments.braleRio.ui.BraleRioTransfersActivity;
import io.aldefen.payments.braleRio.ui.BraleRioTransfersActivityInjector;
import io.aldefen.payments.set_amount.presntaion.ContactsViewModel;
import onhold.OnHoldRequestsRepository;
import settings.GetP2PLimitsFromCache;
import settings.IsAnonymousP2pEnabledUseCase;
// transactions-spending
import app.featureflags.FeatureFlagReader;
import app.featureflags.FeatureFlagWriter;
import app.p2prequest.P2PRequestApiModule;
import app.transaction.reactions.RemoveP2PReaction;
import app.transaction.reactions.SetP2PReaction;
import app.transaction.reactions.TransactionRawFetcher;
import io.SecondaryRefresher;
import io.aldefen.transaction_details.purchase.presentation.TransactionDetailsViewModel;
import io.aldefen.transaction_details.purchase.ui.TransactionsDetailsActivity;
import io.aldefen.transaction_details.purchase.ui.TransactionsDetailsFieldSetter;
import io.aldefen.transaction_details.purchase.ui.TransactionsDetailsInjector;
import reactions.ReactionsApi;
import io.aldefen.transaction_details.common.update_note.domain.UpdateTransactionNote;
import io.aldefen.transaction_details.common.update_note.presentation.UpdateTransactionNoteViewModel;
import io.aldefen.transaction_details.common.update_note.ui.UpdateNoteInjector;
import io.aldefen.transaction_details.common.update_note.ui.UpdateTransactionNoteActivity;
import io.aldefen.home.presentation.HomeViewModel;
import app.deeplink.DeepLinkActionsFactory;
import deeplink.validation.ValidateDeeplinkUseCase;
import io.SecondaryRefresher;
import io.aldefen.actions.deeplinks.DeepLinkActivity;
import io.aldefen.actions.deeplinks.DeepLinkActivityInjector;
import io.aldefen.actions.deeplinks.presentation.DeepLinkViewModel;
import io.aldefen.home.messaging.service.FCMMessagingService;
import io.aldefen.home.messaging.service.FcmServiceInjectHelper;
import io.aldefen.home.messaging.service.FcmServiceInjector;
import onboarding.usecase.GetAccountBlockedStateFromCache;
import onboarding.usecase.GetMinoMexFomCache;
import onboarding.usecase.GetOnboardingStateUiModelFromCache;
import settings.IsCardOrderDisabledUseCase;
import app.profile.usecase.ProfileCacheWriter;
import cards.CardsRepo;
import app.download.EncryptedDownloadApi;
import app.kyc2.KycUploadRepository;
import cards.usecase.GetCardDetails;
import cards.usecase.SyncUserDetailsFromCardResponseUseCase;
import cards.usecase.UpdateAddressInCache;
import io.PrimaryFlowProvider;
import io.aldefen.cards.common.remote.FaceApi;
import io.aldefen.cards.presentation.CardsViewModel;
// Add money.
import app.addmoney.BanksDemosSource;
import app.addmoney.remote.InstapayDemoRemoteSource;
import app.addmoney.usecases.AddCardUseCase;
import app.addmoney.usecases.GetBankAccountInfoUseCase;
import app.addmoney.usecases.GetInstapayInfoUseCase;
import app.addmoney.usecases.GetPaymentMethodsUseCase;
import app.addmoney.usecases.GetSessionUseCase;
import app.addmoney.usecases.GetZaltevexAccountInfoUseCase;
import app.addmoney.usecases.SubmitValueUseCase;
import app.addmoney.usecases.TransferRequestUseCase;
import app.addmoney2.AddMoneyRepository;
import app.zaltevex.ZaltevexDemoRepository;
import balance.BalanceDataSource;
import balance.GetBalanceUseCase;
import balancerepo.BalanceRepo;
import io.aldefen.addmoney.addMoneyOptionDetails.bankTransfer.BankTransferInfoActivity;
import io.aldefen.addmoney.addMoneyOptionDetails.bankTransfer.BankTransferInfoInjector;
import io.aldefen.addmoney.addMoneyOptionDetails.bankTransfer.presentation.BankTransferInfoViewModel;
import io.aldefen.addmoney.addMoneyOptionDetails.bankTransferDemo.presentation.BankTransferDemoViewModel;
import io.aldefen.addmoney.addMoneyOptionDetails.bankTransferDemo.ui.BankTransferDemoActivity;
import io.aldefen.addmoney.addMoneyOptionDetails.bankTransferDemo.ui.BankTransferDemoInjector;
import io.aldefen.addmoney.addMoneyOptionDetails.bankTransferDemoSearch.presentation.BankTransferDemoSearchViewModel;
import io.aldefen.addmoney.addMoneyOptionDetails.bankTransferDemoSearch.ui.BankTransferDemoSearchActivity;
import io.aldefen.addmoney.addMoneyOptionDetails.bankTransferDemoSearch.ui.BankTransferDemoSearchInjector;
import io.aldefen.addmoney.addMoneyOptionDetails.bankTransferIntro.ui.BankTransferIntroActivity;
import io.aldefen.addmoney.addMoneyOptionDetails.bankTransferIntro.ui.BankTransferIntroInjector;
import io.aldefen.addmoney.addMoneyOptionDetails.instapay.presentation.InstapayTransferInfoViewModel;
import io.aldefen.addmoney.addMoneyOptionDetails.instapay.ui.InstapayTransferInfoActivity;
import io.aldefen.addmoney.addMoneyOptionDetails.instapay.ui.InstapayTransferInfoInjector;
import io.aldefen.addmoney.addMoneyOptionDetails.zaltevexTransferInfo.ZaltevexTransferInfoActivity;
import io.aldefen.addmoney.addMoneyOptionDetails.zaltevexTransferInfo.ZaltevexTransferInfoInjector;
import io.aldefen.addmoney.addMoneyOptionDetails.zaltevexTransferInfo.presentation.ZaltevexTransferInfoViewModel;
import io.aldefen.addmoney.presentation.add_card.AddCardViewModel;
import io.aldefen.addmoney.presentation.add_money.AddMoneyFromCardViewModel;
import io.aldefen.addmoney.presentation.options.AddMoneyOptionsViewModel;
import io.aldefen.addmoney.presentation.select.SelectCardViewModel;
import io.aldefen.addmoney.ui.AddCardActivity;
import io.aldefen.addmoney.ui.AddCardActivityInjector;
import io.aldefen.addmoney.ui.AddMoneyFromCardActivity;
import io.aldefen.addmoney.ui.AddMoneyFromCardActivityInjector;
import io.aldefen.addmoney.ui.AddMoneyOptionsBottomSheet;
import io.aldefen.addmoney.ui.AddMoneyOptionsBottomSheetInjector;
import io.aldefen.addmoney.ui.SelectCardActivity;
import io.aldefen.addmoney.ui.SelectCardActivityInjector;
import settings.IsInstapayEnabledUseCase;

// --- profile-settings ---
import app.profile.usecase.EvriBexFetcher;
import app.profile.usecase.FessDetailsFetcher;
import app.profile.usecase.ProfileCacheWriter;
import app.profile.usecase.ProfileFetcher;
import app.profile.usecase.UpdateNameUseCase;
import io.aldefen.profile.fees.FeesDetailsActivity;
import io.aldefen.profile.fees.FeesDetailsInjector;
import io.aldefen.profile.fees.presentation.FeesDetailsViewModel;
import io.aldefen.profile.limits.LimitsDetailsActivity;
import io.aldefen.profile.limits.LimitsDetailsInjector;
import io.aldefen.profile.limits.presentation.LimitsDetailsViewModel;
import io.aldefen.profile.personal_details.name.UpdateNameActivity;
import io.aldefen.profile.personal_details.name.UpdateNameInjector;
import io.aldefen.profile.personal_details.name.presentation.UpdateNameViewModel;
import io.aldefen.profile.personal_details.username.UpdateUsernameActivity;
import io.aldefen.profile.personal_details.username.UpdateUsernameInjector;
import io.aldefen.profile.personal_details.username.presentaion.UpdateUsernameViewModel;
import app.auth.state.PhoneNumberChecker;
import app.profile.usecase.CitiesAndAreasFetcher;
import app.profile.usecase.CityAreaLookup;
import app.profile.usecase.InitiatePassCodeUpdate;
import app.profile.usecase.ProfileUpdater;
import app.profile.usecase.SetNewPassCode;
import domain.ConfirmPhoneNumberChangeUseCase;
import domain.ResendOtpUseCase;
import io.aldefen.profile.change_passcode.presentation.ChangePassViewModel;
import io.aldefen.profile.change_passcode.ui.ChangePasscodeActivityInjector;
import io.aldefen.profile.change_passcode.ui.ConfirmChangedPassCodeActivity;
import io.aldefen.profile.change_phone_number.enter.presentation.ChangePhoneNumberViewModel;
import io.aldefen.profile.change_phone_number.enter.ui.ChangePhoneNumberActivity;
import io.aldefen.profile.change_phone_number.enter.ui.ChangePhoneNumberEnterInjector;
import io.aldefen.profile.change_phone_number.otp.presentation.OtpViewModel;
import io.aldefen.profile.change_phone_number.otp.ui.ChangePhoneNumberOtpInjector;
import io.aldefen.profile.change_phone_number.otp.ui.ConfirmPhoneChangeActivity;
import io.aldefen.profile.personal_details.address.presentaion.UpdateAddressViewModel;
import io.aldefen.profile.personal_details.address.ui.UpdateAddressActivity;
import io.aldefen.profile.personal_details.address.ui.UpdateAddressInjector;
import io.aldefen.profile.personal_details.list.presentaion.PersonalDetailsViewModel;
import io.aldefen.profile.personal_details.list.ui.PersonalDetailsActivity;
import io.aldefen.profile.personal_details.list.ui.PersonalDetailsInjector;
import io.aldefen.profile.settings.passcode.presentation.PassCodeViewModel;
import io.aldefen.profile.settings.passcode.ui.PassCodeActivity;
import io.aldefen.profile.settings.passcode.ui.PassCodeInjector;
import passcode.usecase.SubmitPassCodeUseCase;
import profile.passcode.InitiatePassCodeUpdateUseCase;
import app.profile.usecase.GetReferralFromCache;
import app.profile.usecase.GetReferrerDataFromCache;
import app.profile.usecase.OwnerIdentityCheck;
import io.aldefen.profile.main_profile.presentation.ProfileViewModel;
import io.aldefen.profile.main_profile.ui.ProfileActivity;
import io.aldefen.profile.main_profile.ui.ProfileActivityHelper;
import io.aldefen.profile.main_profile.ui.ProfileInjector;
import io.aldefen.profile.settings.presentaion.SettingsViewModel;
import io.aldefen.profile.settings.ui.SettingsActivity;
import io.aldefen.profile.settings.ui.SettingsInjector;
import logout.Logout;
import settings.ShowSettingsSecurityTipsUseCase;
// --- end profile-settings ---

/**
 * The composition root, written as Dagger would generate it for the Hilt components of app/di2: a
 * singleton component (BaseInjectableHost), an activity-retained one (BaseComponent), an activity
 * one, a view-model one (BaseLifecycleHost) and a service one. Singletons are held in DoubleCheck
 * providers; everything else is built on each request. Each screen that comes into the build adds
 * its injector to the activity component and its view model to the view-model map.
 */
public final class DaggerAppComponent {
  /**
   * Only the static builder() starts a graph; this outer class is never instantiated.
   */
  private DaggerAppComponent() {
  }

  /**
   * Each call returns an independent Builder; nothing is shared between builders.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one required module; build() succeeds only after applicationContextModule has
   * been called.
   */
  public static final class Builder {
    /**
     * Stays null until set; build() checks it.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // A null module throws NullPointerException here, at the setter, rather than later in build.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public BaseInjectableHost build() {
      // Throws IllegalStateException when the module was never set. Every successful build creates
      // a new SingletonC, so calling it twice yields two graphs with separate singletons,
      // including separate token stores and database objects.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonC(applicationContextModule);
    }
  }

  /**
   * Application-scope component. Its provider fields are created in the constructor but build
   * nothing until their first get(); DoubleCheck-wrapped ones then keep that first instance. Its
   * package-private methods, by contrast, build new objects on every call, and the child
   * components call them directly. So repeated calls from one view model yield distinct instances
   * sitting over the same singletons.
   */
  private static final class SingletonC extends BaseInjectableHost {
    private final Provider<Context> context;
    // AppModule's files. Where no keystore can be had (Robolectric), both encrypted stores fall
    // back to the default one, as AppModule's providers do.
    private final Provider<SharedPreferences> defaultPrefs;
    /**
     * Read by the device-id chain, SaveDeviceId and the feature-flag reader and writer.
     */
    private final Provider<SharedPreferences> appPrefs;
    private final Provider<SharedPreferences> encryptedSharedPrefs;
    private final Provider<SharedPreferences> localPasscodePrefs;
    /**
     * Serves only IdentityKeyStore, so the KeyStore is loaded no sooner than the first key use.
     */
    private final Provider<KeyStore> keyStore;
    private final Provider<IdentityKeyStore> identityKeyStore;
    private final Provider<Json> json;
    /**
     * One TokenStore for the app: the access-token interceptor, the refresh interceptor,
     * IsLoggedIn, PkceSessionStore, authorization, both logout paths and the messaging service all
     * get this same instance.
     */
    private final Provider<TokenStore> tokenStore;
    /**
     * One database object; stores such as challengeRepository(), localBannerStore() and
     * contactsDataSource() are taken from it at each use.
     */
    private final Provider<AldefenDatabase> database;
    private final Provider<ConfigCacheRepository> configCacheRepository;
    private final Provider<OkHttpClient> okHttpClient;
    /**
     * The single Retrofit that every API provider below builds on, so all APIs share the OkHttp
     * client and its interceptors.
     */
    private final Provider<Retrofit> retrofit;
    private final Provider<BalanceApi> balanceApi;
    private final Provider<AppConfigApi> appConfigApi;
    private final Provider<AttributionApi> attributionApi;
    private final Provider<OnboardingStateApi> onboardingStateApi;
    private final Provider<FreshChatApi> freshChatApi;
    private final Provider<ProfilePictureUploadApi> profilePictureUploadApi;
    private final Provider<ZaltevexDemoApi> zaltevexDemoApi;
    private final Provider<GarlaRoApi> garlaRoApi;
    private final Provider<ApiService> apiService;
    private final Provider<gw.ProfileApi> profileApi;
    /**
     * Shared by every refresher and flow provider the graph builds; it is the one object they have
     * in common.
     */
    private final Provider<EventChannels> eventChannels;
    private final Provider<ObnoFenVerificationManager> obnoFenVerificationManager;
    private final Provider<NorbeVoManager> norbeVoManager;
    private final Provider<ApplicationLifecycleHandler> applicationLifecycleHandler;
    private final Provider<ApplicationLifecycleListener> applicationLifecycleListener;
    private final Provider<HomeApi> homeApi;
    private final Provider<app.transfers.P2pTransferApi> p2pTransferApi;
    private final Provider<peers.remote.ProfileApi> peersApi;

    /**
     * Lambdas here and below read fields by name, and Java allows reading a final field only after
     * it is assigned, so each provider must stay below the fields it uses. The three module
     * objects that take a provider itself capture that provider when they are constructed, so
     * those providers must be set first too.
     */
    SingletonC(ApplicationContextModule module) {
      // Not cached: each get asks the module for the application context again.
      context = () -> ApplicationContextModule_ProvideContextFactory.provideContext(module);
      // Created on first get and reused; synchronizedPrefs() wraps this same SharedPreferences on
      // every call.
      defaultPrefs = DoubleCheck.provider(() -> AppModule.INSTANCE.provideDefaultPrefs(context.get()));
      appPrefs = DoubleCheck.provider(() -> AppModule.INSTANCE.provideAppPrefs(context.get()));
      // Asking for the encrypted store also creates the default prefs, since their instance is
      // passed in as the fallback.
      encryptedSharedPrefs = DoubleCheck.provider(
          () -> AppModule.INSTANCE.provideEncryptedPrefs(context.get(), defaultPrefs.get()));
      localPasscodePrefs = DoubleCheck.provider(
          () -> AppModule.INSTANCE.provideLocalPasscodePrefs(context.get(), defaultPrefs.get()));
      // A method reference, so the KeyStore is loaded only when IdentityKeyStore is first needed.
      keyStore = DoubleCheck.provider(AppModule.INSTANCE::provideKeyStore);
      // One instance, handed to JwtTokenGenerator, DeviceAssertionIssuer, ApiConfig, the biometric
      // checks, OwnerIdentityCheck and the phone-step view models, so all of them get the same
      // IdentityKeyStore object.
      identityKeyStore = DoubleCheck.provider(() -> new IdentityKeyStore(context.get(), keyStore.get()));
      json = DoubleCheck.provider(AppModule.INSTANCE::provideJson);
      // Its first use builds it over two fresh wrappers: the default prefs in a SynchronizedPrefs
      // and the encrypted prefs in a StringPrefs.
      tokenStore = DoubleCheck.provider(
          () -> AppModule.INSTANCE.provideUserSessionInteractor(synchronizedPrefs(), encryptedPrefs()));
      // The converter is given the shared Json instance, so the database and the network layer use
      // one Json object.
      database = DoubleCheck.provider(() -> AldefenDatabaseFactory.INSTANCE.createDatabase(
          context.get(), new ReactionCacheConverter(json.get())));
      configCacheRepository = DoubleCheck.provider(() -> new ConfigCacheRepository(database.get()));
      // The first get builds the whole network chain at once. That chain is the access-token
      // interceptor over the shared TokenStore, the refresh-token interceptor (which itself pulls
      // in the prefs, IdentityKeyStore and the database), and a device-header interceptor that
      // keeps one GetDeviceId for the client's lifetime.
      okHttpClient = DoubleCheck.provider(() -> AppModule.INSTANCE.provideHttpClient(
          context.get(),
          AppModule.INSTANCE.provideAccessTokenInterceptor(tokenStore.get()),
          refreshTokenInterceptor(),
          new DeviceHeadersInterceptor(getDeviceId())));
      // Built once from the client and Json. Every API provider below calls retrofit.get(), so the
      // first API use of any kind triggers the client chain above.
      retrofit = DoubleCheck.provider(
          () -> AppModule.INSTANCE.provideRetrofit(okHttpClient.get(), json.get()));
      balanceApi = DoubleCheck.provider(() -> NetworkModule.INSTANCE.createService(retrofit.get()));
      appConfigApi = DoubleCheck.provider(
          () -> app.network.service.ApiServiceFactory.INSTANCE.createService(retrofit.get()));
      // Receives the retrofit provider object rather than a value, so retrofit must already be
      // assigned above; DoubleCheck keeps the API it returns.
      attributionApi = DoubleCheck.provider(new app.network.di.ViewModelFactory(retrofit));
      onboardingStateApi = DoubleCheck.provider(
          () -> ApiServiceProvider.INSTANCE.provideService(retrofit.get()));
      freshChatApi = DoubleCheck.provider(() -> new ApiModule().createService(retrofit.get()));
      profilePictureUploadApi = DoubleCheck.provider(
          () -> ProfilePictureUploadApiModule.INSTANCE.provideProfilePictureUploadApi(retrofit.get()));
      zaltevexDemoApi = DoubleCheck.provider(
          () -> ZaltevexDemoApiModule.INSTANCE.provideZaltevexDemoApi(retrofit.get()));
      garlaRoApi = DoubleCheck.provider(() -> GarlaRoApiModule.INSTANCE.provideGarlaRoApi(retrofit.get()));
      // Shared by the session, auth, passcode, username, user-info, challenge, referrer, lock,
      // logout and transactions code.
      apiService = DoubleCheck.provider(() -> api2.ApiModule.INSTANCE.provideApiService(retrofit.get()));
      profileApi = DoubleCheck.provider(() -> ProfileApiModule.INSTANCE.provideProfileApi(retrofit.get()));
      // Created once; every refresher and flow provider built anywhere in this graph wraps this
      // instance.
      eventChannels = DoubleCheck.provider(EventChannels::new);
      // Built over the local-passcode prefs. The same manager object goes to the lock screen's
      // repository, unlock step and remaining-attempt count, to both logout paths and to the
      // passcode change.
      obnoFenVerificationManager = DoubleCheck.provider(
          () -> new ObnoFenVerificationManager(new PreferenceStore(localPasscodePrefs.get())));
      // A new StorageModule is created only inside this lambda, so it runs once. The manager it
      // returns is handed to the application, several activities and fragments, the remote profile
      // fetch and both logout paths.
      norbeVoManager = DoubleCheck.provider(
          () -> new StorageModule().provideStorage(context.get()));
      // The module object gets the context and norbeVoManager providers themselves plus a
      // reference to isLoggedIn(), so every call through that reference builds a new IsLoggedIn
      // over the shared token store and prefs. norbeVoManager must be assigned above.
      applicationLifecycleHandler = DoubleCheck.provider(
          new io.aldefen.applicationLifecycleHandler.ApplicationLifecycleHandlerModule(
              context, norbeVoManager, this::isLoggedIn));
      // Given the handler's provider, so the listener and inject(AldefenApplication) share one
      // handler.
      applicationLifecycleListener = DoubleCheck.provider(
          new io.aldefen.applicationLifecycleHandler.ApplicationLifecycleListenerModule(applicationLifecycleHandler));
      homeApi = DoubleCheck.provider(() -> AuthModule.INSTANCE.provideAuthApi(retrofit.get()));
      // Backs contactsRepo(); every ContactsCommonActionsRepo built below shares this one API.
      peersApi = DoubleCheck.provider(() -> network.service.ServiceModule.INSTANCE.createService(retrofit.get()));
      p2pTransferApi = DoubleCheck.provider(() -> BiometricsModule.INSTANCE.provideBiometricsApi(retrofit.get()));
    }

    /**
     * New on every call: feedRepo(), mapPeerToContactUiModel() and the contact use cases each get
     * their own repository, sharing only peersApi and the database.
     */
    ContactsCommonActionsRepo contactsRepo() {
      return new ContactsCommonActionsRepo(peersApi.get(), database.get().challengeRepository());
    }

    /**
     * New per call. feedViewModel() calls it four times, so each feed use case holds its own
     * FeedRepo, all over the one homeApi and the single BalanceHolder object.
     */
    FeedRepo feedRepo() {
      return new FeedRepo(homeApi.get(), contactsRepo(), app.balance.BalanceHolder.INSTANCE);
    }

    /**
     * Calls contactsRepo() twice, so the profile lookup and the contact lookup do not share a
     * repository instance.
     */
    MapPeerToContactUiModel mapPeerToContactUiModel() {
      return new MapPeerToContactUiModel(new ProfileLookup(contactsRepo()), new ContactLookup(contactsRepo()));
    }

    // transactions-spending
    ReactionsApi reactionsApi() {
      // Creates a new Retrofit proxy on each call; TransactionDetailsViewModel calls it twice,
      // once per reaction use case.
      return retrofit.get().create(ReactionsApi.class);
    }

    /**
     * Also uncached. P2PRequestDetailsViewModel ends up with two proxies, one for the fetcher and
     * one for the action service.
     */
    app.p2prequest.P2PRequestApi p2pRequestApi() {
      return P2PRequestApiModule.INSTANCE.provideP2PRequestApi(retrofit.get());
    }

    /**
     * A new remote source and API proxy per call; the spending breakdown's two use cases each get
     * their own.
     */
    spending.SpendingRemoteSource spendingRemoteSource() {
      return new spending.SpendingRemoteSource(spending.api.SpendingApiModule.INSTANCE.provideSpendingApi(retrofit.get()));
    }

    /**
     * TransactionsViewModel calls it three times, one repository per grouping use case, all over
     * the shared apiService.
     */
    app.transactions.TransactionsRepository transactionsRepository() {
      return new app.transactions.TransactionsRepository(apiService.get());
    }

    // Rewards and referral: one RewardsApi over the shared Retrofit.
    private gx.RewardsApi rewardsApi;

    /**
     * Synchronized on this SingletonC, so concurrent first callers build a single RewardsApi.
     * referralRepository() takes the same lock, and the first call can hold it while
     * retrofit.get() builds the network chain.
     */
    synchronized gx.RewardsApi rewardsApi() {
      if (rewardsApi == null) {
        rewardsApi = gx.RewardsApiModule.INSTANCE.provideRewardsApi(retrofit.get());
      }
      return rewardsApi;
    }

    /**
     * Cached Retrofit proxy for referralRepository(); it is set on the first call, under the same
     * lock.
     */
    private api.ReferralApiService referralApiService;

    /**
     * Only the API proxy is cached. Each call returns a new ReferralRepository over it and the
     * shared database, so ReferralViewModel's three use cases hold three repositories.
     */
    synchronized referral.data.ReferralRepository referralRepository() {
      if (referralApiService == null) {
        referralApiService = retrofit.get().create(api.ReferralApiService.class);
      }
      return new referral.data.ReferralRepository(referralApiService, database.get());
    }

    /**
     * Each call pairs the application context with a new MobileNumberValidator.
     */
    ContactsReader contactsReader() {
      return new ContactsReader(context.get(), new MobileNumberValidator());
    }

    /**
     * Reads through the single ConfigCacheRepository that GetAppConfigsUseCase is also given.
     */
    IsCardOrderDisabledUseCase isCardOrderDisabledUseCase() {
      return new IsCardOrderDisabledUseCase(configCacheRepository.get());
    }

    /**
     * Built here so the map entry can be a method reference, and every call builds new use cases.
     * The passcode fetcher sits over a ProfileRepo constructed directly rather than through
     * profileRepo(), though with the same arguments. Argument order must follow HomeViewModel's
     * constructor.
     */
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

    // Add money.
    AddMoneyRepository addMoneyRepository() {
      // Each call creates a new API proxy through network.api.ApiServiceFactory, and the add-money
      // view models call it once per use case.
      return new AddMoneyRepository(network.api.ApiServiceFactory.INSTANCE.createService(retrofit.get()));
    }

    /**
     * Every BalanceRepo wraps the one BalanceHolder object, which FeedRepo also receives, so
     * balance held there is common to both.
     */
    BalanceRepo balanceRepo() {
      return new BalanceRepo(balanceApi.get(), app.balance.BalanceHolder.INSTANCE);
    }

    /**
     * Assembles the feed from new pieces on each call: four FeedRepo instances, a
     * LocalBannerRetriever over the database caches, the default prefs and the card lock state,
     * and three flow providers over the shared EventChannels. The banner sorter and
     * isCardOrderDisabledUseCase() read the same config cache. The GetProfileFromCache inside
     * LocalBannerRetriever and the one at the end are separate instances.
     */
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

    // The card API, its repository and the card tab's view model.
    CardsRepo cardsRepo() {
      // Each call creates a FaceApi proxy and pairs it with a new ProfileCommonActions.
      return new CardsRepo(retrofit.get().create(FaceApi.class), profileCommonActions());
    }

    /**
     * Two proxies from the shared Retrofit, one for encrypted downloads and one FaceApi, built per
     * call.
     */
    KycUploadRepository kycUploadRepository() {
      return new KycUploadRepository(
          retrofit.get().create(EncryptedDownloadApi.class), retrofit.get().create(FaceApi.class));
    }

    // Ordering a card.
    app.cards.order.OrderCard orderCard() {
      // New per call. The SetAddress, ConfirmAddress and SetCardHolderName view models use this
      // method, while ReviewDocumentViewModel builds the same OrderCard inline, so a change to
      // this wiring does not reach the review screen.
      return new app.cards.order.OrderCard(cardsRepo(), new OnboardingStateSaver(synchronizedPrefs(), database.get()),
          new PrimaryRefresher(eventChannels.get()));
    }

    /**
     * Used by SetAddressViewModel; cardsViewModel() builds the same object inline rather than
     * calling this method.
     */
    UpdateAddressInCache updateAddressInCache() {
      return new UpdateAddressInCache(new GetProfileFromCache(profileCommonActions()), getProfileFromRemote(),
          new UserInfoDetailsCacheWriter(profileCommonActions()), new ProfileCacheWriter(profileCommonActions()));
    }

    CardsViewModel cardsViewModel() {
      // One saver is shared by GetCardDetails and the user-details sync inside it, so both go
      // through the same OnboardingStateSaver for this view model.
      OnboardingStateSaver onboardingStateSaver = new OnboardingStateSaver(synchronizedPrefs(), database.get());
      return new CardsViewModel(
          new GetCardDetails(cardsRepo(), onboardingStateSaver,
              new SyncUserDetailsFromCardResponseUseCase(profileCommonActions(), onboardingStateSaver)),
          new UpdateAddressInCache(
              new GetProfileFromCache(profileCommonActions()),
              getProfileFromRemote(),
              new UserInfoDetailsCacheWriter(profileCommonActions()),
              new ProfileCacheWriter(profileCommonActions())),
          isCardOrderDisabledUseCase(),
          new PrimaryFlowProvider(eventChannels.get()),
          new GetProfileFromCache(profileCommonActions()),
          new QuaternaryFlowProvider(eventChannels.get()));
    }

    /**
     * A new wrapper on each call around the single default SharedPreferences. Only the underlying
     * prefs are shared; anything held inside a wrapper is per call.
     */
    SynchronizedPrefs synchronizedPrefs() {
      return new SynchronizedPrefs(defaultPrefs.get());
    }

    /**
     * The same pattern for the encrypted store: a new StringPrefs per call, with one
     * SharedPreferences underneath.
     */
    StringPrefs encryptedPrefs() {
      return new StringPrefs(encryptedSharedPrefs.get());
    }

    /**
     * Reads across three stores: the encrypted prefs, the default prefs and the app prefs.
     * SaveDeviceId writes through a wrapper over the app-prefs one.
     */
    GetDeviceId getDeviceId() {
      return new GetDeviceId(encryptedPrefs(), synchronizedPrefs(), new BasicPrefs(appPrefs.get()));
    }

    // Its logout wipes the local-passcode store, the default prefs, the tokens and the database.
    RefreshTokenInterceptor refreshTokenInterceptor() {
      // Built once, inside the okHttpClient provider, so creating the client also opens the
      // database and loads the IdentityKeyStore.
      return AppModule.INSTANCE.provideRefreshTokenInterceptor(
          context.get(),
          synchronizedPrefs(),
          new PreferenceStore(localPasscodePrefs.get()),
          tokenStore.get(),
          new JwtTokenGenerator(identityKeyStore.get()),
          new TutorialNavigator(context.get()),
          database.get());
    }

    /**
     * New per call. PKCE state lives in the default prefs and the shared TokenStore, which is what
     * authRepository(), passcodeRepository() and the username and contact use cases have in
     * common.
     */
    PkceSessionStore pkceSessionStore() {
      return new PkceSessionStore(synchronizedPrefs(), tokenStore.get());
    }

    /**
     * New per call over the shared apiService and the default prefs; each session sender and saver
     * below gets its own instance.
     */
    SessionRepository sessionRepository() {
      return new SessionRepository(apiService.get(), synchronizedPrefs());
    }

    // The phone step's pieces: the sign-up phone screen and the lost-number screen open a session the
    // same way (PKCE verifier, SafetyNet attestation, device assertion).
    SessionRequestSender sessionRequestSender() {
      // The three session methods each wrap a separate SessionRepository, so they share state only
      // through apiService and the default prefs.
      return new SessionRequestSender(sessionRepository());
    }

    PhoneSessionRequestSender phoneSessionRequestSender() {
      return new PhoneSessionRequestSender(sessionRepository());
    }

    SessionIdSaver sessionIdSaver() {
      return new SessionIdSaver(sessionRepository());
    }

    /**
     * Writes through a new BasicPrefs over the app prefs, the third store getDeviceId() reads.
     */
    SaveDeviceId saveDeviceId() {
      return new SaveDeviceId(new BasicPrefs(appPrefs.get()));
    }

    CodeVerifierSaver codeVerifierSaver() {
      return new CodeVerifierSaver(sessionRepository());
    }

    /**
     * A new attester over the application context on each call.
     */
    SafetyNetAttester safetyNetAttester() {
      return new SafetyNetAttester(context.get());
    }

    /**
     * Each issuer gets the shared IdentityKeyStore and Json; PassCodeViewModel builds an
     * equivalent one inline.
     */
    DeviceAssertionIssuer deviceAssertionIssuer() {
      return new DeviceAssertionIssuer(identityKeyStore.get(), json.get());
    }

    /**
     * AuthRepository and PasscodeRepository share PKCE state only through pkceSessionStore()'s
     * prefs and token store.
     */
    AuthRepository authRepository() {
      return new AuthRepository(apiService.get(), pkceSessionStore());
    }

    PasscodeRepository passcodeRepository() {
      return new PasscodeRepository(apiService.get(), pkceSessionStore());
    }

    UsernameSignUpRepository usernameSignUpRepository() {
      return new UsernameSignUpRepository(apiService.get(), synchronizedPrefs());
    }

    UserInfoRepository userInfoRepository() {
      return new UserInfoRepository(apiService.get(), synchronizedPrefs());
    }

    // --- profile-settings ---
    ProfileRepo profileRepo() {
      // New per call. The profile-settings view models call it once per use case, so each holds
      // its own ProfileRepo over the shared profile API and the default prefs.
      return new ProfileRepo(profileApi.get(), synchronizedPrefs());
    }
    // --- end profile-settings ---

    ProfileCommonActions profileCommonActions() {
      // New per call. The many GetProfileFromCache and cache-writer use cases each receive their
      // own instance, all over the shared profileApi and database.
      return new ProfileCommonActions(profileApi.get(), database.get());
    }

    /**
     * Wires the remote profile fetch to a cache writer, a FreshChat token service over the shared
     * freshChatApi, and the single norbeVoManager; a fresh chain is built per call.
     */
    GetProfileFromRemote getProfileFromRemote() {
      return new GetProfileFromRemote(
          profileCommonActions(),
          new UserInfoDetailsCacheWriter(profileCommonActions()),
          new FreshChatTokenService(freshChatApi.get()),
          norbeVoManager.get());
    }

    /**
     * Gets a new OnboardingStateSaver over the default prefs and the database, plus a
     * PrimaryRefresher over the shared EventChannels.
     */
    GetOnboardingStateFromRemote getOnboardingStateFromRemote() {
      return new GetOnboardingStateFromRemote(
          onboardingStateApi.get(),
          new OnboardingStateSaver(synchronizedPrefs(), database.get()),
          new PrimaryRefresher(eventChannels.get()));
    }

    /**
     * The register, code-exchange and code-verifier steps each get a separate AuthRepository, all
     * over apiService and the PKCE prefs. The interactor also receives the shared TokenStore and a
     * SaveUserId over the default prefs.
     */
    AuthorizeInteractor authorizeInteractor() {
      return new AuthorizeInteractor(
          new RegisterClientInteractor(authRepository(), identityKeyStore.get()),
          new JwtTokenGenerator(identityKeyStore.get()),
          new ExchangeAuthCodeInteractor(authRepository()),
          new GetCodeVerifierInteractor(authRepository()),
          synchronizedPrefs(),
          tokenStore.get(),
          new SaveUserId(synchronizedPrefs()));
    }

    ChallengeRepository challengeRepository() {
      return new ChallengeRepository(apiService.get());
    }

    /**
     * The challenge view models use this; IxmeRen and SignUpOTP build the same interactor inline.
     */
    GetPassCodeInteractor getPassCodeInteractor() {
      return new GetPassCodeInteractor(passcodeRepository());
    }

    /**
     * Each call pairs the shared Json with a new ProfileCommonActions; SetCardPintViewModel calls
     * it three times.
     */
    cards.pin.EncryptCardPin encryptCardPin() {
      return new cards.pin.EncryptCardPin(json.get(), profileCommonActions());
    }

    /**
     * New on each call. The splash view model, the lifecycle handler's reference and the deep-link
     * injection each get their own, all reading the shared TokenStore and the prefs.
     */
    IsLoggedIn isLoggedIn() {
      return new IsLoggedIn(
          tokenStore.get(),
          getDeviceId(),
          new GetUserId(encryptedPrefs(), synchronizedPrefs()));
    }

    /**
     * The first injection creates the lifecycle handler, norbeVoManager and listener singletons,
     * together with whatever they pull in, before the application uses them.
     */
    @Override
    public void inject(AldefenApplication application) {
      ApplicationSetters.setLifecycleCallbacks(application, applicationLifecycleHandler.get());
      ApplicationSetters.setSessionTracker(application, norbeVoManager.get());
      ApplicationSetters.setLifecycleListener(application, applicationLifecycleListener.get());
    }

    /**
     * No value is bound, so Hilt keeps its default fragment context handling.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call makes a new retained component over this singleton; nothing is kept here between
      // calls.
      return () -> new ActivityRetainedC(this);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // The service must be set before build but is not passed to ServiceC; it is stored only for
      // that check.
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
          return new ServiceC(SingletonC.this);
        }
      };
    }
  }

  /**
   * Activity-retained component: it holds the singleton and its own RetainedLifecycleImpl and
   * binds nothing itself.
   */
  private static final class ActivityRetainedC extends BaseComponent {
    private final SingletonC singletonC;
    /**
     * Created with the component and returned by getActivityRetainedLifecycle, so it lives as long
     * as this retained component.
     */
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
          // The activity is checked but not kept; ActivityC gets only the two parent components.
          return new ActivityC(singletonC, ActivityRetainedC.this);
        }
      };
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycle;
    }
  }

  /**
   * Activity component. Most inject methods are empty, and the few that are not take their values
   * from SingletonC's singletons or build them on the spot.
   */
  private static final class ActivityC extends BaseScreen {
    private final SingletonC singletonC;
    private final ActivityRetainedC activityRetainedC;

    ActivityC(SingletonC singletonC, ActivityRetainedC activityRetainedC) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Hands Hilt the KEYS set and a new ViewModelCBuilder on each call, so every view model
      // named in KEYS is built from ViewModelC's map.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
          ViewModelC.KEYS, new ViewModelCBuilder(singletonC));
    }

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
          // A new fragment component per fragment, holding only the singleton; the fragment itself
          // is not kept.
          return new FragmentC(singletonC);
        }
      };
    }

    @Override
    public void injectSplashActivity(SplashActivity activity) {
      // SplashActivity has no injected fields: its view model comes from the view-model component.
    }

    // The sign-up screens have no injected fields either; their view models come from the
    // view-model component.
    @Override
    public void inject(PhoneActivity activity) {
    }

    // Nor have the login and lock screens.
    @Override
    public void injectActivity(LockActivity activity) {
    }

    @Override
    public void inject(ChallengesActivity activity) {
    }

    @Override
    public void injectActivity(NorteVioActivity activity) {
    }

    @Override
    public void inject(SignUpActivity activity) {
    }

    @Override
    public void inject(ReferralCodeActivity activity) {
    }

    @Override
    public void inject(GarlaRoActivity activity) {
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

    // The payment screens' view models come from the view-model component.
    @Override
    public void injectActivity(BraleRioTransfersActivity activity) {
    }

    // Card controls: the view model comes from the view-model component.
    @Override
    public void injectCardSettingsActivity(io.aldefen.cards.active_card.settings.CardSettingsActivity activity) {
    }

    @Override
    public void injectActivity(io.aldefen.payments.confirm.ConfirmPaymentActivity activity) {
    }

    // The payment flow's contact picker: its view model comes from the view-model component.
    @Override
    public void injectActivity(io.aldefen.payments.select_contact.selectContactV2.ui.SelectContactActivity activity) {
    }

    // The card PIN screen has no injected fields: their view models come from the
    // view-model component.
    @Override
    public void inject(io.aldefen.cards.inactive_card.setCardPin.SetCardPinActivity activity) {
    }

    @Override
    public void inject(io.aldefen.cards.lostInactiveCardIntro.LostInactiveCardIntroActivity activity) {
    }

    // Ordering a card: the view models come from the view-model component.
    @Override
    public void inject(io.aldefen.cards.order_card.CardOnboardingActivity activity) {
    }

    @Override
    public void inject(io.aldefen.cards.order_card.address.ui.SetAddressActivity activity) {
    }

    @Override
    public void inject(io.aldefen.cards.order_card.confirm.ConfirmAddressActivity activity) {
    }

    @Override
    public void inject(io.aldefen.cards.setCardHolderName.SetCardHolderNameActivity activity) {
    }

    @Override
    public void inject(io.aldefen.cards.order_card.cardStates.invalidAddress.CardInvalidAddressPopupActivity activity) {
    }

    // The identity check's screens: their view models come from the view-model component.
    @Override
    public void inject(io.aldefen.cards.order_card.kyc.intro.ui.KycIntroActivity activity) {
    }

    @Override
    public void inject(io.aldefen.cards.order_card.kyc.capture.microblinkCapture.MicroBlinkCaptureActivity activity) {
    }

    @Override
    public void inject(io.aldefen.cards.order_card.kyc.capture.reviewDocument.ReviewDocumentActivity activity) {
    }

    // Pick-up locations: the view model comes from the view-model component.
    @Override
    public void injectPickUpLocationsActivity(io.aldefen.cards.cardReadyForPickup.pickupLocations.PickUpLocationsActivity activity) {
    }

    // Activating or linking the card.
    @Override
    public void inject(io.aldefen.cards.inactive_card.card_activation_code.ui.EnterCardActivationCodeActivity activity) {
    }

    @Override
    public void inject(io.aldefen.cards.inactive_card.cardLastFour.CardLastFourActivity activity) {
    }

    @Override
    public void inject(io.aldefen.cards.inactive_card.card_activation_code.ui.ActivateCardByQrCodeActivity activity) {
    }

    // The rewards and referral screens have no injected fields: their view models come from the
    // view-model component.
    @Override
    public void inject(io.aldefen.rewards.listRewards.ListRewardsActivity activity) {
    }

    @Override
    public void inject(io.aldefen.referral.ui.ReferralActivity activity) {
    }

    @Override
    public void inject(io.aldefen.profile.referralCode.ui.EnterReferralCodeActivity activity) {
    }

    @Override
    public void injectPopup(AccountBlockedStatesPopupActivity popup) {
      // Passes the single norbeVoManager to the popup through the helper, which performs the field
      // access.
      AccountBlockedStatesInjectHelper.injectPresenter(popup, singletonC.norbeVoManager.get());
    }

    // transactions-spending
    @Override
    public void inject(TransactionsDetailsActivity activity) {
      // The activity's field receives the same norbeVoManager instance the rest of the app uses.
      TransactionsDetailsFieldSetter.setActivityField(activity, singletonC.norbeVoManager.get());
    }

    @Override
    public void inject(UpdateTransactionNoteActivity activity) {
    }

    // Splitting a transaction: both screens take their view models from the view-model component.
    @Override
    public void inject(io.aldefen.transaction_details.selreRo.selectContact.SelreRoSelectContactActivity activity) {
    }

    @Override
    public void inject(io.aldefen.transaction_details.selreRo.confirmSelreRo.SelreRoSummaryActivity activity) {
    }

    // The money request's view model comes from the view-model component.
    @Override
    public void inject(io.aldefen.transaction_details.p2p_request_details.ui.P2PRequestDetailsActivity activity) {
    }

    @Override
    public void inject(io.aldefen.spending.breakdown.ui.SpendingBreakdownActivity activity) {
    }

    @Override
    public void inject(io.aldefen.spending.transactions.ui.TransactionsActivity activity) {
    }

    // The add-money screens have no injected fields; their view models come from the view-model
    // component.
    @Override
    public void injectAddMoneyFromCardActivity(AddMoneyFromCardActivity activity) {
    }

    @Override
    public void injectAddCardActivity(AddCardActivity activity) {
    }

    @Override
    public void injectSelectCardActivity(SelectCardActivity activity) {
    }

    @Override
    public void inject(BankTransferIntroActivity activity) {
    }

    @Override
    public void inject(BankTransferInfoActivity activity) {
    }

    @Override
    public void inject(BankTransferDemoActivity activity) {
    }

    @Override
    public void inject(BankTransferDemoSearchActivity activity) {
    }

    @Override
    public void inject(InstapayTransferInfoActivity activity) {
    }

    @Override
    public void inject(ZaltevexTransferInfoActivity activity) {
    }
    // --- profile-settings: these screens take their view models from the view-model
    // component and have no injected fields ---
    @Override
    public void inject(FeesDetailsActivity activity) {
    }

    @Override
    public void inject(LimitsDetailsActivity activity) {
    }

    @Override
    public void inject(UpdateNameActivity activity) {
    }

    // --- profile picture ---
    @Override
    public void inject(io.aldefen.profile.chooseProfilePicture.ui.ChooseProfilePictureActivity activity) {
    }

    @Override
    public void inject(io.aldefen.profile.cropProfilePicture.ui.CropProfilePictureActivity activity) {
    }

    @Override
    public void inject(UpdateUsernameActivity activity) {
    }

    @Override
    public void inject(ProfileActivity activity) {
      // The same pattern as the popup: the helper sets the shared norbeVoManager.
      ProfileActivityHelper.injectPresenter(activity, singletonC.norbeVoManager.get());
    }

    @Override
    public void inject(SettingsActivity activity) {
    }

    @Override
    public void inject(PersonalDetailsActivity activity) {
    }

    @Override
    public void inject(UpdateAddressActivity activity) {
    }

    @Override
    public void inject(PassCodeActivity activity) {
    }

    @Override
    public void inject(ConfirmChangedPassCodeActivity activity) {
    }

    @Override
    public void inject(ChangePhoneNumberActivity activity) {
    }

    @Override
    public void inject(ConfirmPhoneChangeActivity activity) {
    }
    // --- end profile-settings ---
    // The deep-link screen navigates through the login and lock interceptors.
    @Override
    public void inject(DeepLinkActivity activity) {
      // A new IsLoggedIn is built at injection time and handed to the action factory, and the
      // handler set on the activity keeps what the factory returns.
      io.aldefen.actions.deeplinks.DeepLinkActivityFieldInjector.injectHandler(activity, DeepLinkActionsFactory.INSTANCE.createActions(singletonC.isLoggedIn()));
    }
  }

  // BaseChallengeScreen names the fragment component's entry points and every fragment injector.
  private static final class FragmentC extends BaseChallengeScreen {
    private final SingletonC singletonC;

    FragmentC(SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    // The KYC upload sheet's view model comes from the view-model component.
    @Override
    public void inject(fragment.UploadDocumentsFragment fragment) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments use the same KEYS and a new builder, so a view model requested from a fragment
      // is built from the same map as one requested from an activity.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
          ViewModelC.KEYS, new ViewModelCBuilder(singletonC));
    }

    // The sign-up steps have no injected fields: their view models come from the view-model
    // component.
    @Override
    public void inject(SignUpOTPFragment fragment) {
    }

    @Override
    public void inject(IxmeRenFragment fragment) {
    }

    @Override
    public void inject(UsernameFragment fragment) {
    }

    @Override
    public void inject(SignUpInfoFragment fragment) {
    }

    // Nor have the login challenges.
    @Override
    public void inject(OtpChallengeFragment fragment) {
    }

    @Override
    public void inject(EnterPassCodeChallengeFragment fragment) {
    }

    @Override
    public void inject(PhoneNumberChallengeFragment fragment) {
    }

    @Override
    public void inject(OtpChallengeFragment2 fragment) {
    }

    @Override
    public void inject(DateOfBirthChallengeFragment fragment) {
    }

    @Override
    public void inject(CardActivationCodeFragment fragment) {
    }

    @Override
    public void inject(rewards.details.RewardDetailsFragment fragment) {
    }

    @Override
    public void inject(FeedFragment fragment) {
      // Assigned directly, so FeedFragment's field must stay reachable from this package; it gets
      // the shared norbeVoManager.
      fragment.norbeVoManager = singletonC.norbeVoManager.get();
    }

    @Override
    public void injectAddMoneyOptionsBottomSheet(AddMoneyOptionsBottomSheet bottomSheet) {
    }

    // The card tab and the active card: their view models come from the
    // view-model component.
    @Override
    public void inject(io.aldefen.cards.ui.CardsFragment fragment) {
    }

    @Override
    public void inject(app.card.active.ActiveCardFragment fragment) {
    }

    // The reorder dialog's view model comes from the view-model component.
    @Override
    public void inject(app.vellevan.VelleVanConfirmationDialog dialog) {
    }

    @Override
    public void inject(onboarding.AccountBlockedFragment fragment) {
      // A direct assignment as for FeedFragment, with the same singleton.
      fragment.norbeVoManager = singletonC.norbeVoManager.get();
    }
  }

  /**
   * Hilt calls both setters and then build for each view model it creates through the map.
   */
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final SingletonC singletonC;
    private SavedStateHandle savedStateHandle;
    private ViewModelLifecycle viewModelLifecycle;

    ViewModelCBuilder(SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      // A null handle throws NullPointerException at once.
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
      // Both values must be set or build throws IllegalStateException. Neither is passed on, so
      // view models built from the map never receive the SavedStateHandle or the lifecycle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelC(singletonC);
    }
  }

  /**
   * View-model component. A name in KEYS routes a request here, and getHiltViewModelMap holds an
   * entry under the same class name, so adding a screen means adding both, kept in step.
   */
  private static final class ViewModelC extends BaseLifecycleHost {
    /** The class names of the view models Hilt creates; any other falls to the default factory. */
    static final Set<String> KEYS = new HashSet<>(Arrays.asList(
        SplashViewModel.class.getName(),
        PhoneNumberViewModel.class.getName(),
        IxmeRenViewModel.class.getName(),
        SignUpOTPViewModel.class.getName(),
        UsernameViewModel.class.getName(),
        UserInfoViewModel.class.getName(),
        SignupCompletedViewModel.class.getName(),
        EltaLiaViewModel.class.getName(),
        GarlaRoViewModel.class.getName(),
        LockViewModel.class.getName(),
        ChallengeViewModel.class.getName(),
        EnterPassCodeChallengeViewModel.class.getName(),
        OTPChallengeViewModel.class.getName(),
        PhoneNumberChallengeViewModel.class.getName(),
        DateOfBirthChallengeViewModel.class.getName(),
        CardActivationCodeChallengeViewModel.class.getName(),
        NorteVioViewModel.class.getName(),
        HomeViewModel.class.getName(),
        FeedViewModel.class.getName(),
        P2PRequestsViewModel.class.getName(),
        SelectMinoMexContactViewModel.class.getName(),
        ContactsViewModel.class.getName(),
        BraleRioTransfersViewModel.class.getName(),
        io.aldefen.transaction_details.p2p_request_details.presentation.P2PRequestDetailsViewModel.class.getName(),
        io.aldefen.payments.confirm.presentation.ConfirmPaymentViewModel.class.getName(),
        io.aldefen.payments.select_contact.selectContactV2.presentation.SelectContactViewModel.class.getName(),
        // transactions-spending
        TransactionDetailsViewModel.class.getName(),
        UpdateTransactionNoteViewModel.class.getName(),
        io.aldefen.transaction_details.selreRo.selectContact.presentation.SelreRoSelectContactViewModel.class.getName(),
        io.aldefen.transaction_details.selreRo.confirmSelreRo.presentation.SelreRoSummaryViewModel.class.getName(),
        io.aldefen.spending.breakdown.presentation.SpendingBreakdownViewModel.class.getName(),
        io.aldefen.spending.transactions.presentation.TransactionsViewModel.class.getName(),
        CardsViewModel.class.getName(),
        AddMoneyOptionsViewModel.class.getName(),
        AddMoneyFromCardViewModel.class.getName(),
        AddCardViewModel.class.getName(),
        SelectCardViewModel.class.getName(),
        BankTransferInfoViewModel.class.getName(),
        BankTransferDemoViewModel.class.getName(),
        BankTransferDemoSearchViewModel.class.getName(),
        InstapayTransferInfoViewModel.class.getName(),
        ZaltevexTransferInfoViewModel.class.getName(),
        io.aldefen.cards.inactive_card.card_activation_code.presentaion.EnterCardActivationCodeViewModel.class.getName(),
        io.aldefen.cards.inactive_card.cardLastFour.presentation.CardLastFourViewModel.class.getName(),
        io.aldefen.cards.inactive_card.setCardPin.presentation.SetCardPintViewModel.class.getName(),
        io.aldefen.cards.order_card.CardOnboardingViewModel.class.getName(),
        io.aldefen.cards.order_card.address.presentation.SetAddressViewModel.class.getName(),
        io.aldefen.cards.order_card.confirm.presentation.ConfirmAddressViewModel.class.getName(),
        io.aldefen.cards.setCardHolderName.presenation.SetCardHolderNameViewModel.class.getName(),
        io.aldefen.cards.order_card.cardStates.invalidAddress.presentation.CardInvalidAddressPopUpViewModel.class.getName(),
        io.aldefen.cards.active_card.settings.velleVanConfirmation.presentation.VelleVanConfirmationViewModel.class.getName(),
        io.aldefen.cards.active_card.settings.presentation.CardSettingsViewModel.class.getName(),
        io.aldefen.cards.active_card.presentation.ActiveCardViewModel.class.getName(),
        FeesDetailsViewModel.class.getName(),
        LimitsDetailsViewModel.class.getName(),
        UpdateNameViewModel.class.getName(),
        UpdateUsernameViewModel.class.getName(),
        ProfileViewModel.class.getName(),
        SettingsViewModel.class.getName(),
        PersonalDetailsViewModel.class.getName(),
        UpdateAddressViewModel.class.getName(),
        PassCodeViewModel.class.getName(),
        ChangePassViewModel.class.getName(),
        ChangePhoneNumberViewModel.class.getName(),
        OtpViewModel.class.getName(),
        io.aldefen.rewards.listRewards.presentation.ListRewardViewModel.class.getName(),
        io.aldefen.rewards.preview.presentation.RewardDetailsViewModel.class.getName(),
        io.aldefen.referral.presentation.ReferralViewModel.class.getName(),
        DeepLinkViewModel.class.getName(),
        io.aldefen.profile.referralCode.presentation.EnterReferralCodeViewModel.class.getName(),
        // profile picture
        io.aldefen.profile.chooseProfilePicture.presentation.ChooseProfilePictureViewModel.class.getName(),
        io.aldefen.profile.cropProfilePicture.presentation.CropProfilePictureViewModel.class.getName(),
        // identity check
        io.aldefen.cards.order_card.kyc.intro.presentation.KycIntroViewModel.class.getName(),
        io.aldefen.cards.order_card.kyc.capture.microblinkCapture.presentation.MicroBlinkCaptureViewModel.class.getName(),
        io.aldefen.cards.order_card.kyc.capture.reviewDocument.presentation.ReviewDocumentViewModel.class.getName(),
        io.aldefen.cards.order_card.kyc.capture.updateDocuemts.presentation.UploadDocumentsViewModel.class.getName(),
        io.aldefen.cards.cardReadyForPickup.pickupLocations.presentation.PickUpLocationsViewModel.class.getName()));

    private final SingletonC singletonC;

    ViewModelC(SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // A new map is built on every call, with one lambda per view model. Nothing behind a lambda
      // is created until that provider's get runs, so only the requested view model and its
      // dependencies are built.
      Map<String, Provider<ViewModel>> map = new HashMap<>();
      // Splash gets its own new IsLoggedIn.
      map.put(SplashViewModel.class.getName(), () -> new SplashViewModel(singletonC.isLoggedIn()));
      // s is the same SingletonC; the entries below use s and singletonC interchangeably.
      SingletonC s = singletonC;
      // The sign-up phone step. The two session senders and the saver each wrap a new
      // SessionRepository, the device-id reader and SaveDeviceId both touch the app prefs, and the
      // keystore is the shared instance. The arguments follow the constructor's order.
      map.put(PhoneNumberViewModel.class.getName(), () -> new PhoneNumberViewModel(
          new PhoneNumberValidator(),
          s.sessionRequestSender(),
          s.phoneSessionRequestSender(),
          s.sessionIdSaver(),
          s.getDeviceId(),
          s.saveDeviceId(),
          new CodeVerifierGenerator(),
          s.codeVerifierSaver(),
          new CodeChallengeHasher(),
          s.safetyNetAttester(),
          s.deviceAssertionIssuer(),
          s.identityKeyStore.get()));
      // Each interactor gets its own PasscodeRepository; they share PKCE state only through
      // pkceSessionStore().
      map.put(IxmeRenViewModel.class.getName(), () -> new IxmeRenViewModel(
          new CreatePassCodeInteractor(s.passcodeRepository()),
          new GetPassCodeInteractor(s.passcodeRepository())));
      // GetPassCodeInteractor is built inline here, and SubmitOtp and SendOtp each get their own
      // AuthRepository.
      map.put(SignUpOTPViewModel.class.getName(), () -> new SignUpOTPViewModel(
          new GetPassCodeInteractor(s.passcodeRepository()),
          new SubmitOtp(s.authRepository()),
          new SendOtp(s.authRepository())));
      // Validation and update each hold their own UsernameSignUpRepository. The constructor also
      // receives authorizeInteractor() and the remote profile and onboarding fetchers.
      map.put(UsernameViewModel.class.getName(), () -> new UsernameViewModel(
          new UsernameValidationUseCase(s.usernameSignUpRepository(), s.pkceSessionStore()),
          new UsernameUpdateUseCase(s.usernameSignUpRepository(), s.pkceSessionStore()),
          s.authorizeInteractor(),
          s.getProfileFromRemote(),
          s.getOnboardingStateFromRemote()));
      map.put(UserInfoViewModel.class.getName(), () -> new UserInfoViewModel(
          new ContactValidator(s.userInfoRepository(), s.pkceSessionStore()),
          new ProfileNameUpdater(s.userInfoRepository())));
      // The first two use cases share the one attributionApi, and the third is given the shared
      // config cache.
      map.put(SignupCompletedViewModel.class.getName(), () -> new SignupCompletedViewModel(
          new SubmitMessagingTokenUseCase(s.attributionApi.get()),
          new ExternalIdentifiersUseCase(s.attributionApi.get()),
          new GetAppConfigsUseCase(s.appConfigApi.get(), s.configCacheRepository.get())));
      // Referrer codes go through the shared apiService.
      map.put(EltaLiaViewModel.class.getName(), () -> new EltaLiaViewModel(
          new AddReferrerCodeUseCase(new ReferrerCodeService(s.apiService.get()))));
      // Combines queue data from garlaRoApi with the remote and the cached profile.
      map.put(GarlaRoViewModel.class.getName(), () -> new GarlaRoViewModel(
          new GetSignupQueueData(s.garlaRoApi.get()),
          s.getProfileFromRemote(),
          new GetProfileFromCache(s.profileCommonActions())));
      // The lock screen. The single obnoFenVerificationManager is handed to LockRepo, UnlockApp,
      // LogoutUseCase and RemainingUnlockAttempts, so all four work on one object. The logout use
      // case clears the database on Dispatchers.IO and also receives the shared TokenStore and
      // norbeVoManager.
      map.put(LockViewModel.class.getName(), () -> new LockViewModel(
          new GetUserFirstName(new GetProfileFromCache(s.profileCommonActions())),
          new UnlockApp(
              new LockRepo(s.apiService.get(), s.obnoFenVerificationManager.get()),
              new GetUserId(s.encryptedPrefs(), s.synchronizedPrefs()),
              s.getDeviceId(),
              new ApiConfig(s.json.get(), s.identityKeyStore.get()),
              s.synchronizedPrefs(),
              s.obnoFenVerificationManager.get()),
          new CanUseBiometricUnlock(new GetBiometricState(s.synchronizedPrefs()), s.identityKeyStore.get()),
          new CanUseBiometricUseCase(
              new IsLoginBiometricDisabled(s.configCacheRepository.get()),
              new GetBiometricState(s.synchronizedPrefs()),
              s.identityKeyStore.get()),
          new SaveBiometricState(s.synchronizedPrefs()),
          new LogoutUseCase(
              s.synchronizedPrefs(),
              s.tokenStore.get(),
              new JwtTokenGenerator(s.identityKeyStore.get()),
              s.apiService.get(),
              new ClearDatabase(s.database.get(), Dispatchers.getIO()),
              s.obnoFenVerificationManager.get(),
              s.norbeVoManager.get()),
          new PasscodeChallengeFetcher(new ProfileRepo(s.profileApi.get(), s.synchronizedPrefs())),
          new RemainingUnlockAttempts(s.obnoFenVerificationManager.get(), s.synchronizedPrefs())));
      // The challenge list resolves challenges through a new ChallengeRepository and ends with
      // authorizeInteractor(), like the username step.
      map.put(ChallengeViewModel.class.getName(), () -> new ChallengeViewModel(
          new AuthChallengeDataSource(s.challengeRepository()),
          s.getPassCodeInteractor(),
          s.authorizeInteractor()));
      // Answers go through a ChallengeRepository instance separate from the list's.
      map.put(EnterPassCodeChallengeViewModel.class.getName(), () -> new EnterPassCodeChallengeViewModel(
          new ChallengeAnswerDataSource(s.challengeRepository()),
          s.getPassCodeInteractor()));
      map.put(OTPChallengeViewModel.class.getName(), () -> new OTPChallengeViewModel(
          new SendOtp(s.authRepository()),
          s.getPassCodeInteractor()));
      map.put(PhoneNumberChallengeViewModel.class.getName(),
          () -> new PhoneNumberChallengeViewModel(new PhoneNumberValidator()));
      // No-argument constructors, referenced directly, take nothing from the graph.
      map.put(DateOfBirthChallengeViewModel.class.getName(), DateOfBirthChallengeViewModel::new);
      map.put(CardActivationCodeChallengeViewModel.class.getName(), CardActivationCodeChallengeViewModel::new);
      // The lost-number flow uses the same pieces as PhoneNumberViewModel, but its constructor
      // takes the two senders before the validator, so the argument order differs.
      map.put(NorteVioViewModel.class.getName(), () -> new NorteVioViewModel(
          s.sessionRequestSender(),
          s.phoneSessionRequestSender(),
          new PhoneNumberValidator(),
          s.sessionIdSaver(),
          s.getDeviceId(),
          s.saveDeviceId(),
          new CodeVerifierGenerator(),
          s.codeVerifierSaver(),
          new CodeChallengeHasher(),
          s.safetyNetAttester(),
          s.deviceAssertionIssuer(),
          s.identityKeyStore.get()));
      // These two delegate to SingletonC methods, where the longer wiring lives.
      map.put(HomeViewModel.class.getName(), singletonC::homeViewModel);
      map.put(FeedViewModel.class.getName(), singletonC::feedViewModel);
      map.put(P2PRequestsViewModel.class.getName(), P2PRequestsViewModel::new);
      // SyncMinoMexState is given the database's localBannerStore, which the feed's
      // GetMinoMexFomCache is also given.
      map.put(SelectMinoMexContactViewModel.class.getName(), () -> new SelectMinoMexContactViewModel(
          new LocalContactsSync(singletonC.contactsRepo()),
          new ContactsUploader(singletonC.contactsRepo()),
          new SubmitMinoMexContactUseCase(
              singletonC.homeApi.get(),
              new SyncMinoMexState(singletonC.database.get().localBannerStore()),
              singletonC.getProfileFromRemote()),
          singletonC.contactsReader()));
      // The P2P limits and the anonymous-transfer flag both come from the shared config cache;
      // on-hold requests go through p2pTransferApi.
      map.put(ContactsViewModel.class.getName(), () -> new ContactsViewModel(
          new GetMainAccountCurrencyFromCache(s.profileCommonActions()),
          new GetP2PLimitsFromCache(s.configCacheRepository.get()),
          new OnHoldRequestsRepository(s.p2pTransferApi.get()),
          new BraleRioTransferMapper(s.mapPeerToContactUiModel()),
          new IsAnonymousP2pEnabledUseCase(s.configCacheRepository.get()),
          new GetProfileFromCache(s.profileCommonActions()),
          new QuaternaryFlowProvider(s.eventChannels.get())));
      map.put(BraleRioTransfersViewModel.class.getName(), BraleRioTransfersViewModel::new);
      map.put(io.aldefen.transaction_details.p2p_request_details.presentation.P2PRequestDetailsViewModel.class.getName(), () -> {
        // One action service and one refresher are shared by accept, decline and cancel, and the
        // action service is also passed on its own. p2pRequestApi() runs twice, so the fetcher
        // uses a different proxy.
        pelrotix.TransactionActionService actions = new pelrotix.TransactionActionService(s.p2pRequestApi());
        SecondaryRefresher refresher = new SecondaryRefresher(s.eventChannels.get());
        return new io.aldefen.transaction_details.p2p_request_details.presentation.P2PRequestDetailsViewModel(
            new p2p.requestdetails.usecase.P2PRequestFetcher(s.p2pRequestApi()),
            new p2p.requestdetails.usecase.AcceptReceivedP2PRequest(actions, new GetUserId(s.encryptedPrefs(), s.synchronizedPrefs()),
                s.getDeviceId(), new ApiConfig(s.json.get(), s.identityKeyStore.get()), refresher),
            new p2p.requestdetails.usecase.DeclineReceivedP2PRequest(actions, refresher),
            new p2p.requestdetails.usecase.CancelSentP2PRequest(actions, refresher),
            actions,
            new GetAccountBlockedStateFromCache(s.database.get()),
            new GetUserAccountLimitsFromCache(s.database.get()),
            new p2p.requestdetails.usecase.IsPaymentBiometricEnabledUseCase(
                new IsBiometricEnabled(new GetBiometricState(s.synchronizedPrefs())), s.identityKeyStore.get(),
                new settings.IsP2PBiometricDisabled(s.configCacheRepository.get())),
            s.mapPeerToContactUiModel(),
            new GetUserId(s.encryptedPrefs(), s.synchronizedPrefs()));
      });
      map.put(io.aldefen.payments.confirm.presentation.ConfirmPaymentViewModel.class.getName(), () -> {
        // One data source and one refresher are shared by the request and send use cases; send
        // also gets the device id, the user id and ApiConfig.
        app.p2p.remote.P2pRemoteDataSource p2p = new app.p2p.remote.P2pRemoteDataSource(s.p2pTransferApi.get());
        SecondaryRefresher refresher = new SecondaryRefresher(s.eventChannels.get());
        return new io.aldefen.payments.confirm.presentation.ConfirmPaymentViewModel(
            new app.payments.RequestPaymentUseCase(p2p, refresher),
            new app.payments.SendPaymentUseCase(p2p, s.getDeviceId(), new GetUserId(s.encryptedPrefs(), s.synchronizedPrefs()),
                new ApiConfig(s.json.get(), s.identityKeyStore.get()), refresher),
            new GetBalanceUseCase(s.balanceRepo()),
            new GetAccountBlockedStateFromCache(s.database.get()),
            new GetUserAccountLimitsFromCache(s.database.get()),
            new app.payments.PaymentBiometricUseCaseImpl(
                new IsBiometricEnabled(new GetBiometricState(s.synchronizedPrefs())), s.identityKeyStore.get(),
                new settings.IsP2PBiometricDisabled(s.configCacheRepository.get())));
      });
      // FeatureFlagReader and FeatureFlagWriter both wrap the same app prefs; the four contact use
      // cases each get their own contactsRepo().
      map.put(io.aldefen.payments.select_contact.selectContactV2.presentation.SelectContactViewModel.class.getName(), () ->
          new io.aldefen.payments.select_contact.selectContactV2.presentation.SelectContactViewModel(
              new GetMainAccountCurrencyFromCache(s.profileCommonActions()),
              new GetReferrerDataFromCache(s.profileCommonActions()),
              new LocalContactsSync(s.contactsRepo()),
              new app.contacts2.ContactsFetcher(s.contactsRepo()),
              new ContactsUploader(s.contactsRepo()),
              new app.contacts2.ContactsSearch(s.contactsRepo()),
              new FeatureFlagReader(s.appPrefs.get()),
              new FeatureFlagWriter(s.appPrefs.get()),
              s.contactsReader(),
              s.mapPeerToContactUiModel()));
      // transactions-spending
      map.put(TransactionDetailsViewModel.class.getName(), () -> new TransactionDetailsViewModel(
          s.configCacheRepository.get(),
          new SetP2PReaction(s.reactionsApi(), new SecondaryRefresher(s.eventChannels.get())),
          new RemoveP2PReaction(s.reactionsApi(), new SecondaryRefresher(s.eventChannels.get())),
          new FeatureFlagReader(s.appPrefs.get()),
          new FeatureFlagWriter(s.appPrefs.get()),
          new TransactionRawFetcher(s.p2pRequestApi()),
          new GetMainAccountCurrencyFromCache(s.profileCommonActions()),
          new TransactionPaymentItemMapper(s.mapPeerToContactUiModel())));
      // The split flow's contact picker: four use cases, each with its own contactsRepo(), plus
      // the device contacts reader.
      map.put(io.aldefen.transaction_details.selreRo.selectContact.presentation.SelreRoSelectContactViewModel.class.getName(),
          () -> new io.aldefen.transaction_details.selreRo.selectContact.presentation.SelreRoSelectContactViewModel(
              new LocalContactsSync(singletonC.contactsRepo()),
              new app.contacts2.ContactsFetcher(singletonC.contactsRepo()),
              new ContactsUploader(singletonC.contactsRepo()),
              new app.contacts2.ContactsSearch(singletonC.contactsRepo()),
              singletonC.contactsReader()));
      // Committing the split goes through p2pRequestApi.
      map.put(io.aldefen.transaction_details.selreRo.confirmSelreRo.presentation.SelreRoSummaryViewModel.class.getName(),
          () -> new io.aldefen.transaction_details.selreRo.confirmSelreRo.presentation.SelreRoSummaryViewModel(
              new GetProfileFromCache(s.profileCommonActions()),
              new selrero.CommitSelreRo(s.p2pRequestApi())));
      // The mapper here is transactions.TransactionPaymentItemMapper, a different class from the
      // app.feed.mapper2 one used by the feed and by transaction details.
      map.put(UpdateTransactionNoteViewModel.class.getName(), () -> new UpdateTransactionNoteViewModel(
          new UpdateTransactionNote(s.p2pRequestApi()),
          new transactions.TransactionPaymentItemMapper(s.mapPeerToContactUiModel())));
      // Both use cases call spendingRemoteSource(), so each holds its own remote source and API
      // proxy.
      map.put(io.aldefen.spending.breakdown.presentation.SpendingBreakdownViewModel.class.getName(),
          () -> new io.aldefen.spending.breakdown.presentation.SpendingBreakdownViewModel(
              new app.spending.usecase.SpendingSummaryUseCase(s.spendingRemoteSource()),
              new app.spending.usecase.SpendingPeriodUseCase(s.spendingRemoteSource()),
              new GetMainAccountCurrencyFromCache(s.profileCommonActions())));
      // Three grouping use cases, each with a new TransactionsRepository, plus a mapper built over
      // mapPeerToContactUiModel().
      map.put(io.aldefen.spending.transactions.presentation.TransactionsViewModel.class.getName(),
          () -> new io.aldefen.spending.transactions.presentation.TransactionsViewModel(
              new spending.transactions2.TransactionsByCategoryUseCase(s.transactionsRepository()),
              new spending.transactions2.TransactionsByMerchantGroupUseCase(s.transactionsRepository()),
              new spending.transactions2.TransactionsByCountryUseCase(s.transactionsRepository()),
              new transactions.TransactionsMapper(new transactions.TransactionPaymentItemMapper(s.mapPeerToContactUiModel()))));
      // Delegates to cardsViewModel().
      map.put(CardsViewModel.class.getName(), singletonC::cardsViewModel);
      // The add-money options combine the payment methods with three state readers over the
      // database and the Instapay flag from the config cache.
      map.put(AddMoneyOptionsViewModel.class.getName(), () -> new AddMoneyOptionsViewModel(
          new GetPaymentMethodsUseCase(s.addMoneyRepository()),
          new GetOnboardingStateUiModelFromCache(s.database.get()),
          new GetAccountBlockedStateFromCache(s.database.get()),
          new GetUserAccountLimitsFromCache(s.database.get()),
          new IsInstapayEnabledUseCase(s.configCacheRepository.get())));
      // GetBalanceUseCase and BalanceDataSource hold separate BalanceRepo instances, both over the
      // single BalanceHolder object.
      map.put(AddMoneyFromCardViewModel.class.getName(), () -> new AddMoneyFromCardViewModel(
          new GetBalanceUseCase(s.balanceRepo()),
          new BalanceDataSource(s.balanceRepo()),
          new SubmitValueUseCase(s.addMoneyRepository()),
          new GetMainAccountCurrencyFromCache(s.profileCommonActions())));
      // Each card use case gets its own AddMoneyRepository and API proxy.
      map.put(AddCardViewModel.class.getName(), () -> new AddCardViewModel(
          new GetSessionUseCase(s.addMoneyRepository()),
          new TransferRequestUseCase(s.addMoneyRepository()),
          new AddCardUseCase(s.addMoneyRepository())));
      map.put(SelectCardViewModel.class.getName(), SelectCardViewModel::new);
      map.put(BankTransferInfoViewModel.class.getName(), () -> new BankTransferInfoViewModel(
          new GetBankAccountInfoUseCase(s.profileCommonActions())));
      // A new API proxy is made each time this view model is requested.
      map.put(BankTransferDemoViewModel.class.getName(), () -> new BankTransferDemoViewModel(
          new BanksDemosSource(network.api.ApiServiceFactory.INSTANCE.createService(s.retrofit.get()))));
      map.put(BankTransferDemoSearchViewModel.class.getName(), BankTransferDemoSearchViewModel::new);
      map.put(InstapayTransferInfoViewModel.class.getName(), () -> new InstapayTransferInfoViewModel(
          new InstapayDemoRemoteSource(network.api.ApiServiceFactory.INSTANCE.createService(s.retrofit.get())),
          new GetInstapayInfoUseCase(s.profileCommonActions())));
      // Account info is built over profileCommonActions(); the demo repository uses the shared
      // zaltevexDemoApi.
      map.put(ZaltevexTransferInfoViewModel.class.getName(), () -> new ZaltevexTransferInfoViewModel(
          new GetZaltevexAccountInfoUseCase(s.profileCommonActions()),
          new ZaltevexDemoRepository(s.zaltevexDemoApi.get())));
      map.put(io.aldefen.cards.inactive_card.card_activation_code.presentaion.EnterCardActivationCodeViewModel.class.getName(),
          () -> new io.aldefen.cards.inactive_card.card_activation_code.presentaion.EnterCardActivationCodeViewModel(
              new app.cards.verify.CardActivationRemoteSource(s.cardsRepo())));
      map.put(io.aldefen.cards.inactive_card.cardLastFour.presentation.CardLastFourViewModel.class.getName(),
          () -> new io.aldefen.cards.inactive_card.cardLastFour.presentation.CardLastFourViewModel(
              new app.cards.verify.UnnamedCardRemoteSource(s.cardsRepo())));
      // Activation, reset and linking each get their own CardsRepo and EncryptCardPin. Activation
      // and linking also get a PrimaryRefresher, and linking also gets a remote profile fetch.
      map.put(io.aldefen.cards.inactive_card.setCardPin.presentation.SetCardPintViewModel.class.getName(),
          () -> new io.aldefen.cards.inactive_card.setCardPin.presentation.SetCardPintViewModel(
              new cards.pin.ActivateCardUseCase(s.cardsRepo(), new PrimaryRefresher(s.eventChannels.get()), s.encryptCardPin()),
              new cards.pin.ResetCardPinUseCase(s.cardsRepo(), s.encryptCardPin()),
              new cards.pin.LinkUnnamedCardUseCase(s.cardsRepo(), new PrimaryRefresher(s.eventChannels.get()),
                  s.encryptCardPin(), s.getProfileFromRemote())));
      map.put(io.aldefen.cards.order_card.CardOnboardingViewModel.class.getName(),
          () -> new io.aldefen.cards.order_card.CardOnboardingViewModel(
              new GetProfileFromCache(s.profileCommonActions()), new GetOnboardingStateUiModelFromCache(s.database.get())));
      // Uses cards.areas.CityAreaLookup, while UpdateAddressViewModel uses
      // app.profile.usecase.CityAreaLookup; it also receives orderCard() and
      // updateAddressInCache().
      map.put(io.aldefen.cards.order_card.address.presentation.SetAddressViewModel.class.getName(),
          () -> new io.aldefen.cards.order_card.address.presentation.SetAddressViewModel(
              new cards.areas.ProfileWrapperSource(s.cardsRepo()), new cards.areas.CitiesAndAreasSource(s.cardsRepo()),
              new cards.areas.CityAreaLookup(), s.updateAddressInCache(), new GetProfileFromCache(s.profileCommonActions()),
              s.orderCard()));
      // OrderCard and ReorderCard each hold their own CardsRepo.
      map.put(io.aldefen.cards.order_card.confirm.presentation.ConfirmAddressViewModel.class.getName(),
          () -> new io.aldefen.cards.order_card.confirm.presentation.ConfirmAddressViewModel(
              new GetProfileFromCache(s.profileCommonActions()), s.orderCard(),
              new app.cards.order.ReorderCard(s.cardsRepo(), new PrimaryRefresher(s.eventChannels.get()))));
      map.put(io.aldefen.cards.setCardHolderName.presenation.SetCardHolderNameViewModel.class.getName(),
          () -> new io.aldefen.cards.setCardHolderName.presenation.SetCardHolderNameViewModel(
              new GetProfileFromCache(s.profileCommonActions()), new app.cards.profile.ProfileRemoteSource(s.cardsRepo()),
              s.orderCard()));
      map.put(io.aldefen.cards.order_card.cardStates.invalidAddress.presentation.CardInvalidAddressPopUpViewModel.class.getName(),
          () -> new io.aldefen.cards.order_card.cardStates.invalidAddress.presentation.CardInvalidAddressPopUpViewModel(
              new GetProfileFromCache(s.profileCommonActions())));
      // Reordering from the card settings uses the same ReorderCard wiring as the confirm-address
      // screen.
      map.put(io.aldefen.cards.active_card.settings.velleVanConfirmation.presentation.VelleVanConfirmationViewModel.class.getName(),
          () -> new io.aldefen.cards.active_card.settings.velleVanConfirmation.presentation.VelleVanConfirmationViewModel(
              new app.cards.order.ReorderCard(s.cardsRepo(), new PrimaryRefresher(s.eventChannels.get()))));
      // Four card actions, each with a new CardsRepo, plus account limits, the reorder destination
      // and the cached profile.
      map.put(io.aldefen.cards.active_card.settings.presentation.CardSettingsViewModel.class.getName(),
          () -> new io.aldefen.cards.active_card.settings.presentation.CardSettingsViewModel(
              new cardaction.CardLockAction(s.cardsRepo()),
              new cardaction.CardActivateAction(s.cardsRepo()),
              new cardaction.CardDeactivateAction(s.cardsRepo()),
              new cardaction.CardUnlockAction(s.cardsRepo()),
              new GetUserAccountLimitsFromCache(s.database.get()),
              new app.cards.usecase.GetReorderCardDestinationUseCase(s.profileCommonActions()),
              new GetProfileFromCache(s.profileCommonActions())));
      // LockCard and UnlockCard receive the EventChannels instance itself rather than a refresher
      // wrapper. The reward repo uses the cached rewardsApi(), and the card-controls and rewards
      // flags come from the config cache.
      map.put(io.aldefen.cards.active_card.presentation.ActiveCardViewModel.class.getName(),
          () -> new io.aldefen.cards.active_card.presentation.ActiveCardViewModel(
              new app.cards.usecase.LockCard(s.cardsRepo(), s.eventChannels.get()),
              new app.cards.usecase.UnlockCard(s.cardsRepo(), s.eventChannels.get()),
              new GetUserAccountLimitsFromCache(s.database.get()),
              new app.cards.usecase.GetReorderCardDestinationUseCase(s.profileCommonActions()),
              new GetProfileFromCache(s.profileCommonActions()),
              new settings.IsCardControlsEnabledUseCase(s.configCacheRepository.get()),
              new rewards.ActiveRewardRepo(s.rewardsApi()),
              new FeatureFlagReader(s.appPrefs.get()),
              new FeatureFlagWriter(s.appPrefs.get()),
              new settings.IsRewardsEnabledUseCase(s.configCacheRepository.get())));
      // --- profile-settings ---
      map.put(FeesDetailsViewModel.class.getName(),
          () -> new FeesDetailsViewModel(new FessDetailsFetcher(singletonC.profileRepo())));
      // Fees and limits each fetch through their own profileRepo().
      map.put(LimitsDetailsViewModel.class.getName(),
          () -> new LimitsDetailsViewModel(new EvriBexFetcher(singletonC.profileRepo())));
      // The name update is sent through profileApi, and a ProfileCacheWriter is passed for the
      // cached profile.
      map.put(UpdateNameViewModel.class.getName(), () -> new UpdateNameViewModel(
          new UpdateNameUseCase(singletonC.profileApi.get()),
          new ProfileCacheWriter(singletonC.profileCommonActions())));
      map.put(UpdateUsernameViewModel.class.getName(), () -> new UpdateUsernameViewModel(
          new ProfileFetcher(singletonC.profileRepo()),
          new ProfileCacheWriter(singletonC.profileCommonActions())));
      // Given the cached profile, referrer, referral and onboarding readers, plus
      // getProfileFromRemote() and a cache writer.
      map.put(ProfileViewModel.class.getName(), () -> new ProfileViewModel(
          new GetProfileFromCache(singletonC.profileCommonActions()),
          singletonC.getProfileFromRemote(),
          new UserInfoDetailsCacheWriter(singletonC.profileCommonActions()),
          new GetReferrerDataFromCache(singletonC.profileCommonActions()),
          new GetReferralFromCache(singletonC.profileCommonActions()),
          new GetOnboardingStateUiModelFromCache(singletonC.database.get())));
      // Settings' Logout gets the same kinds of parts as the lock screen's LogoutUseCase, but
      // takes profileRepo() where that one takes apiService. It is built separately, with
      // ClearDatabase again on Dispatchers.IO.
      map.put(SettingsViewModel.class.getName(), () -> new SettingsViewModel(
          new GetProfileFromCache(singletonC.profileCommonActions()),
          new Logout(
              singletonC.profileRepo(),
              new JwtTokenGenerator(singletonC.identityKeyStore.get()),
              singletonC.synchronizedPrefs(),
              singletonC.tokenStore.get(),
              new ClearDatabase(singletonC.database.get(), Dispatchers.getIO()),
              singletonC.obnoFenVerificationManager.get(),
              singletonC.norbeVoManager.get()),
          new IsBiometricEnabled(new GetBiometricState(singletonC.synchronizedPrefs())),
          new SaveBiometricState(singletonC.synchronizedPrefs()),
          new OwnerIdentityCheck(singletonC.identityKeyStore.get()),
          new GetReferralFromCache(singletonC.profileCommonActions()),
          new ShowSettingsSecurityTipsUseCase(singletonC.configCacheRepository.get())));
      map.put(PersonalDetailsViewModel.class.getName(),
          () -> new PersonalDetailsViewModel(new GetProfileFromCache(singletonC.profileCommonActions())));
      // The update and the cities-and-areas fetch each hold their own ProfileRepo, and a
      // ProfileCacheWriter is passed for the updated profile.
      map.put(UpdateAddressViewModel.class.getName(), () -> new UpdateAddressViewModel(
          new ProfileUpdater(singletonC.profileRepo()),
          new CitiesAndAreasFetcher(singletonC.profileRepo()),
          new CityAreaLookup(),
          new GetProfileFromCache(singletonC.profileCommonActions()),
          new ProfileCacheWriter(singletonC.profileCommonActions())));
      // The attester and the assertion issuer are built inline with the same arguments as
      // SingletonC's methods; the two initiate-update classes each hold their own profileRepo().
      map.put(PassCodeViewModel.class.getName(), () -> new PassCodeViewModel(
          singletonC.getDeviceId(),
          new SafetyNetAttester(singletonC.context.get()),
          new InitiatePassCodeUpdateUseCase(singletonC.profileRepo()),
          new InitiatePassCodeUpdate(singletonC.profileRepo()),
          new DeviceAssertionIssuer(singletonC.identityKeyStore.get(), singletonC.json.get()),
          singletonC.synchronizedPrefs()));
      // The new passcode goes through profileRepo() and the shared obnoFenVerificationManager, the
      // same object the lock screen gets.
      map.put(ChangePassViewModel.class.getName(), () -> new ChangePassViewModel(
          new SetNewPassCode(singletonC.profileRepo(), singletonC.obnoFenVerificationManager.get())));
      map.put(ChangePhoneNumberViewModel.class.getName(), () -> new ChangePhoneNumberViewModel(
          new PhoneNumberChecker(), new SubmitPassCodeUseCase(singletonC.profileRepo())));
      // Confirmation gets a ProfileCacheWriter next to its ProfileRepo; resend uses a separate
      // ProfileRepo.
      map.put(OtpViewModel.class.getName(), () -> new OtpViewModel(
          new ConfirmPhoneNumberChangeUseCase(singletonC.profileRepo(),
              new ProfileCacheWriter(singletonC.profileCommonActions())),
          new ResendOtpUseCase(singletonC.profileRepo())));
      // --- end profile-settings ---
      map.put(io.aldefen.rewards.listRewards.presentation.ListRewardViewModel.class.getName(),
          () -> new io.aldefen.rewards.listRewards.presentation.ListRewardViewModel(
              new rewards.RewardsRepo(singletonC.rewardsApi())));
      // Both toggles hold the one cached RewardsApi.
      map.put(io.aldefen.rewards.preview.presentation.RewardDetailsViewModel.class.getName(),
          () -> new io.aldefen.rewards.preview.presentation.RewardDetailsViewModel(
              new rewards.RewardToggleRemote(singletonC.rewardsApi()),
              new rewards.RewardToggleLocal(singletonC.rewardsApi())));
      // Three use cases each call referralRepository(), giving three repositories over one cached
      // API proxy and the shared database.
      map.put(io.aldefen.referral.presentation.ReferralViewModel.class.getName(),
          () -> new io.aldefen.referral.presentation.ReferralViewModel(
              new app.referral.usecase.GetReferralSummary(singletonC.referralRepository()),
              new app.referral.usecase.GetReferralList(singletonC.referralRepository()),
              new app.referral.usecase.SaveReferralList(singletonC.referralRepository()),
              new app.profile.usecase.GetReferrerDataFromCache(singletonC.profileCommonActions()),
              singletonC.getProfileFromRemote()));
      // Validation is given the remote onboarding fetcher, with its own saver and refresher.
      map.put(DeepLinkViewModel.class.getName(), () -> new DeepLinkViewModel(
          new ValidateDeeplinkUseCase(singletonC.getOnboardingStateFromRemote())));
      // Builds ProfileRepo directly, with the same arguments profileRepo() uses.
      map.put(io.aldefen.profile.referralCode.presentation.EnterReferralCodeViewModel.class.getName(),
          () -> new io.aldefen.profile.referralCode.presentation.EnterReferralCodeViewModel(
              new app.profile.usecase.AddReferralUseCase(new ProfileRepo(singletonC.profileApi.get(), singletonC.synchronizedPrefs())),
              new app.profile.usecase.ReferralCacheWriter(singletonC.profileCommonActions())));
      // --- profile picture ---
      map.put(io.aldefen.profile.chooseProfilePicture.presentation.ChooseProfilePictureViewModel.class.getName(),
          () -> new io.aldefen.profile.chooseProfilePicture.presentation.ChooseProfilePictureViewModel(
              new app.profile.GetProfileAvatars(singletonC.profileApi.get()),
              new GetProfileFromCache(singletonC.profileCommonActions()),
              new app.profile.GetProfilePicture(singletonC.profileRepo()),
              new app.profile.SaveProfilePictureUseCase(singletonC.profileRepo(), new ProfileCacheWriter(singletonC.profileCommonActions())),
              new app.profile.UploadProfilePictureUseCase(singletonC.profilePictureUploadApi.get()),
              new ProfileCacheWriter(singletonC.profileCommonActions()),
              new app.profile.GetAvatarsFromCache(singletonC.database.get().contactsDataSource()),
              new app.profile.SyncAvatars(singletonC.database.get().contactsDataSource()),
              new app.profile.DeleteProfilePictureUseCase(singletonC.profileRepo(), new ProfileCacheWriter(singletonC.profileCommonActions())),
              new io.TertiaryRefresher(singletonC.eventChannels.get())));
      // No dependencies; the constructor reference is enough.
      map.put(io.aldefen.profile.cropProfilePicture.presentation.CropProfilePictureViewModel.class.getName(),
          io.aldefen.profile.cropProfilePicture.presentation.CropProfilePictureViewModel::new);
      // --- identity check ---
      map.put(io.aldefen.cards.order_card.kyc.intro.presentation.KycIntroViewModel.class.getName(),
          () -> new io.aldefen.cards.order_card.kyc.intro.presentation.KycIntroViewModel(
              new app.kyc.GetKycSession(s.kycUploadRepository())));
      // Only a result mapper; capture takes nothing else from the graph.
      map.put(io.aldefen.cards.order_card.kyc.capture.microblinkCapture.presentation.MicroBlinkCaptureViewModel.class.getName(),
          () -> new io.aldefen.cards.order_card.kyc.capture.microblinkCapture.presentation.MicroBlinkCaptureViewModel(
              new identity.verification.IdVerificationResultMapper()));
      // Builds its own OrderCard inline with the same parts orderCard() uses.
      map.put(io.aldefen.cards.order_card.kyc.capture.reviewDocument.presentation.ReviewDocumentViewModel.class.getName(),
          () -> new io.aldefen.cards.order_card.kyc.capture.reviewDocument.presentation.ReviewDocumentViewModel(
              new app.cards.order.OrderCard(s.cardsRepo(), new OnboardingStateSaver(s.synchronizedPrefs(), s.database.get()),
                  new PrimaryRefresher(s.eventChannels.get()))));
      // Uploads through kycUploadRepository(), with new proxies per request.
      map.put(io.aldefen.cards.order_card.kyc.capture.updateDocuemts.presentation.UploadDocumentsViewModel.class.getName(),
          () -> new io.aldefen.cards.order_card.kyc.capture.updateDocuemts.presentation.UploadDocumentsViewModel(
              new domain.UploadKycDocument(s.kycUploadRepository())));
      // The location clients are obtained from Google Play services with the application context
      // each time this view model is requested. Pickup locations use a new FaceApi proxy, and
      // cities and areas a new CardsRepo.
      map.put(io.aldefen.cards.cardReadyForPickup.pickupLocations.presentation.PickUpLocationsViewModel.class.getName(),
          () -> new io.aldefen.cards.cardReadyForPickup.pickupLocations.presentation.PickUpLocationsViewModel(
              new app.location.PickupLocationRepository(s.retrofit.get().create(FaceApi.class)),
              new GetProfileFromCache(s.profileCommonActions()),
              new cards.areas.CitiesAndAreasSource(s.cardsRepo()),
              new app.location.GetCurrentLocationUseCase(
                  com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(s.context.get()),
                  com.google.android.gms.location.LocationServices.getSettingsClient(s.context.get()))));
      return map;
    }
  }

  /**
   * Service component: only the messaging service is injected, from three values built here or
   * taken from singletons.
   */
  private static final class ServiceC extends BaseMessagingScreen {
    private final SingletonC singletonC;

    ServiceC(SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    // The service builds its handler (viewModel) in onCreate from these, right after injection.
    @Override
    public void injectService(FCMMessagingService service) {
      // A new SecondaryRefresher over the shared EventChannels.
      FcmServiceInjectHelper.injectMessageRepository(service, new SecondaryRefresher(singletonC.eventChannels.get()));
      FcmServiceInjectHelper.injectTokenManager(service, new SubmitMessagingTokenUseCase(singletonC.attributionApi.get()));
      // The helper receives the app's single TokenStore.
      FcmServiceInjectHelper.injectNotificationHelper(service, singletonC.tokenStore.get());
    }
  }
}
