/*
 * Holds the load state of each part of the Payments tab as its own MviViewState subclass. Each
 * starts IDLE with no payload, and InitPayload carries the currency and amount settings once they
 * load. ContactsViewState groups the three parts, so one part can load, succeed or fail while the
 * others keep their values.
 */
package bralerio.viewstate

import io.aldefen.monetary_value.MonetaryValue
import io.aldefen.payments.braleRio.ui.BraleRioUiItem
import java.util.Currency
import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ScreenState
import viewstate.UserProfileState

/** Min and max are null when no P2P limits are cached. */
data class InitPayload(
    val currency: Currency,
    val min: MonetaryValue?,
    val max: MonetaryValue?,
    val isAnonymousEnabled: Boolean,
)

/**
 * The error type is Unit?, so a failure carries no detail: a non-null error only marks that
 * loading failed. The same holds for the two states below.
 */
data class InitViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: InitPayload? = null,
    override val error: Unit? = null,
) : MviViewState<InitPayload, Unit>(status, payload, error)

data class BraleRioViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: List<BraleRioUiItem>? = null,
    override val error: Unit? = null,
) : MviViewState<List<BraleRioUiItem>, Unit>(status, payload, error)

data class UserProfileViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: UserProfileState? = null,
    override val error: Unit? = null,
) : MviViewState<UserProfileState, Unit>(status, payload, error)

/** The Payments tab: its amount settings, the transfers on hold and the user's profile. */
data class ContactsViewState(
    val initViewState: InitViewState = InitViewState(),
    val braleRioViewState: BraleRioViewState = BraleRioViewState(),
    val userProfileViewState: UserProfileViewState = UserProfileViewState(),
) : ScreenState
