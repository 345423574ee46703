/*
 * Copies a remote BankTransferInfo into a BankTransferInfoCache field by field, with no
 * conversion; the arguments are positional and must follow the cache constructor's order.
 */
package app.profile.mapping

import app.cache.BankTransferInfoCache
import io.aldefen.profile.data.remote.BankTransferInfo

object BankTransferInfoMapper {
    fun map(bankTransferInfo: BankTransferInfo): BankTransferInfoCache = with(bankTransferInfo) {
        BankTransferInfoCache(bankName, userName, accountNumber, userAddress, bankBranch, bankAddress, swiftCode, infoUrl)
    }
}
