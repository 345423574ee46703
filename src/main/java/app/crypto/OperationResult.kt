/*
 * An outcome state with optional detail text, which defaults to null.
 */
package app.crypto

class OperationResult(
    val state: OperationState,
    val detail: String? = null
) {}
