package bankdetails

import android.os.Parcelable
import app.addmoney3.AddMoneyOptionAccountInfoUiModel
import kotlinx.parcelize.Parcelize

/**
 * The bank-transfer details screen's two lists: who receives the money, and the bank it goes to.
 */
@Parcelize
data class BankTransferMoreDetailsInfo(
    val beneficiaryDetails: List<AddMoneyOptionAccountInfoUiModel>,
    val bankDetails: List<AddMoneyOptionAccountInfoUiModel>,
) : Parcelable
