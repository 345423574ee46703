/*
 * Lets the user view and edit an address made of country, city, area, free-text address and
 * building number. getIntents merges four sources into one stream for the view model: an initial
 * Reset, submit clicks, and two relays that request the city and area lists. render applies four
 * sub-states: submission, city list, area list and current address. Cities and areas are picked in
 * ChooseLocationActivity through startActivityForResult, and the results land in the observable
 * properties selectedCity and selectedArea, whose callbacks update the fields and, after a city
 * change, clear the area and request that city's areas.
 */
package io.aldefen.profile.personal_details.address.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import common.R
import databinding.ActivityUpdateAddressBinding
import app.dialog.showErrorDialog
import mvi.ViewError
import app.ui.extensions.hide
import app.ui.extensions.hideKeyboard
import app.ui.extensions.show
import app.ui.extensions.show as visible
import app.models.ui.LocationUiModel
import io.aldefen.profile.personal_details.address.presentaion.UpdateAddressViewModel
import app.address2.CurrentAddress
import app.address2.SetAddressAction as SetAddressIntent
import app.address2.SetAddressViewState
import app.ui.resultsheet.ResultMessageBottomSheet
import kotlin.properties.Delegates

internal class UpdateAddressActivity :
    UpdateAddressBaseActivity<SetAddressIntent, SetAddressViewState, ActivityUpdateAddressBinding>() {
    override val viewModel: UpdateAddressViewModel by viewModels()

    /**
     * A BehaviorRelay keeps its latest value and replays it to a new subscriber, so a request
     * accepted before the merged stream is subscribed still arrives.
     */
    private val areasIntents: com.jakewharton.rxrelay2.BehaviorRelay<SetAddressIntent.GetAvailableAreas> = com.jakewharton.rxrelay2.BehaviorRelay.create()
    private val citiesIntents: com.jakewharton.rxrelay2.BehaviorRelay<SetAddressIntent.GetAvailableCities> = com.jakewharton.rxrelay2.BehaviorRelay.create()

    /**
     * Every assignment runs onLocationChanged, even with an equal value; the equality check there
     * decides whether anything happens.
     */
    private var selectedCity: LocationUiModel? by Delegates.observable<LocationUiModel?>(null) { _, old, new ->
        onLocationChanged(old, new)
    }

    /**
     * Every assignment rewrites the area field, including assigning null, which empties it.
     */
    private var selectedArea: LocationUiModel? by Delegates.observable<LocationUiModel?>(null) { _, _, new ->
        showArea(new)
    }

    override fun getIntents(): io.reactivex.Observable<SetAddressIntent> {
            // The map runs once per click and reads the fields and selected locations at that
            // moment.
            val submit = binding.updateBtn.clicks()
                .map {
                    hideKeyboard()

                    val enteredCountry = binding.countryEt.text.toString()
                    // This reverses the display mapping in render: the localized Egypt name goes
                    // out as "EG", and any other text is sent unchanged.
                    val country =
                        if (enteredCountry == getString(R.string.countryEgypt)) "EG" else enteredCountry
                    // If either selection is null, requireNotNull throws inside map, and RxJava
                    // turns that into an error on the submit stream.
                    val city = requireNotNull(selectedCity) {
                        "continue button is clicked while Area = $selectedArea and City = $selectedCity"
                    }
                    val area = requireNotNull(selectedArea) {
                        "continue button is clicked while Area = $selectedArea and City = $selectedCity"
                    }

                    val address = binding.addressEt.text.toString()
                    val streetNumber = binding.buildingNumberEt.text.toString()

                    SetAddressIntent.SetAddress(
                        country = country,
                        city = city,
                        area = area,
                        address = address,
                        buildingNumber = streetNumber
                    )
                }
            // This emits Reset, which loads the current address, once when the merged intents are
            // subscribed.
            val getAddress = io.reactivex.Observable.just(SetAddressIntent.Reset)
            // Reset comes first in the merge, so the current address is requested as soon as the
            // stream is subscribed.
            return io.reactivex.Observable.merge(
                getAddress,
                submit,
                citiesIntents,
                areasIntents
            )
        }

    override fun render(viewState: SetAddressViewState) {
        consume(viewState.enterAddressViewState) {
            // While the address is being submitted, the button shows its spinner and the address
            // field cannot be edited.
            observeLoading { loading ->
                if (loading) {
                    binding.updateBtn.startLoading()
                    binding.addressEt.isEnabled = false
                } else {
                    binding.updateBtn.stopLoading()
                    binding.addressEt.isEnabled = true
                }
            }

            observeState {
                // Dismissing the success sheet returns RESULT_OK to the caller and closes this
                // screen.
                ResultMessageBottomSheet.create(
                    resultMessageType = ResultMessageBottomSheet.Companion.ResultType.SUCCESS,
                    title = getString(R.string.addressUpdatedMessage),
                    onDismissAction = {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                ).show(supportFragmentManager, null)
            }

            observeEvents {
                val message = when (it) {
                    ViewError.EmptyError -> getString(R.string.networkErrorMessage)
                    ViewError.UnknownError -> getString(R.string.genericErrorMessage)
                    is ViewError.ApiError -> it.message
                }
                showErrorDialog(message)
            }
        }

        consume(viewState.listCitiesViewState) {
            // Loading hides the content and the error view, but finishing only hides the progress
            // bar; the content comes back through observeState and the error view through
            // observeEvents.
            observeLoading { loading ->
                if (loading) {
                    binding.dataGroup.hide()
                    binding.errorView.hide()
                    binding.progressBar.show()
                } else {
                    binding.progressBar.hide()
                }
            }

            // Each new list replaces the click listener, so the picker opens with the latest
            // cities, every entry built with hidden set to false.
            observeState { cities ->
                binding.cityEt.setOnClickListener {
                    startActivityForResult(
                        ChooseLocationActivity.createIntent(
                            this@UpdateAddressActivity,
                            R.string.chooseCityTitle,
                            cities.map { LocationUiModel(it.id, it.name, false) }
                        ),
                        // city picker
                        101
                    )
                }

                binding.dataGroup.show()
            }

            observeEvents {
                observeEvents {
                    val message = when (it) {
                        ViewError.EmptyError -> getString(R.string.networkErrorMessage)
                        ViewError.UnknownError -> getString(R.string.genericErrorMessage)
                        is ViewError.ApiError -> it.message
                    }
                    // Retry pushes another request for "EG" cities through the relay, which
                    // restarts the loading branch above.
                    binding.errorView.showErrorWithRetry(
                        errorMessage = message
                    ) {
                        citiesIntents.accept(SetAddressIntent.GetAvailableCities(countryCode = "EG"))
                    }
                    binding.errorView.show()
                }
            }
        }

        consume(viewState.listAreasViewState) {
            // The area list has no loading or error handling here; only the picker listener is
            // replaced for each new list.
            observeState { areas ->
                binding.areaEt.setOnClickListener {
                    startActivityForResult(
                        ChooseLocationActivity.createIntent(
                            this@UpdateAddressActivity,
                            R.string.chooseAreaTitle,
                            areas.map { LocationUiModel(it.id, it.name, false) }
                        ),
                        // area picker
                        102
                    )
                }
            }
        }

        consume(viewState.currentAddressViewState) {
            observeState { address ->
                showAddressTitle(address)

                // Only a Known address fills the form; an Empty one changes only the title and
                // hint.
                if (address is CurrentAddress.Known) {
                    address.address.apply {
                        val displayedCountry =
                            if (country == "EG") getString(R.string.countryEgypt) else country
                        binding.countryEt.setText(displayedCountry)

                        // The city must be set before the area. A changed city makes
                        // onLocationChanged clear selectedArea and request its areas, so setting
                        // the area first would wipe it again.
                        selectedCity = LocationUiModel(
                            id = city.id,
                            title = city.title,
                            hidden = city.hidden
                        )
                        selectedArea = LocationUiModel(
                            id = area.id,
                            title = area.title,
                            hidden = area.hidden
                        )

                        // When street is null the building number field keeps whatever text it
                        // already had.
                        street?.let {
                            binding.buildingNumberEt.setText(it)
                        }

                        binding.addressEt.setText(fullAddress)

                        binding.updateBtn.visible()
                    }
                }
            }
        }
    }

    /**
     * Only results with RESULT_OK are handled; a cancelled picker leaves the current selection as
     * it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 101: city picker, 102: area picker
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // An OK result without the extra makes requireNotNull throw.
            selectedCity = requireNotNull(
                data?.getParcelableExtra<LocationUiModel>("EXTRA_SELECTED_LOCATION")
            )
        } else if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            selectedArea = requireNotNull(
                data?.getParcelableExtra<LocationUiModel>("EXTRA_SELECTED_LOCATION")
            )
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(binding) {
            toolbar.setNavigationOnClickListener { onBackPressed() }

            // This is bound in onCreate, so the button state follows the fields from the first
            // frame.
            bindSubmitButtonState()

            // The relay holds this Egypt request until the merged intent stream subscribes.
            citiesIntents.accept(SetAddressIntent.GetAvailableCities(countryCode = "EG"))

            // IME "next" on the address field moves focus to the building number and consumes the
            // action; any other action falls through.
            addressEt.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    buildingNumberEt.requestFocus()
                    return@setOnEditorActionListener true
                }
                false
            }

            // IME "done" submits only when the button is enabled, the same rule that governs
            // tapping it.
            buildingNumberEt.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE && updateBtn.isEnabled) {
                    updateBtn.performClick()
                    return@setOnEditorActionListener true
                }
                false
            }
        }
    }

    override fun createBinding(): ActivityUpdateAddressBinding =
        ActivityUpdateAddressBinding.inflate(layoutInflater)

    /**
     * The hint is shown here only for an Empty address and is never hidden by this method.
     */
    private fun showAddressTitle(currentAddress: CurrentAddress) {
        val title = if (currentAddress is CurrentAddress.Empty) {
            binding.emptyAddressText.apply {
                text = getString(R.string.selectAddressHint)
                show()
            }
            getString(R.string.addAddressTitle)
        } else {
            getString(R.string.updateAddressTitle)
        }
        binding.titleText.text = title
    }

    /**
     * combineLatest emits only after all five fields have emitted. textChanges emits the current
     * text on subscribe, so the button state is set at once. For example, a building number of "
     * " is blank, so the button stays disabled.
     */
    private fun bindSubmitButtonState() = (
        io.reactivex.Observable.combineLatest(
            binding.countryEt.textChanges(),
            binding.cityEt.textChanges(),
            binding.areaEt.textChanges(),
            binding.addressEt.textChanges(),
            binding.buildingNumberEt.textChanges()
        ) { country: CharSequence,
            city: CharSequence,
            area: CharSequence,
            address: CharSequence,
            buildingNumber: CharSequence ->
            !country.isBlank() && !city.isBlank() && !area.isBlank() &&
                !address.isBlank() && !buildingNumber.isBlank()
        }.subscribe { enabled -> binding.updateBtn.isEnabled = enabled }
    ).addDisposable()

    /**
     * A hidden area, or no area, leaves the field empty, which also keeps the submit button
     * disabled.
     */
    private fun showArea(area: LocationUiModel?) {
        binding.areaEt.setText(
            if (area != null && !area.hidden) area.title
            else null
        )
    }

    /**
     * Example: if the city changes from id 3 to id 7 and the new city is not hidden, the area is
     * cleared, the city field shows its title and areas are requested for cityId 7. If the new
     * city is hidden or null, only the area is cleared, and the city field keeps its old text.
     */
    private fun onLocationChanged(old: LocationUiModel?, new: LocationUiModel?) {
        if (old != new) {
            selectedArea = null
            if (new != null && !new.hidden) {
                binding.cityEt.setText(new.title)
                areasIntents.accept(
                    SetAddressIntent.GetAvailableAreas(
                        cityId = new.id
                    )
                )
            }
        }
    }

    companion object {
        /**
         * The intent carries no extras, because the screen loads the current address itself
         * through Reset.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, UpdateAddressActivity::class.java)
    }
}
