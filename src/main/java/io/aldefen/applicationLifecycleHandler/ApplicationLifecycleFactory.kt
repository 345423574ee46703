/*
 * Builds the lifecycle handler and the listener around it. createListener takes a handler that
 * already exists, so the handler is built first and the same instance is passed in.
 */
package io.aldefen.applicationLifecycleHandler

import android.content.Context
import app.auth.state.IsLoggedIn
import norbevo.NorbeVoManager

object ApplicationLifecycleFactory {

    fun createHandler(
        context: Context,
        norbeVoManager: NorbeVoManager,
        isUserAuthenticated: IsLoggedIn
    ) = ApplicationLifecycleHandler(context, norbeVoManager, isUserAuthenticated)

    fun createListener(applicationLifeCycleHandler: ApplicationLifecycleHandler): ApplicationLifecycleListener =
        ApplicationLifecycleListener(applicationLifeCycleHandler)
}
