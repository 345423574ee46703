/*
 * Wraps the bank list of a demos JSON response for decoding.
 */
package io.aldefen.addmoney.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class BanksDemosResponse(val banks: List<Bank>)
