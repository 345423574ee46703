/*
 * Shows pickup locations as markers on a Google map and as a list in a bottom sheet, filtered by
 * city, area and an open-now toggle. User actions, permission results and activity results become
 * PickupIntent values pushed into seven relays, which getIntents merges into one stream for the
 * view model. render then applies each part of the returned PickupLocationsViewStateV2 through its
 * own consume block. Location access is settled in stages: the init state either prompts for
 * permission or asks for the current location, and a failed request leads to a permission request,
 * a settings resolution or a fallback to the user's address. selectedCity and selectedArea hold
 * the current filter, so every filter intent carries all three criteria.
 */
package io.aldefen.cards.cardReadyForPickup.pickupLocations

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import cards.R
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import app.databinding.ScreenBinding
import app.dialog.ConfirmDialog
import app.ui.extensions.disable
import app.ui.extensions.dpToPx
import app.ui.extensions.enable
import app.ui.extensions.hasPermission
import app.ui.extensions.hide
import app.ui.extensions.makeInvisible as invisible
import app.ui.extensions.show
import io.reactivex.Observable
import io.aldefen.cards.cardReadyForPickup.pickupLocations.presentation.PickUpLocationsViewModel
import io.aldefen.cards.order_card.address.ui.ChooseLocationActivity
import app.marker.DrawableConverter as MarkerIconFactory
import app.models.ui.LocationUiModel
import mvi.ViewError
import app.viewstate2.PickupIntent
import app.viewstate2.PickupLocationsViewStateV2

/**
 * The type arguments tie the base activity to this screen's intent, view state and binding types.
 * getIntents, createBinding, viewModel and render supply them.
 */
class PickUpLocationsActivity :
    BasePickUpLocationsActivity<PickupIntent, PickupLocationsViewStateV2, ScreenBinding>() {

    /** region Properties */

    /**
     * Used to manipulate easily with bottom sheet
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    /**
     * Null when no SupportMapFragment with id map_fragment is found. In that case every map update
     * below is skipped by the safe calls.
     */
    private var mapFragment: SupportMapFragment? = null

    /**
     * The current filter choices, kept so that any later filter change, such as the open-now
     * toggle or an area pick, can resend the full FilterPickupLocations criteria. Both are
     * overwritten from the view state whenever filtersViewState is rendered.
     */
    private var selectedCity: LocationUiModel? = null
    /**
     * Reset to null whenever a new city is chosen, because the area list is built per city.
     */
    private var selectedArea: LocationUiModel? = null

    /** endregion */

    /** region Intents */

    private val initSubject: BehaviorRelay<PickupIntent.Init> = BehaviorRelay.create()

    /**
     * Publish relays only deliver to current subscribers, so values accepted before getIntents is
     * subscribed are not replayed, unlike initSubject.
     */
    private val filterSubject: PublishRelay<PickupIntent.FilterPickupLocations> =
        PublishRelay.create()

    /**
     * Fed from several paths: the init state when coarse permission is held, a granted permission,
     * a return from settings, an accepted resolution, the location button and the permission
     * prompt.
     */
    private val currentLocationSubject: PublishRelay<PickupIntent.GetCurrentLocation> =
        PublishRelay.create()

    /**
     * Accepted once the current location state succeeds, so that locations around that position
     * are loaded.
     */
    private val locationsWithCurrentLocationSubject:
        PublishRelay<PickupIntent.GetPickupLocationsWithCurrentLocation> =
        PublishRelay.create()

    /**
     * The fallback whenever location can't be used: permission refused, prompt declined or
     * dismissed, settings resolution refused, or a resolution that fails to start.
     */
    private val locationsWithUserAddressSubject:
        PublishRelay<PickupIntent.GetPickupLocationsWithUserAddress> =
        PublishRelay.create()

    /**
     * Sent by the current-location button only when coarse location permission is already granted.
     */
    private val btnClickedSubject: PublishRelay<PickupIntent.CurrentLocationBtnClickedIntent> =
        PublishRelay.create()

    /**
     * Carries the id of a tapped marker, which is read back from the marker's tag.
     */
    private val highlightSubject: PublishRelay<PickupIntent.HighlightPickupLocation> =
        PublishRelay.create()

    /** endregion */

    /** region Component level functions */

    /**
     * Merges all the Intents available
     */
    override fun getIntents(): Observable<PickupIntent> = Observable.merge(
        listOf(
            initSubject,
            filterSubject,
            currentLocationSubject,
            locationsWithCurrentLocationSubject,
            locationsWithUserAddressSubject,
            btnClickedSubject,
            highlightSubject
        )
    )

    override fun createBinding(): ScreenBinding {
        return ScreenBinding.inflate(layoutInflater)
    }

    /**
     * viewModels() creates the view model lazily on first access and scopes it to this activity,
     * so it survives configuration changes.
     */
    override val viewModel: PickUpLocationsViewModel by viewModels()

    /**
     * Receives the result of startResolutionForResult, which reports through this request-code
     * callback and not through a registered launcher.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 105 is the request code of the location settings resolution
        if (requestCode == 105) {
            // The user accepted the location settings change, so the current location is requested
            // again. Any other result code falls back to locations around the user's address.
            if (resultCode == RESULT_OK) {
                currentLocationSubject.accept(PickupIntent.GetCurrentLocation)
            } else {
                locationsWithUserAddressSubject.accept(PickupIntent.GetPickupLocationsWithUserAddress)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Navigation finishes the activity directly and does not go through onBackPressed, so an
        // expanded sheet is not collapsed first.
        binding.toolbar.setNavigationOnClickListener { finish() }

        // initMap runs first, so mapFragment is looked up before Init starts the state flow.
        initMap()
        // BehaviorRelay keeps the value, so Init reaches intents() once it is subscribed after
        // onCreate.
        initSubject.accept(PickupIntent.Init)
    }

    /**
     * Handles the return from the app details settings screen. The result itself is ignored and
     * the permission is checked again in getResult.
     */
    private val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        getResult(it)
    }

    /**
     * Either fine or coarse permission counts as granted. Only when both are missing do the
     * locations fall back to the user's address.
     */
    private fun getResult(activityResult: ActivityResult) {
        if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) ||
            hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            currentLocationSubject.accept(PickupIntent.GetCurrentLocation)
        } else {
            locationsWithUserAddressSubject.accept(PickupIntent.GetPickupLocationsWithUserAddress)
        }
    }

    /**
     * Area picker, launched from areaFilterBtn. Its result is handled in getAreaResult.
     */
    private val chooseAreaLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        getAreaResult(it)
    }

    /**
     * Only a RESULT_OK return changes anything, so cancelling the picker leaves the filter as it
     * was. If the extra is missing, selectedArea becomes null and the intent is sent with no area.
     */
    private fun getAreaResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == RESULT_OK) {
            val data =
                activityResult.data?.getParcelableExtra<LocationUiModel>("EXTRA_SELECTED_LOCATION")
            selectedArea = data
            // Sends the full criteria: the kept city, the new area and the current selection of
            // the open-now toggle.
            filterSubject.accept(
                PickupIntent.FilterPickupLocations(
                    selectedCity,
                    selectedArea,
                    binding.openNowFilterBtn.isSelected
                )
            )
        }
    }

    private val permissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) {
        getPermission(it)
    }

    /**
     * A permission missing from the map counts as refused through ?: false. Locations fall back to
     * the user's address only when both are refused. For example, {FINE=false, COARSE=true} still
     * requests the current location.
     */
    private fun getPermission(isGranted: Map<String, Boolean>) {
        if (!(isGranted[Manifest.permission.ACCESS_FINE_LOCATION] ?: false) &&
            !(isGranted[Manifest.permission.ACCESS_COARSE_LOCATION] ?: false)) {
            locationsWithUserAddressSubject.accept(PickupIntent.GetPickupLocationsWithUserAddress)
        } else {
            currentLocationSubject.accept(PickupIntent.GetCurrentLocation)
        }
    }

    /**
     * Each consume block applies one part of the state. The filters handler also reads the
     * savedData and showPickupLocations payloads from this same viewState.
     */
    override fun render(viewState: PickupLocationsViewStateV2) {
        with(binding) {
            // all the references required are here

            val initViewState = viewState.initViewState
            val currentLocationViewState = viewState.currentLocationViewState
            val showPickupLocationsViewState = viewState.showPickupLocationsViewState
            val moveMapCameraViewState = viewState.moveMapCameraViewState
            val filtersViewState = viewState.filtersViewState
            val highLightPickupLocationsViewState = viewState.highLightPickupLocationsViewState
            // Has no consume block of its own. Its payload, the list of cities with their areas,
            // is only read by the filters handler.
            val savedDataViewState = viewState.savedDataViewState

            // State helpers for each `viewState`
            consume(initViewState) {
                // While init is loading, the filters and the list are replaced by the shimmer. A
                // false value does nothing here; the shimmer is cleared later by
                // hideFiltersShimmer in the other handlers.
                observeLoading { isLoading ->
                    if (isLoading) {
                        showPickupLocationsLoading()
                    }
                }
                // Once init succeeds, the listeners and the bottom sheet are set up. Location is
                // then requested directly, or only after a prompt, and only coarse permission is
                // checked here.
                observeState {
                    setUpClickListeners()
                    if (!hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        showLocationPermissionPrompt()
                    } else {
                        currentLocationSubject.accept(PickupIntent.GetCurrentLocation)
                    }
                }
                // The when over ViewError is exhaustive. EmptyError shows the internet error text.
                // Retry resends Init, which restarts the whole flow from the init state.
                observeEvents { error ->
                    val message = when (error) {
                        is ViewError.ApiError -> error.message
                        ViewError.UnknownError -> getString(R.string.general_error_subtitle)
                        ViewError.EmptyError -> getString(R.string.error_internet_subtitle)
                    }
                    retryableErrorView.apply {
                        showErrorWithRetry(message) {
                            initSubject.accept(PickupIntent.Init)
                        }
                        show()
                    }
                    // The list and the filters are taken off screen, so only the retry view shows;
                    // the filters are made invisible, not hidden.
                    pickupLocationsLayout.hide()
                    filtersScrollLayout.invisible()
                }
            }

            consume(currentLocationViewState) {
                observeLoading { isLoading ->
                    if (isLoading) {
                        showPickupLocationsLoading()
                    }
                }
                // With a current location available, the map's my-location layer is turned on and
                // locations near that position are requested.
                observeState {
                    mapFragment?.getMapAsync { map ->
                        map.isMyLocationEnabled = true
                    }
                    locationsWithCurrentLocationSubject.accept(
                        PickupIntent.GetPickupLocationsWithCurrentLocation
                    )
                }
                // A SecurityException means there is no location permission, so fine and coarse
                // are requested together and the answer arrives in getPermission. A
                // ResolvableApiException opens the settings resolution, whose result returns to
                // onActivityResult with code 105. Any other error does nothing here.
                observeEvents { error ->
                    val throwable = error.error
                    if (throwable is SecurityException) {
                        permissionsLauncher.launch(
                            arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            )
                        )
                    } else if (throwable is ResolvableApiException) {
                        // startResolutionForResult can throw if the resolution cannot be started.
                        // On that failure the pickup locations fall back to the user's address.
                        runCatching {
                            throwable.startResolutionForResult(this@PickUpLocationsActivity, 105)
                        }.onFailure {
                            locationsWithUserAddressSubject.accept(PickupIntent.GetPickupLocationsWithUserAddress)
                        }
                    }
                }
            }

            // Every update clears the map before adding markers, so the markers always match the
            // latest list. Each marker's tag holds the location id, which the marker click
            // listener in initMap reads back.
            consume(showPickupLocationsViewState) {
                observeState { pickupLocations ->
                    hideFiltersShimmer()
                    // The current-location button only appears once a list of locations has been
                    // shown.
                    showCurrentLocationBtn.show()
                    mapFragment?.getMapAsync { map ->
                        map.clear()
                        pickupLocations.forEach { location ->
                            map.addMarker(
                                MarkerOptions()
                                    .position(LatLng(location.latitude, location.longitude))
                                    .icon(
                                        MarkerIconFactory.toDescriptor(
                                            this@PickUpLocationsActivity,
                                            R.drawable.ic_pickup_location_marker
                                        )
                                    )
                            )?.tag = location.id
                        }
                    }
                    // An empty result still submits an empty list, so that old rows disappear and
                    // the empty message shows in their place.
                    if (pickupLocations.isNotEmpty()) {
                        emptyPickupLocationsErrorTv.hide()
                        pickupLocationsAdapter().submitList(pickupLocations)
                    } else {
                        pickupLocationsAdapter().submitList(emptyList())
                        emptyPickupLocationsErrorTv.show()
                    }
                }
            }

            // The 200dp bottom padding keeps the fitted bounds above the bottom sheet; the other
            // sides get 24dp. The map_bounds_padding dimension is added on top of this by
            // newLatLngBounds.
            consume(moveMapCameraViewState) {
                observeState { cameraBounds ->
                    hideFiltersShimmer()
                    mapFragment?.getMapAsync { map ->
                        map.setPadding(
                            dpToPx(24f).toInt(),
                            dpToPx(24f).toInt(),
                            dpToPx(24f).toInt(),
                            dpToPx(200f).toInt()
                        )
                        // Zoom is capped at 16 while the camera fits the bounds, so bounds around
                        // one location, or several very close ones, don't zoom in as far as the
                        // map allows. Both onFinish and onCancel lift the cap again.
                        map.setMaxZoomPreference(16f)
                        map.animateCamera(
                            CameraUpdateFactory.newLatLngBounds(
                                cameraBounds.locationBounds,
                                resources.getDimensionPixelSize(R.dimen.map_bounds_padding)
                            ),
                            object : GoogleMap.CancelableCallback {
                                // onCancel runs when another camera move interrupts this
                                // animation. Setting the cap to 25 here too means later gestures
                                // aren't left stuck at zoom 16.
                                override fun onCancel() {
                                    map.setMaxZoomPreference(25f)
                                }

                                override fun onFinish() {
                                    map.setMaxZoomPreference(25f)
                                }
                            }
                        )
                    }
                }
            }

            // Restores the filter UI from the view state: the open-now toggle, the kept city and
            // area, the button labels and what each button opens. The LocationUiModel values are
            // built the same way as the picker items below.
            consume(filtersViewState) {
                observeState { payload ->
                    hideFiltersShimmer()
                    openNowFilterBtn.isSelected = payload.useOpenNowFilter
                    // Filter state from the view model replaces the local choices, so later filter
                    // intents start from what was rendered.
                    selectedCity = payload.city?.let { city -> LocationUiModel(city.id, city.name, false) }
                    selectedArea = payload.area?.let { area -> LocationUiModel(area.id, area.name, false) }
                    // requireNotNull throws IllegalArgumentException when the saved data has no
                    // payload. This state therefore needs the city list to be loaded first.
                    val allCities = requireNotNull(savedDataViewState.payload).cities
                    cityFilterBtn.apply {
                        // Falls back to the 'all' label when no city is set. isSelected marks the
                        // button as an active filter.
                        text = payload.city?.name ?: getString(R.string.all_filter_label)
                        isSelected = payload.city != null
                        setOnClickListener {
                            // The city picker lists every saved city. Its result arrives in
                            // onChooseCityResult.
                            val intent = ChooseLocationActivity.createIntent(
                                this@PickUpLocationsActivity,
                                R.string.choose_city_title,
                                allCities.map { city -> LocationUiModel(city.id, city.name, false) },
                                true
                            )
                            chooseCityLauncher.launch(intent)
                        }
                    }
                    areaFilterBtn.apply {
                        text = payload.area?.name ?: getString(R.string.all_filter_label)
                        isSelected = payload.area != null
                        setOnClickListener {
                            // The area list comes from the saved city whose id matches
                            // payload.city. The when below disables this button whenever
                            // payload.city is null, and the !! requires the id to match a saved
                            // city.
                            val city = allCities.find { city -> city.id == payload.city?.id }!!
                            val intent = ChooseLocationActivity.createIntent(
                                this@PickUpLocationsActivity,
                                R.string.choose_area_title,
                                city.areas.map { area -> LocationUiModel(area.id, area.name, false) },
                                true
                            )
                            chooseAreaLauncher.launch(intent)
                        }
                    }
                    // The filters handler also requires the pickup list payload to be present.
                    val pickupLocations = requireNotNull(showPickupLocationsViewState.payload)
                    // Branch order matters. City and area both set: both buttons are enabled. City
                    // set, no area and an empty list: both are disabled. No city: area is disabled
                    // and open-now is enabled. City set with results: both are enabled.
                    when {
                        payload.city != null && payload.area != null -> {
                            areaFilterBtnEnabled()
                            openNowFilterBtnEnabled()
                        }
                        payload.city != null && pickupLocations.isEmpty() -> {
                            openNowFilterBtnDisabled()
                            areaFilterBtnDisabled()
                        }
                        payload.city == null -> {
                            openNowFilterBtnEnabled()
                            areaFilterBtnDisabled()
                        }
                        else -> {
                            areaFilterBtnEnabled()
                            openNowFilterBtnEnabled()
                        }
                    }
                }
            }

            // Expands the sheet and shows the highlighted list, scrolled to the given position.
            // The behavior is fetched again here, so it is assigned even if setUpBottomSheet has
            // not yet run.
            consume(highLightPickupLocationsViewState) {
                observeState { highlight ->
                    bottomSheetBehavior = BottomSheetBehavior.from(pickupLocationsLayout)
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    pickupLocationsAdapter().submitList(highlight.pickupLocations)
                    recyclerView.scrollToPosition(highlight.position)
                }
            }
        }
    }

    /**
     * Back first collapses an expanded sheet. The isInitialized check covers presses that happen
     * before the sheet behavior has been assigned.
     */
    override fun onBackPressed() {
        when {
            ::bottomSheetBehavior.isInitialized &&
                bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED -> {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            else -> super.onBackPressed()
        }
    }

    /** endregion */

    /** region Logic */

    /**
     * Stops and hides the filters shimmer, shows the pickup locations content and hides the error view
     */
    private fun hideFiltersShimmer() = with(binding) {
        filtersScrollLayout.show()
        filtersLoading.shimmerViewContainer.stopShimmer()
        filtersLoading.shimmerViewContainer.hide()
        pickupLocationsLayout.show()
        bottomSheetShadow.show()
        // Also removes any earlier retryable error, so each successful state after a retry clears
        // the error view.
        retryableErrorView.hide()
    }

    /**
     * Shown when a rationale is due. Confirming opens this app's details settings, and on return
     * getResult checks the permission again. Cancelling falls back to the user's address.
     */
    private fun showErrorDialogForPermission() {
        ConfirmDialog.create(
            ConfirmDialog.ViewEntity(
                title = getString(R.string.location_permission_title),
                subtitle = getString(R.string.location_permission_subtitle),
                positiveBtnString = getString(R.string.go_to_app_settings_label),
                negativeBtnString = getString(R.string.cancel_label),
            ),
            onPositiveBtnClickListener = {
                val intent =
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        // The package scheme with the app's own package name opens this app's
                        // settings page.
                        data = Uri.fromParts(
                            "package",
                            packageName,
                            null
                        )
                    }
                settingsLauncher.launch(intent)
            },
            onNegativeBtnClickListener = {
                locationsWithUserAddressSubject.accept(PickupIntent.GetPickupLocationsWithUserAddress)
            }
        ).show(supportFragmentManager, null)
    }

    /**
     * A disabled filter button is also dimmed to 40% opacity; the matching enable helpers restore
     * full opacity.
     */
    private fun areaFilterBtnDisabled(): TextView {
        return binding.areaFilterBtn.apply {
            disable()
            alpha = 0.4f
        }
    }

    private fun openNowFilterBtnDisabled(): AppCompatButton {
        return binding.openNowFilterBtn.apply {
            disable()
            alpha = 0.4f
        }
    }

    private fun areaFilterBtnEnabled(): TextView {
        return binding.areaFilterBtn.apply {
            enable()
            alpha = 1f
        }
    }

    private fun openNowFilterBtnEnabled(): AppCompatButton {
        return binding.openNowFilterBtn.apply {
            enable()
            alpha = 1f
        }
    }

    /**
     * Reuses the adapter already attached to the RecyclerView, or creates and attaches one on
     * first use. Every submitList call therefore goes to the same adapter.
     */
    private fun pickupLocationsAdapter(): PickupLocationsAdapter {
        return (binding.recyclerView.adapter as? PickupLocationsAdapter
            ?: PickupLocationsAdapter(this@PickUpLocationsActivity).apply {
                binding.recyclerView.adapter = this
            })
    }

    /**
     * Shows the filters shimmer while hiding the pickup locations content
     */
    private fun showPickupLocationsLoading() = with(binding) {
        filtersScrollLayout.hide()
        filtersLoading.shimmerViewContainer.show()
        filtersLoading.shimmerViewContainer.startShimmer()
        // The shadow comes back in hideFiltersShimmer. The empty message only returns when an
        // empty list is shown.
        emptyPickupLocationsErrorTv.hide()
        pickupLocationsLayout.hide()
        bottomSheetShadow.hide()
    }

    /**
     * Responsible to set up the bottom sheet and its callbacks
     */
    private fun setUpBottomSheet() {
        // Assigns the lateinit behavior that onCloseClicked uses. setUpClickListeners calls this
        // before it wires the close button.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.pickupLocationsLayout)

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // The overlay is visible in every sheet state except fully expanded.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    binding.overlay.invisible()
                } else {
                    binding.overlay.show()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // not used
            }
        })
    }

    /**
     * Turns off the zoom, my-location and toolbar controls. The marker click listener returns
     * true, which consumes the click, so the map skips its default centering and info window.
     */
    private fun initMap() {
        mapFragment = supportFragmentManager.findFragmentById(R.id.map_fragment) as? SupportMapFragment
        mapFragment?.getMapAsync { googleMap ->
            with(googleMap) {
                uiSettings.isZoomControlsEnabled = false
                uiSettings.isMyLocationButtonEnabled = false
                uiSettings.isMapToolbarEnabled = false
                setOnMarkerClickListener {
                    // The cast relies on the location id tag set on each marker in the
                    // showPickupLocations handler.
                    highlightSubject.accept(PickupIntent.HighlightPickupLocation(it.tag as String))
                    true
                }
            }
        }
    }

    /**  Carries the listener set ups required */
    private fun setUpClickListeners() {
        with(binding) {
            // The sheet is set up first, so the close button always finds bottomSheetBehavior
            // assigned.
            setUpBottomSheet()

            openNowFilterBtn.setOnClickListener {
                // The toggle flips before the intent is built, so the intent carries the new
                // state.
                openNowFilterBtn.isSelected = !openNowFilterBtn.isSelected
                filterSubject.accept(
                    PickupIntent.FilterPickupLocations(
                        selectedCity,
                        selectedArea,
                        openNowFilterBtn.isSelected
                    )
                )
            }

            showCurrentLocationBtn.setOnClickListener {
                onActionClicked()
            }

            closeButton.setOnClickListener {
                onCloseClicked()
            }
        }
    }

    /**
     * Without coarse permission, the settings dialog opens if a rationale is due. Otherwise the
     * current location is requested, and if that fails with a SecurityException the current
     * location handler asks for permissions. With permission, the button intent is sent.
     */
    private fun onActionClicked() {
        when {
            shouldShowRequestPermissionRationale(
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) && !hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) -> {
                showErrorDialogForPermission()
            }
            !hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) -> {
                currentLocationSubject.accept(PickupIntent.GetCurrentLocation)
            }
            else -> {
                btnClickedSubject.accept(PickupIntent.CurrentLocationBtnClickedIntent)
            }
        }
    }

    private fun onCloseClicked() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Choosing a city clears any area, since areas are listed per city. The intent is built
     * straight from the result and carries no area.
     */
    private fun onChooseCityResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val city = result.data?.getParcelableExtra<LocationUiModel>(
                "EXTRA_SELECTED_LOCATION"
            )

            selectedCity = city
            selectedArea = null

            filterSubject.accept(
                PickupIntent.FilterPickupLocations(
                    city,
                    null,
                    binding.openNowFilterBtn.isSelected
                )
            )
        }
    }

    /**
     * Property initializers run when the activity is constructed, so this launcher is registered
     * before the activity starts, as registerForActivityResult requires, even though it is
     * declared after its first use.
     */
    private val chooseCityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        onChooseCityResult(it)
    }

    /**  Asks the user to allow access to the current location */
    private fun showLocationPermissionPrompt() {
        // Enable checks whether a rationale is due. If so, the settings dialog is shown; if not,
        // the current location is requested, and a resulting SecurityException leads to the system
        // permission request. Not now and dismiss both fall back to the user's address.
        ConfirmDialog.create(
            ConfirmDialog.ViewEntity(
                iconRes = R.drawable.ic_location_permission,
                title = getString(R.string.location_permission_prompt_title),
                subtitle = getString(R.string.location_permission_prompt_subtitle),
                positiveBtnString = getString(R.string.enable_title),
                negativeBtnString = getString(R.string.not_now_label),
            ),
            onPositiveBtnClickListener = {
                if (shouldShowRequestPermissionRationale(
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                ) {
                    showErrorDialogForPermission()
                } else {
                    currentLocationSubject.accept(PickupIntent.GetCurrentLocation)
                }
            },
            onNegativeBtnClickListener = {
                locationsWithUserAddressSubject.accept(PickupIntent.GetPickupLocationsWithUserAddress)
            },
            onDismissListener = {
                locationsWithUserAddressSubject.accept(PickupIntent.GetPickupLocationsWithUserAddress)
            }
        ).show(supportFragmentManager, null)
    }

    /** endregion */

    /** region Static */

    companion object {
    }

    /** endregion */
}
