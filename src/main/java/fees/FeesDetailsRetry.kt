/*
 * Stateless singleton intent that signals the fees details load should be retried.
 */
package fees

import mvi.ViewIntent

object FeesDetailsRetry : ViewIntent
