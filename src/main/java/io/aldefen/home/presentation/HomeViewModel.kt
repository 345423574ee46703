/*
 * Turns home-screen events into view state. handleIntent collects the event flow and dispatches on
 * each event. Init reports permission state to analytics, then resolves the user-info state from
 * cached values and two concurrent remote calls. CheckPasscodeMigration decides from the passcode
 * challenge whether migration is required, and CheckRequiredUpdates compares remote version
 * thresholds with the build's version code. Init and CheckPasscodeMigration first write a loading
 * sub-state, then build the result from currentState and write it back with setState; the token
 * and advertising-id events only forward their values to use cases.
 */
package io.aldefen.home.presentation

import accountlimits.cache.GetUserAccountLimitsFromCache as UserAccountLimitsFromCache
import analytics.AnalyticsFacade
import analytics.PermissionsState
import app.bootstrap.AppVersion
import app.auth.state.IsBiometricEnabled
import app.profile.usecase.GetProfileFromCache
import app.profile.usecase.GetProfileFromRemote
import app.profile.usecase.PasscodeChallengeFetcher
import app.ui.base.BaseViewModel
import androidx.lifecycle.viewModelScope
import core.remote.result.ApiResult
import core.remote.result.successOrNull
import externalidentifiers.ExternalIdentifiersUseCase
import externalidentifiers.SubmitMessagingTokenUseCase
import app.viewstate.AppUpdatePayload
import app.viewstate.HomeEvent
import app.viewstate.HomeViewState
import app.viewstate.setFailure
import app.viewstate.setLoading
import app.viewstate.setSuccess
import app.viewstate.withError
import app.viewstate.withLoading
import app.viewstate.withPayload
import io.aldefen.account_limits_common.AccountLimitsRaw
import io.aldefen.home.UserIdMigrator
import io.aldefen.profile.data.remote.PasscodeChallengeStep
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import mvi.ViewError
import onboarding.state.BlockStatus
import onboarding.usecase.GetAccountBlockedStateFromCache
import onboarding.usecase.GetOnboardingStateFromRemote
import onboarding.usecase.GetOnboardingStateUiModelFromCache
import settings.GetAppConfigsUseCase

internal class HomeViewModel(
    private val getProfileFromRemote: GetProfileFromRemote,
    private val getProfileFromCache: GetProfileFromCache,
    private val getOnboardingStateUiModelFromCache: GetOnboardingStateUiModelFromCache,
    private val getUserAccountLimitsFromCache: UserAccountLimitsFromCache,
    private val getAccountBlockedStateFromCache: GetAccountBlockedStateFromCache,
    private val getOnboardingStateFromRemote: GetOnboardingStateFromRemote,
    private val submitMessagingServiceToken: SubmitMessagingTokenUseCase,
    private val registerExternalIdentifiers: ExternalIdentifiersUseCase,
    private val getAppConfigs: GetAppConfigsUseCase,
    private val isBiometricPermissionGranted: IsBiometricEnabled,
    private val migrateEncryptedSharedPreferences: UserIdMigrator,
    private val getPasscodeClass: PasscodeChallengeFetcher
) : BaseViewModel<HomeEvent, HomeViewState>(
    initialState = HomeViewState()
) {

    /**
     * Builds one PermissionsState from the biometric flag, read here from IsBiometricEnabled, and
     * the three flags passed in by the caller. It then hands that state to the analytics facade,
     * so all four permissions are reported together on every Init event.
     */
    private fun sendBiometricStatus(
        hasNotificationPermission: Boolean,
        hasCameraPermission: Boolean,
        hasContactsPermission: Boolean
    ) {
        val isBiometricEnabled = isBiometricPermissionGranted.invoke()
        val permissionsState = PermissionsState(
            isBiometricEnabled = isBiometricEnabled,
            isPushNotificationEnabled = hasNotificationPermission,
            isContactsPermissionEnabled = hasContactsPermission,
            isCameraPermissionEnabled = hasCameraPermission
        )
        AnalyticsFacade.setPermissionsState(permissionsState = permissionsState)
    }

    /**
     * Events are handled one at a time inside collect, so a branch that suspends holds back the
     * following events until it finishes. Init, for example, waits on its remote calls first.
     * Event types not matched below fall through to the final else and are ignored.
     */
    override suspend fun handleIntent(intents: Flow<HomeEvent>) {
        intents.collect { event ->
            when (event) {
                is HomeEvent.Init -> {

                    // Runs before the loading state is set and before any cached value below is
                    // read.
                    migrateEncryptedSharedPreferences.migrate()
                    sendBiometricStatus(
                        hasNotificationPermission = event.notificationsEnabled,
                        hasCameraPermission = event.cameraPermissionGranted,
                        hasContactsPermission = event.contactsPermissionGranted
                    )

                    // The loading sub-state stays visible until the single setState after all the
                    // awaits below.
                    setState {
                        copy(userInfoDetailsViewState = currentState.userInfoDetailsViewState.withLoading())
                    }

                    // These four cache reads decide whether the remote results are needed at all,
                    // or only waited on, in the table below.
                    val profileFromCache = getProfileFromCache()
                    val onboardingStateModelFromCache = getOnboardingStateUiModelFromCache()
                    val accountBlockedState = getAccountBlockedStateFromCache()
                    val userAccountLimitsFromCache = getUserAccountLimitsFromCache()

                    // Both remote calls are launched in viewModelScope before any await, so they
                    // run concurrently. In branches that await neither of them, they still run in
                    // the scope and their results are dropped.
                    val meDeferred = viewModelScope.async { getProfileFromRemote() }
                    val onboardingRemote = viewModelScope.async { getOnboardingStateFromRemote() }
                    meDeferred.start()
                    onboardingRemote.start()

                    // If the profile or the account limits are missing from the cache, a profile
                    // call must finish before the payload is chosen. Otherwise a cached onboarding
                    // model plus a known block status lets the cached status be shown at once.
                    // Without those two cached values, the account state comes from the remote
                    // onboarding result.
                    val userInfoViewState = when {
                        profileFromCache == null || userAccountLimitsFromCache == AccountLimitsRaw.UNSPECIFIED -> {
                            if (onboardingStateModelFromCache != null && accountBlockedState != BlockStatus.UNSPECIFIED) {
                                // Only the outcome of the profile call matters here: its body is
                                // unused, and a success shows the cached block status.
                                when (val meResult = meDeferred.await()) {
                                    is ApiResult.Success -> currentState.userInfoDetailsViewState.withPayload(accountBlockedState)
                                    is ApiResult.ApiError -> currentState.userInfoDetailsViewState.withError(ViewError.ApiError(meResult.body.userMessage))
                                    is ApiResult.NetworkError -> currentState.userInfoDetailsViewState.withError(ViewError.EmptyError)
                                    is ApiResult.UnknownError -> currentState.userInfoDetailsViewState.withError(ViewError.UnknownError)
                                }
                            } else {
                                // Both calls are already running, so the await order only decides
                                // which one is waited on first. Any failure of either call becomes
                                // EmptyError, and an API message is not shown on this path.
                                val onboardingResult = onboardingRemote.await()
                                val meResult = meDeferred.await()

                                if (onboardingResult.successOrNull() != null &&
                                    meResult.successOrNull() != null
                                ) {
                                    // The condition above has already shown that successOrNull is
                                    // non-null, so the non-null assertion holds here.
                                    currentState.userInfoDetailsViewState.withPayload(onboardingResult.successOrNull()!!.accountState)
                                } else {
                                    currentState.userInfoDetailsViewState.withError(ViewError.EmptyError)
                                }
                            }
                        }
                        else -> {
                            // The cache is complete here, so a cached onboarding model with a
                            // known block status needs no remote wait.
                            if (onboardingStateModelFromCache != null && accountBlockedState != BlockStatus.UNSPECIFIED) {
                                currentState.userInfoDetailsViewState.withPayload(accountBlockedState)
                            } else {
                                when (val onboardingState = onboardingRemote.await()) {
                                    is ApiResult.Success -> currentState.userInfoDetailsViewState.withPayload(onboardingState.body.accountState)
                                    is ApiResult.ApiError -> currentState.userInfoDetailsViewState.withError(ViewError.ApiError(onboardingState.body.userMessage))
                                    is ApiResult.NetworkError -> currentState.userInfoDetailsViewState.withError(ViewError.EmptyError)
                                    is ApiResult.UnknownError -> currentState.userInfoDetailsViewState.withError(ViewError.UnknownError)
                                }
                            }
                        }
                    }

                    // The state is written only after every await this path needs, so the payload
                    // or error replaces the loading state in one step.
                    setState { copy(userInfoDetailsViewState = userInfoViewState) }

                }

                is HomeEvent.SubmitMessagingServiceToken -> submitMessagingServiceToken.submitMessagingToken(event.fcmToken)

                is HomeEvent.SubmitAdvertisingId -> registerExternalIdentifiers.sendExternalIdentifiers(event.googleAdId)

                // Sets the loading state, fetches the passcode challenge, and maps the result to
                // success with a required flag or to a failure error.
                HomeEvent.CheckPasscodeMigration -> {

                    setState {
                        copy(passcodeMigrationViewState = currentState.passcodeMigrationViewState.setLoading())
                    }

                    val passcodeViewState = when (val passcodeChallenge = getPasscodeClass.fetchPasscodeChallenge()) {
                        is ApiResult.Success -> {
                            val passcodeChallengeStep = passcodeChallenge.body
                            val isSixDigitPasscode =
                                passcodeChallengeStep.passcodeClass == PasscodeChallengeStep.PassCodeClass.LENGTH_SIX
                            // isMigrationDisabled is compared with == true below, so a null value
                            // counts as not migrated. Traced through: a non-six-digit class with
                            // null gives isMigrationRequired true, and the same class with true
                            // gives false.
                            val isMigrated = passcodeChallengeStep.isMigrationDisabled
                            // Migration is needed unless the passcode already has six digits or is marked as migrated
                            val isMigrationRequired = !(isSixDigitPasscode || isMigrated == true)
                            currentState.passcodeMigrationViewState.setSuccess(isMigrationRequired)
                        }
                        is ApiResult.ApiError -> {
                            currentState.passcodeMigrationViewState.setFailure(ViewError.ApiError(passcodeChallenge.body.userMessage))
                        }
                        is ApiResult.NetworkError -> {
                            currentState.passcodeMigrationViewState.setFailure(ViewError.EmptyError)
                        }
                        is ApiResult.UnknownError -> {
                            currentState.passcodeMigrationViewState.setFailure(ViewError.UnknownError)
                        }
                    }

                    // Writes the mapped result over the loading state that was set at the start of
                    // this branch.
                    setState { copy(passcodeMigrationViewState = passcodeViewState) }
                }

                is HomeEvent.CheckRequiredUpdates -> {
                    // No loading state is set for this check. On any failure the
                    // appUpdateViewState stays as it was, so the screen keeps its previous or
                    // default payload.
                    val apiResult = getAppConfigs.fetchAppConfigs()
                    when (apiResult) {

                        is ApiResult.Success -> {

                            // The version code is turned into a String and back into an Int below,
                            // so the comparisons are numeric: minimum "100" is greater than build
                            // 99. toInt throws NumberFormatException for a non-numeric minVersion
                            // or latestVersion, and that exception leaves this collect.
                            val currentBuildVersion = AppVersion.versionCode.toString()

                            val response = apiResult.body
                            val minimumVersion = response.appVersion.minVersion
                            val latestVersion = response.appVersion.latestVersion

                            val appUpdatePayload = when {
                                // The minimum version is checked first. When it exceeds the build,
                                // Ready (the forced update) is chosen whatever the latest is. With
                                // build 68, minimum "69" gives Ready, and minimum "60" with latest
                                // "70" gives Pending (the in-app update).
                                minimumVersion.toInt() > currentBuildVersion.toInt() -> AppUpdatePayload.Ready

                                // latestVersion may be null, and then only the minimum version can
                                // trigger an update.
                                latestVersion != null && latestVersion.toInt() > currentBuildVersion.toInt() -> AppUpdatePayload.Pending

                                else -> AppUpdatePayload.Empty
                            }

                            // Only a successful fetch reaches this line, so the update sub-state
                            // is always written as success, with Empty when no update applies.
                            val appUpdateViewState = currentState.appUpdateViewState.setSuccess(appUpdatePayload)
                            setState { copy(appUpdateViewState = appUpdateViewState) }
                        }
                        is ApiResult.ApiError -> { /* App continues with default values */ }
                        is ApiResult.NetworkError -> { /* App continues with default values */ }
                        is ApiResult.UnknownError -> { /* App continues with default values */ }
                    }
                }

                else -> Unit
            }
        }
    }
}
