package banktransferinfo

import app.addmoney3.AddMoneyOptionAccountInfoUiModel
import bankdetails.BankTransferMoreDetailsInfo
import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewIntent

/**
 * The bank-transfer screen's only intent: read the account details.
 */
object BankTransferInfoIntent : ViewIntent

/**
 * The summary rows, the grouped rows of the details screen, and the page with more information.
 */
data class BankTransferInfoPayload(
    val accountInfo: List<AddMoneyOptionAccountInfoUiModel>,
    val details: BankTransferMoreDetailsInfo,
    val infoUrl: String,
)

data class BankTransferInfoState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: BankTransferInfoPayload? = null,
    override val error: Unit? = null,
) : MviViewState<BankTransferInfoPayload, Unit>(status, payload, error)

fun BankTransferInfoState.withLoading() = copy(status = LoadStatus.LOADING, error = null)

fun BankTransferInfoState.withSuccess(payload: BankTransferInfoPayload) = copy(status = LoadStatus.SUCCESS, payload = payload, error = null)
