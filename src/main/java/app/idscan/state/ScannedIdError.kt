/*
 * Closed set of ID scan failure kinds, used as ScannedIdViewState's error.
 */
package app.idscan.state

sealed class ScannedIdError {
    object ScanUnknown: ScannedIdError()
    object ScanFailed: ScannedIdError()
    object ScanTimeout: ScannedIdError()
    object ScanCancelled: ScannedIdError()
}
