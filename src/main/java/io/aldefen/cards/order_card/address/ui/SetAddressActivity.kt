/*
 * Drives an address form for a card order: the user picks a city and an area from lists shown by
 * ChooseLocationActivity, types an address and building number, and the continue button turns the
 * form into a SetAddress intent. User actions reach the view model through getIntents. That stream
 * merges one initial ResetAddress, the button clicks and three relays, and render applies four
 * view-state slices back onto the views. The selected city and area live in observable properties,
 * so assigning them updates the fields, and a real city change clears the area and requests that
 * city's areas. Both selections survive recreation through the saved-instance bundle, and the
 * launching HomeAction decides what back and several next actions do.
 */
package io.aldefen.cards.order_card.address.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import cards.R
import app.databinding.FormBinding
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import app.dialog.showErrorDialog as showDialog
import app.ui.extensions.disable
import app.ui.extensions.enable
import app.ui.extensions.hide
import app.ui.extensions.hideKeyboard
import app.ui.extensions.show
import app.label.HomeAction
import app.label.HomeSection
import io.aldefen.cards.order_card.address.presentation.SetAddressViewModel
import io.aldefen.cards.order_card.confirm.ConfirmAction
import io.aldefen.cards.order_card.confirm.ConfirmAddressActivity
import io.aldefen.cards.setCardHolderName.SetCardHolderNameActivity
import app.models.ui.LocationUiModel
import io.aldefen.ui_widgets.widget.RetryableErrorView
import io.aldefen.ui_widgets.widget.AldefenTextInputEditText
import kotlin.properties.Delegates
import mvi.ViewError
import app.navigation.HomeIntents
import app.ui.resultsheet.ResultMessageBottomSheet
import app.address.AddressState
import app.address.CardAddressAction
import app.address.AddressAction as SetAddressIntent
import app.address.SetAddressViewState

class SetAddressActivity : SetAddressActivityBase<SetAddressIntent, SetAddressViewState, FormBinding>() {

    companion object {
        /**
         * Request codes that tie picker results back in onActivityResult: 102 is used for the area
         * picker and 101 for the city picker.
         */
        private const val SECOND_INPUT_REQUEST = 102
        private const val FOURTH_INPUT_REQUEST = 101

        private const val SOURCE_KEY = "SOURCE_KEY"
        private const val SELECTED_CITY_EXTRA = "SELECTED_CITY_EXTRA"
        private const val SELECTED_AREA_EXTRA = "SELECTED_AREA_EXTRA"
    }

    override val viewModel: SetAddressViewModel by viewModels()

    /**
     * Lazy, so the extra is read on first use; source is null when the activity was started
     * without SOURCE_KEY.
     */
    private val sourceKeyDelegate = lazy {
        intent.getParcelableExtra<HomeAction>(SOURCE_KEY)
    }
    /**
     * A BehaviorRelay replays its latest value to a new subscriber, so an intent accepted before
     * the merged stream in getIntents is subscribed still reaches the view model.
     */
    private val getAvailableAreasRelay: com.jakewharton.rxrelay2.BehaviorRelay<SetAddressIntent.GetAvailableAreas> =
        com.jakewharton.rxrelay2.BehaviorRelay.create()
    private val getAvailableCitiesRelay: com.jakewharton.rxrelay2.BehaviorRelay<SetAddressIntent.GetAvailableCities> =
        com.jakewharton.rxrelay2.BehaviorRelay.create()
    private val confirmOnboardingRelay: com.jakewharton.rxrelay2.BehaviorRelay<SetAddressIntent.CancelAddress> =
        com.jakewharton.rxrelay2.BehaviorRelay.create()

    /**
     * Every assignment runs onLocationChanged, including restoring from the bundle and loading a
     * known address, and a real change clears selectedArea; callers must therefore set the city
     * before the area.
     */
    private var selectedCity by Delegates.observable<LocationUiModel?>(null) { _, old, new ->
        onLocationChanged(old, new)
    }
    /**
     * Only redraws the area field; a null or hidden area leaves it empty, which also keeps the
     * form incomplete.
     */
    private var selectedArea by Delegates.observable<LocationUiModel?>(null) { _, _, new ->
        showArea(new)
    }

    override fun render(viewState: SetAddressViewState) {

        val enterAddressViewState = viewState.enterAddressViewState
        val listCitiesViewState = viewState.listCitiesViewState
        val listAreasViewState = viewState.listAreasViewState
        val currentAddressViewState = viewState.currentAddressViewState

        consume(enterAddressViewState) {

            // While a submit is in flight, the button shows its spinner and the address field is
            // locked against edits.
            observeLoading { isLoading ->
                if (isLoading) {
                    binding.continueBtn.startLoading()
                    binding.addressEt.disable()
                } else {
                    binding.continueBtn.stopLoading()
                    binding.addressEt.enable()
                }
            }

            observeState { nextAction ->
                when (nextAction) {
                    is CardAddressAction.ConfirmAddressCTA -> {
                        // A null cardId opens confirmation with Dismissed; any other id opens it
                        // with ReorderCard carrying that id.
                        if (nextAction.cardId == null) {
                            startActivity(
                                ConfirmAddressActivity.createIntent(
                                    this@SetAddressActivity,
                                    ConfirmAction.Dismissed
                                )
                            )
                        } else {
                            startActivity(
                                ConfirmAddressActivity.createIntent(
                                    this@SetAddressActivity,
                                    ConfirmAction.ReorderCard(requireNotNull(nextAction.cardId))
                                )
                            )
                        }
                    }

                    // requireNotNull throws IllegalArgumentException if the activity was started
                    // without SOURCE_KEY.
                    CardAddressAction.DismissCard ->
                        startActivity(
                            SetCardHolderNameActivity.createIntent(
                                this@SetAddressActivity,
                                requireNotNull(source)
                            )
                        )

                    CardAddressAction.RetryCard -> {
                        // Home is opened on the CARD section only when the success sheet is
                        // dismissed, not when it is shown.
                        ResultMessageBottomSheet.create(
                            resultMessageType = ResultMessageBottomSheet.Companion.ResultType.SUCCESS,
                            title = getString(R.string.address_updated_message),
                            onDismissAction = {
                                startActivity(
                                    HomeIntents.createIntent(
                                        this@SetAddressActivity,
                                        HomeSection.CARD
                                    )
                                )
                            }
                        ).show(supportFragmentManager, null)
                    }
                    // CloseCard is not handled here; it goes back to the view model as a
                    // CancelAddress intent through its relay.
                    CardAddressAction.CloseCard -> confirmOnboardingRelay.accept(SetAddressIntent.CancelAddress)
                    CardAddressAction.SkipCard -> {
                        // SkipCard hands RESULT_OK to the caller and closes this screen.
                        setResult(RESULT_OK)
                        finish()
                    }
                }
            }

            // API errors carry their own text, and the two fixed cases use string resources; the
            // message is shown in a dialog.
            observeEvents { viewError ->

                val errorMessage = when (viewError) {
                    is ViewError.ApiError -> viewError.message
                    ViewError.EmptyError -> getString(R.string.empty_error_message)
                    ViewError.UnknownError -> getString(R.string.unknown_error_message)
                }
                this@SetAddressActivity.showDialog(errorMessage)
            }
        }

        consume(listCitiesViewState) {

            // Starting a load hides the form and error view and shows progress. Finishing only
            // hides progress, because the form returns when cities arrive and the error view when
            // an error event arrives.
            observeLoading { isLoading ->
                if (isLoading) {
                    findViewById<Group>(R.id.data_group).hide()
                    findViewById<RetryableErrorView>(R.id.error_view).hide()
                    findViewById<ProgressBar>(R.id.progress_bar).show()
                } else {
                    findViewById<ProgressBar>(R.id.progress_bar).hide()
                }
            }

            // The click listener is replaced on each new list, so the picker always receives the
            // latest cities, each passed with hidden false; the choice returns under
            // FOURTH_INPUT_REQUEST.
            observeState { cities ->
                binding.cityEt.setOnClickListener {
                    startActivityForResult(
                        ChooseLocationActivity.createIntent(
                            this@SetAddressActivity,
                            R.string.choose_city_title,
                            cities.map {
                                LocationUiModel(
                                    it.id,
                                    it.name,
                                    false
                                )
                            }
                        ),
                        FOURTH_INPUT_REQUEST
                    )
                }
                findViewById<Group>(R.id.data_group).show()
            }

            observeEvents {
                observeEvents { viewError ->
                    val errorMessage = when (viewError) {
                        is ViewError.ApiError -> viewError.message
                        ViewError.EmptyError -> getString(R.string.empty_error_message)
                        ViewError.UnknownError -> getString(R.string.unknown_error_message)
                    }
                    val errorTextView = findViewById<RetryableErrorView>(R.id.error_view)
                    // Retry sends the same "EG" city request as onCreate through the relay.
                    errorTextView.showErrorWithRetry(errorMessage, {
                        getAvailableCitiesRelay.accept(SetAddressIntent.GetAvailableCities("EG"))
                    })
                    findViewById<RetryableErrorView>(R.id.error_view).show()
                }
            }
        }

        consume(listAreasViewState) {
            // Like the city list, but the result returns under SECOND_INPUT_REQUEST; this code
            // sets no area click listener until the first area list arrives.
            observeState { areas ->
                binding.areaEt.setOnClickListener {
                    startActivityForResult(
                        ChooseLocationActivity.createIntent(
                            this@SetAddressActivity,
                            R.string.choose_area_title,
                            areas.map {
                                LocationUiModel(
                                    it.id,
                                    it.name,
                                    false
                                )
                            }
                        ),
                        SECOND_INPUT_REQUEST
                    )
                }
            }
        }

        consume(currentAddressViewState) {
            observeState { state ->
                binding.label.text = getString(R.string.current_address_title)
                if (state !is AddressState.Known) return@observeState
                val address = state.address
                // The code "EG" is shown as the egypt_title string, and any other country value is
                // shown as it is; createSubmitIntent reverses this mapping.
                val country = if (address.country == "EG") {
                    getString(R.string.egypt_title)
                } else address.country
                binding.countryEt.setText(country)
                // The city must come first: its setter clears the area and requests that city's
                // areas, and the next assignment restores the saved area. Swapping the two would
                // leave the area empty.
                selectedCity = LocationUiModel(
                    address.city.id,
                    address.city.title,
                    address.city.hidden
                )
                selectedArea = LocationUiModel(
                    address.area.id,
                    address.area.title,
                    address.area.hidden
                )
                binding.addressEt.setText(address.fullAddress)
                // A null street leaves whatever text the building field already holds.
                address.street?.let {
                    binding.buildingNumberEt.setText(it)
                }
                // The setText calls above already fired the validity stream, so this disable runs
                // last. For any source other than Dismiss, the button stays off until the user
                // edits a field.
                if (source != HomeAction.Dismiss) {
                    binding.continueBtn.disable()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restoring goes through the observable setters, so the city line clears the area before
        // the next line restores it. A null bundle yields null for both, which onLocationChanged
        // ignores as unchanged.
        selectedCity = savedInstanceState?.getParcelable(SELECTED_CITY_EXTRA)
        selectedArea = savedInstanceState?.getParcelable(SELECTED_AREA_EXTRA)

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        observeFormValidity()

        // The initial city request; the BehaviorRelay keeps it until the intent stream subscribes.
        getAvailableCitiesRelay.accept(SetAddressIntent.GetAvailableCities("EG"))

        // IME Next on the address moves focus to the building number, and returning true consumes
        // the action.
        binding.addressEt.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_NEXT) {
                binding.buildingNumberEt.requestFocus()
                true
            } else {
                false
            }
        }
        // Done submits only while the button is enabled, so an incomplete form cannot be sent from
        // the keyboard.
        binding.buildingNumberEt.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE && binding.continueBtn.isEnabled) {
                binding.continueBtn.performClick()
                true
            } else {
                false
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Null selections are stored as null and read back as null in onCreate.
        outState.putAll(
            bundleOf(
                SELECTED_CITY_EXTRA to selectedCity,
                SELECTED_AREA_EXTRA to selectedArea
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The picker returns its choice under "EXTRA_SELECTED_LOCATION", and RESULT_OK without
        // that extra throws. Cancelled or other results leave both selections unchanged.
        if (requestCode == FOURTH_INPUT_REQUEST && resultCode == RESULT_OK) {
            requireNotNull(data?.getParcelableExtra<LocationUiModel>("EXTRA_SELECTED_LOCATION"))
                .let { location ->
                    selectedCity = location
                }
        } else if (requestCode == SECOND_INPUT_REQUEST && resultCode == RESULT_OK) {
            requireNotNull(data?.getParcelableExtra<LocationUiModel>("EXTRA_SELECTED_LOCATION"))
                .let { location ->
                    selectedArea = location
                }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // REORDER_CARD and Refresh open home on the CARD section instead of the default back. A
        // null source and the remaining actions take the default back.
        when (source) {
            is HomeAction.REORDER_CARD -> {
                startActivity(
                    HomeIntents.createIntent(
                        this@SetAddressActivity,
                        HomeSection.CARD
                    )
                )
            }

            HomeAction.Refresh -> {
                startActivity(
                    HomeIntents.createIntent(
                        this@SetAddressActivity,
                        HomeSection.CARD
                    )
                )
            }

            null, HomeAction.Close, HomeAction.Back, HomeAction.Dismiss -> {
                super.onBackPressed()
            }
        }
    }

    /**
     * ResetAddress, which loads the current address, is emitted once with the others. Each
     * continue click builds a fresh SetAddress from the form at that moment.
     */
    override fun getIntents(): io.reactivex.Observable<SetAddressIntent> =
        io.reactivex.Observable.merge(
            listOf(
                io.reactivex.Observable.just(SetAddressIntent.ResetAddress),
                binding.continueBtn.clicks().map { createSubmitIntent() },
                getAvailableCitiesRelay,
                getAvailableAreasRelay,
                confirmOnboardingRelay
            )
        )

    override fun createBinding(): FormBinding = FormBinding.inflate(layoutInflater)

    /**
     * Called for each continue click; it hides the keyboard first, then reads the form as it is at
     * that moment.
     */
    private fun createSubmitIntent(): SetAddressIntent.SetAddress {
        hideKeyboard()
        val countryName = findViewById<AldefenTextInputEditText>(R.id.country_et).text.toString()
        // Reverses the display mapping in render: text equal to egypt_title is sent as "EG", and
        // any other text is sent verbatim.
        val isCountryInputSameAsEgypt = countryName == getString(R.string.egypt_title)
        // The validity check looks only at field text, so these throw IllegalArgumentException,
        // with both selections in the message, when text is present but a selection is null.
        val city = requireNotNull(selectedCity) {
            "continue button is clicked while Area = $selectedArea and City = $selectedCity"
        }
        val area = requireNotNull(selectedArea) {
            "continue button is clicked while Area = $selectedArea and City = $selectedCity"
        }
        return SetAddressIntent.SetAddress(
            country = if (isCountryInputSameAsEgypt) "EG" else countryName,
            city = city,
            area = area,
            buildingNumber = binding.buildingNumberEt.text.toString(),
            address = binding.addressEt.text.toString(),
            cardOrderSource = source
        )
    }

    /**
     * combineLatest emits only after all five fields have emitted. RxBinding's textChanges emits
     * the current text on subscribe, so the button state is set at once and again on every later
     * edit.
     */
    private fun observeFormValidity() = (
        io.reactivex.Observable.combineLatest(
            binding.countryEt.textChanges(),
            binding.cityEt.textChanges(),
            binding.areaEt.textChanges(),
            binding.addressEt.textChanges(),
            binding.buildingNumberEt.textChanges()
        ) { country, city, area, address, buildingNumber ->
            isFormComplete(country, city, area, address, buildingNumber)
        }.subscribe(::updateContinueEnabled)
    ).addDisposable()

    /**
     * Whitespace counts as empty: a building number of "  " makes isNotBlank false, and the button
     * is disabled.
     */
    private fun isFormComplete(
        country: CharSequence,
        city: CharSequence,
        area: CharSequence,
        address: CharSequence,
        buildingNumber: CharSequence
    ) = country.isNotBlank() &&
            city.isNotBlank() &&
            area.isNotBlank() &&
            address.isNotBlank() &&
            buildingNumber.isNotBlank()

    private fun updateContinueEnabled(enabled: Boolean) {
        binding.continueBtn.isEnabled = enabled
    }

    private fun showArea(newLocation: LocationUiModel?) {
        // A hidden area is shown the same as no area, as an empty field.
        if (newLocation == null || newLocation.hidden) {
            binding.areaEt.setText(null)
        } else {
            binding.areaEt.setText(newLocation.title)
        }
    }

    private fun onLocationChanged(
        oldLocation: LocationUiModel?,
        newLocation: LocationUiModel?
    ) {
        // Assigning a value equal to the current one keeps the area and skips the area request.
        if (oldLocation == newLocation) return

        // Any real change clears the area, including a change to null or to a hidden city.
        selectedArea = null

        // For a null or hidden city, the method returns after clearing the area, leaving the city
        // text as it was and requesting no areas.
        if (newLocation == null || newLocation.hidden) return

        binding.cityEt.setText(newLocation.title)

        // Requests the areas for the new city's id; the resulting list arrives through
        // listAreasViewState in render.
        getAvailableAreasRelay.accept(
            SetAddressIntent.GetAvailableAreas(newLocation.id)
        )
    }

    private val source
        get() = sourceKeyDelegate.value
}
