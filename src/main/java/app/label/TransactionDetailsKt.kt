/*
 * True when a URL logo is null or empty but peerName is set.
 */
package app.label

internal fun Transaction.TransactionDetails.isLogoUrlAndPeerBlank(): Boolean =
    logo is LogoSource.LogoUrl && logo.logo.isNullOrEmpty() && !peerName.isNullOrEmpty()
