/*
 * Turns the bank account details returned by GetBankAccountInfoUseCase into three label-value
 * lists for the bank transfer screen and publishes them as a success state. Every intent, whatever
 * its value, calls the use case again and rebuilds all lists. The state therefore reflects the
 * latest fetch. An analytics event is sent once each time the view model is constructed.
 */
package io.aldefen.addmoney.addMoneyOptionDetails.bankTransfer.presentation

import bankdetails.BankTransferMoreDetailsInfo as AccountInfoGroup
import accountlabel.AccountInfoLabel
import app.addmoney3.AddMoneyOptionAccountInfoUiModel as AccountInfoUiModel
import analytics.AnalyticsFacade
import banktransferinfo.BankTransferInfoIntent
import banktransferinfo.BankTransferInfoPayload
import banktransferinfo.BankTransferInfoState
import banktransferinfo.withLoading
import banktransferinfo.withSuccess
import app.ui.base.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import app.addmoney.usecases.GetBankAccountInfoUseCase

class BankTransferInfoViewModel(
    private val getBankAccountInfo: GetBankAccountInfoUseCase
) : BaseViewModel<BankTransferInfoIntent, BankTransferInfoState>(BankTransferInfoState()) {

    init {
        AnalyticsFacade.trackEvent("Bank Transfer Opened")
    }

    override suspend fun handleIntent(intent: Flow<BankTransferInfoIntent>) {
        intent.collect {
            // requireNotNull throws IllegalArgumentException when the use case returns null; the
            // exception propagates out of collect and no state is set.
            val bankTransferInfoCache = requireNotNull(getBankAccountInfo())
            val accountSummary = mutableListOf<AccountInfoUiModel>()
            val bankNameModel =
                AccountInfoUiModel(AccountInfoLabel.BANK_NAME, bankTransferInfoCache.bankName)
            val userNameModel =
                AccountInfoUiModel(AccountInfoLabel.ACCOUNT_NAME, bankTransferInfoCache.userName)
            // Reuses userName, so the same value appears under ACCOUNT_NAME in the summary and
            // under ACCOUNT_HOLDER in the footer.
            val accountHolderModel =
                AccountInfoUiModel(AccountInfoLabel.ACCOUNT_HOLDER, bankTransferInfoCache.userName)

            val accountNumberModel =
                AccountInfoUiModel(
                    AccountInfoLabel.ACCOUNT_NUMBER,
                    bankTransferInfoCache.accountNumber
                )
            // Go by the arguments, not the variable names: this model pairs BANK_BRANCH with
            // bankBranch, the next pairs BANK_ADDRESS with bankAddress, and the one after pairs
            // SWIFT_CODE with swiftCode.
            val swiftCodeModel =
                AccountInfoUiModel(AccountInfoLabel.BANK_BRANCH, bankTransferInfoCache.bankBranch)
            val bankBranchModel =
                AccountInfoUiModel(AccountInfoLabel.BANK_ADDRESS, bankTransferInfoCache.bankAddress)
            val bankAddressModel =
                AccountInfoUiModel(AccountInfoLabel.SWIFT_CODE, bankTransferInfoCache.swiftCode)
            val userAddressModel =
                AccountInfoUiModel(AccountInfoLabel.USER_ADDRESS, bankTransferInfoCache.userAddress)
            val detailsModels: MutableList<AccountInfoUiModel> = mutableListOf()
            val footerModel: MutableList<AccountInfoUiModel> = mutableListOf()
            // Summary order is account name, bank name, account number; bankNameModel and
            // accountNumberModel are the same instances also placed in the other lists.
            accountSummary.add(userNameModel)
            accountSummary.add(bankNameModel)
            accountSummary.add(accountNumberModel)

            // Following the label inside each model, the details rows come out as bank name, bank
            // address, SWIFT code, bank branch.
            detailsModels.add(bankNameModel)
            detailsModels.add(bankBranchModel)
            detailsModels.add(bankAddressModel)
            detailsModels.add(swiftCodeModel)

            // Footer rows are account holder, account number, user address.
            footerModel.add(accountHolderModel)
            footerModel.add(accountNumberModel)
            footerModel.add(userAddressModel)

            val result: BankTransferInfoState = if (accountSummary.isNotEmpty()) {
                // The payload carries the summary, a group built from the footer first and then
                // the details, and the info URL from the same fetch.
                currentState.withSuccess(
                    BankTransferInfoPayload(
                        accountSummary,
                        AccountInfoGroup(footerModel, detailsModels),
                        bankTransferInfoCache.infoUrl
                    )
                )
            } else {
                currentState.withLoading()
            }

            // The result is computed before setState, so the lambda only swaps in the finished
            // state.
            setState { result }
        }
    }
}
