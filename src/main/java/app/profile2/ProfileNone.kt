/*
 * A data-free view intent; one shared singleton instance serves every use.
 */
package app.profile2

import mvi.ViewIntent

internal object ProfileNone : ViewIntent
