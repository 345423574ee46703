package io.aldefen.cards.pickup

import android.app.Application
import androidx.lifecycle.ViewModel
import app.keystore.IdentityKeyGenerator
import app.keystore.IdentityKeyType
import app.models.ui.LocationUiModel
import app.viewstate2.PickupIntent
import auth.TokenStore
import dagger.hilt.internal.GeneratedComponentManager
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
import prefstore.SynchronizedPrefs
import standin.server.StandInServer

/** Job 38: the branches where a ready card waits, listed from the server and filtered by city, area and opening hours. */
@RunWith(RobolectricTestRunner::class)
class PickUpLocationsJobsTest {
    private val server = StandInServer.start()
    private lateinit var app: Application
    private lateinit var component: Any

    @Before
    fun signedIn() {
        System.setProperty("aldefen.server.url", server.url.trimEnd('/'))
        app = RuntimeEnvironment.getApplication()
        val session = server.bank.registerUser("1001234567", "Mona", "Adel", "mona")
        IdentityKeyGenerator.ensureKeyPair(app, IdentityKeyType.CLIENT_IDENTITY)
        SynchronizedPrefs(app.getSharedPreferences("aldefen-customer", 0)).setString("CLIENT_ID_KEY", session.clientId)
        component = (app as GeneratedComponentManager<*>).generatedComponent()
        @Suppress("UNCHECKED_CAST")
        val tokens = (component.javaClass.getDeclaredField("tokenStore").apply { isAccessible = true }.get(component) as Provider<TokenStore>).get()
        tokens.saveAccessToken(session.accessToken)
        tokens.saveRefreshToken(session.refreshToken)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun job38_thePickUpBranchesAreListedAndFiltered() {
        val vm = viewModel()
        // Without the user's location the list starts from the address (none cached here: every branch).
        vm.send(PickupIntent.Init, PickupIntent.GetPickupLocationsWithUserAddress)
        val state = vm.stateFlow.value
        assertEquals(LoadStatus.SUCCESS, state.initViewState.status)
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

        vm.send(PickupIntent.FilterPickupLocations(null, null, true))
        val open = vm.stateFlow.value.showPickupLocationsViewState.payload!!
        assertTrue(open.all { it.isOpenNow })
    }

    @Test
    fun aFailedLoadIsReportedAndNothingIsListed() {
        server.stop()
        val vm = viewModel()
        vm.send(PickupIntent.Init)
        assertEquals(LoadStatus.FAILURE, vm.stateFlow.value.initViewState.status)
        assertEquals(null, vm.stateFlow.value.savedDataViewState.payload)
    }

    private fun PickUpLocationsViewModel.send(vararg intents: PickupIntent) = runBlocking { handleIntent(flowOf(*intents)) }

    private fun titles(vm: PickUpLocationsViewModel) = vm.stateFlow.value.showPickupLocationsViewState.payload!!.map { it.title }

    /** The view model as the composition root makes it for the pick-up screen. */
    private fun viewModel(): PickUpLocationsViewModel {
        val type = Class.forName("app.di2.DaggerAppComponent\$ViewModelC")
        val vmc = type.declaredConstructors.single().apply { isAccessible = true }.newInstance(component)
        @Suppress("UNCHECKED_CAST")
        val map = type.getMethod("getHiltViewModelMap").apply { isAccessible = true }.invoke(vmc) as Map<String, Provider<ViewModel>>
        return map.getValue(PickUpLocationsViewModel::class.java.name).get() as PickUpLocationsViewModel
    }
}
