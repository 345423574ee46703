/*
 * Checks the card pick-up branches twice: once through the screens, by choosing a city from the
 * chooser, and once by driving the screen's view model directly with PickupIntents. The view model
 * is taken from the app's Hilt component by reflection, so it is built as the composition root
 * builds it, separately from the screen's own. Each send runs its intents to completion in
 * runBlocking before the state flow is read. A second test stops the server first and expects the
 * initial load to fail with no data.
 */
package io.aldefen.cards.pickup

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.addmoney.ui.AddMoneyFragment
import app.dialog.ConfirmDialog
import androidx.lifecycle.ViewModel
import app.models.ui.LocationUiModel
import app.viewstate2.PickupIntent
import dagger.hilt.internal.GeneratedComponentManager
import io.aldefen.R
import io.aldefen.cards.cardReadyForPickup.pickupLocations.PickupLocationsAdapter
import io.aldefen.challenges.next
import io.aldefen.challenges.waitFor
import io.aldefen.cards.cardReadyForPickup.pickupLocations.presentation.PickUpLocationsViewModel
import javax.inject.Provider
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import mvi.MviViewState.LoadStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.Bank
import standin.server.StandInServer
import io.aldefen.challenges.signedInAsMona
import io.aldefen.challenges.tabShows

/** Job 38: the branches where a ready card waits, listed from the server and filtered by city, area and opening hours. */
@RunWith(RobolectricTestRunner::class)
class PickUpLocationsJobsTest {
    private val server = StandInServer.start()
    private lateinit var app: Application
    private lateinit var component: Any
    private lateinit var me: Bank.User

    @Before
    fun signedIn() {
        app = RuntimeEnvironment.getApplication()
        me = server.signedInAsMona().user
        // The app's generated component is kept so that viewModel() can reach its view model
        // providers.
        component = (app as GeneratedComponentManager<*>).generatedComponent()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun job38_thePickUpBranchesAreListedAndFiltered() {
        // The card ready for pick-up on Home's Card tab leads to the branches; the map can't draw here, the list and filters work.
        me.kycState = "APPROVED"
        // Both states are set on the server's user before Home opens, so the Card tab's first load
        // renders the screen that holds add_money_button.
        me.cardState = "READY_FOR_PICKUP"
        tabShows(AddMoneyFragment::class.java).requireView().findViewById<View>(R.id.add_money_button).performClick()
        val screen = next("pick-up locations") as FragmentActivity
        // Without the location permission the prompt is answered "Not now": the list starts from the address.
        waitFor("location prompt") { prompt(screen) != null }
        prompt(screen)!!.performClick()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // Yields null until the list has a PickupLocationsAdapter, and then the titles it
        // currently shows.
        val listed = { (list.adapter as? PickupLocationsAdapter)?.currentList?.map { it.title } }
        waitFor("branches") { !listed().isNullOrEmpty() }
        screen.findViewById<View>(R.id.city_filter_btn).performClick()
        val chooser = next("cities")
        // Rows: "All", Cairo, Giza, Alexandria (the cities with a branch).
        val rows = chooser.findViewById<RecyclerView>(R.id.item_list)
        // Adapter position 2 is the third row; with the rows All, Cairo, Giza, that is Giza. The
        // holder only exists once the list has been laid out.
        waitFor("city rows") { rows.findViewHolderForAdapterPosition(2) != null }
        rows.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // The chooser's result code and intent are handed back to the pick-up screen, as the
        // system would do when the chooser finishes.
        shadowOf(screen).receiveResult(chooser.intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
        waitFor("Giza's branches") { listed() == listOf("Dokki branch") }
        assertEquals("Giza", screen.findViewById<TextView>(R.id.city_filter_btn).text.toString())

        // This view model is a separate instance from the screen's, so intents sent to it do not
        // change what the screen shows.
        val vm = viewModel()
        // Without the user's location the list starts from the address (none cached here: every branch).
        vm.send(PickupIntent.Init, PickupIntent.GetPickupLocationsWithUserAddress)
        val state = vm.stateFlow.value
        assertEquals(LoadStatus.SUCCESS, state.initViewState.status)
        // Sets are compared, so the order in which the view model lists the branches does not
        // matter here.
        assertEquals(server.cards.pickupLocations.map { it.title }.toSet(), titles(vm).toSet())
        // Only cities and areas with a branch can be chosen.
        val cities = state.savedDataViewState.payload!!.cities
        assertEquals(listOf("Cairo" to listOf("Maadi", "Zamalek"), "Giza" to listOf("Dokki"), "Alexandria" to listOf("Smouha")),
            cities.map { c -> c.name to c.areas.map { it.name } })

        val cairo = LocationUiModel(1, "Cairo", false)
        vm.send(PickupIntent.FilterPickupLocations(cairo, null, false))
        assertEquals(setOf("Maadi branch", "Zamalek branch"), titles(vm).toSet())
        vm.send(PickupIntent.FilterPickupLocations(cairo, LocationUiModel(12, "Zamalek", false), false))
        assertEquals(listOf("Zamalek branch"), titles(vm))
        assertEquals("Zamalek", vm.stateFlow.value.filtersViewState.payload!!.area!!.name)

        // No city and no area, with the flag set to true, keeps only the branches open now.
        vm.send(PickupIntent.FilterPickupLocations(null, null, true))
        val open = vm.stateFlow.value.showPickupLocationsViewState.payload!!
        assertTrue(open.all { it.isOpenNow })
    }

    @Test
    fun aFailedLoadIsReportedAndNothingIsListed() {
        // With the server stopped before Init, the view model's first request fails.
        server.stop()
        val vm = viewModel()
        vm.send(PickupIntent.Init)
        assertEquals(LoadStatus.FAILURE, vm.stateFlow.value.initViewState.status)
        assertEquals(null, vm.stateFlow.value.savedDataViewState.payload)
    }

    /**
     * The confirm button of the first ConfirmDialog, or null until such a dialog exists with its
     * view.
     */
    private fun prompt(screen: FragmentActivity) =
        screen.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().firstOrNull()?.view?.findViewById<View>(R.id.confirm_button)

    /**
     * The intents run in order through one flow, and runBlocking returns only after handleIntent
     * has finished with them.
     */
    private fun PickUpLocationsViewModel.send(vararg intents: PickupIntent) = runBlocking { handleIntent(flowOf(*intents)) }

    private fun titles(vm: PickUpLocationsViewModel) = vm.stateFlow.value.showPickupLocationsViewState.payload!!.map { it.title }

    /** The view model as the composition root makes it for the pick-up screen. */
    private fun viewModel(): PickUpLocationsViewModel {
        // ViewModelC is nested in DaggerAppComponent; its only declared constructor takes the
        // singleton component, and getHiltViewModelMap returns providers keyed by the view model's
        // class name.
        val type = Class.forName("app.di2.DaggerAppComponent\$ViewModelC")
        val vmc = type.declaredConstructors.single().apply { isAccessible = true }.newInstance(component)
        @Suppress("UNCHECKED_CAST")
        val map = type.getMethod("getHiltViewModelMap").apply { isAccessible = true }.invoke(vmc) as Map<String, Provider<ViewModel>>
        return map.getValue(PickUpLocationsViewModel::class.java.name).get() as PickUpLocationsViewModel
    }
}
