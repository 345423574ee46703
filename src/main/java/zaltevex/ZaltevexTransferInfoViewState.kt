package zaltevex

import app.cache.ZaltevexInfoCache
import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewIntent
import view.pair.ViewPair

sealed interface ZaltevexTransferInfoIntent : ViewIntent {
    /** Read the cash-in service code and fees of the user's profile. */
    object Init : ZaltevexTransferInfoIntent

    /** Fetch the link to the how-to demo. */
    object GetZaltevexDemo : ZaltevexTransferInfoIntent
}

data class ZaltevexTransferInfoPayload(val accountInfo: ZaltevexInfoCache)

/** The how-to demo's link; empty when the server has none. */
data class ZaltevexDemoUrl(val link: String)

data class ZaltevexInfoViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: ZaltevexTransferInfoPayload? = null,
    override val error: Unit? = null,
) : MviViewState<ZaltevexTransferInfoPayload, Unit>(status, payload, error)

data class ZaltevexReferenceViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: ZaltevexDemoUrl? = null,
    override val error: Unit? = null,
) : MviViewState<ZaltevexDemoUrl, Unit>(status, payload, error)

/**
 * The service code and fees (info), and the demo link (reference), each loading on its own.
 */
data class ZaltevexTransferInfoViewState(
    val info: ZaltevexInfoViewState = ZaltevexInfoViewState(),
    val reference: ZaltevexReferenceViewState = ZaltevexReferenceViewState(),
) : ViewPair<ZaltevexInfoViewState, ZaltevexReferenceViewState>(info, reference)

fun ZaltevexInfoViewState.mergeZaltevexInfo(payload: ZaltevexTransferInfoPayload) =
    copy(status = LoadStatus.SUCCESS, payload = payload, error = null)

/** The demo link is being fetched; the last one stays until a new one arrives. */
fun ZaltevexReferenceViewState.feesOf() = copy(status = LoadStatus.LOADING, error = null)

fun ZaltevexReferenceViewState.withReferenceUrl(url: ZaltevexDemoUrl) =
    copy(status = LoadStatus.SUCCESS, payload = url, error = null)

/** No demo link: an empty one. */
fun ZaltevexReferenceViewState.defaultReference() = withReferenceUrl(ZaltevexDemoUrl(""))
