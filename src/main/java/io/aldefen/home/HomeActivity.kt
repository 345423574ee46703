/*
 * Runs the home screen: a bottom navigation bar switches between the feed, payment contacts and
 * cards fragments, and an MVI view model drives the rest. Startup work and user actions are pushed
 * as HomeIntent values into relays that getIntents merges, and the base class hands HomeViewState
 * values back to render. Rendering first settles passcode migration; if none is needed, it sends
 * Init. The user-info state then picks the starting tab from the EXTRA_VIEW extra, and the
 * app-update state can start a forced or in-app update. Each tab switch recolours the bars and
 * swaps fragments by detaching the current one.
 */
package io.aldefen.home

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import extensions.isNotificationsEnabled
import app.label.HomeShortcut
import app.label.HomeSection as HomeView
import io.aldefen.home.feed.ui.FeedFragment
import io.aldefen.home.presentation.HomeViewModel
import io.aldefen.home.presentation.InAppUpdateHandler
import kotlinx.android.synthetic.main.activity_home.*
import mvi.ViewError
import onboarding.state.BlockStatus
import app.navigation.AccountBlockedStatesPopup
import app.navigation.CardsFragment2
import app.navigation.ContactsFragmentIntents
import app.navigation.DialogTarget
import app.navigation.FeedFragment2
import app.navigation.PasscodeMigrationPopupIntents
import app.services.AdIdFetcher
import app.services.PlayServicesChecker
import app.services.PushTokenFetcher
import app.viewstate.AppUpdatePayload
import app.viewstate.HomeEvent as HomeIntent
import app.viewstate.HomeViewState
import app.ui.extensions.getColorCompat
import app.ui.extensions.hide
import app.ui.extensions.show

internal class HomeActivity : HomeBaseActivity<HomeIntent, HomeViewState>(), HomeEventListener {

    /**
     * Created lazily by the viewModels delegate, so the activity's view model is built on first
     * access and survives configuration changes.
     */
    private val viewModelDelegate: Lazy<HomeViewModel> = viewModels()
    override fun getViewModel() = viewModelDelegate.value

    /**
     * Each tab fragment is created once, on first selection, and then reused; the fields start out
     * null after every recreation of the activity.
     */
    private var feedFragment: Fragment? = null
    private var paymentFragment: Fragment? = null
    private var cardFragment: Fragment? = null
    /**
     * The fragment last attached or added by showFragment; it is the one detached at the next tab
     * switch.
     */
    private var currentFragment: Fragment? = null
    /**
     * Read by onNavItemSelected and written into the payment fragment's arguments, so it must be
     * set before the payment tab is selected.
     */
    private var navigationSource: HomeShortcut = HomeShortcut.NAV_BAR
    private var inAppUpdateHandler: InAppUpdateHandler? = null

    // Intent subjects
    private val initSubject: com.jakewharton.rxrelay2.BehaviorRelay<HomeIntent.Init> = com.jakewharton.rxrelay2.BehaviorRelay.create()
    /**
     * BehaviorRelay keeps the latest value and replays it on subscription, so values accepted in
     * onCreate still reach the view model once the base class subscribes.
     */
    private val messagingTokenSubject: com.jakewharton.rxrelay2.BehaviorRelay<HomeIntent.SubmitMessagingServiceToken> = com.jakewharton.rxrelay2.BehaviorRelay.create()
    private val advertisingIdSubject: com.jakewharton.rxrelay2.BehaviorRelay<HomeIntent.SubmitAdvertisingId> = com.jakewharton.rxrelay2.BehaviorRelay.create()
    private val requiredUpdatesSubject: com.jakewharton.rxrelay2.BehaviorRelay<HomeIntent.CheckPasscodeMigration> = com.jakewharton.rxrelay2.BehaviorRelay.create()

    override fun getLayoutResId() = R.layout.activity_home

    /**
     * Observable.just emits CheckRequiredUpdates once for each subscription to this merged stream,
     * alongside whatever the relays hold or receive later.
     */
    override fun getIntents(): io.reactivex.Observable<HomeIntent> = io.reactivex.Observable.mergeArray(
        initSubject,
        messagingTokenSubject,
        advertisingIdSubject,
        requiredUpdatesSubject,
        io.reactivex.Observable.just(HomeIntent.CheckRequiredUpdates)
    )

    /**
     * The source is set before the tab is selected because selecting it runs onNavItemSelected,
     * which copies navigationSource into the payment fragment's arguments.
     */
    override fun onEvent() {
        navigationSource = HomeShortcut.QUICK_ACTIONS
        bottom_navigation.selectedItemId = R.id.nav_quick_actions
    }

    /**
     * Handles three independent sub-states: passcode migration, user info and app update.
     */
    override fun render(viewState: HomeViewState) {
        val userInfoDetailsViewState = viewState.userInfoDetailsViewState
        val appUpdateViewState = viewState.appUpdateViewState

        consume(viewState.passcodeMigrationViewState) {
            observeLoading { loading: Boolean -> if (loading) showLoadingState() else hideProgressBar() }
            // true means the migration popup must be shown. false sends Init with a fresh snapshot
            // of notification, camera and contacts permission status.
            observeState { accountCheck ->
                if (accountCheck) {
                    startActivity(PasscodeMigrationPopupIntents.createIntent(this@HomeActivity))
                } else {
                    initSubject.accept(
                        HomeIntent.Init(
                            notificationsEnabled = this@HomeActivity.isNotificationsEnabled(),
                            cameraPermissionGranted = hasCameraPermission(),
                            contactsPermissionGranted = hasContactsPermission()
                        )
                    )
                }
            }
            observeEvents {
                val errorMessage = when (it) {
                    is ViewError.ApiError -> it.message
                    ViewError.UnknownError -> getString(R.string.general_error_subtitle)
                    ViewError.EmptyError -> getString(R.string.error_internet_subtitle)
                }
                layout_error.show()
                // The retry repeats the passcode migration check rather than Init, so the whole
                // startup sequence is re-evaluated.
                layout_error.showErrorWithRetry(errorMessage) { requiredUpdatesSubject.accept(HomeIntent.CheckPasscodeMigration) }
            }
        }

        consume(userInfoDetailsViewState) {
            // showLoadingState hides the bottom bar, but hiding the progress bar does not bring it
            // back; only a delivered state re-shows it.
            observeLoading { loading: Boolean -> if (loading) showLoadingState() else hideProgressBar() }

            observeState {
                // The popup is launched, but the code below still runs, so the tab is selected and
                // the bar is shown even for a hard-blocked account.
                if (it == BlockStatus.HARD_BLOCKED) {
                    startActivity(AccountBlockedStatesPopup.createIntent(this@HomeActivity, it))
                }
                // The launching intent must carry EXTRA_VIEW as a HomeView, because the cast has
                // no null branch. The when covers every HomeView value, so it yields a tab id
                // without an else.
                val goto = intent.getSerializableExtra("EXTRA_VIEW") as HomeView
                bottom_navigation.selectedItemId = when (goto) {
                    HomeView.FEED -> R.id.nav_feed
                    HomeView.PAYMENT -> R.id.nav_quick_actions
                    HomeView.CARD -> R.id.nav_card
                }
                bottom_navigation.show()
            }
            observeEvents {
                val errorMessage = when (it) {
                    is ViewError.ApiError -> it.message
                    ViewError.UnknownError -> getString(R.string.general_error_subtitle)
                    ViewError.EmptyError -> getString(R.string.error_internet_subtitle)
                }
                layout_error.showErrorWithRetry(errorMessage) {
                    initSubject.accept(
                        HomeIntent.Init(
                            notificationsEnabled = this@HomeActivity.isNotificationsEnabled(),
                            cameraPermissionGranted = hasCameraPermission(),
                            contactsPermissionGranted = hasContactsPermission()
                        )
                    )
                }
                layout_error.show()
            }
        }

        consume(appUpdateViewState) {
            observeState { payload ->
                when (payload) {
                    // Empty needs no action. Ready opens the forced update screen, and Pending
                    // starts the in-app update flow.
                    AppUpdatePayload.Empty -> Unit
                    AppUpdatePayload.Ready -> openForceUpdate()
                    AppUpdatePayload.Pending -> startInAppUpdate()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handed to the update handler first so it can see the result of the update flow it
        // launched; before startInAppUpdate the handler is null and this does nothing.
        inAppUpdateHandler?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The comparison with false is true only when the feed fragment exists but is not visible,
        // for example when it is detached behind another tab; back then returns to the feed. If it
        // was never created, the lookup gives null and back goes to super.
        if ((supportFragmentManager.findFragmentByTag(FeedFragment2.getFragmentTag())?.isVisible) == false) {
            bottom_navigation.selectedItemId = R.id.nav_feed
        } else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment fields are null, but the restored fragments would still be
        // found by tag in showFragment. Removing them all lets each tab build a fresh instance.
        if (savedInstanceState != null) {
            val fragments = supportFragmentManager.fragments
            val ft = supportFragmentManager.beginTransaction()
            fragments.forEach { ft.remove(it) }
            ft.commit()
        }
        setupBottomNavigation()
        // Queued before the base class subscribes; the BehaviorRelay replays it, so this starts
        // the passcode migration check.
        requiredUpdatesSubject.accept(HomeIntent.CheckPasscodeMigration)

        // Reporting messaging service token
        if (PlayServicesChecker.isPlayServicesAvailable(this)) {
            // Token and advertising id are fetched one after the other in the same coroutine. Each
            // is submitted only when the fetcher returns a non-null value.
            lifecycleScope.launchWhenCreated {
                PushTokenFetcher.fetchPushToken(application)
                    ?.let { messagingTokenSubject.accept(HomeIntent.SubmitMessagingServiceToken(it)) }

                // Reporting ADID
                AdIdFetcher.fetchAdId(this@HomeActivity)?.let {
                    advertisingIdSubject.accept(HomeIntent.SubmitAdvertisingId(it))
                }
            }
        }

        // An optional DialogTarget extra opens a dialog fragment on top of the home screen, using
        // the tag the target supplies.
        intent.getParcelableExtra<DialogTarget>("EXTRA_DESTINATION")?.let { dialog ->
            dialog.createDialogFragment().show(supportFragmentManager, dialog.getFragmentTag())
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later EXTRA_VIEW reads in the user-info observer see
        // this intent rather than the first one.
        setIntent(intent)
        // Reset so a payment selection that does not come from Add Money is reported as a
        // navigation-bar entry.
        navigationSource = HomeShortcut.NAV_BAR

        val selected =
            when (intent?.getSerializableExtra("EXTRA_VIEW") as HomeView) {
                HomeView.FEED -> R.id.nav_feed
                HomeView.PAYMENT -> {
                    navigationSource =
                        if (intent.getBooleanExtra("EXTRA_IS_OPEN_PAYMENT_FROM_ADD_MONEY", false))
                            HomeShortcut.ADD_MONEY else HomeShortcut.NAV_BAR
                    R.id.nav_quick_actions
                }
                HomeView.CARD -> R.id.nav_card
            }
        // Selection changes only when a different tab is requested. Re-requesting the current tab
        // does not rerun onNavItemSelected, so the new navigationSource is not written to the
        // payment fragment then.
        if (bottom_navigation.selectedItemId != selected) bottom_navigation.selectedItemId =
            selected

        intent?.getParcelableExtra<DialogTarget>("EXTRA_DESTINATION")?.let { dialog ->
            dialog.createDialogFragment().show(supportFragmentManager, dialog.getFragmentTag())
        }
    }

    private fun setupBottomNavigation() {
        bottom_navigation.setOnNavigationItemSelectedListener { item -> onNavItemSelected(item) }
        bottom_navigation.setOnNavigationItemReselectedListener { item -> onNavItemReselected(item) }
    }

    private fun onNavItemSelected(item: MenuItem): Boolean {
        // The theme is applied before the fragment swap and for any id, including ids that the
        // when below rejects.
        applyTabTheme(item.itemId)
        return when (item.itemId) {
            R.id.nav_feed -> feedFragment.let {
                if (it == null) feedFragment = FeedFragment2.createFragment()
                showFragment(feedFragment!!, FeedFragment2.getFragmentTag())
                true
            }

            R.id.nav_quick_actions -> paymentFragment.let {
                if (it == null) paymentFragment = ContactsFragmentIntents.createFragment()
                // requireArguments throws if the fragment has no arguments bundle, so the created
                // contacts fragment must supply one. The source is rewritten on every selection,
                // because the instance is reused.
                requireNotNull(paymentFragment).requireArguments().putSerializable("PAYMENT_SOURCE_EXTRA", navigationSource)
                showFragment(paymentFragment!!, ContactsFragmentIntents.key)
                true
            }
            R.id.nav_card -> cardFragment.let {
                if (it == null) cardFragment = CardsFragment2.createFragment()
                showFragment(cardFragment!!, CardsFragment2.getFragmentTag())
                true
            }
            else -> false
        }
    }

    private fun onNavItemReselected(item: MenuItem) {
        item.itemId.let {
            when (it) {
                R.id.nav_feed -> {
                    val feedFragment = supportFragmentManager.findFragmentByTag(FeedFragment2.getFragmentTag())
                    // If the feed fragment is already present it is scrolled to the top. Otherwise
                    // a new one is shown and the bar gets the dark feed styling, which
                    // applyTabTheme would give on a normal selection.
                    if (feedFragment != null) (feedFragment as FeedFragment).scrollToTop()
                    else {
                        showFragment(FeedFragment2.createFragment(), FeedFragment2.getFragmentTag())
                        bottom_navigation.apply {
                            itemIconTintList = null
                            background = ContextCompat.getDrawable(this@HomeActivity, R.color.nav_background_dark)
                            itemTextColor = getColorStateList(R.color.nav_tint_inactive)
                        }
                        bottom_nav_shadow.apply {
                            setBackgroundColor(this@HomeActivity.getColorCompat(R.color.nav_shadow))
                            alpha = 0.5f
                        }
                    }
                }
            }
        }
    }

    private fun startInAppUpdate() {
        // The callbacks read the field rather than the constructed instance. Success unregisters
        // the handler, cancel removes it from the lifecycle and closes the activity, and failure
        // closes the activity.
        inAppUpdateHandler = InAppUpdateHandler(
            activity = this@HomeActivity,
            onSuccess = { inAppUpdateHandler!!.unregister() },
            onCancel = {
                lifecycle.removeObserver(inAppUpdateHandler!!)
                finish()
            },
            onFailure = { finish() }
        ).also {
            // Added as a lifecycle observer before the flexible update starts, so the handler
            // receives lifecycle callbacks for the whole flow.
            lifecycle.addObserver(it)
            it.startFlexibleUpdate2()
        }
    }

    /**
     * The payment tab gets the light background with the light-status-bar appearance cleared.
     * Every other tab gets the card or dark background with the light-status-bar appearance set.
     */
    private fun applyTabTheme(tabId: Int) {
        if (tabId == R.id.nav_quick_actions) {
            bottom_navigation.apply {
                itemIconTintList = getColorStateList(R.color.nav_tint_active)
                background = ContextCompat.getDrawable(this@HomeActivity, R.color.nav_background_light)
                itemTextColor = getColorStateList(R.color.nav_tint_active)
            }
            bottom_nav_shadow.apply {
                setBackgroundColor(this@HomeActivity.getColorCompat(R.color.nav_background_light))
                alpha = 1.0f
            }
            // Updating status and navigation bar colors
            window.apply {
                statusBarColor = ContextCompat.getColor(this@HomeActivity, R.color.nav_background_light)
                navigationBarColor = ContextCompat.getColor(this@HomeActivity, R.color.nav_background_light)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // The first argument holds the flag values and the second the mask, so passing
                    // 0 with the light-status-bar mask clears only that flag.
                    insetsController?.setSystemBarsAppearance(
                        0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    )
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // ANDing with the inverted flags clears just the two light-bar bits and keeps
                    // the other visibility flags. The light navigation bar flag exists only from
                    // API 26, so older versions clear the status bar bit alone.
                    decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv() and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                } else decorView.systemUiVisibility =
                    decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        } else {
            // Only the card tab has its own colour. Feed and any other id fall back to the dark
            // background, and that colour is reused for the status and navigation bars.
            val background = when (tabId) {
                R.id.nav_card -> R.color.nav_background_card
                else -> R.color.nav_background_dark
            }
            bottom_navigation.apply {
                this.background = ContextCompat.getDrawable(this@HomeActivity, background)
                itemIconTintList = null
                itemTextColor = getColorStateList(R.color.nav_tint_inactive)
            }
            bottom_nav_shadow.apply {
                setBackgroundColor(this@HomeActivity.getColorCompat(R.color.nav_shadow))
                alpha = 0.5f
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.apply {
                    statusBarColor = ContextCompat.getColor(this@HomeActivity, background)
                    navigationBarColor = ContextCompat.getColor(this@HomeActivity, background)
                    insetsController?.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    )
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.apply {
                        statusBarColor = ContextCompat.getColor(this@HomeActivity, background)
                        navigationBarColor = ContextCompat.getColor(this@HomeActivity, background)
                        // Unlike the branch above, this assigns systemUiVisibility outright, so
                        // any other visibility flags set earlier are replaced, not kept.
                        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                            View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    }
                } else {
                    window.apply {
                        statusBarColor = ContextCompat.getColor(this@HomeActivity, background)
                        navigationBarColor = ContextCompat.getColor(this@HomeActivity, background)
                        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                }
            }
        }
    }

    /**
     * Fragments are detached rather than removed, so a hidden tab keeps its instance and state and
     * rebuilds its view when attached again.
     */
    private fun showFragment(fragment: Fragment, tag: String) {
        val oldFragment = supportFragmentManager.findFragmentByTag(tag)
        // A fragment already registered under the tag wins, and the instance passed in is then
        // ignored. Otherwise the passed fragment is added to the container under the tag.
        if (oldFragment != null) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            if (currentFragment != null) fragmentTransaction.detach(currentFragment!!)
            fragmentTransaction.attach(oldFragment)
            fragmentTransaction.commit()
        } else {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.fragment_container, fragment, tag)
            if (currentFragment != null) fragmentTransaction.detach(currentFragment!!)
            fragmentTransaction.commit()
        }
        // This is the fragment that was actually attached or added: the one found by tag when
        // it exists, otherwise the instance that was passed in.
        currentFragment = oldFragment ?: fragment
    }

    /**
     * Hiding the error layout here clears a previous failure when a retry starts loading again.
     */
    private fun showLoadingState() {
        layout_error.hide()
        bottom_navigation.hide()
        progress_bar.show()
    }

    private fun openForceUpdate() {
        startActivity(ForceUpdateActivity.createIntent(this))
    }

    private fun hideProgressBar() = progress_bar.hide()

    private fun hasContactsPermission() = isPermissionGranted(android.Manifest.permission.READ_CONTACTS)

    private fun hasCameraPermission() = isPermissionGranted(android.Manifest.permission.CAMERA)

    /**
     * Checked at the moment Init is built, so a permission granted later is only reported on the
     * next Init, for example after a retry.
     */
    private fun isPermissionGranted(permission: String) =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}
