/*
 * Serializable body that carries a list of ids under the key ids.
 */
package io.aldefen.home.feed.remote

import kotlinx.serialization.Serializable

@Serializable
data class P2pTransferBatchRequest(val ids: List<String>)
