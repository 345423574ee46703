/*
 * The single parameterless intent for the profile view, passed wherever a ViewIntent is expected.
 */
package profile

import mvi.ViewIntent

internal object ProfileSingletonIntent : ViewIntent
