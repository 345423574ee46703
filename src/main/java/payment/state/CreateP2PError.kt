package payment.state

import io.aldefen.transactions_common.remote.CreateP2PErrorReason

/**
 * Three cases: a known reason, no information at all, or only a message text.
 */
sealed class CreateP2PError {

    /**
     * Used to indicate an error which occurred while creating transaction.
     * See error field to know actual error reason.
     * */
    data class Error(val error: CreateP2PErrorReason) : CreateP2PError()

    /**
     * Used to indicate an unknown situation.
     * */
    object Unknown : CreateP2PError()

    /**
     * Used to indicate an error reason which is unknown.
     * */
    data class UnknownErrorReason(val message: String) : CreateP2PError()
}
