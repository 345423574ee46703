/*
 * Transfer info data: a url and a fees text, both optional.
 */
package transferinfo

data class InstapayTransferInfoPayload(
    val url: String? = null,
    val fees: String? = null
)
